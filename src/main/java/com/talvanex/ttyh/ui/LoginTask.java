/*
 * Posts the login parameters to the login endpoint in the background and interprets the reply.
 * onPreExecute shows a spinner, doWork returns the raw response text, and dismissDialog closes the
 * spinner and parses a reply of the form "code|text". The numeric code chooses the outcome: code 1
 * stores account fields in the activity's preferences and moves on to the main screen, and the
 * other known codes show the text as a toast.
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

final class LoginTask extends ProgressTask {
	final LoginActivity activity;
	private final List params;
	
	LoginTask(LoginActivity activity,final Context context, final List params) {
		super(context);
		this.activity = activity;
		this.params = params;
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(activity.context.getString(R.string.progress_tip_y));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	protected final String doWork() {
		// The response body is returned as is; all parsing happens in dismissDialog.
		return HttpUtil
				.post("http://voip.example/voipcall/login.php",
						params, activity.context);
	}

	@Override
	protected final void dismissDialog(final String result) {
		progressDialog.dismiss();
		// A null or blank reply counts as a failed request and only shows the failure toast.
		if (StringUtils.isBlank(result)) {
			Toast.makeText(activity.context,
					R.string.init_reg_failture,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The pipe is escaped because split takes a regular expression.
		String[] res = result.split("\\|");
		// A reply with no pipe or a non-numeric code is ignored without any message; "abc|x" or
		// "7" ends here.
		if (res.length < 2 || !res[0].matches("\\d+")) {
			return;
		}
		String desc;
		switch (Integer.parseInt(res[0])) {
		case 0:
			Log.d("zh", "参数非法");
			desc = res[1];
			Toast.makeText(activity.context, desc, Toast.LENGTH_SHORT).show();
			break;
		// The text is a comma list in which field 0 goes to ACCOUNT_INFO_REAL, field 2 to BALANCE
		// and field 3 to bind_phone: "1|u1,a,5.00,555" stores "u1", "5.00" and "555".
		case 1:
			Log.d("zh", "获取失败");
			desc = res[1];
			String[] userInfo = desc.split("\\," );

			if (!StringUtils.isBlank(userInfo[0])) {
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putString("ACCOUNT_INFO_REAL", userInfo[0]);
				editor.putString("bind_phone", userInfo[3]);
				editor.putString("BALANCE", userInfo[2]);
				editor.commit();
			}
			// The main screen opens after 100 ms whether or not the fields were stored.
			activity.handler.postDelayed(activity.enterMainRunnable, 100);
			break;
		case 2:
			desc = res[1];
			Toast.makeText(activity.context, desc, Toast.LENGTH_SHORT).show();
			break;
		// Code 3 shows the text and logs its first five comma fields.
		case 3:
			desc = res[1];
			Toast.makeText(activity.context, desc, Toast.LENGTH_SHORT).show();
			String[] info = desc.split(",");
			Log.d("zh", "success: " + info[0] + ":::" + info[1] + ":::"
					+ info[2] + ":::" + info[3] + ":::" + info[4] + ":::");
			break;

		default:
			Log.d("zh", "未知错误");
		}
	}
}
