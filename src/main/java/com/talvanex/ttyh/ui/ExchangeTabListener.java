/*
 * Clicking switches the main tab host to the "duihuan" tab and marks tab index 2 as selected.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class ExchangeTabListener implements View.OnClickListener {

	final MainTabActivity activity;
	
	ExchangeTabListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost
				.setCurrentTabByTag("duihuan");
		activity.selectTab(2);
	}
}
