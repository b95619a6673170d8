/*
 * Posts the new bind number to the registration server and interprets the reply, which is split on
 * bars. onPreExecute shows a spinner, doWork returns the raw reply text, and dismissDialog closes
 * the spinner before parsing.
 */
package com.talvanex.ttyh.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.List;

/**
 * 修改绑定号码任务
 */
final class BindPhoneTask extends ProgressTask {
	final EditBindNumberActivity activity;
	private final List params;

	BindPhoneTask(EditBindNumberActivity activity, Context context, List params) {
		super(context);
		this.activity = activity;
		this.params = params;
	}

	@Override
	protected final String doWork() {
		return HttpUtil.post("http://voip-register.example/voipcall/setreginfo.php", params, activity.context);
	}

	@Override
	protected final void dismissDialog(String result) {
		progressDialog.dismiss();
		if (StringUtils.isBlank(result)) {
			Toast.makeText(activity.context, R.string.init_reg_failture, Toast.LENGTH_SHORT).show();
			return;
		}
		String responses[] = result.split("\\|");
		// A reply with no numeric code before the first bar, or with nothing after it, is dropped
		// with no message.
		if (responses.length < 2 || !responses[0].matches("\\d+")) {
			return;
		}
		int code = Integer.parseInt(responses[0]);
		if (code == 1) {
			// For example, "1|a,b,c" splits into fields a, b and c; b is saved as bind_phone and c
			// as account_password.
			String fields[] = responses[1].split(",");
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("bind_phone", fields[1]);
			editor.putString("account_password", fields[2]);
			editor.commit();
			// Posted through the activity's handler with a 100 ms delay, after the preferences are
			// committed.
			activity.handler.postDelayed(activity.enterMainRunnable, 100L);
		} else if (code >= 0 && code <= 13) {
			Log.d("zh", code + ": " + responses[1]);
			Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
		} else {
			Log.d("zh", "未知错误");
		}
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(activity.getString(R.string.progress_tip_1));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
}
