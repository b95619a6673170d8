/*
 * Fetches a count for the exchange screen and writes the reply's "msg" text into the activity's
 * count label. A null or empty response, a result other than "1", or malformed JSON leaves the
 * label as it was.
 */
package com.talvanex.ttyh.ui;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;

final class GetCountTask extends ProgressTask {
	final ExchangeActivity activity;
	private final List list;

	GetCountTask(ExchangeActivity activity, Context context, List list) {
		super(context);
		this.activity = activity;
		this.list = list;
	}

	@Override
	protected String doWork() {
		return HttpUtil.post(
				"http://service.example/act/getCount.aspx", list,
				this.activity.context);
	}

	@Override
	protected void dismissDialog(String result) {
		// A null or empty response is only logged. The label keeps its old text.
		if ((result == "") || (result == null)) {
			Log.d("91yh", "xxxxxxxx");
			return;
		} else {
			Log.d("91yh", "resultgetcount = " + result);
			try {
				JSONObject job = new JSONObject(result);
				String resultCode = job.getString("result");
				if (resultCode.equals("1")) {
					String msg = job.getString("msg");
					this.activity.countText.setText(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
	}
}
