/*
 * Clicking switches the main tab host to the "setting" tab and marks tab index 4 as selected.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class SettingTabListener implements View.OnClickListener {

	final MainTabActivity activity;
	
	SettingTabListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost
				.setCurrentTabByTag("setting");
		activity.selectTab(4);
	}
}
