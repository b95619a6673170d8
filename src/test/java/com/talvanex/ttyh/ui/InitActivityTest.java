/*
 * Checks how InitActivity starts. It stores device identifiers, then after a delay starts
 * IMService and MainTabActivity and finishes. If no connection is reported, it first asks about
 * the network. setUp() starts TestHost and sets a SIM serial, which the first test expects to find
 * saved under "imei". Delays are run with ShadowLooper.idleMainLooper over two seconds of looper
 * time. getUserId is called directly with server JSON to check when the account is saved.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.services.IMService;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = TestHost.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // InitActivity stores this serial in the "imei" preference.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860012345");
    }

    @Test
    public void startStoresDeviceIdsThenOpensMainScreen() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertFalse(prefs.getString("mac", "").isEmpty());
        assertEquals("89860012345", prefs.getString("imei", ""));

        // Two seconds of main-looper time runs the delayed hand-off to the main screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(IMService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkAsksToOpenSettingsOrQuit() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks both mobile and Wi-Fi as disconnected, so the activity sees no network of either
        // kind.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络提示信息", shadowOf(dialog).getTitle().toString());
        // The positive button opens system wireless settings; the negative button, clicked next on
        // the same dialog, finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiOnlyDeviceStartsWithoutAsking() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile NetworkInfo models a device with no mobile radio, and it must not count as
        // missing network while Wi-Fi is connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userIdIsStoredOnlyFromResultOne() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Drops the launch from the normal start so the assertions below see only launches caused
        // by getUserId.
        shadowOf(activity).clearNextStartedActivities();
        // result "0" leaves account unset but still opens the main screen; only result "1" saves
        // UserID as the account.
        activity.getUserId("{\"result\":\"0\",\"UserID\":\"u2\"}");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("", prefs.getString("account", ""));
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.getUserId("{\"result\":\"1\",\"UserID\":\"u1\"}");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("u1", prefs.getString("account", ""));
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
