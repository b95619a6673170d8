package com.talvanex.ttyh.utils;

import android.os.Build;

/**
 * 设备信息
 */
public final class DeviceUtils {

	/**
	 * 2 where the contacts provider has sort_key (public since Honeycomb), else 1.
	 */
	public static int getContactsMode() {
		// Decided by the running platform's API level, not by the target SDK.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? 2 : 1;
	}
}
