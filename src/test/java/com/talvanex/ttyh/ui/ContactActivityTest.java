/*
 * Robolectric tests for the contacts screen and its detail screen. setUp fills the contacts
 * provider with five contacts, and open() builds ContactActivity, waits for its adapter, then
 * drives it to visible. Each test reads the list through rows(), which renders every position
 * afresh, and polls with rowsAre() until the list, filled by work posted back to the main looper,
 * matches. Call tests check the latest toast and the requests StandInServer recorded. The last
 * test drives ContactDetailActivity directly with the id that setUp kept for 李四.
 */
package com.talvanex.ttyh.ui;

import static com.talvanex.ttyh.ui.KeyboardActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.services.IMService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    Context context;
    ContactActivity activity;
    /**
     * Provider id of 李四, the contact given three phone rows with one number repeated; the tap and
     * detail tests expect it in their intents and queries.
     */
    int liSi;

    @Before
    public void setUp() throws Exception {
        // The same device context KeyboardActivityTest uses, so contacts are inserted into the
        // provider the activity later reads.
        context = KeyboardActivityTest.device();
        // 张三 is starred with one number, so it is the only row under the favourites tab and is
        // called at once without a menu.
        contact("张三", 1, "02811111111");
        liSi = contact("李四", 0, "13811112222", "02133334444", "13811112222");
        // Bob shares the B header with 白云 and is expected right after it, with its own header
        // hidden.
        contact("Bob", 0, "075512345678");
        contact("白云", 0, "02055556666");
        // 王五 is starred but has no number, and no expected list in these tests contains it, not
        // even under the favourites tab.
        contact("王五", 1);
    }

    /**
     * Inserts one Contacts row, takes its id from the last path segment of the returned URI, then
     * adds one Phone row per number; repeated numbers become separate rows.
     */
    int contact(String name, int starred, String... numbers) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("starred", starred);
        int id = Integer.parseInt(context.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values)
                .getLastPathSegment());
        for (String number : numbers) {
            values = new ContentValues();
            values.put("contact_id", id);
            values.put("data1", number);
            context.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }
        return id;
    }

    void open() throws Exception {
        // Only create runs before the wait; start, resume and visible follow once the adapter
        // field has been set.
        ActivityController<ContactActivity> controller = Robolectric.buildActivity(ContactActivity.class).create();
        activity = controller.get();
        waitFor(() -> activity.adapter != null);
        controller.start().resume().visible();
    }

    /** Each row as its header letter (when shown) and name. */
    List<String> rows() {
        // Runs posted work first, so an adapter update waiting on the main looper is seen before
        // the rows are read.
        ShadowLooper.idleMainLooper();
        List<String> rows = new ArrayList<>();
        ListView list = activity.listView;
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView builds a new row for each position, independent of which rows the
            // ListView has laid out.
            View row = list.getAdapter().getView(i, null, list);
            TextView alpha = row.findViewById(R.id.contact_alpha);
            // A visible header gives "B:白云"; a hidden one, as on the second row of a letter group,
            // gives just "Bob".
            rows.add((alpha.getVisibility() == View.VISIBLE ? alpha.getText() + ":" : "")
                    + ((TextView) row.findViewById(R.id.contact_contactname)).getText());
        }
        return rows;
    }

    void rowsAre(String... expected) throws InterruptedException {
        // Polls until the whole rendered list equals the expected rows, in order.
        waitFor(() -> rows().equals(List.of(expected)));
    }

    void clickCallIcon(int position) {
        ListView list = activity.listView;
        // The row is built detached from the list, but the icon's click listener set by the
        // adapter still runs.
        list.getAdapter().getView(position, null, list).findViewById(R.id.contact_icon_callback_iv).performClick();
    }

    @Test
    public void listSortedByKeyWithLetterHeadersAndIndexJumps() throws Exception {
        open();
        rowsAre("B:白云", "Bob", "L:李四", "Z:张三");
        View index = activity.findViewById(R.id.MyLetterListView01);
        // Touches the vertical centre of the last slot in the index: with n letters, y = height·(n
        // − 0.5)/n, which the test expects to be "Z".
        float y = index.getHeight() * (MyLetterListView.LETTERS.length - 0.5f) / MyLetterListView.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        ShadowLooper.idleMainLooper();
        // the window is in touch mode, where ListView keeps a jump as the position it scrolls to
        assertEquals(3, (int) ReflectionHelpers.getField(activity.listView, "mResurrectToPosition"));
        assertEquals("Z", activity.overlayView.getText().toString());
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
    }

    @Test
    public void tabsSwitchListsAndAreRemembered() throws Exception {
        open();
        activity.favTab.performClick();
        rowsAre("Z:张三");
        // Building a second activity with the favourites list still shown means the chosen tab
        // outlived the first one.
        open();
        rowsAre("Z:张三");
        activity.allTab.performClick();
        rowsAre("B:白云", "Bob", "L:李四", "Z:张三");
        // After returning to the all-contacts tab the stored tab index is 1.
        assertEquals(1, activity.preferences.getInt("select_bar", 0));
    }

    @Test
    public void searchByNumberPrefixInitialsAndNameText() throws Exception {
        open();
        // "138" matches the start of 李四's 13811112222, "zs" the initials of 张三, and "云" part of
        // 白云's name.
        activity.searchBox.setText("138");
        rowsAre("L:李四");
        activity.searchBox.setText("zs");
        rowsAre("Z:张三");
        activity.searchBox.setText("云");
        rowsAre("B:白云");
        activity.searchBox.setText("");
        rowsAre("B:白云", "Bob", "L:李四", "Z:张三");
        // 文字已清空: 之前那次搜索晚到的结果不再显示
        activity.searchBox.setText("138");
        activity.searchBox.setText("");
        // Gives any search for "138" still running time to deliver before the list is checked
        // again.
        Thread.sleep(500);
        rowsAre("B:白云", "Bob", "L:李四", "Z:张三");
    }

    @Test
    public void tapOpensDetails() throws Exception {
        open();
        rowsAre("B:白云", "Bob", "L:李四", "Z:张三");
        // Position 2 is 李四, so the intent must carry its provider id and name.
        activity.listView.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(liSi, intent.getIntExtra("id", 0));
        assertEquals("李四", intent.getStringExtra("name"));
    }

    @Test
    public void callIconCallsOneNumberAtOnceAndOffersAChoiceForSeveral() throws Exception {
        open();
        rowsAre("B:白云", "Bob", "L:李四", "Z:张三");
        // 张三 has one number, so the call goes out straight away and the toast names that number.
        clickCallIcon(3);
        waitFor(() -> "回拨成功，请等待来电 02811111111".equals(ShadowToast.getTextOfLatestToast()));
        // 李四 has three phone rows but the menu lists its two distinct numbers plus cancel.
        clickCallIcon(2);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(List.of("13811112222", "02133334444", "取消"), menuRows(menu));
        menuRow(menu, 1).performClick();
        assertFalse(menu.isShowing());
        waitFor(() -> "回拨成功，请等待来电 02133334444".equals(ShadowToast.getTextOfLatestToast()));
        clickCallIcon(2);
        menu = ShadowDialog.getLatestDialog();
        // Row 2 is cancel: the menu closes and no request is sent, so the count stays at the two
        // calls made above.
        menuRow(menu, 2).performClick();
        assertFalse(menu.isShowing());
        assertEquals(2, StandInServer.requests.size());
    }

    @Test
    public void changeInContactsReloadsTheList() throws Exception {
        // IMService is created before the screen opens, and the test then expects a contact
        // inserted into the provider to appear without reopening the screen.
        Robolectric.buildService(IMService.class).create();
        open();
        rowsAre("B:白云", "Bob", "L:李四", "Z:张三");
        contact("安娜", 0, "02177778888");
        rowsAre("A:安娜", "B:白云", "Bob", "L:李四", "Z:张三");
    }

    @Test
    public void detailsShowDistinctNumbersToggleStarCallAndClose() throws Exception {
        Intent intent = new Intent(context, ContactDetailActivity.class).putExtra("id", liSi).putExtra("name", "李四");
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        assertEquals("李四", ((TextView) detail.findViewById(R.id.contact_detail_name)).getText().toString());
        ListView numbers = detail.findViewById(R.id.contact_detail_list_view);
        // Three phone rows for 李四 give two list rows, since the repeated number is shown once.
        assertEquals(2, numbers.getCount());
        View row = numbers.getAdapter().getView(1, null, numbers);
        assertEquals("02133334444", ((TextView) row.findViewById(R.id.contact_detail_number)).getText().toString());

        // Each tap flips the starred column in the provider and the star image; waitFor covers
        // updates made off the main thread.
        detail.favImage.performClick();
        waitFor(() -> starred(liSi) == 1 && imageOf(detail) == R.drawable.contact_detail_fav);
        detail.favImage.performClick();
        waitFor(() -> starred(liSi) == 0 && imageOf(detail) == R.drawable.contact_detail_del_fav);

        row.findViewById(R.id.contact_detail_call).performClick();
        waitFor(() -> "回拨成功，请等待来电 02133334444".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.contact_detail_return_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    static TextView menuRow(Dialog menu, int i) {
        // findViewById on the dialog finds the first row's text; its grandparent is the container
        // holding one child per row.
        ViewGroup rows = (ViewGroup) menu.findViewById(R.id.popup_text).getParent().getParent();
        return ((ViewGroup) rows.getChildAt(i)).findViewById(R.id.popup_text);
    }

    static List<String> menuRows(Dialog menu) {
        List<String> rows = new ArrayList<>();
        // Reads exactly three rows: the two numbers of 李四 and cancel.
        for (int i = 0; i < 3; i++) {
            rows.add(menuRow(menu, i).getText().toString());
        }
        return rows;
    }

    int starred(int id) {
        try (Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {"starred"}, "_id=" + id, null, null)) {
            // Assumes the contact exists; moveToFirst is not checked.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    static int imageOf(ContactDetailActivity detail) {
        // Resource id the star drawable was created from, so the fav and del_fav states can be
        // told apart.
        return shadowOf(detail.favImage.getDrawable()).getCreatedFromResId();
    }
}
