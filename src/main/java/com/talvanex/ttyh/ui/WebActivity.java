/*
 * Hosts a JavaScript-enabled WebView whose target comes from the launching intent. The forget_pwd
 * key forces the password-reset page and its title; otherwise the url extra is used, or the home
 * page when it is absent. With a param extra the page is requested by POST with that string as the
 * body, otherwise by GET. The page client, the chrome client and the JsBridge named android are
 * attached before anything loads.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.WeweActivityManager;

/**
 * 网页（标签2及应用打开的所有网页）：extras url、param（随url以post提交）、title、key（forget_pwd）；
 * 没有extras时显示标签自己的页面
 */
public class WebActivity extends Activity {
	private static final String HOME_URL = "http://service.example/web/index.aspx";
	private static final String FORGET_PWD_URL = "http://service.example/web/forgetpwd.aspx";

	Context context;
	Handler handler;
	ProgressDialog progressDialog;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeweActivityManager.getInstance().trackActivity(this);
		setContentView(R.layout.web_page);
		context = this;
		handler = new Handler();
		progressDialog = new ProgressDialog(this);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.addJavascriptInterface(new JsBridge(this), "android");

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String param = intent.getStringExtra("param");
		String title = intent.getStringExtra("title");
		// The key check comes before the url check, so a forget_pwd intent ignores any url or
		// title it carries.
		if ("forget_pwd".equals(intent.getStringExtra("key"))) {
			url = FORGET_PWD_URL;
			title = "忘记密码";
		} else if (url == null) {
			url = HOME_URL;
		}
		if (title != null)
			((TextView) findViewById(R.id.web_title)).setText(title);
		if (param != null)
			webView.postUrl(url, param.getBytes());
		else
			webView.loadUrl(url);
	}
}
