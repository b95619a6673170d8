/*
 * Runs on the web activity's handler: it logs the text and shows a yes/no dialog. Yes hands the
 * text to CopyConfirmListener to copy. No has a null listener, so the dialog just closes.
 */
package com.talvanex.ttyh.ui;

import android.app.AlertDialog;
import android.util.Log;

import com.talvanex.ttyh.R;

final class ShareDialogRunnable implements Runnable {
	final JsBridge owner;
	
	private final String text;
	
	ShareDialogRunnable(JsBridge owner, String text) {
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public final void run() {
		Log.d("zh","clickOnShare: " + text);
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.context);
		builder.setTitle("提示").setMessage("是否复制邀请内容，以便在其他地方直接粘贴使用").setPositiveButton(owner.activity.getString(R.string.yes),
				new CopyConfirmListener(this, text)).setNegativeButton(owner.activity.getString(R.string.no), null);
		builder.create().show();
	}
}
