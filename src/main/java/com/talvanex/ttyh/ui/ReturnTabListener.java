/*
 * Clicking switches the main tab host to the "return" tab and marks tab index 3 as selected.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class ReturnTabListener implements View.OnClickListener {

	final MainTabActivity activity;
	
	ReturnTabListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost
				.setCurrentTabByTag("return");
		activity.selectTab(3);
	}
}
