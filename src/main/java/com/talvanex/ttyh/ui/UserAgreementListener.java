/*
 * Opens the user agreement from the About screen: a click starts WebActivity with the agreement
 * title as the title extra and the agreement page as the url extra.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.view.View;

import com.talvanex.ttyh.R;

final class UserAgreementListener implements View.OnClickListener {
	final AboutActivity activity;

	UserAgreementListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("title", activity.getString(R.string.more_wewe_user_agreement));
		intent.putExtra("url", "http://service.example/agreement.html");
		activity.startActivity(intent);
	}
}
