/*
 * Fetches which service categories to show and fills the get-money list with them. doWork posts
 * the given parameters. dismissDialog splits the comma-separated reply and, for each code from "1"
 * to "6", appends a CategoryItem with a fixed title, key and id to the activity's items. It then
 * binds the adapter to the list view. Unknown codes are skipped, so a reply of "2,9,4" adds two
 * entries.
 */
package com.talvanex.ttyh.ui;

import android.content.Context;
import android.util.Log;

import java.util.List;

import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.CategoryItem;

final class GetMoneyTask extends ProgressTask {
	final GetMoneyActivity activity;
	private final List list;

	GetMoneyTask(GetMoneyActivity activity, Context context, List list) {
		super(context);

		this.activity = activity;
		this.list = list;
	}

	@Override
	protected String doWork() {
		return HttpUtil.post("http://203.0.113.10/geta.php",
				this.list, this.activity.context);
	}

	@Override
	protected void dismissDialog(String result) {
		if ((result != "") && (result != null)) {
			Log.d("tch", "result " + result);
			// Entries keep the reply's order and its duplicates, so "1,1" adds the same category
			// twice. They are appended to whatever the list already holds.
			String rtnResult[] = result.split(",");
			for (int i = 0; i < rtnResult.length; i++) {
				Log.d("tch", "rtnResult[i] " + rtnResult[i]);
				if (rtnResult[i].equals("1")) {
					Log.d("tch", "rtnResult[i]xxxx " + rtnResult[i]);
					setData("同城服务", "58tcfu", 0);
				} else if (rtnResult[i].equals("2")) {
					setData("找工作", "58zfgz", 1);
				} else if (rtnResult[i].equals("3")) {
					setData("找家政", "58zjz", 4);
				} else if (rtnResult[i].equals("4")) {
					setData("找房子", "58zfz", 2);
				} else if (rtnResult[i].equals("5")) {
					setData("找二手", "58zes", 3);
				} else if (rtnResult[i].equals("6")) {
					setData("二手车", "58esc", 5);
				}
			}
			activity.adapter.setItems(activity.items);
			activity.listView.setAdapter(activity.adapter);
			return;
		}
		// A null or empty response is only logged, and the list is not bound.
		Log.d("91yh", "xxxxxxxx");
	}

	/**
	 * The ids do not follow the code numbers: code "3" gets id 4, and code "4" gets id 2.
	 */
	private void setData(String title, String baiduId, int id) {
		CategoryItem item = new CategoryItem(title, title, null, baiduId, null);
		item.setId(id);
		this.activity.items.add(item);
	}

	@Override
	protected void onPreExecute() {
	}
}
