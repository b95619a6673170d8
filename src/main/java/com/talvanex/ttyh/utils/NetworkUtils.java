/*
 * Reports whether the active network is connected; a missing ConnectivityManager or no active
 * network both count as unavailable.
 */
package com.talvanex.ttyh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr == null ? null : mgr.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
