/*
 * Drives GetMoneyActivity, which asks the server for the services on offer each time it resumes
 * and lists them with titles and icons. Tapping a row or either header link opens WebActivity.
 * open() builds the activity and waits for GetMoneyTask to fill activity.items. started() pops the
 * next launched intent and asserts that it targets WebActivity. The first entry of
 * StandInServer.requests is the list query.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GetMoneyActivityTest {
	/** Waits while the main looper runs until GetMoneyTask has filled the list. */
	private static void awaitItems(GetMoneyActivity activity) throws InterruptedException {
		// Waits up to 400 times at 25 ms and returns early once items is non-empty; it asserts
		// nothing, so callers check the adapter themselves.
		for (int i = 0; i < 400 && activity.items.isEmpty(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	private static GetMoneyActivity open(ActivityController<GetMoneyActivity> controller) throws Exception {
		TestHost.start();
		GetMoneyActivity activity = controller.setup().get();
		awaitItems(activity);
		return activity;
	}

	private static Intent started(GetMoneyActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void resumeListsServicesOnOfferWithTitlesAndIcons() throws Exception {
		ActivityController<GetMoneyActivity> controller = Robolectric.buildActivity(GetMoneyActivity.class);
		GetMoneyActivity activity = open(controller);
		assertEquals("203.0.113.10", StandInServer.requests.get(0).host);
		assertEquals("/geta.php", StandInServer.requests.get(0).path);
		String[] titles = {"同城服务", "找工作", "找家政", "找房子", "找二手", "二手车"};
		// Icons are paired with titles by row, in this order, because each row uses its own
		// drawable.
		int[] icons = {R.drawable.jianfen1, R.drawable.jianfen2, R.drawable.jianfen5, R.drawable.jianfen3,
				R.drawable.jianfen4, R.drawable.jianfen6};
		assertEquals(titles.length, activity.listView.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = activity.listView.getAdapter().getView(i, null, activity.listView);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.itemName)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.ItemImage);
			// getCreatedFromResId tells which drawable resource the row's ImageView was loaded
			// from.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// 再次回到页面：重新询问，列表重建而不是追加
		controller.pause().resume();
		awaitItems(activity);
		assertEquals(2, StandInServer.requests.size());
		assertEquals(titles.length, activity.listView.getAdapter().getCount());
	}

	@Test
	public void rowOpensThatServicesPageWithTitle() throws Exception {
		GetMoneyActivity activity = open(Robolectric.buildActivity(GetMoneyActivity.class));
		// Position 2 is the third row, 找家政, in the full six-row list.
		activity.listView.performItemClick(null, 2, 2);
		Intent intent = started(activity);
		assertEquals("找家政", intent.getStringExtra("title"));
		assertEquals("http://jump.luna.58.com/i/26Ws", intent.getStringExtra("url"));
		// 服务器只提供1和3：第二行是找家政，打开的也是找家政
		activity.items.clear();
		// Passes the server answer "1,3" straight to the task's completion path. items is cleared
		// first so that only the two offered services are listed.
		new GetMoneyTask(activity, activity, new ArrayList()).dismissDialog("1,3");
		// Row 1 now holds service 3, and the page that opens must be that service's page, not the
		// one at position 1 of the full list.
		activity.listView.performItemClick(null, 1, 1);
		intent = started(activity);
		assertEquals("找家政", intent.getStringExtra("title"));
		assertEquals("http://jump.luna.58.com/i/26Ws", intent.getStringExtra("url"));
	}

	@Test
	public void rulesOpensRulesPage() throws Exception {
		GetMoneyActivity activity = open(Robolectric.buildActivity(GetMoneyActivity.class));
		activity.findViewById(R.id.get_shuoming).performClick();
		assertEquals("http://www.baidu.com", started(activity).getStringExtra("url"));
	}

	@Test
	public void recordOpensRecordPageWithSignedParam() throws Exception {
		GetMoneyActivity activity = open(Robolectric.buildActivity(GetMoneyActivity.class));
		// Written after open() because the record link reads these preferences only when it is
		// clicked.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("account", "13800000000").putString("mac", "00:11:22:33:44:55").commit();
		activity.findViewById(R.id.get_recode).performClick();
		Intent intent = started(activity);
		assertEquals("http://gifts.example/inter/GetGiftRecord.aspx", intent.getStringExtra("url"));
		assertEquals("获赠记录", intent.getStringExtra("title"));
		// This sign is the MD5 of account, mac, "android" and "^_^", a different order from the
		// feedback sign.
		assertEquals("userid=13800000000&mac=00:11:22:33:44:55&plat=android&sign="
				+ StringUtils.md5("1380000000000:11:22:33:44:55android^_^"), intent.getStringExtra("param"));
	}
}
