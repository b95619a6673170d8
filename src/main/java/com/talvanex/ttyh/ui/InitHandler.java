/*
 * Handler for the init screen. Message 1 saves a non-empty "account" string from the message
 * bundle into preferences. It then schedules the launch runnable one second later, whether or not
 * an account was saved. Other codes do nothing.
 */
package com.talvanex.ttyh.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class InitHandler extends Handler {
	final InitActivity activity;

	public InitHandler(InitActivity activity, Looper loop) {
		super(loop);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {

		case 1:
			String account = message.getData().getString("account");
			if ((account != null) && (!(account.equals("")))) {
				SharedPreferences.Editor editor = this.activity.prefs.edit();

				editor.putString("account", account);
				editor.commit();
			}

			this.activity.handler.postDelayed(this.activity.launchRunnable,
					1000L);
			break;
		}
	}
}
