package com.talvanex.ttyh.services;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;

import com.talvanex.ttyh.utils.ThreadPool;

/**
 * IM后台服务
 * 
 */
public class IMService extends Service {

	private Context context = this;
	private Handler handler;
	private Looper looper;
	private ContactObserver contactObserver;

	private SharedPreferences preferences;
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	private static IMService instance = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("zh", "启动service1");
		instance = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Observer callbacks run on this dedicated thread's looper, and onDestroy quits that
		// looper.
		HandlerThread handlerThread = new HandlerThread("WEWEServiceThread");
		handlerThread.start();
		looper = handlerThread.getLooper();
		handler = new Handler(looper);
		// 注册联系人数据库监听器
		contactObserver = new ContactObserver(this, handler);
		ContentResolver cr = getContentResolver();
		// true also reports changes to URIs below this one.
		cr.registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
				true, contactObserver);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (contactObserver != null) {
			getContentResolver().unregisterContentObserver(contactObserver);
		}
		// Also shuts down the ThreadPool executor when this service ends.
		ThreadPool.shutdownExecutor();
		// Quitting the looper ends the handler thread started in onCreate.
		looper.quit();
		instance = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("callback", "onStartCommand intent:" + intent);
		// 停止socket服务
		stopService(new Intent(
				"com.talvanex.ttyh.services.SocketService"));
		// Every start request also stops SocketService. START_STICKY lets the system recreate this
		// service after it is killed, with a null intent.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return true;
	}
}
