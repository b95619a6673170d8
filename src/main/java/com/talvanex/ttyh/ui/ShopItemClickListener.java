/*
 * Click handler for the exchange grid that opens the clicked item's URL in WebActivity and passes
 * a signed query string as the "param" extra. The sign is the MD5 of the stored account, then the
 * stored mac, then a fixed suffix. The query string carries mac, uid, plat=android and that sign.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talvanex.ttyh.utils.CategoryItem;
import com.talvanex.ttyh.utils.StringUtils;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final ExchangeActivity activity;

	ShopItemClickListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryItem item = (CategoryItem) parent.getItemAtPosition(position);

		// Missing preferences fall back to empty strings, so with neither stored the hash covers
		// the suffix alone.
		String md5key = activity.prefs.getString("account", "")
				+ activity.prefs.getString("mac", "") + "SIGN_SALT_PLACEHOLDER";
		String sign = StringUtils.md5(md5key);
		String param = "";
		param = param + "mac=" + activity.prefs.getString("mac", "");
		param = param + "&uid=" + activity.prefs.getString("account", "");
		param = param + "&plat=" + "android";
		param = param + "&sign=" + sign;

		Intent intent = new Intent(activity.context, WebActivity.class);
		intent.putExtra("url", item.getUrl());
		intent.putExtra("param", param);

		Log.d("91yh", "param = " + param);
		Log.d("91yh", "url = " + item.getUrl());
		activity.startActivity(intent);
	}

}
