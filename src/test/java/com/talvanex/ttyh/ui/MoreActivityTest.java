/*
 * Covers MoreActivity's rows, reminder switch, exit dialog, update check and update broadcasts,
 * plus AboutActivity and HelpActivity. setUp() stores account "u1" and balance "12.50", which the
 * balance row and the signed links read. Server effects are checked through StandInServer.requests
 * and StandInServer.reminders. These are polled with short sleeps and main-looper idles, because
 * the replies arrive after the click returns. The exit test shows that confirming exit finishes
 * another open screen too. A separate test checks that a destroyed screen can still be garbage
 * collected.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.services.IMService;
import com.talvanex.ttyh.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("account", "u1").putString("BALANCE", "12.50").commit();
    }

    /**
     * Clicks the view with this id and pops the intent it launched, or returns null if it launched
     * none.
     */
    private static Intent clickAndNext(MoreActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsShowBalanceAndOpenTheirScreens() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.more_balance)).getText().toString().contains("12.50"));

        assertEquals(SystemMsgActivity.class.getName(), clickAndNext(activity, R.id.more_information).getComponent().getClassName());
        Intent weibo = clickAndNext(activity, R.id.more_bind_weibo);
        assertEquals(WebActivity.class.getName(), weibo.getComponent().getClassName());
        // The weibo link is signed with the MD5 of the account followed by "^_^".
        assertEquals("uid=u1&sign=" + StringUtils.md5("u1^_^"), weibo.getStringExtra("param"));
        assertEquals(HelpActivity.class.getName(), clickAndNext(activity, R.id.more_help).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), clickAndNext(activity, R.id.more_about_rl).getComponent().getClassName());
    }

    @Test
    public void reminderRowSwitchesIconPreferenceAndServerSetting() throws Exception {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        TextView row = (TextView) activity.findViewById(R.id.more_tixing_rl_1);

        // The first click turns reminders off: server flag "2", preference "1" set to "0", and the
        // closed icon. The second click turns them back on with "1", "1" and the open icon.
        row.performClick();
        waitForServer("2");
        // getCompoundDrawables()[0] is the row's left drawable.
        assertEquals(R.drawable.closemsg, shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("0", prefs.getString("1", ""));

        row.performClick();
        waitForServer("1");
        assertEquals(R.drawable.openmsg, shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("1", prefs.getString("1", ""));
    }

    private static void waitForServer(String flag) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds, for the flag the server stored for u1,
        // then asserts it.
        for (int i = 0; i < 100 && !flag.equals(StandInServer.reminders.get("u1")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(flag, StandInServer.reminders.get("u1"));
    }

    @Test
    public void exitDialogCancelKeepsAllAndConfirmEndsTheApp() {
        // A second, unrelated screen is opened first because it must also finish when exit is
        // confirmed.
        HelpActivity other = Robolectric.buildActivity(HelpActivity.class).setup().get();
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager previous = System.getSecurityManager();
        // Confirming calls System.exit, and this security manager turns that into a
        // SecurityException so the test JVM keeps running. It allows every other permission so the
        // previous manager can be restored.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Exit stops IMService by class and SocketService by action.
        assertEquals(IMService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals("com.talvanex.ttyh.services.SocketService", shadowOf(activity).getNextStoppedService().getAction());
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void closedScreenIsNotKeptForTheExitDialog() throws Exception {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        // A weak reference lets the test see whether anything else still holds the activity.
        WeakReference<HelpActivity> closed = new WeakReference<>(controller.get());
        controller.get().findViewById(R.id.help_return_btn).performClick();
        controller.pause().stop().destroy();
        // Drops the test's own strong reference, so only references held by the app could keep the
        // activity alive.
        controller = null;
        // Requests garbage collection up to 50 times, 20 ms apart, because a single System.gc()
        // call need not collect.
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
    }

    @Test
    public void updateRowChecksTheServerAndHandsItsAnswerOn() throws Exception {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        WeweApplication.VERSION = "1.0";
        activity.checkUpdateView.performClick();
        // The row is disabled while the check runs and enabled again when its answer arrives.
        assertFalse(activity.checkUpdateView.isClickable());
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("当前版本是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.checkUpdateView.isClickable());
        assertEquals(1, StandInServer.requests.size());
        // The request carries the current version as ver. With "1.0" the server's answer is not
        // newer, so a toast says the version is current.
        assertEquals("1.0", StandInServer.requests.get(0).params.get("ver"));

        // With "0.9" the same check opens WeWeUpdatePage with the server's file name, size and
        // notes.
        WeweApplication.VERSION = "0.9";
        activity.checkUpdateView.performClick();
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeWeUpdatePage.class.getName(), page.getComponent().getClassName());
        assertEquals("ttyh_V1.0", page.getStringExtra("apkName"));
        assertEquals(1024 * 1024, page.getIntExtra("filesize", 0));
        assertEquals("1. 新增优惠券品牌\n2. 修复已知问题", page.getStringExtra("updateContent"));

        // Without network the check only shows a toast, and the request count stays at 2.
        TestHost.setNetwork(activity, false);
        activity.checkUpdateView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("网络不可用，无法检查更新", ShadowToast.getTextOfLatestToast());
        assertEquals(2, StandInServer.requests.size());
    }

    @Test
    public void updateBroadcastsToastAndReenableUpdateRow() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Disabled by hand so the update_is_done broadcast can be seen enabling it again.
        activity.checkUpdateView.setClickable(false);
        activity.sendBroadcast(new Intent("update_is_done"));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.more_wewe_update_text7), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.checkUpdateView.isClickable());
        activity.sendBroadcast(new Intent("update_begining"));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.more_wewe_update_running), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionAndOpensAgreement() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("天天优惠 V1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        TextView link = (TextView) about.findViewById(R.id.user_agreement);
        Spanned text = (Spanned) link.getText();
        // The agreement link carries a single underline span, and clicking it opens WebActivity
        // titled 用户协议.
        assertEquals(1, text.getSpans(0, text.length(), UnderlineSpan.class).length);
        link.performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("用户协议", intent.getStringExtra("title"));
    }

    @Test
    public void helpShowsTextAndGoesBack() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The first child of the content frame is the layout root, and that root's second child
        // holds the help text.
        ViewGroup page = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(1)).getText().toString().startsWith("1. 优惠券"));
        help.findViewById(R.id.help_return_btn).performClick();
        assertTrue(help.isFinishing());
    }
}
