/*
 * Click handler for the get-money list. It maps the clicked item's key to a title and a web
 * address and opens WebActivity with them as the "title" and "url" extras. The six keys checked
 * here are the same strings GetMoneyTask passes when it builds the list entries. A key that
 * matches none of them opens nothing, and the click is only logged.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talvanex.ttyh.utils.CategoryItem;

final class GetMoneyItemClickListener implements
		AdapterView.OnItemClickListener {

	final GetMoneyActivity activity;

	GetMoneyItemClickListener(GetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("mtyh", "position = " + position);
		// Precondition: the adapter holds CategoryItem entries, and each has a non-null key,
		// because equals is called on it.
		String key = ((CategoryItem) parent.getItemAtPosition(position)).getKey();
		// The comparisons are exact and case-sensitive. The chain stops at the first match, so
		// each click opens at most one screen.
		if (key.equals("58tcfu")) {
			Intent intent = new Intent(this.activity.context, WebActivity.class);
			intent.putExtra("title", "同城服务");
			intent.putExtra("url", "http://jump.luna.58.com/i/26T0");
			this.activity.startActivity(intent);
		} else if (key.equals("58zfgz")) {
			Intent intent = new Intent(this.activity.context, WebActivity.class);
			intent.putExtra("title", "找工作");
			intent.putExtra("url", "http://jump.luna.58.com/i/26Sx");
			Log.d("mtyh", "http://jump.luna.58.com/i/26Sx");
			this.activity.startActivity(intent);
		} else if (key.equals("58zjz")) {
			Intent intent = new Intent(this.activity.context, WebActivity.class);
			intent.putExtra("title", "找家政");
			intent.putExtra("url", "http://jump.luna.58.com/i/26Ws");
			this.activity.startActivity(intent);
		} else if (key.equals("58zfz")) {
			Intent intent = new Intent(this.activity.context, WebActivity.class);
			intent.putExtra("title", "找房子");
			intent.putExtra("url", "http://jump.luna.58.com/i/26T3");
			this.activity.startActivity(intent);
		} else if (key.equals("58zes")) {
			Intent intent = new Intent(this.activity.context, WebActivity.class);
			intent.putExtra("title", "找二手");
			intent.putExtra("url", "http://jump.luna.58.com/i/26T4");
			this.activity.startActivity(intent);
		} else if (key.equals("58esc")) {
			Intent intent = new Intent(this.activity.context, WebActivity.class);
			intent.putExtra("title", "找汽车");
			intent.putExtra("url", "http://jump.luna.58.com/i/26YL");
			this.activity.startActivity(intent);
		}

		// This logs the list position again, even though the message text names an id.
		Log.d("mtyh", "info.getID() " + position);
	}
}
