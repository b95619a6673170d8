/*
 * Clicking switches the main tab host to the "dial_key" tab and marks tab index 1 as selected.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class DialTabListener implements View.OnClickListener {

	final MainTabActivity activity;
	
	DialTabListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost
				.setCurrentTabByTag("dial_key");
		
		activity.selectTab(1);
	}
	
}
