/*
 * Ties page loading to the activity's progress dialog and sends mailto links to an email chooser.
 * onPageStarted sets up the dialog and shows it. onPageFinished and onReceivedError dismiss it if
 * it is showing. Each dialog step is wrapped in a catch-all, so a failure there is only printed.
 */
package com.talvanex.ttyh.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvanex.ttyh.R;

final class WebPageClient extends WebViewClient {
	final WebActivity activity;
	
	WebPageClient(WebActivity webActivity) {
		activity = webActivity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		try {
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		try {
			activity.progressDialog.setMessage(activity.getString(R.string.web_message));
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Setup runs on every page start and replaces the cancel listener each time. The
			// isShowing check stops a second start from showing the dialog again while it is up.
			activity.progressDialog.setOnCancelListener(new WebProgressCancelListener(this));
			if (activity.progressDialog != null && !activity.progressDialog.isShowing())
				activity.progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("mailto:")) {
			String mailAddr = url.replaceFirst("mailto:", "").trim();
	        Intent intent = new Intent("android.intent.action.SEND");
	        intent.setType("plain/text");
	        String[] mails = { mailAddr };
	        intent.putExtra("android.intent.extra.EMAIL", mails);
	        intent.putExtra("android.intent.extra.SUBJECT", activity.context.getString(R.string.more_wewe_user_agreement));
	        activity.startActivity(Intent.createChooser(intent, ""));
			return true;
		}
		else
			return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		try {
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
