/*
 * Shows an alert on the main tab screen whose message is WeweApplication.isMenuShowDes. The first
 * button does nothing beyond closing the dialog. The second button switches to the dial tab.
 */
package com.talvanex.ttyh.ui;

import android.app.AlertDialog;

import com.talvanex.ttyh.WeweApplication;

final class ShowUpdateDialogRunnable implements Runnable {

	final MainTabActivity activity;
	
	ShowUpdateDialogRunnable(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setTitle("提示");
		builder.setMessage(WeweApplication.isMenuShowDes);
		// The positive button takes CancelClickListener, so choosing it only closes the dialog.
		builder.setPositiveButton("取消", new CancelClickListener(this));

		// 对话框上创建一个按钮
		builder.setNegativeButton("去看看", new OpenDialClickListener(this));
		// Creating and showing a dialog must happen on the UI thread, so this runnable has to be
		// posted there.
		builder.create().show();
	}
}
