/*
 * Clicking switches the main tab host to the "contact" tab and marks tab index 0 as selected.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class ContactTabListener implements View.OnClickListener {

	final MainTabActivity activity;
	
	ContactTabListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost
				.setCurrentTabByTag("contact");
		activity.selectTab(0);
	}
}
