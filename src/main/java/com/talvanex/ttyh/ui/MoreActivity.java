/*
 * Screen with balance, reminder toggle, update check, help and about entries. Clicks on the listed
 * views all go to one MoreClickListener. The update broadcasts go to UpdateBroadcastReceiver while
 * the activity exists, and the update-check thread reports to MoreHandler as small integer message
 * codes. The balance shown is the last value saved in preferences, read again on each resume.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.utils.NetworkUtils;
import com.talvanex.ttyh.utils.WeweActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 更多
 */
public class MoreActivity extends Activity {
	Context context;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String balanceData;
	boolean reminderClosed;
	TextView reminderView;
	View checkUpdateView;
	String[] updateInfo;
	String rechargeResult;
	Handler handler = new MoreHandler(this);
	private TextView balanceView;
	private Intent aboutIntent;
	private BroadcastReceiver receiver = new UpdateBroadcastReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		WeweActivityManager.getInstance().trackActivity(this);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		balanceView = (TextView) findViewById(R.id.more_balance);
		reminderView = (TextView) findViewById(R.id.more_tixing_rl_1);
		checkUpdateView = findViewById(R.id.more_update_soft);
		// Reminders count as closed only when the preference under key "1" holds "0"; a missing
		// value defaults to "1", which counts as open, and the icon is chosen to match.
		reminderClosed = "0".equals(preferences.getString("1", "1"));
		reminderView.setCompoundDrawablesWithIntrinsicBounds(
				reminderClosed ? R.drawable.closemsg : R.drawable.openmsg, 0, 0, 0);
		MoreClickListener listener = new MoreClickListener(this);
		int[] ids = { R.id.more_balance, R.id.audioexit, R.id.more_information,
				R.id.more_bind_weibo, R.id.more_update_soft, R.id.more_help,
				R.id.more_about_rl, R.id.more_tixing_rl_1 };
		// One listener receives clicks from all eight views.
		for (int id : ids) {
			findViewById(id).setOnClickListener(listener);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_is_done");
		filter.addAction("update_finished");
		filter.addAction("update_cancel");
		filter.addAction("update_begining");
		// Registered here and unregistered in onDestroy, so the receiver works for the whole life
		// of the activity, even while it is in the background.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on each resume instead of once in onCreate, so a balance saved while another screen
		// was open shows on return; "0" when none is saved.
		balanceData = preferences.getString("BALANCE", "0");
		showBalance(balanceData);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back never leaves this screen directly: it opens an exit confirmation, and the
			// actions of its buttons live in LogoutClickListener and DismissClickListener.
			new AlertDialog.Builder(this).setTitle(R.string.exit)
					.setMessage("确定退出" + getString(R.string.app_name) + "吗？")
					.setPositiveButton(R.string.sure, new LogoutClickListener(this))
					.setNegativeButton(R.string.cancle, new DismissClickListener(this))
					.show();
			// Returning true consumes the key, so the default Back handling does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showBalance(String balance) {
		balanceView.setText("账户余额：" + balance);
	}

	/**
	 * Builds the form fields for the reminder setting: the saved account as uid (empty when none
	 * is saved) and the given flag as isMessage.
	 */
	final List buildReminderParams(String flag) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("uid", preferences.getString("account", "")));
		params.add(new BasicNameValuePair("isMessage", flag));
		return params;
	}

	final void sendReminderSetting(List params) {
		new SetMessageTask(this, context, params).execute();
	}

	final void prepareAbout() {
		aboutIntent = new Intent(context, AboutActivity.class);
	}

	/**
	 * showAbout needs prepareAbout to run first, since aboutIntent starts out null.
	 */
	final void showAbout() {
		startActivity(aboutIntent);
	}

	/**
	 * 检查更新，结果交给handler
	 */
	final void checkUpdate() {
		// Disabled before any check, so a second tap cannot start another check while one is
		// pending.
		checkUpdateView.setClickable(false);
		// The offline code -1 and the unmounted-storage code -2 are sent without any request.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			handler.sendEmptyMessage(-1);
		} else if (!Environment.getExternalStorageState().equals("mounted")) {
			handler.sendEmptyMessage(-2);
		} else {
			new Thread() {
				@Override
				public void run() {
					String res = HttpUtil.post("http://updates.example/checkVersion/updateTest.aspx?oper=check&ver="
							+ WeweApplication.VERSION, new ArrayList(), context);
					// A null or empty reply sends code 0, the same code as a reply whose first
					// field is "1".
					if (res == null || "".equals(res)) {
						handler.sendEmptyMessage(0);
						return;
					}
					// Kept in a field so code outside this thread can read the other '#'-separated
					// fields; the first field maps "1" to 0, "0" to 1 and anything else to -99, so
					// "0#..." sends 1.
					updateInfo = res.split("#");
					String msg = updateInfo[0];
					handler.sendEmptyMessage("1".equals(msg) ? 0 : "0".equals(msg) ? 1 : -99);
				}
			}.start();
		}
	}

	/**
	 * Opens WeWeUpdatePage with the apk name, size and change text as the "apkName", "filesize"
	 * and "updateContent" extras.
	 */
	final void showUpdateDialog(String apkName, int fileSize, String updateContent) {
		Intent intent = new Intent(context, WeWeUpdatePage.class);
		intent.putExtra("apkName", apkName);
		intent.putExtra("filesize", fileSize);
		intent.putExtra("updateContent", updateContent);
		startActivity(intent);
	}
}
