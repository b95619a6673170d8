/*
 * Requests a verification code from the server and reports the reply, which is split on bars.
 * onPreExecute shows a spinner, doWork performs the post, and dismissDialog closes the spinner
 * before reading the reply.
 */
package com.talvanex.ttyh.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.List;

/**
 * 获取验证码任务
 */
final class GetAuthCodeTask extends ProgressTask {
	final EditBindNumberActivity activity;
	private final List params;

	GetAuthCodeTask(EditBindNumberActivity activity, Context context, List params) {
		super(context);
		this.activity = activity;
		this.params = params;
	}

	@Override
	protected final String doWork() {
		return HttpUtil.post("http://auth.example/voipcall/getauthcode.php", params, activity);
	}

	@Override
	protected final void dismissDialog(String result) {
		progressDialog.dismiss();
		if (StringUtils.isBlank(result)) {
			Toast.makeText(activity.context, R.string.init_reg_failture, Toast.LENGTH_SHORT).show();
			return;
		}
		String responses[] = result.split("\\|");
		// Needs a numeric code before the first bar and a message after it; any other reply is
		// ignored with no message.
		if (responses.length < 2 || !responses[0].matches("\\d+"))
			return;
		int errorCode = Integer.parseInt(responses[0]);
		// Codes 0 through 5 all show the server's text, so "3|text" shows the toast "text"; larger
		// codes are only logged, and no code leads to any further step.
		if (errorCode >= 0 && errorCode <= 5) {
			Log.d("zh", errorCode + ": " + responses[1]);
			Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
		} else {
			Log.d("zh", "未知错误");
		}
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(activity.getString(R.string.progress_tip_2));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
}
