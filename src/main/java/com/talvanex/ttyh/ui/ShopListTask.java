/*
 * Loads the shop list for the exchange screen. doWork posts the given parameters. When the JSON
 * reply's result is "1", dismissDialog appends one CategoryItem per entry of "list" to the
 * activity's items, built from its name, img, url and isshow fields. It then calls startDownload.
 * A blank response or any other result code adds nothing and starts nothing.
 */
package com.talvanex.ttyh.ui;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.CategoryItem;
import com.talvanex.ttyh.utils.StringUtils;

final class ShopListTask extends ProgressTask {

	final ExchangeActivity activity;
	private final List list;

	ShopListTask(ExchangeActivity activity, Context context, List list) {
		super(context);
		this.activity = activity;

		this.list = list;
	}

	@Override
	protected String doWork() {
		return HttpUtil
				.post("http://service.example/shopping/91Shopping.aspx",
						list, activity.context);
	}

	@Override
	protected void dismissDialog(String result) {
		if (!StringUtils.isBlank(result)) {
			Log.d("91yh", "shangcheng " + result);
			if (result.equals("") || result == null) {
				return;
			}
			try {
				JSONObject job = new JSONObject(result);
				String resultCode = job.getString("result");
				if (resultCode.equals("1")) {
					JSONArray ja = job.getJSONArray("list");
					// Items are appended after any already held. An entry missing one of the four
					// fields throws, which ends the loop and skips startDownload while keeping the
					// entries added before it.
					for (int i = 0; i < ja.length(); i++) {
						String name = ja.getJSONObject(i).getString("name");
						String imgurl = ja.getJSONObject(i).getString("img");
						String url = ja.getJSONObject(i).getString("url");
						String flag = ja.getJSONObject(i).getString("isshow");
						CategoryItem info = new CategoryItem(name, imgurl, url,
								"", flag);
						this.activity.items.add(info);
					}

					// This is called once, after every entry has been appended.
					ExchangeActivity.startDownload(this.activity);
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
