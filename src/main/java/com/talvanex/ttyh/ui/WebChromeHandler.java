/*
 * Chrome client for the web activity that writes page console messages to the log with their
 * source and line, and handles JavaScript alerts itself.
 */
package com.talvanex.ttyh.ui;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler extends WebChromeClient {
	final WebActivity activity;
	
	WebChromeHandler(WebActivity webActivity) {
		activity = webActivity;
	}
	
    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Log.v("zh", "invoked: onConsoleMessage() - " + sourceID + ":" + lineNumber + " - " + message);
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.d("zh", "onJsAlert: " + message);
        // Confirming the result and returning true tells the WebView the alert is handled, so no
        // dialog appears and the page script goes on.
        result.confirm();
        return true;
    }
}
