/*
 * Posts a parameter list to the message-setting endpoint in the background and only logs the
 * server's reply; no progress dialog is configured or shown.
 */
package com.talvanex.ttyh.ui;

import android.content.Context;
import android.util.Log;

import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;

import java.util.List;

final class SetMessageTask extends ProgressTask {
	final MoreActivity activity;
	private final List params;
	
	SetMessageTask(MoreActivity activity, final Context context,
			final List params) {
		super(context);
		this.activity = activity;
		this.params = params;
	}

	/**
	 * Left empty, so unlike LoginTask this task puts no spinner on screen.
	 */
	@Override
	protected final void onPreExecute() {

	}

	@Override
	protected final String doWork() {
		return HttpUtil
				.post("http://service.example/act/SetIsMessageInterface.aspx",
						params, activity.context);
	}

	@Override
	protected final void dismissDialog(final String result) {

		// The reply is written to the log only and changes no state.
		Log.d("91yh", "tixing = " + result);
	}
}
