/*
 * Exercises KeyboardActivity's dial pad, call-log list and callback button, using registered
 * contacts and call-log providers and StandInServer. setUp() inserts four call-log entries and
 * builds the activity. rows() renders each list row and reads its name text. rowsAre() polls until
 * those names match, because the list can change only after later looper work. device() also
 * stores a bound phone and the account "u1", which the callback request sends.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.CallLogStandIn;
import host.ContactsStandIn;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KeyboardActivityTest {
    Context context;
    KeyboardActivity activity;

    /** The host as a bound user's device: stand-in server, providers, account and bound phone. */
    static Context device() throws Exception {
        Context context = TestHost.start();
        ContactsStandIn.register();
        CallLogStandIn.register();
        // ACCOUNT_INFO_REAL is the account that the callback request carries, as
        // callButtonPlacesCallbackWrittenToCallLog asserts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("bind_phone", "13900000000")
                .putString("ACCOUNT_INFO_REAL", "u1").commit();
        return context;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of idling the looper and sleeping 10 ms, about 5 seconds, then
        // asserts, so a condition that never holds fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        context = device();
        // Dates 300 down to 50 make 张三's outgoing call the newest. His two entries show as one row
        // and the unnamed number shows as its digits, giving 张三, 01022222222, 王五.
        call("02811111111", "张三", 300, CallLog.Calls.OUTGOING_TYPE);
        call("02811111111", "张三", 200, CallLog.Calls.MISSED_TYPE);
        call("01022222222", "", 100, CallLog.Calls.MISSED_TYPE);
        call("075533333333", "王五", 50, CallLog.Calls.OUTGOING_TYPE);
        activity = Robolectric.buildActivity(KeyboardActivity.class).setup().get();
    }

    void call(String number, String name, long date, int type) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("name", name);
        values.put("date", date);
        values.put("type", type);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    List<String> rows() {
        // Idles first so that adapter updates already posted to the main looper are applied before
        // the rows are read.
        ShadowLooper.idleMainLooper();
        List<String> rows = new ArrayList<>();
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Builds every row through the adapter rather than reading child views, so rows
            // outside the visible area are counted too.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return rows;
    }

    void rowsAre(String... expected) throws InterruptedException {
        waitFor(() -> rows().equals(List.of(expected)));
    }

    String input() {
        return activity.addressInput.getText().toString();
    }

    @Test
    public void keysTypeDeleteAndClear() {
        // Each key is found by its tag, which is the character it types.
        for (String key : new String[] {"1", "2", "*", "#"}) {
            activity.dialer.findViewWithTag(key).performClick();
        }
        // A long press on 0 types "+". A single delete removes the last character, and a long
        // press on delete clears the field.
        activity.dialer.findViewWithTag("0").performLongClick();
        assertEquals("12*#+", input());
        activity.findViewById(R.id.delete).performClick();
        assertEquals("12*#", input());
        activity.findViewById(R.id.delete).performLongClick();
        assertEquals("", input());
        activity.dialer.findViewWithTag("9").performClick();
        activity.findViewById(R.id.clearAll).performClick();
        assertEquals("", input());
    }

    @Test
    public void callLogShowsOneRowPerNameFilteredByTabAndTypedNumber() throws Exception {
        rowsAre("张三", "01022222222", "王五");
        activity.findViewById(R.id.missed).performClick();
        rowsAre("张三", "01022222222");
        activity.findViewById(R.id.all).performClick();
        // Typing 5 keeps only 075533333333, the one logged number that contains a 5.
        activity.dialer.findViewWithTag("5").performClick();
        rowsAre("王五");
    }

    @Test
    public void rowMenuDeletesTheNumberAndClearDeletesTheRowsInView() throws Exception {
        rowsAre("张三", "01022222222", "王五");
        View row = activity.getListView().getChildAt(0);
        // Menu item 1, with position 0 in its menu info, deletes the first row's number, so both
        // 张三 entries go.
        activity.onContextItemSelected(new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, 0, 0);
            }
        });
        rowsAre("01022222222", "王五");
        activity.findViewById(R.id.missed).performClick();
        // Item 3 asks for confirmation and then deletes only the rows in the current tab. Here
        // that is the missed 01022222222, which leaves the outgoing 王五 under all.
        activity.onOptionsItemSelected(new RoboMenuItem(3));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rowsAre();
        activity.findViewById(R.id.all).performClick();
        rowsAre("王五");
    }

    @Test
    public void rowTapFillsInputAndShowsPadAndEmptyCallTakesFirstRow() throws Exception {
        rowsAre("张三", "01022222222", "王五");
        // Hides the pad so the row tap below can be seen showing it again.
        activity.findViewById(R.id.showOrHiddenKeyboard).performClick();
        assertEquals(View.GONE, activity.keyboardPanel.getVisibility());
        ListView list = activity.getListView();
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("01022222222", input());
        assertEquals(View.VISIBLE, activity.keyboardPanel.getVisibility());
        activity.findViewById(R.id.clearAll).performClick();
        // With an empty field, the call button copies the first row's number into it and sends no
        // request.
        activity.findViewById(R.id.keyboard).findViewById(R.id.audio).performClick();
        assertEquals("02811111111", input());
        assertTrue(StandInServer.requests.isEmpty());
    }

    @Test
    public void callButtonPlacesCallbackWrittenToCallLog() throws Exception {
        activity.addressInput.setText("02144445555");
        // The typed number filters the log, and no entry matches it yet.
        rowsAre();
        activity.findViewById(R.id.keyboard).findViewById(R.id.audio).performClick();
        waitFor(() -> "回拨成功，请等待来电 02144445555".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u1", StandInServer.requests.get(0).params.get("account"));
        // After the callback succeeds, the number appears as the only row that matches the field.
        rowsAre("02144445555");
        // an error page, or a code without its message, shows nothing
        for (String reply : new String[] {"<html><body>500</body></html>", "2"}) {
            ShadowToast.reset();
            // StandInServer.failure makes the server answer with this body. It is reset in finally
            // so later tests get normal replies.
            StandInServer.failure = reply;
            try {
                activity.findViewById(R.id.keyboard).findViewById(R.id.audio).performClick();
                // Waits for the progress dialog to close, which shows the reply has been handled.
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            } finally {
                StandInServer.failure = null;
            }
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void rowCallIconWithoutNetworkSendsNothing() throws Exception {
        rowsAre("张三", "01022222222", "王五");
        TestHost.setNetwork(context, false);
        // Tapping a row's call icon without network shows the no-network string, leaves the log
        // unchanged and sends nothing.
        activity.getListView().getChildAt(0).findViewById(R.id.audio).performClick();
        assertEquals(context.getString(R.string.init_reg_not_net), ShadowToast.getTextOfLatestToast());
        rowsAre("张三", "01022222222", "王五");
        assertTrue(StandInServer.requests.isEmpty());
    }
}
