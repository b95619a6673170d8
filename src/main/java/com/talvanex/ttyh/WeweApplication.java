/*
 * Keeps process-wide state in static fields that any class reads and writes directly: the message
 * database helper and cursor, user identity strings, flags and one shared deal fetcher. onCreate
 * fills in the version name and the saved IMEI string.
 */
package com.talvanex.ttyh;

import android.app.Application;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.talvanex.ttyh.db.YouHuiDbHelper;
import com.talvanex.ttyh.dianping.DealFetcher;
import com.talvanex.ttyh.utils.VersionUtils;

/**
 * 应用程序全局数据
 */
public class WeweApplication extends Application {
	public static YouHuiDbHelper m_db;
	public static Cursor m_cursor;
	public static String VERSION;
	public static String isMenuShow = "";
	public static String isMenuShowDes = "";
	public static String PHONE_NUMBER;
	public static String USER_NAME;
	public static String IMEI_INFO;
	public static String MD5_PWD;
	public static final String CITY_NAME = "city_name";
	public static boolean IS_OBSERVER_CONTACTS = true;
	public static DealFetcher dianPin = new DealFetcher();

	@Override
	public void onCreate() {
		super.onCreate();
		VERSION = VersionUtils.getVersionName(this, getClass());
		// Reads the "imei" preference, so this is an empty string until something saves that key.
		IMEI_INFO = PreferenceManager.getDefaultSharedPreferences(this).getString("imei", "");
	}
}
