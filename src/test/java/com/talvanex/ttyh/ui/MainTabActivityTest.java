/*
 * Checks MainTabActivity's five tabs, the one-time launcher shortcut, the version check run at
 * start, and the toasts shown for update broadcasts. setUp() marks external storage as mounted and
 * sets WeweApplication.VERSION to StandInServer.VERSION, so the check finds nothing newer. It also
 * clears isMenuShow so every tab shows. Tests that depend on the check call settle(), which waits
 * in real time for its thread and then runs delayed main-looper work.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.WeweApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = TestHost.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These are static fields, so each test sets them again rather than inheriting values left
        // by another test.
        WeweApplication.VERSION = StandInServer.VERSION;
        WeweApplication.isMenuShow = "";
    }

    private static MainTabActivity start() {
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** Lets the version check's thread answer, then runs the delayed message it sends. */
    private static void settle() throws InterruptedException {
        // The check runs on its own thread, so a real sleep is needed before idling. Idling four
        // seconds of looper time then runs the delayed message it posts.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    @Test
    public void tabsSelectTheirTagAndHighlightOnlyTheirIcon() {
        MainTabActivity activity = start();
        int[] tabs = {R.id.tab_contact, R.id.tab_dial, R.id.tab_duihuan, R.id.tab_return, R.id.tab_setting};
        int[] icons = {R.id.tab_contact_i, R.id.tab_dail_i, R.id.tab_dail_i_1, R.id.tab_dail_i_2, R.id.tab_setting_i};
        int[] selected = {R.drawable.tab_contact_selected, R.drawable.tab_dial_selected, R.drawable.tb_duihuan_s,
                R.drawable.tb_fanhui_s, R.drawable.tab_setting_selected};
        String[] tags = {"contact", "dial_key", "duihuan", "return", "setting"};
        // Clicking each tab must select its tag and give the selected drawable to that tab's icon
        // alone; i == j is the expectation checked for every icon.
        for (int i = 0; i < 5; i++) {
            assertNotNull(shadowOf(activity.tabHost).getSpecByTag(tags[i]));
            activity.findViewById(tabs[i]).performClick();
            assertEquals(tags[i], activity.tabHost.getCurrentTabTag());
            for (int j = 0; j < 5; j++) {
                // getCreatedFromResId tells which drawable resource set the icon's background.
                int shown = shadowOf(activity.findViewById(icons[j]).getBackground()).getCreatedFromResId();
                assertEquals(i == j, shown == selected[j]);
            }
        }
    }

    @Test
    public void firstStartSendsTheShortcutOnce() {
        start();
        // The second start must not broadcast the shortcut again.
        start();
        long shortcuts = shadowOf((android.app.Application) context).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
        assertEquals(1, shortcuts);
    }

    @Test
    public void versionCheckOpensUpdatePageOnlyWhenNewer() throws Exception {
        MainTabActivity current = start();
        settle();
        // With VERSION equal to the server's version, no update page opens.
        assertNull(shadowOf(current).getNextStartedActivity());

        // An older version makes the check open WeWeUpdatePage, passing the name, size and notes
        // from the server's answer.
        WeweApplication.VERSION = "0.9";
        MainTabActivity old = start();
        settle();
        Intent page = shadowOf(old).getNextStartedActivity();
        assertEquals(WeWeUpdatePage.class.getName(), page.getComponent().getClassName());
        assertEquals("ttyh_V1.0", page.getStringExtra("apkName"));
        assertEquals(1024 * 1024, page.getIntExtra("filesize", 0));
        assertEquals("1. 新增优惠券品牌\n2. 修复已知问题", page.getStringExtra("updateContent"));
    }

    @Test
    public void noNetworkOrNoStorageIsToldAndStatusBroadcastsToast() throws Exception {
        // Without network the check reports text2. With network but with storage removed, it
        // reports text3.
        TestHost.setNetwork(context, false);
        start();
        settle();
        assertEquals(context.getString(R.string.more_wewe_update_text2), ShadowToast.getTextOfLatestToast());

        TestHost.setNetwork(context, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainTabActivity activity = start();
        settle();
        assertEquals(context.getString(R.string.more_wewe_update_text3), ShadowToast.getTextOfLatestToast());

        // Pairs each broadcast action with the name of the string resource the receiver must
        // toast; getIdentifier turns that name into its id.
        String[][] statuses = {{"update_cancel", "more_wewe_update_text6"}, {"update_begin", "more_wewe_update_text8"},
                {"update_finished", "more_wewe_update_text7"}, {"net_off", "more_wewe_update_text2"},
                {"update_failed", "more_wewe_update_text5"}};
        for (String[] status : statuses) {
            activity.sendBroadcast(new Intent(status[0]));
            ShadowLooper.idleMainLooper();
            int id = activity.getResources().getIdentifier(status[1], "string", activity.getPackageName());
            assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void menuSettingHidesTabsAndDescriptionOpensWebTab() {
        // isMenuShow "5" hides the dial and return tabs. isMenuShowDes is shown in a dialog after
        // a delay, and its negative button switches to the dial_key tab.
        WeweApplication.isMenuShow = "5";
        WeweApplication.isMenuShowDes = "新增网页频道";
        MainTabActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.tab_dial).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_return).getVisibility());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增网页频道", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("dial_key", activity.tabHost.getCurrentTabTag());
    }
}
