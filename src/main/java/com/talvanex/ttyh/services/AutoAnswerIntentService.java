/*
 * Answers incoming calls by faking a headset-button press. Each handled intent registers
 * phoneListener with the telephony manager for call-state changes. The listener is a
 * CallStateListener built with this service. answerCall sends a key-down broadcast and then a
 * key-up broadcast, which together make one press.
 */
package com.talvanex.ttyh.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

/**
 * 自动接听回拨来电
 */
public class AutoAnswerIntentService extends IntentService {
	int autoAnswerState = 0;
	PhoneStateListener phoneListener;

	public AutoAnswerIntentService() {
		super("AutoAnswerIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Built once in onCreate, before any intent is handled, because onHandleIntent passes this
		// field to listen.
		phoneListener = new CallStateListener(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		getTelephonyManager().listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	final TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 模拟耳机按键接听来电
	 */
	final void answerCall() {
		Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON);
		down.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
				KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		// Sent as an ordered broadcast limited to receivers holding this permission; the down
		// event goes first so a receiver sees a full press.
		sendOrderedBroadcast(down, "android.permission.CALL_PRIVILEGED");
		Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON);
		up.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_HEADSETHOOK));
		sendOrderedBroadcast(up, "android.permission.CALL_PRIVILEGED");
	}
}
