package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReturnMoneyActivityTest {
	/**
	 * Row titles in list order; both tests index rows by position in this array.
	 */
	private static final String[] TITLES = {"大众点评", "聚划算", "天天特价", "爱淘宝"};

	/**
	 * The host is started before the activity is built and taken through setup() (create, start,
	 * resume, visible).
	 */
	private static ReturnMoneyActivity open() throws Exception {
		TestHost.start();
		return Robolectric.buildActivity(ReturnMoneyActivity.class).setup().get();
	}

	@Test
	public void listsEntriesWithIconsAndStoresRate() throws Exception {
		ReturnMoneyActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.returnListView);
		int[] icons = {R.drawable.dianpin2, R.drawable.jhs, R.drawable.tttj, R.drawable.atb};
		assertEquals(TITLES.length, list.getAdapter().getCount());
		for (int i = 0; i < TITLES.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(TITLES[i], ((TextView) row.findViewById(R.id.itemName)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.ItemImage);
			// getCreatedFromResId ties the row's drawable back to the resource it was made from,
			// so a swapped icon fails here.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		for (int i = 0; i < 400 && !activity.preferences.contains("500"); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("rate.example/inter/getbili.ashx", StandInServer.requests.get(0).host + StandInServer.requests.get(0).path);
		assertEquals(500, activity.preferences.getInt("500", 0));
		assertEquals(0.03f, activity.preferences.getFloat("0.03", 0f), 0f);
	}

	@Test
	public void dianPingOpensDealsOthersTheirPages() throws Exception {
		ReturnMoneyActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.returnListView);
		// The first row opens its own screen, so no "url" extra is expected and getStringExtra
		// gives null.
		String[] urls = {null, "http://r.m.taobao.com/m3?p=YOUR_PID&c=1005",
				"http://r.m.taobao.com/m3?p=YOUR_PID&c=1043", "http://ai.m.taobao.com?pid=YOUR_PID"};
		for (int i = 0; i < TITLES.length; i++) {
			list.performItemClick(null, i, i);
			// getNextStartedActivity removes the intent it returns, so each round sees only the
			// intent its own click started.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals((i == 0 ? DianPingActivity.class : WebActivity.class).getName(),
					intent.getComponent().getClassName());
			assertEquals(TITLES[i], intent.getStringExtra("title"));
			assertEquals(urls[i], intent.getStringExtra("url"));
		}
	}
}
