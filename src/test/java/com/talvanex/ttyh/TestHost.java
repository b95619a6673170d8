/*
 * start must run before a test touches the network. It starts StandInServer, clears its recorded
 * requests so each test sees only its own, mounts external storage and reports a connected mobile
 * network. setNetwork lets a test switch between that connected state and no active network at
 * all.
 */
package com.talvanex.ttyh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import host.ExternalStorage;
import server.StandInServer;

/**
 * Sets up the host as a device would have it: the stand-in server behind a mobile network, and
 * the device's external storage mounted.
 */
public final class TestHost {
    public static Context start() throws Exception {
        StandInServer.start();
        StandInServer.requests.clear();
        ExternalStorage.mount();
        Context context = RuntimeEnvironment.getApplication();
        setNetwork(context, true);
        return context;
    }

    public static void setNetwork(Context context, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (connected) {
            ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
            // The type name is set by reflection. With connected false the active network stays
            // null, which NetworkUtils.isNetworkAvailable treats as unavailable.
            ReflectionHelpers.setField(ni, "mTypeName", "MOBILE");
        }
        shadowOf(cm).setActiveNetworkInfo(ni);
    }
}
