/*
 * Hosts five tabs, each backed by its own activity, with a custom bar of layouts and icons that
 * selectTab keeps in step with the TabHost. onCreate hides tabs according to a comma-separated
 * list of menu codes in WeweApplication. It decides once per day whether to post a delayed dialog,
 * and adds a launcher shortcut on the first launch. It then starts a version check on a background
 * thread, or reports the missing network or storage as a delayed message -1 or -2 to delayHandler.
 * Update status broadcasts reach the receiver registered in onCreate and unregistered in
 * onDestroy.
 */
package com.talvanex.ttyh.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.utils.NetworkUtils;
import com.talvanex.ttyh.utils.WeweActivityManager;

import java.util.Locale;

public class MainTabActivity extends TabActivity {

	TabHost tabHost;
	/**
	 * Indexes 0 to 4 follow the tab order contact, dial_key, duihuan, return, setting, and match
	 * the positions in normalIcons and selectedIcons.
	 */
	private RelativeLayout[] tabLayouts = new RelativeLayout[5];
	private RelativeLayout contactTab;
	private RelativeLayout dialTab;
	private RelativeLayout duihuanTab;
	private RelativeLayout returnTab;
	private RelativeLayout settingTab;

	private ImageView[] tabIcons = new ImageView[5];
	private ImageView contactIcon;
	private ImageView dialIcon;
	private ImageView duihuanIcon;
	private ImageView returnIcon;
	private ImageView settingIcon;
	private int[] normalIcons = { R.drawable.tab_contact,
			R.drawable.tab_dail, R.drawable.tb_duihuan_n,
			R.drawable.tb_fanhui_n, R.drawable.tab_setting };
	private int[] selectedIcons = { R.drawable.tab_contact_selected,
			R.drawable.tab_dial_selected, R.drawable.tb_duihuan_s,
			R.drawable.tb_fanhui_s, R.drawable.tab_setting_selected };
	SharedPreferences prefs;

	Context context;
	String[] tabTags;
	String[] updateInfo;
	Handler delayHandler = new MainTabHandler(this);

	/**
	 * MainTabHandler receives the message two seconds later.
	 */
	final void sendDelayedMessage(int msg_what) {
		Message message = new Message();
		message.what = msg_what;
		this.delayHandler.sendMessageDelayed(message, 2000L);
	}

	/**
	 * Static helper that opens the update page with the apk name, file size and update text as
	 * extras.
	 */
	static void startUpdatePage(MainTabActivity activity, String apkName,
			int fileSize, String updateContent) {
		Intent intent = new Intent(activity, WeWeUpdatePage.class);
		intent.putExtra("apkName", apkName);
		intent.putExtra("filesize", fileSize);
		intent.putExtra("updateContent", updateContent);
		activity.startActivity(intent);
	}

	/**
	 * The chosen icon gets its selected drawable; every other icon gets its normal drawable and
	 * its layout background cleared. E.g. selectTab(2) highlights the duihuan icon and resets 0,
	 * 1, 3 and 4, while layout 2's own background is left as it was.
	 */
	final void selectTab(int index) {
		for (int i = 0; i < tabLayouts.length; i++) {
			if (index == i) {
				this.tabIcons[index]
						.setBackgroundResource(selectedIcons[index]);
			} else {
				this.tabLayouts[i].setBackgroundDrawable(null);
				this.tabIcons[i].setBackgroundResource(normalIcons[i]);
			}

		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeweActivityManager.getInstance().trackActivity(this);
		this.context = this;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = this.prefs.edit();
		// Written as false on every creation of this activity.
		editor.putBoolean("wewe_isclosed", false);
		editor.commit();

		setContentView(R.layout.maintab);
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_cancel");
		filter.addAction("update_begin");
		filter.addAction("update_finished");
		filter.addAction("net_off");
		filter.addAction("update_failed");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);

		this.tabHost = getTabHost();

		Intent tabIntent = new Intent(this,
				com.talvanex.ttyh.ui.YouhuiActivity.class);
		// These tags are what setCurrentTabByTag uses here and in onNewIntent.
		this.tabHost.addTab(this.tabHost.newTabSpec("contact")
				.setIndicator(this.getString(R.string.contacts))
				.setContent(tabIntent));

		tabIntent = new Intent(this,
				com.talvanex.ttyh.ui.WebActivity.class);
		this.tabHost.addTab(this.tabHost.newTabSpec("dial_key")
				.setIndicator(this.getString(R.string.dial_key_pad))
				.setContent(tabIntent));

		tabIntent = new Intent(this,
				com.talvanex.ttyh.ui.GetMoneyActivity.class);
		this.tabHost.addTab(this.tabHost.newTabSpec("duihuan")
				.setIndicator(this.getString(R.string.hl_duihuan))
				.setContent(tabIntent));

		tabIntent = new Intent(this,
				com.talvanex.ttyh.ui.ReturnMoneyActivity.class);
		this.tabHost.addTab(this.tabHost.newTabSpec("return")
				.setIndicator(this.getString(R.string.hl_return))
				.setContent(tabIntent));

		tabIntent = new Intent(this,
				com.talvanex.ttyh.ui.MoreActivity.class);

		this.tabHost.addTab(this.tabHost.newTabSpec("setting")
				.setIndicator(this.getString(R.string.more))
				.setContent(tabIntent));

		this.contactTab = (RelativeLayout) this.findViewById(R.id.tab_contact);

		this.dialTab = (RelativeLayout) this.findViewById(R.id.tab_dial);
		this.duihuanTab = (RelativeLayout) this.findViewById(R.id.tab_duihuan);
		this.returnTab = (RelativeLayout) this.findViewById(R.id.tab_return);
		this.settingTab = (RelativeLayout) this.findViewById(R.id.tab_setting);

		this.tabLayouts[0] = this.contactTab;
		this.tabLayouts[1] = this.dialTab;
		this.tabLayouts[2] = this.duihuanTab;
		this.tabLayouts[3] = this.returnTab;
		this.tabLayouts[4] = this.settingTab;

		this.contactIcon = (ImageView) this.findViewById(R.id.tab_contact_i);
		this.dialIcon = (ImageView) this.findViewById(R.id.tab_dail_i);
		this.duihuanIcon = (ImageView) this.findViewById(R.id.tab_dail_i_1);
		this.returnIcon = (ImageView) this.findViewById(R.id.tab_dail_i_2);
		this.settingIcon = (ImageView) this.findViewById(R.id.tab_setting_i);

		this.tabIcons[0] = this.contactIcon;
		this.tabIcons[1] = this.dialIcon;
		this.tabIcons[2] = this.duihuanIcon;
		this.tabIcons[3] = this.returnIcon;
		this.tabIcons[4] = this.settingIcon;

		boolean f_YouHui = false;
		boolean f_ChongZhi = false;
		boolean f_g = false;


		// Code "1" keeps the dial tab, "3" keeps the return tab and "5" allows the delayed dialog;
		// "2" has no effect. E.g. "1,5" hides the return tab and allows the dialog. An empty list
		// hides nothing and shows no dialog.
		if (!WeweApplication.isMenuShow.equals("") && WeweApplication.isMenuShow != null) {
			String[] menuCodes = WeweApplication.isMenuShow.split(",");
			for (int i = 0; i < menuCodes.length; i++) {
				if (menuCodes[i].equals("1"))
					f_ChongZhi = true;
				if (menuCodes[i].equals("2"))
					;
				if (menuCodes[i].equals("3"))
					f_g = true;
				if (menuCodes[i].equals("5"))
					f_YouHui = true;

			}
			if (!f_ChongZhi) {
				this.dialTab.setVisibility(View.GONE);
			}

			if (!f_g) {
				this.returnTab.setVisibility(View.GONE);
			}
			boolean showNotice = true;
			// SHOW holds the last recorded time in "yyyy-MM-dd HH:mm:ss" form.
			String lastShown = this.prefs.getString("SHOW", "");

			if (!lastShown.equals("") && lastShown != null) {

				java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat(
						"yyyy-MM-dd");
				java.util.Date currentTime = new java.util.Date(System.currentTimeMillis());
				String dateString = simpleDateFormat.format(currentTime);

				String dayStart = dateString + " 00:00:00";
				String dayEnd = dateString + " 23:59:59";
				java.text.SimpleDateFormat dateTimeFormat = new java.text.SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				java.util.Date now = new java.util.Date(System.currentTimeMillis());
				String nowString = dateTimeFormat.format(now);

				Log.d("dianjin", "strx " + nowString);
				Log.d("dianjin", "str1 " + dayStart);
				Log.d("dianjin", "str2 " + dayEnd);
				// Because this fixed-width format runs from year down to second, plain string
				// comparison orders the times. A SHOW value from earlier today lies between the
				// day's start and end bounds and suppresses the notice; one from any earlier day
				// sorts below dayStart, so the notice shows and SHOW is updated.
				int startCompare = lastShown.compareTo(dayStart);
				int endCompare = lastShown.compareTo(dayEnd);
				Log.d("dianjin", "isstr1 " + startCompare);
				Log.d("dianjin", "isstr2 " + endCompare);
				if (startCompare >= 0 && endCompare <= 0) {
					showNotice = false;
					Log.d("dianjin", "f_g11 " + showNotice);
				} else {
					showNotice = true;
					Log.d("dianjin", "f_g22 " + showNotice);
					SharedPreferences.Editor showEditor = this.prefs.edit();
					showEditor.putString("SHOW", nowString);
					showEditor.commit();
				}
			} else {
				// With no stored SHOW, the current time is recorded and showNotice stays true.
				java.text.SimpleDateFormat dateTimeFormat = new java.text.SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				java.util.Date now = new java.util.Date(System.currentTimeMillis());
				String nowString = dateTimeFormat.format(now);
				SharedPreferences.Editor showEditor = this.prefs.edit();
				showEditor.putString("SHOW", nowString);
				showEditor.commit();
				f_g = true;
				Log.d("dianjin", "f_g " + f_g);
			}

			if (f_YouHui && showNotice) {

				// Posted three seconds later, and only when code "5" is present and the notice was
				// not already recorded today.
				new Handler().postDelayed(new ShowUpdateDialogRunnable(this), 3000L);
			}

		}

		this.tabHost.setCurrentTabByTag("contact");
		this.contactTab.setOnClickListener(new ContactTabListener(this));
		this.dialTab.setOnClickListener(new DialTabListener(this));
		this.duihuanTab.setOnClickListener(new ExchangeTabListener(this));
		this.returnTab.setOnClickListener(new ReturnTabListener(this));
		this.settingTab.setOnClickListener(new SettingTabListener(this));

		this.selectTab(0);
		boolean firstLaunch = false;
		// A login_flag of 0 marks the first launch; storing 1 makes the shortcut check run only
		// once.
		int loginFlag = prefs.getInt("login_flag", 0);
		if (loginFlag == 0) {
			firstLaunch = true;
			loginFlag++;
			SharedPreferences.Editor loginFlagEditor = prefs.edit();
			loginFlagEditor.putInt("login_flag", loginFlag);
			loginFlagEditor.commit();
		}
		if (firstLaunch) {
			String launcherAuthority = "";
			// Launchers before FROYO use a different provider authority for their favorites table.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
				launcherAuthority = "com.android.launcher.settings";
			} else {
				launcherAuthority = "com.android.launcher2.settings";
			}
			String uriStr = "content://" + launcherAuthority
					+ "/favorites?notify=true";
			Cursor cur = this.getContentResolver().query(Uri.parse(uriStr),
					null, "title=?",
					new String[] { this.getString(R.string.app_name) }, null);
			boolean shortcutExists = true;
			// Looks up favorites titled with the app name; a null cursor or an empty result both
			// count as no shortcut.
			if (cur == null || !cur.moveToFirst()) {
				shortcutExists = false;
			}
			if (cur != null) {
				cur.close();
			}

			if (!shortcutExists) {// set shortcut
				Intent shortcutIntent = new Intent(
						"com.android.launcher.action.INSTALL_SHORTCUT");
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
						this.getString(R.string.app_name));

				// Tells the launcher not to create a second copy of the shortcut.
				shortcutIntent.putExtra("duplicate", false);
				Intent launchIntent = new Intent(Intent.ACTION_MAIN);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// The shortcut starts InitActivity as a launcher entry point.
				launchIntent.setClass(this, InitActivity.class);

				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
						launchIntent);

				Parcelable iconResource = Intent.ShortcutIconResource
						.fromContext(this, R.drawable.mlb_logo);
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						iconResource);
				this.sendBroadcast(shortcutIntent);
			}
		}

		// The check runs only with a network connection and mounted external storage; otherwise
		// message -1 (no network) or -2 (storage not mounted) is sent after the delay.
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (Environment.getExternalStorageState().equals("mounted")) {

				if ("zh".equals(Locale.getDefault().getLanguage())) {// if localable is zh ,then is Chinese
				}
				// updateUrl is set before the thread starts, with the app version appended as the
				// ver parameter.
				this.updateUrl = "http://updates.example/checkVersion/updateTest.aspx?oper=check&ver="
						+ WeweApplication.VERSION;

				new Thread(new VersionCheckTask(this)).start();

			} else {
				this.sendDelayedMessage(-2);
			}
		} else {
			this.sendDelayedMessage(-1);
		}

	}

	protected void onDestroy() {
		// Removes the receiver registered in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	protected void onNewIntent(Intent intent) {
		// Extras with setting=true switch to the setting tab unless tab 4 is already current;
		// extras without it leave the tab unchanged; no extras returns to the contact tab.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			if (extras.getBoolean("setting")
					&& this.tabHost.getCurrentTab() != 4) {
				this.tabHost.setCurrentTabByTag("setting");
				this.selectTab(4);
			}
		} else {
			this.tabHost.setCurrentTabByTag("contact");
			this.selectTab(0);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("dianjin", "inchchchchchchc");
	}

	String updateUrl;

	private Handler handler = new Handler();
	/**
	 * Created at construction so onCreate can register it.
	 */
	BroadcastReceiver receiver = new UpdateStatusReceiver(this);
}
