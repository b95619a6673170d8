/*
 * Provides selection strings and the content URI for platform call log queries. NUMBER_CLAUSE and
 * NUMBERTYPE_CLAUSE each hold one ? placeholder, so they need exactly one selection argument.
 */
package com.talvanex.ttyh.utils;

import android.net.Uri;
import android.provider.CallLog;

public final class CallLogContract {
	
	public static String LIMIT_CLAUSE = " 1 ";
	public static String TYPE_SPECIAL_CLAUSE = "type=3";
	public static String NUMBER_CLAUSE = "number= ?";
	public static String NUMBERTYPE_CLAUSE = "number= ? AND type=3 ";
	public static final Uri URI;
	public static String TYPE_SPECIAL_SELECTION = "type=3";
	static 
	{
		URI = android.provider.CallLog.Calls.CONTENT_URI;
	}
	
}
