/*
 * Sixty-second countdown with one-second ticks. Ticks do nothing, and when it finishes it
 * re-enables the activity's get-code button so another code can be requested.
 */
package com.talvanex.ttyh.ui;

import android.os.CountDownTimer;

/**
 * 获取验证码 倒计时,结束后可再次获取
 */
final class CodeCountdownTimer extends CountDownTimer {
	final EditBindNumberActivity activity;

	CodeCountdownTimer(EditBindNumberActivity activity) {
		super(60000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setClickable(true);
	}

	@Override
	public final void onTick(long l) {
	}
}
