/*
 * Each method wraps its argument in a Runnable and posts it to the activity's handler, so the work
 * runs on that handler's thread.
 */
package com.talvanex.ttyh.ui;

final class JsBridge {
	final WebActivity activity;
	
	JsBridge(WebActivity webActivity) {
		activity = webActivity;
	}
	
	public final void clickOnAndroid(int action) {
        activity.handler.post(new AndroidClickRunnable(this, action));
    }
	
	public final void clickOnShare(String text) {
		activity.handler.post(new ShareDialogRunnable(this, text));
	}
}
