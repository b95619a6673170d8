/*
 * Tests how WebActivity picks its page from intent extras: a url to load, a param to post, the
 * forget_pwd key, or nothing. It also checks the title, and the progress dialog that follows the
 * WebViewClient's start, finish and error callbacks. Further tests cover mailto links handed to an
 * email chooser and the JavaScript bridge's share dialog that copies text. Robolectric's WebView
 * shadow records loadUrl but not postUrl. So a subclass swaps the view's provider for a proxy that
 * notes each postUrl and forwards every call.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;
import android.widget.TextView;

import com.talvanex.ttyh.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	/** The host's WebView keeps no post: this one hands its layout's WebView a provider that notes postUrl. */
	public static class PostNotingWebActivity extends WebActivity {
		/**
		 * Each entry is one postUrl call's argument array: the URL, then the body bytes.
		 */
		final List<Object[]> posts = new ArrayList<>();

		/**
		 * The swap happens right after the layout is inflated, so a postUrl the activity makes
		 * later in onCreate passes through the proxy.
		 */
		@Override
		public void setContentView(int layout) {
			super.setContentView(layout);
			Object view = findViewById(R.id.webView);
			// The proxy forwards every method to the original provider with m.invoke, so the view
			// behaves as before.
			Object provider = ReflectionHelpers.getField(view, "mProvider");
			ReflectionHelpers.setField(view, "mProvider", Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
					new Class<?>[] {WebViewProvider.class}, (p, m, args) -> {
						if (m.getName().equals("postUrl"))
							posts.add(args);
						return m.invoke(provider, args);
					}));
		}
	}

	/**
	 * Extras come as key/value pairs: open("key", "forget_pwd") puts one extra, and an odd count
	 * throws at extras[i + 1].
	 */
	private static WebActivity open(String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	private static String title(WebActivity activity) {
		return ((TextView) activity.findViewById(R.id.web_title)).getText().toString();
	}

	@Test
	public void urlLoadsThatPageAndShowsTitle() {
		WebActivity activity = open("url", "http://jump.luna.58.com/i/26Sx", "title", "找工作");
		assertEquals("http://jump.luna.58.com/i/26Sx", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("找工作", title(activity));
	}

	@Test
	public void paramIsPostedToUrl() {
		Intent intent = new Intent().putExtra("url", "http://service.example/sina/sina.aspx").putExtra("param", "uid=u1&sign=s");
		PostNotingWebActivity activity = Robolectric.buildActivity(PostNotingWebActivity.class, intent).setup().get();
		// Exactly one post, with args[0] the URL and args[1] the byte[] body decoded here.
		assertEquals(1, activity.posts.size());
		assertEquals("http://service.example/sina/sina.aspx", activity.posts.get(0)[0]);
		assertEquals("uid=u1&sign=s", new String((byte[]) activity.posts.get(0)[1]));
		// Null shows the param page was only posted, never also loaded with loadUrl.
		assertEquals(null, shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void forgetPwdOpensForgottenPasswordPage() {
		WebActivity activity = open("key", "forget_pwd");
		assertEquals("http://service.example/web/forgetpwd.aspx", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("忘记密码", title(activity));
	}

	@Test
	public void noExtrasOpensTabsOwnPage() {
		WebActivity activity = open();
		assertEquals("http://service.example/web/index.aspx", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("网页", title(activity));
	}

	@Test
	public void progressShownWhileLoadingAndDismissedOnFinishOrError() {
		WebActivity activity = open();
		// The client is taken from the shadow and its callbacks called directly; nothing is
		// fetched.
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		client.onPageStarted(activity.webView, "http://a.example/", null);
		assertTrue(activity.progressDialog.isShowing());
		assertEquals("页面加载中…", shadowOf(activity.progressDialog).getMessage().toString());
		client.onPageFinished(activity.webView, "http://a.example/");
		assertFalse(activity.progressDialog.isShowing());
		client.onPageStarted(activity.webView, "http://b.example/", null);
		assertTrue(activity.progressDialog.isShowing());
		// Uses the int-code form of onReceivedError; -2 and its text only need to reach the
		// callback.
		client.onReceivedError(activity.webView, -2, "host lookup", "http://b.example/");
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void mailtoOpensEmailChooser() {
		WebActivity activity = open();
		// Loads a page first, so the checks below show the mailto link neither replaces the
		// current URL nor triggers goBack.
		activity.webView.loadUrl("http://service.example/web/about.aspx");
		// 邮件链接交给邮件程序：网页不加载它，也不后退
		assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "mailto:kefu@service.example"));
		assertEquals(0, shadowOf(activity.webView).getGoBackInvocations());
		assertEquals("http://service.example/web/about.aspx", activity.webView.getUrl());
		// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that intent carries the
		// address from the link and a fixed subject.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] {"kefu@service.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("用户协议", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void clickOnShareAsksAndYesCopiesText() {
		// Below, getJavascriptInterface("android") returns the object the activity registered
		// under that name.
		WebActivity activity = open();
		((JsBridge) shadowOf(activity.webView).getJavascriptInterface("android")).clickOnShare(" 邀请码 8866 ");
		// Idled so any work the bridge posted to the main thread, such as showing the dialog, runs
		// before it is looked up.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否复制邀请内容，以便在其他地方直接粘贴使用", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text is copied trimmed: " 邀请码 8866 " becomes "邀请码 8866".
		assertEquals("邀请码 8866", clipboard.getText().toString());
		assertEquals("复制成功，直接在需要使用的地方粘贴即可", ShadowToast.getTextOfLatestToast());
	}
}
