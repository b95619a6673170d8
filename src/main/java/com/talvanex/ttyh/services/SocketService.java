package com.talvanex.ttyh.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.net.Socket;

public class SocketService extends Service {

	private final SocketBinder binder = new SocketBinder(this);
	public static Socket socket = null;
	/**
	 * 当前登录用户
	 */
	public static String account = "";
	String serverIp = "203.0.113.10";
	int serverPort = 8455;
	private InputStream inputStream = null;
	/**
	 * socket连接状态
	 */
	private boolean connected;
	/**
	 * Volatile so the connect thread sees the write made in onDestroy.
	 */
	volatile boolean stopped;
	private Handler handler;
	SharedPreferences preferences;

	static {
		// The native methods below need this library loaded before any instance calls them.
		System.loadLibrary("pushmsg");
	}

	@Override
	public IBinder onBind(Intent intent) {

		return binder;

	}

	@Override
	public void onCreate() {
		super.onCreate();

		Looper looper = Looper.myLooper();
		handler = new SocketHandler(this, looper);
		connected = false;

		add(1, 1);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Static, so SocketLoop reads the account loaded here.
		account = preferences.getString("account", "");
		// Stored IP and PORT override the defaults. PORT is stored as a string, so a non-numeric
		// value makes parseInt throw NumberFormatException.
		serverIp = preferences.getString("IP", serverIp);
		serverPort = Integer.parseInt(preferences.getString("PORT", String.valueOf(serverPort)));

		SocketLoop socketLoop = new SocketLoop(this);
		Thread thread_connect = new Thread(socketLoop);
		thread_connect.setName("thread_connect");
		thread_connect.start();
	}

	@Override
	public void onDestroy() {
		stopped = true;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	public native int add(int a, int b);

	/**
	 * 由本地库实现的消息监听
	 */
	public native int createMsgListener(String scarbLoginname, String userId,
			String multiOrP2P, String code, String scarbPassword, int type,
			String serverName, int serverPort, String deviceToken);
}
