/*
 * Shares one Handler through a static field any class may set or read.
 */
package com.talvanex.ttyh.utils;

import android.os.Handler;

public final class ContactHandlerHolder {
	public static Handler handler;

}
