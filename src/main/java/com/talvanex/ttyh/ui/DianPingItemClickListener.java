/*
 * Opens WebActivity for the tapped deal and passes its title and deal_h5_url values as the "title"
 * and "url" extras; a missing key becomes an empty string through optString.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * 点击团购：打开团购页面
 */
final class DianPingItemClickListener implements AdapterView.OnItemClickListener {
	final DianPingActivity activity;

	DianPingItemClickListener(DianPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		JSONObject deal = (JSONObject) parent.getItemAtPosition(position);
		// 底部加载栏没有团购
		if (deal == null)
			return;
		Intent intent = new Intent(activity.context, WebActivity.class);
		intent.putExtra("title", deal.optString("title"));
		intent.putExtra("url", deal.optString("deal_h5_url"));
		activity.startActivity(intent);
	}
}
