/*
 * Exercises the account screens against StandInServer: login, account switch, recharge card, the
 * about text and both phone-binding screens. Helpers open a screen on a fresh TestHost, type into
 * fields, tap views and poll the main looper until a toast, a preference or a finishing state
 * appears. Tests check what reached the server in StandInServer.requests and what was stored in
 * the default SharedPreferences the screens share. StandInServer.failure and paid change the
 * server's replies only inside a try block.
 */
package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private static <T extends Activity> T open(Class<T> screen) throws Exception {
		TestHost.start();
		ShadowToast.reset();
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 400 times at 25 ms, about 10 seconds, idling the main looper each round so
		// posted results can run; a timeout returns silently and leaves the failure to the
		// caller's assertion.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Taps the view and waits for the toast it leads to. */
	private static String toastOf(View view) throws InterruptedException {
		// Resetting first keeps a toast from an earlier step from being taken as this tap's.
		ShadowToast.reset();
		view.performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String pref(Activity a, String key) {
		return PreferenceManager.getDefaultSharedPreferences(a).getString(key, null);
	}

	/** Taps the view, waits for the preference and the task's delayed step: the main screen opens, this one closes. */
	private static void opensMain(Activity a, View view, String key) throws InterruptedException {
		view.performClick();
		await(() -> pref(a, key) != null);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(MainTabActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void loginWithKnownAccountStoresItAndOpensMain() throws Exception {
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.login_name, "13900000000");
		type(a, R.id.login_pwd, "000000");
		// Refused credentials, then no network, then the right password: one button, three
		// outcomes, in the same screen.
		assertEquals("账号或密码错误", toastOf(a.findViewById(R.id.login_btn)));
		TestHost.setNetwork(a, false);
		assertEquals(a.getString(R.string.init_reg_failture), toastOf(a.findViewById(R.id.login_btn)));
		TestHost.setNetwork(a, true);
		type(a, R.id.login_pwd, "888888");
		opensMain(a, a.findViewById(R.id.login_btn), "ACCOUNT_INFO_REAL");
		// The stored id is 800002, not the typed phone; the phone goes to bind_phone.
		assertEquals("800002", pref(a, "ACCOUNT_INFO_REAL"));
		assertEquals("13900000000", pref(a, "bind_phone"));
		assertEquals(StandInServer.accounts.get("13900000000")[2], pref(a, "BALANCE"));
		// reopened, the screen shows the saved password, which logs in as it is
		PreferenceManager.getDefaultSharedPreferences(a).edit().remove("ACCOUNT_INFO_REAL").commit();
		// The new screen has only the saved fields to go on; removing ACCOUNT_INFO_REAL first lets
		// opensMain wait for it to be written again.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		opensMain(again, again.findViewById(R.id.login_btn), "ACCOUNT_INFO_REAL");
		assertEquals(StringUtils.md5("888888"), pref(a, "account_password"));
	}

	/** An error page or a code without its message, answered to each account task, shows and stores nothing. */
	@Test
	public void errorPageOrBareCodeShowsNothing() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		ChangeAccountActivity change = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
		type(change, R.id.change_account_name, "13800000000");
		type(change, R.id.change_account_pwd, "123456");
		rechargeActivity recharge = Robolectric.buildActivity(rechargeActivity.class).setup().get();
		// The recharge form reuses the change-account ids for card number and password.
		int[] card = {R.id.change_account_name, R.id.change_account_pwd, R.id.recharge_hl, R.id.sure_phone_hl};
		String[] values = {"100200300", "654321", "13800000000", "13800000000"};
		for (int i = 0; i < card.length; i++)
			type(recharge, card[i], values[i]);
		Activity bind = Robolectric.buildActivity(BindNumberActivity.class).setup().get();
		Activity edit = Robolectric.buildActivity(EditBindNumberActivity.class).setup().get();
		// Three one-button screens plus two buttons on each bind screen give seven taps.
		List<View> taps = new ArrayList<>(List.of(login.findViewById(R.id.login_btn),
				change.findViewById(R.id.change_account_btn), recharge.findViewById(R.id.change_account_btn)));
		for (Activity b : new Activity[] {bind, edit}) {
			type(b, R.id.bind_number, "13700000003");
			type(b, R.id.bind_validatecode, "123456");
			taps.add(b.findViewById(R.id.bind_getcode_btn));
			taps.add(b.findViewById(R.id.bind_btn));
		}
		// Each of the two replies is served to all seven taps, 2 × 7 = 14 requests, which the
		// count below checks.
		for (String reply : new String[] {"<html><body>500</body></html>", "2"})
			for (View tap : taps) {
				ShadowToast.reset();
				StandInServer.failure = reply;
				try {
					tap.performClick();
					// The tap's progress dialog closing marks the reply as handled.
					await(() -> !ShadowDialog.getLatestDialog().isShowing());
				} finally {
					// Cleared in finally so a failing tap cannot leave the error reply in place
					// for later tests.
					StandInServer.failure = null;
				}
				assertEquals(0, ShadowToast.shownToastCount());
			}
		assertEquals(14, StandInServer.requests.size());
		// None of the fourteen replies may store a login id or a bound phone.
		assertEquals(null, pref(login, "ACCOUNT_INFO_REAL"));
		assertEquals(null, pref(login, "bind_phone"));
	}

	@Test
	public void loginLinksOpenAboutTextAndRechargeCard() throws Exception {
		LoginActivity a = open(LoginActivity.class);
		// The login screen's forgot link opens AbActivity, while the change-account screen's link
		// carries key forget_pwd.
		a.findViewById(R.id.login_foget_pwd).performClick();
		assertEquals(AbActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.login_reg_btn).performClick();
		assertEquals(rechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutTextShowsAndGoesBack() throws Exception {
		AbActivity a = open(AbActivity.class);
		ViewGroup root = (ViewGroup) a.findViewById(android.R.id.content);
		// The text is found by position: the second child of the content root's first child.
		assertTrue(((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).getText().toString().contains("忘记密码"));
		a.findViewById(R.id.change_account_return_btn_hl).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void rechargeIncompleteFormShowsItsToastAndSendsNothing() throws Exception {
		rechargeActivity a = open(rechargeActivity.class);
		View go = a.findViewById(R.id.change_account_btn);
		// Each row holds the expected toast, then the values for the next fields in order, with f
		// counting fields across rows. Row 0 fills nothing and expects the card prompt. Row 3
		// fills both phone fields with different numbers and expects the mismatch toast.
		String[][] steps = {{"请输入充值卡号"}, {"请输入充值卡密码", "100200300"}, {"请输入需要充值的号码", "654321"},
				{"输入充值的号码不一致，请重新输入", "13800000000", "13800000001"}};
		int[] fields = {R.id.change_account_name, R.id.change_account_pwd, R.id.recharge_hl, R.id.sure_phone_hl};
		for (int s = 0, f = 0; s < steps.length; s++) {
			for (int i = 1; i < steps[s].length; i++)
				type(a, fields[f++], steps[s][i]);
			go.performClick();
			assertEquals(steps[s][0], ShadowToast.getTextOfLatestToast());
		}
		// After a mismatch the confirmation field is cleared.
		assertEquals("", ((TextView) a.findViewById(R.id.sure_phone_hl)).getText().toString());
		// The sleep gives any stray background request time to arrive before checking that none
		// did.
		Thread.sleep(200);
		assertTrue(StandInServer.requests.isEmpty());
	}

	@Test
	public void rechargeIsUnpaidUntilBillingSaysPaid() throws Exception {
		rechargeActivity a = open(rechargeActivity.class);
		// ACCOUNT_INFO, the logged-in account, must be sent as who.
		PreferenceManager.getDefaultSharedPreferences(a).edit().putString("ACCOUNT_INFO", "13900000000").commit();
		type(a, R.id.change_account_name, "100200300");
		type(a, R.id.change_account_pwd, "654321");
		type(a, R.id.recharge_hl, "13800000000");
		type(a, R.id.sure_phone_hl, "13800000000");
		assertEquals("充值卡未付款，充值失败", toastOf(a.findViewById(R.id.change_account_btn)));
		assertEquals("13900000000", StandInServer.requests.get(0).params.get("who"));
		// An unpaid card leaves the form open for another try.
		assertFalse(a.isFinishing());
		String before = StandInServer.accounts.get("13800000000")[2];
		StandInServer.paid = true;
		try {
			assertTrue(toastOf(a.findViewById(R.id.change_account_btn)).startsWith("充值成功剩余"));
		} finally {
			StandInServer.paid = false;
		}
		// The new balance is the target's old balance plus 50 at two decimals; an old balance of
		// 10 gives 60.00.
		assertEquals(new BigDecimal(before).add(new BigDecimal(50)).setScale(2).toPlainString(), pref(a, "BALANCE"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void changeAccountLogsInOrShowsRefusal() throws Exception {
		ChangeAccountActivity a = open(ChangeAccountActivity.class);
		type(a, R.id.change_account_name, "13800000000");
		type(a, R.id.change_account_pwd, "654321");
		assertEquals("账号或密码错误", toastOf(a.findViewById(R.id.change_account_btn)));
		// The intent carries key forget_pwd, which makes WebActivity load the password-reset page.
		a.findViewById(R.id.change_account_foget_pwd).performClick();
		assertEquals("forget_pwd", shadowOf(a).getNextStartedActivity().getStringExtra("key"));
		type(a, R.id.change_account_pwd, "123456");
		a.findViewById(R.id.change_account_btn).performClick();
		// Success shows as the screen finishing, not as a toast.
		await(a::isFinishing);
		// Index 2 of the account array holds the balance and index 3 the bound phone, as the
		// preferences below show.
		String[] account = StandInServer.accounts.get("13800000000");
		assertEquals("13800000000", pref(a, "ACCOUNT_INFO"));
		assertEquals("800001", pref(a, "ACCOUNT_INFO_REAL"));
		assertEquals(StringUtils.md5("123456"), pref(a, "account_password"));
		assertEquals(account[2], pref(a, "BALANCE"));
		assertEquals(account[3], pref(a, "bind_phone"));
	}

	/** 获取验证码 and 绑定 of both bind screens: bad input, the issued code, a wrong code, then the issued one. */
	private static void bindFlow(Activity a, String phone) throws Exception {
		View getCode = a.findViewById(R.id.bind_getcode_btn), bind = a.findViewById(R.id.bind_btn);
		// Seven digits are rejected before any request: both buttons show their failure strings
		// and the request list stays empty.
		type(a, R.id.bind_number, "1234567");
		getCode.performClick();
		assertEquals(a.getString(R.string.bind_phone_failtrue), ShadowToast.getTextOfLatestToast());
		bind.performClick();
		assertEquals(a.getString(R.string.bind_failtrue), ShadowToast.getTextOfLatestToast());
		assertTrue(StandInServer.requests.isEmpty());
		type(a, R.id.bind_number, phone);
		assertEquals("验证码已发送至" + phone, toastOf(getCode));
		// On the edit screen the button is still disabled after 30 s of looper time and enabled
		// again after 61 s in total.
		if (a instanceof EditBindNumberActivity) {
			assertFalse(getCode.isEnabled());
			ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
			assertFalse(getCode.isEnabled());
			ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
			assertTrue(getCode.isEnabled());
		}
		String issued = StandInServer.authCodes.get(phone);
		// The wrong code is 000000, or 111111 if 000000 was the one issued.
		type(a, R.id.bind_validatecode, issued.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", toastOf(bind));
		type(a, R.id.bind_validatecode, issued);
		opensMain(a, bind, "bind_phone");
		assertEquals(phone, pref(a, "bind_phone"));
		// After binding, the stored password is the MD5 of the issued code.
		assertEquals(StringUtils.md5(issued), pref(a, "account_password"));
	}

	@Test
	public void bindNumberWithIssuedCode() throws Exception {
		bindFlow(open(BindNumberActivity.class), "13700000001");
	}

	@Test
	public void editBindNumberWithIssuedCodeAndCountdown() throws Exception {
		bindFlow(open(EditBindNumberActivity.class), "13700000002");
	}
}
