/*
 * Sends the feedback form's parameters to the feedback endpoint and reports the outcome in a
 * toast. doWork returns the response of an HTTP post of the list given at construction.
 * dismissDialog parses that response's JSON "result" field. Each path through dismissDialog ends
 * by clearing the activity's content input, so the user's text is gone whether the send worked or
 * not.
 */
package com.talvanex.ttyh.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;

final class FeedBackTask extends ProgressTask {
	final FeedBackActivity activity;
	private final List list;

	FeedBackTask(FeedBackActivity activity, Context context, List list) {
		super(context);
		this.activity = activity;
		this.list = list;

	}

	@Override
	protected String doWork() {
		return HttpUtil.post(
				"http://service.example/act/AddFeedBack.aspx", list,
				this.activity.context);
	}

	@Override
	protected void dismissDialog(String result) {
		// A null or empty response skips parsing and falls through to the closing toast below.
		if ((result != "") && (result != null)) {
			Log.d("91yh", "fd " + result);
			try {
				JSONObject job = new JSONObject(result);
				String resultCode = job.getString("result");
				// Only a result of "1" takes the first toast. Any other value, such as "0", takes
				// the second. A missing "result" key throws JSONException and ends at the last
				// toast.
				if (resultCode.equals("1")) {
					Toast.makeText(this.activity.context, "反馈成功", Toast.LENGTH_SHORT).show();
					this.activity.contentInput.setText("");
					return;
				}
				Toast.makeText(this.activity.context, "反馈失败,请稍后再试", Toast.LENGTH_SHORT).show();
				this.activity.contentInput.setText("");
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(this.activity.context, "反馈失败,请稍后再试", Toast.LENGTH_SHORT).show();
		this.activity.contentInput.setText("");
	}

	/**
	 * Left empty, so this task adds no setup step of its own.
	 */
	@Override
	protected void onPreExecute() {
	}
}
