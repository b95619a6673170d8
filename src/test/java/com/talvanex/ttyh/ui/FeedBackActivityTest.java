/*
 * Drives FeedBackActivity against StandInServer to check which text is posted, how the request is
 * signed, which toast answers and what the server keeps. open() seeds the account and mac
 * preferences before building the activity. submit() types the text, clicks, and polls the main
 * looper until a toast appears, so each test reads the toast that submit returns. The assertions
 * expect StandInServer.requests to be empty when each test begins, while StandInServer.feedback
 * may already hold earlier entries.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
	private static FeedBackActivity open() throws Exception {
		// The preferences must be written before setup() so the activity uses this account and mac
		// when it signs the request.
		PreferenceManager.getDefaultSharedPreferences(TestHost.start()).edit()
				.putString("account", "13800000000").putString("mac", "00:11:22:33:44:55").commit();
		return Robolectric.buildActivity(FeedBackActivity.class).setup().get();
	}

	/** Types the text, taps submit and waits for FeedBackTask's toast. */
	private static String submit(FeedBackActivity activity, String text) throws InterruptedException {
		// Reset first, or a toast left from an earlier submit would end the wait at once.
		ShadowToast.reset();
		activity.contentInput.setText(text);
		activity.findViewById(R.id.submit_hl).performClick();
		// Polls at most 400 times at 25 ms, about 10 seconds, so the background send can finish
		// and post its toast to the main looper.
		for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void emptyFieldAsksForTextAndSendsNothing() throws Exception {
		FeedBackActivity activity = open();
		assertEquals("请输入反馈信息！", submit(activity, ""));
		// Gives any background send time to reach the server before asserting that none did.
		Thread.sleep(200);
		assertTrue(StandInServer.requests.isEmpty());
	}

	@Test
	public void textIsSentSignedKeptAndFieldCleared() throws Exception {
		FeedBackActivity activity = open();
		// feedback is only appended to here, so index kept is where this submit's entry lands.
		int kept = StandInServer.feedback.size();
		assertEquals("反馈成功", submit(activity, "拨号很好用 & 谢谢"));
		Map<String, String> sent = StandInServer.requests.get(0).params;
		assertEquals("/act/AddFeedBack.aspx", StandInServer.requests.get(0).path);
		assertEquals("1.0", sent.get("version"));
		// The sign is the MD5 of "android", mac, account, version and "^_^", joined in that order.
		assertEquals(StringUtils.md5("android00:11:22:33:44:55138000000001.0^_^"), sent.get("sign"));
		assertArrayEquals(new String[] {"13800000000", "拨号很好用 & 谢谢"}, StandInServer.feedback.get(kept));
		assertEquals("", activity.contentInput.getText().toString());
	}

	@Test
	public void refusedOrFailedSendShowsFailure() throws Exception {
		FeedBackActivity activity = open();
		int kept = StandInServer.feedback.size();
		// 只有空格：服务器拒收
		assertEquals("反馈失败,请稍后再试", submit(activity, "   "));
		// Whitespace-only text is still sent once, and the server's refusal produces the failure
		// toast.
		assertEquals(1, StandInServer.requests.size());
		// 没有网络：发送失败
		TestHost.setNetwork(activity, false);
		assertEquals("反馈失败,请稍后再试", submit(activity, "再试一次"));
		// The count is still one: with no network nothing is sent, yet the same failure toast
		// shows and the field is cleared.
		assertEquals(1, StandInServer.requests.size());
		assertEquals("", activity.contentInput.getText().toString());
		assertEquals(kept, StandInServer.feedback.size());
	}
}
