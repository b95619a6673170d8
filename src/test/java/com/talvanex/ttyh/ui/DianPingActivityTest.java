/*
 * Robolectric tests for the group-deals list and its city picker. openDeals() starts the test
 * host, clears DianPingActivity.needRefresh, builds the activity and waits for the first page.
 * Paging is driven by scrollToEnd(), which selects the loading row and reports an idle scroll
 * state as the end of a fling would. Picking a city in PostionActivity saves CITY_NAME in default
 * preferences and sets the static needRefresh flag, which the deals screen reads when it is
 * resumed. Every request is checked through the host, path and params StandInServer recorded.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.dianping.DealFetcher;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DianPingActivityTest {
	/** Idles the main looper while background loads run, until done or 10 s. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 400 rounds of 25 ms, about 10 s; it does not assert, so callers check the result
		// afterwards.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	private static ActivityController<DianPingActivity> openDeals() throws Exception {
		TestHost.start();
		// The flag is static, so it is cleared here to keep a value left by an earlier test from
		// affecting the first load.
		DianPingActivity.needRefresh = false;
		ActivityController<DianPingActivity> controller = Robolectric.buildActivity(DianPingActivity.class).setup();
		DianPingActivity activity = controller.get();
		await(() -> activity.adapter.getCount() > 0 && !activity.isLoading);
		return controller;
	}

	private static String city(DianPingActivity activity) {
		return ((TextView) activity.findViewById(R.id.imgbtn_top_right_type_2x)).getText().toString();
	}

	private static StandInServer.Request lastRequest() {
		return StandInServer.requests.get(StandInServer.requests.size() - 1);
	}

	/** Scrolls the list to its loading row and lets it settle, as a fling would. */
	private static void scrollToEnd(DianPingActivity activity) {
		// Selecting position getCount() lands on the row after the last deal, the loading row.
		activity.listView.setSelection(activity.adapter.getCount());
		ShadowLooper.idleMainLooper();
		// Reporting the idle state directly stands in for the end of a fling, which starts the
		// next page load.
		activity.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void loadsSavedCityPageByPageWithoutRepeats() throws Exception {
		DianPingActivity activity = openDeals().get();
		assertEquals("成都", city(activity));
		assertEquals("deals.example/v1/deal/find_deals", lastRequest().host + lastRequest().path);
		assertEquals("成都", lastRequest().params.get("city"));
		assertEquals("1", lastRequest().params.get("page"));
		assertEquals(10, activity.adapter.getCount());
		View row = activity.adapter.getView(0, null, activity.listView);
		assertEquals("成都火锅1号店", ((TextView) row.findViewById(R.id.deal_title)).getText().toString());
		assertEquals("￥40", ((TextView) row.findViewById(R.id.deal_price)).getText().toString());
		// Pages hold 10 deals: pages 2 and 3 bring the count to 20 and 23, and page 4 adds none,
		// so the count stays 23 while the page number still reaches 4.
		int[] counts = {20, 23, 23};
		for (int i = 0; i < counts.length; i++) {
			scrollToEnd(activity);
			await(() -> !activity.isLoading);
			assertEquals(String.valueOf(i + 2), lastRequest().params.get("page"));
			assertEquals(counts[i], activity.adapter.getCount());
		}
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < activity.adapter.getCount(); i++)
			ids.add(((JSONObject) activity.adapter.getItem(i)).getString("deal_id"));
		// 23 distinct deal_id values across 23 rows means no deal was added twice.
		assertEquals(23, ids.size());
		// 最后一页之后没有更多：加载栏收起
		assertEquals(View.GONE, activity.loadingLayout.getVisibility());
	}

	@Test
	public void dealOpensItsPageAndCityButtonOpensCityList() throws Exception {
		DianPingActivity activity = openDeals().get();
		// Position 2 is the third deal, which opens in WebActivity with its title and page URL.
		activity.listView.performItemClick(null, 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("成都串串香1号店", intent.getStringExtra("title"));
		assertEquals("http://deals.example/deal/0-2", intent.getStringExtra("url"));
		// 底部加载栏不是团购
		activity.listView.performItemClick(null, 10, 10);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.imgbtn_top_right_type_2x).performClick();
		assertEquals(PostionActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedCityIsSavedAndDealsReload() throws Exception {
		ActivityController<DianPingActivity> deals = openDeals();
		DianPingActivity activity = deals.get();
		// Pausing the deals screen first lets the later resume pick up the city choice.
		deals.pause();
		PostionActivity cities = Robolectric.buildActivity(PostionActivity.class).setup().get();
		await(() -> cities.listView.getAdapter() != null);
		assertEquals("deals.example/v1/metadata/get_cities_with_deals", lastRequest().host + lastRequest().path);
		// Three cities are listed, with 北京 at position 1.
		assertEquals(3, cities.listView.getAdapter().getCount());
		View cell = cities.listView.getAdapter().getView(1, null, cities.listView);
		assertEquals("北京", ((TextView) cell.findViewById(R.id.itemName)).getText().toString());
		// 滚动时复用的格子换上它新城市的名字
		View reused = cities.listView.getAdapter().getView(2, cities.listView.getAdapter().getView(0, null, cities.listView), cities.listView);
		assertEquals("上海", ((TextView) reused.findViewById(R.id.itemName)).getText().toString());
		// The click saves the city, sets needRefresh and closes the picker.
		cities.listView.performItemClick(cell, 1, 1);
		assertEquals("北京", PreferenceManager.getDefaultSharedPreferences(cities).getString(WeweApplication.CITY_NAME, ""));
		assertTrue(DianPingActivity.needRefresh);
		assertTrue(cities.isFinishing());

		// On resume the screen reloads page 1 for the new city; the wait holds until
		// DealFetcher.deals is filled again.
		deals.resume();
		await(() -> !DealFetcher.deals.isEmpty() && !activity.isLoading);
		assertEquals("北京", city(activity));
		assertEquals("北京", lastRequest().params.get("city"));
		assertEquals("1", lastRequest().params.get("page"));
		assertEquals(10, activity.adapter.getCount());
		assertEquals("北京火锅1号店", ((JSONObject) activity.adapter.getItem(0)).getString("title"));

		// 再选同一个城市：不用刷新
		PostionActivity again = Robolectric.buildActivity(PostionActivity.class).setup().get();
		await(() -> again.listView.getAdapter() != null);
		again.listView.performItemClick(null, 1, 1);
		assertFalse(DianPingActivity.needRefresh);
		assertTrue(again.isFinishing());
	}
}
