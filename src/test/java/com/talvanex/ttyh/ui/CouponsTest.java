/*
 * Robolectric tests for the coupon part of the app: the brand grid, one brand's coupon list with
 * collecting, push messages and the system messages screen. setUp starts the test host, mounts
 * external storage and clears the shared database handle. Work that runs on other threads posts
 * its results back, so await() keeps idling the main looper and laying out the list until a
 * condition holds. Results are checked through the requests StandInServer recorded, files written
 * under the mounted storage, cursors from WeweApplication.m_db, and the notification and activity
 * intents that Robolectric shadows capture.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.db.YouHuiDbHelper;
import com.talvanex.ttyh.utils.CategoryItem;
import com.talvanex.ttyh.utils.CouponItem;
import com.talvanex.ttyh.utils.MsgItem;
import com.talvanex.ttyh.utils.ProductGridAdapter;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.ExternalStorage;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = TestHost.start();
        ExternalStorage.mount();
        // Clears the static database handle so none carries over from an earlier test;
        // messagesScreenListsStoredMessagesAndAddsNewOnes sets its own before opening its screen.
        WeweApplication.m_db = null;
    }

    /** Runs the main looper and lays out the list until done holds (work runs on other threads too). */
    private static void await(ListView list, BooleanSupplier done) throws Exception {
        // At most 250 rounds of 20 ms, about 5 s, then the final assert fails if the condition
        // still does not hold.
        int i = 0;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Measuring and laying out at a fixed 320×470 makes the ListView create its child
            // rows, which getChildCount and getChildAt read; a null list only idles the looper, as
            // used for toast waits.
            if (list != null) {
                list.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(470, MeasureSpec.EXACTLY));
                list.layout(0, 0, 320, 470);
            }
        } while (!done.getAsBoolean() && ++i < 250);
        assertTrue(done.getAsBoolean());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static YhjTypeActivity couponList(String title, int id) {
        // titlename becomes the screen title, and id is sent as the typeid parameter of the list
        // request.
        Intent intent = new Intent().putExtra("titlename", title).putExtra("id", id);
        return Robolectric.buildActivity(YhjTypeActivity.class, intent).setup().get();
    }

    @Test
    public void couponsTabShowsBrandsWithIconsAndOpensTheirList() {
        YouhuiActivity activity = Robolectric.buildActivity(YouhuiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String[] names = {"肯德基", "麦当劳", "必胜客", "真功夫", "哈根达斯", "DQ"};
        int[] icons = {R.drawable.kfc, R.drawable.mdl, R.drawable.bsk, R.drawable.zgf, R.drawable.hgds, R.drawable.dq};
        // Six built-in brands, each cell checked for name and for an icon whose bitmap matches the
        // bundled resource.
        assertEquals(6, activity.gridView.getCount());
        for (int i = 0; i < 6; i++) {
            View cell = activity.gridView.getAdapter().getView(i, null, activity.gridView);
            assertEquals(names[i], text(cell, R.id.itemName));
            BitmapDrawable icon = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.ItemImage)).getDrawable();
            assertTrue(icon.getBitmap().sameAs(BitmapFactory.decodeResource(context.getResources(), icons[i])));
        }
        // Position 2 is 必胜客, which carries id 3 to YhjTypeActivity.
        activity.gridView.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YhjTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("必胜客", next.getStringExtra("titlename"));
        assertEquals(3, next.getIntExtra("id", 0));
    }

    @Test
    public void recycledGridCellShowsOnlyItsOwnIcon() throws Exception {
        // An 8×8 PNG on the mounted storage serves as an already downloaded image.
        File png = new File(ExternalStorage.mount().toFile(), "cell.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ProductGridAdapter adapter = new ProductGridAdapter(context, R.layout.griditem);
        // 内置图标, 下载的图片, 没有图标 (-1)
        adapter.setItems(java.util.List.of(new CategoryItem("肯德基", "", "", "kfc", "kfc"),
                new CategoryItem("下载的", "", "", "", png.getPath()), new CategoryItem("无图", "", "", "", null)));
        // Cell 0 gets the built-in kfc icon and is then reused for item 1: the reused cell must
        // drop that image and show the file as its background instead.
        View cell = adapter.getView(1, adapter.getView(0, null, null), null);
        assertNull(((ImageView) cell.findViewById(R.id.ItemImage)).getDrawable());
        assertEquals(8, ((BitmapDrawable) cell.findViewById(R.id.ItemImage).getBackground()).getBitmap().getWidth());
        // Reused again for the item with a null path: the background must be cleared too, not left
        // from item 1.
        cell = adapter.getView(2, cell, null);
        assertNull(cell.findViewById(R.id.ItemImage).getBackground());
    }

    @Test
    public void couponListShowsCouponsAndCollectsOnce() throws Exception {
        YhjTypeActivity activity = couponList("肯德基", 1);
        ListView list = activity.typeListView;
        // Two coupons are expected, and the first request carries the brand id as typeid.
        await(list, () -> list.getChildCount() == 2);
        assertEquals("1", StandInServer.requests.get(0).params.get("typeid"));
        assertEquals("肯德基", text(activity.getWindow().getDecorView(), R.id.yhj_title));
        View row = list.getChildAt(0);
        assertEquals("香辣鸡腿堡套餐", text(row, R.id.itemName));
        assertEquals("￥25", text(row, R.id.ItemText));
        assertEquals("2026-12-31 前有效", text(row, R.id.ItemText_time));
        assertEquals("收进口袋", text(row, R.id.more_xiazai));

        row.findViewById(R.id.more_xiazai).performClick();
        // The label changes right on the click, before any download ends.
        assertEquals("收藏中", text(row, R.id.more_xiazai));
        // the list, the image, the list again
        await(list, () -> StandInServer.requests.size() == 3 && text(list.getChildAt(0), R.id.more_xiazai).equals("已收藏"));
        // The third request is the list reloaded for the same brand.
        assertEquals("1", StandInServer.requests.get(2).params.get("typeid"));
        // The image is saved under ttyh/yhj, named 0.png, and decodes to 48 pixels wide.
        File image = new File(ExternalStorage.mount().toFile(), "ttyh/yhj/0.png");
        assertEquals(48, BitmapFactory.decodeFile(image.getPath()).getWidth());
        // Collecting also records a bag entry keyed by the saved file's path.
        Cursor bag = WeweApplication.m_db.queryBagByPath(image.getPath());
        assertTrue(bag.moveToNext());
        bag.close();

        // Tapping an already collected coupon leaves the label as it is, and one idle round shows
        // no new request.
        list.getChildAt(0).findViewById(R.id.more_xiazai).performClick();
        assertEquals("已收藏", text(list.getChildAt(0), R.id.more_xiazai));
        await(list, () -> true);
        assertEquals(3, StandInServer.requests.size());

        Message open = YhjTypeActivity.getHandler().obtainMessage(9);
        open.getData().putInt("index", 0);
        open.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file://" + image.getPath(), view.getDataString());
        assertEquals("image/*", view.getType());
    }

    @Test
    public void failedDownloadAndFailedListAreShown() throws Exception {
        YhjTypeActivity activity = couponList("麦当劳", 2);
        ListView list = activity.typeListView;
        await(list, () -> list.getChildCount() == 2);
        // Setting http.proxyPort to 1 before the click makes the image download fail and the label
        // show 收藏失败; TestHost.start() is called after that before the next list is loaded.
        System.setProperty("http.proxyPort", "1");
        list.getChildAt(1).findViewById(R.id.more_xiazai).performClick();
        await(list, () -> text(list.getChildAt(1), R.id.more_xiazai).equals("收藏失败"));
        TestHost.start();
        // A failed download must leave no partial 3.png behind.
        assertFalse(new File(ExternalStorage.mount().toFile(), "ttyh/yhj/3.png").exists());

        // An unknown brand id makes the list load fail with a toast; no list is laid out, so await
        // gets null.
        couponList("没有的品牌", 99);
        await(null, () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void couponImageThatIsNoImageFailsAndLeavesNoFile() throws Exception {
        YhjTypeActivity activity = couponList("肯德基", 1);
        ListView list = activity.typeListView;
        await(list, () -> list.getChildCount() == 2);
        // 图片地址答的不是图片
        activity.itemAdapter.setItems(java.util.List.of(new CouponItem("1", "坏图", "", "", "9",
                "http://service.example/act/getYhjList.aspx", "坏图", "")));
        activity.itemAdapter.notifyDataSetChanged();
        await(list, () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.more_xiazai).performClick();
        await(list, () -> text(list.getChildAt(0), R.id.more_xiazai).equals("收藏失败"));
        // Only the list request and the one image attempt were made.
        assertEquals(2, StandInServer.requests.size());
        // No file named after the last path segment of that address may remain.
        assertFalse(new File(ExternalStorage.mount().toFile(), "ttyh/yhj/getYhjList.aspx").exists());
    }

    @Test
    public void pushMessageIsNotifiedStoredAndShownOnTheOpenMessagesScreen() throws Exception {
        YouhuiActivity youhui = Robolectric.buildActivity(YouhuiActivity.class).setup().get();
        SystemMsgActivity messages = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        // Message 1 carries the push text, message id and type; handling it shows a notification,
        // stores the message and updates the messages screen that is already open.
        Message push = youhui.handler.obtainMessage(1);
        push.getData().putString("pushmsg", "肯德基新券已到");
        push.getData().putString("msgid", "m7");
        push.getData().putString("type", "1");
        push.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("91优惠：发来1条消息", shadowOf(nm).getNotification(0).tickerText.toString());
        Cursor stored = WeweApplication.m_db.queryMessageList();
        assertTrue(stored.moveToNext());
        assertEquals("m7", stored.getString(stored.getColumnIndex("msgid")));
        assertEquals("肯德基新券已到", stored.getString(stored.getColumnIndex("msg")));
        stored.close();
        ListView list = (ListView) messages.findViewById(R.id.msg_list);
        assertEquals("肯德基新券已到", ((MsgItem) list.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void messagesScreenListsStoredMessagesAndAddsNewOnes() throws Exception {
        // The database is created and a message stored before the screen opens, so it must be
        // listed on creation.
        WeweApplication.m_db = new YouHuiDbHelper(context);
        WeweApplication.m_db.insertMessage("m1", "欢迎使用天天优惠", "01-02 10:00", "0");
        SystemMsgActivity activity = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.msg_list);
        await(list, () -> list.getChildCount() == 1);
        assertEquals("欢迎使用天天优惠", text(list.getChildAt(0), R.id.chatting_content_itv));
        assertEquals("01-02 10:00", text(list.getChildAt(0), R.id.chatting_message_itv));

        // The static handler's message 1 with pushmsg and time appends a second row without
        // reloading.
        Message msg = SystemMsgActivity.getHandler().obtainMessage(1);
        Bundle data = msg.getData();
        data.putString("pushmsg", "新券上架");
        data.putString("time", "01-03 09:00");
        msg.sendToTarget();
        await(list, () -> list.getChildCount() == 2);
        assertEquals("新券上架", text(list.getChildAt(1), R.id.chatting_content_itv));
    }
}
