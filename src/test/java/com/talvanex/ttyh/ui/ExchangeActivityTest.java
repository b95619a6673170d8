/*
 * Robolectric tests for the points exchange screen. open() stores the signed-in account and MAC in
 * default preferences, empties sdcard/91yh so images are fetched again, builds ExchangeActivity
 * and polls up to about 10 s for the grid adapter. Tests then check the points text, the shop grid
 * with its saved and decoded images, the signed parameter passed to WebActivity, the back key and
 * the behaviour without network.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.utils.CategoryItem;
import com.talvanex.ttyh.utils.StringUtils;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
	/**
	 * Written into preferences by open() and expected again inside the signed param.
	 */
	private static final String UID = "13800000000", MAC = "00:11:22:33:44:55";

	/** Opens the screen as the signed-in user, with no image saved yet, and waits until the grid is filled. */
	private static ExchangeActivity open() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(TestHost.start()).edit()
				.putString("account", UID).putString("mac", MAC).commit();
		// A relative path, resolved against the working directory; deleting its files makes each
		// open download every image.
		File[] saved = new File("sdcard/91yh").getAbsoluteFile().listFiles();
		for (int i = 0; saved != null && i < saved.length; i++)
			saved[i].delete();
		ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		// Polls without asserting; the tests check the grid themselves.
		for (int i = 0; i < 400 && activity.gridView.getAdapter() == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	@Test
	public void resumeShowsCountAndShopGridWithDownloadedImages() throws Exception {
		ExchangeActivity activity = open();
		assertEquals("您有120积分可兑换", activity.countText.getText().toString());
		String[] names = {"10元话费", "30元话费", "50元话费"};
		assertEquals(names.length, activity.gridView.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			View cell = activity.gridView.getAdapter().getView(i, null, activity.gridView);
			assertEquals(names[i], ((TextView) cell.findViewById(R.id.itemName)).getText().toString());
			assertEquals("", ((TextView) cell.findViewById(R.id.ItemText)).getText().toString());
			// Image files are named by item id 1–3, and the pixel at (8, 8) is read from the file
			// itself with ImageIO and compared with StandInServer.shopColour for that id.
			File saved = new File("sdcard/91yh/" + (i + 1) + ".png").getAbsoluteFile();
			assertEquals(StandInServer.shopColour(i + 1), ImageIO.read(saved).getRGB(8, 8));
			// 图标是从保存的文件解出的图片
			assertEquals(16, ((BitmapDrawable) cell.findViewById(R.id.ItemImage).getBackground()).getBitmap().getWidth());
		}
		// The image for item 3 is the last request made.
		assertEquals("/shopping/img/3.png", StandInServer.requests.get(StandInServer.requests.size() - 1).path);
	}

	@Test
	public void imageThatIsNoImageLeavesNoFileAndTheGridIsStillFilled() throws Exception {
		ExchangeActivity activity = open();
		// 图片地址答的不是图片
		activity.items.clear();
		// One item whose image address answers with something that is not an image.
		activity.items.add(new CategoryItem("坏图", "http://service.example/act/getCount.aspx", "", "", "1"));
		// Runs the downloader on the test thread, then idles so its grid update is applied.
		new ImageDownloader(activity).run();
		ShadowLooper.idleMainLooper();
		assertEquals(1, activity.gridView.getAdapter().getCount());
		// The grid is still filled, with the item keeping icon key "1".
		assertEquals("1", ((CategoryItem) activity.gridView.getAdapter().getItem(0)).getIconKey());
		assertFalse(new File("sdcard/91yh/getCount.aspx").getAbsoluteFile().exists());
	}

	@Test
	public void itemOpensItsPageWithSignedParam() throws Exception {
		ExchangeActivity activity = open();
		activity.gridView.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://service.example/shopping/item.aspx?id=2", intent.getStringExtra("url"));
		// sign is the MD5 of UID, MAC and the salt string joined in that order.
		assertEquals("mac=" + MAC + "&uid=" + UID + "&plat=android&sign="
				+ StringUtils.md5(UID + MAC + "SIGN_SALT_PLACEHOLDER"), intent.getStringExtra("param"));
	}

	@Test
	public void backGoesToHomeScreen() throws Exception {
		ExchangeActivity activity = open();
		// Back is consumed and starts the home screen instead of only closing the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void withoutNetworkCountAndGridStayEmpty() throws Exception {
		// With the network off nothing is expected to arrive, so the test waits a fixed 80 rounds
		// of 25 ms, about 2 s, then checks that no request was made.
		TestHost.setNetwork(TestHost.start(), false);
		ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		for (int i = 0; i < 80; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("", activity.countText.getText().toString());
		assertNull(activity.gridView.getAdapter());
		assertTrue(StandInServer.requests.isEmpty());
	}
}
