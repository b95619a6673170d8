/*
 * List adapter that shows loaded deals as title, description and price rows. It keeps its own copy
 * of the items and replaces all of them in setItems, so the list changes only after the caller
 * copies in new data and notifies.
 */
package com.talvanex.ttyh.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvanex.ttyh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 团购列表：标题、描述、价格
 */
final class DianPingAdapter extends BaseAdapter {
	final DianPingActivity activity;
	private final List items = new ArrayList();

	DianPingAdapter(DianPingActivity activity) {
		this.activity = activity;
	}

	/** 列表显示的团购，在主线程调用后notifyDataSetChanged */
	final void setItems(List list) {
		// Copies the given list instead of keeping it, so later changes to the caller's list reach
		// the view only when setItems runs again.
		items.clear();
		items.addAll(list);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(activity).inflate(R.layout.dianping_item, null);
		// optString gives empty text for a missing key, so a deal without current_price shows only
		// the currency sign.
		JSONObject deal = (JSONObject) items.get(position);
		((TextView) view.findViewById(R.id.deal_title)).setText(deal.optString("title"));
		((TextView) view.findViewById(R.id.deal_description)).setText(deal.optString("description"));
		((TextView) view.findViewById(R.id.deal_price)).setText("￥" + deal.optString("current_price"));
		return view;
	}
}
