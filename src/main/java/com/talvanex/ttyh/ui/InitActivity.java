/*
 * Startup screen that records device identifiers, opens the message database and checks
 * connectivity. onCreate stores the Wi-Fi MAC address and the SIM serial number in the default
 * preferences when absent. It also creates the shared YouHuiDbHelper and message cursor when none
 * exist yet. If neither mobile nor Wi-Fi is connected or connecting, it shows a settings dialog,
 * and in all cases it posts InitDelayRunnable after 500 ms. getUserId parses a JSON login reply
 * and sends message 1 with the account to the static handler, and onDestroy removes pending
 * runnables.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.db.YouHuiDbHelper;
import com.talvanex.ttyh.utils.WeweActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

public class InitActivity extends Activity {

	static Handler handler;
	SharedPreferences prefs;
	private Context context;
	Handler delayHandler = new Handler();

	Runnable launchRunnable = new InitStartRunnable(InitActivity.this);

	private Runnable delayedInitTask = new InitDelayRunnable(this);

	static
	{
		// Runs when the class is first initialized; if the pushmsg library can't be found, loading
		// the class fails with UnsatisfiedLinkError.
		System.loadLibrary("pushmsg");
	}

	/**
	 * Returns the MAC reported by the current Wi-Fi connection info.
	 */
	private String getMacAddress() {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	/**
	 * Sends the message whether or not parsing succeeds. The account stays null unless the input
	 * parses as JSON with result equal to 1; in that case it is the UserID field. E.g. a reply
	 * with result 1 and UserID 7 gives 7, while result 0 or invalid JSON gives null.
	 */
	public void getUserId(String uid){
		Log.d("dianjin", "loginuid:  "+uid);
		String account = null;
		if(!(uid=="")){
			if(!(uid== null)){
		try {
			JSONObject jsonResult = new JSONObject(uid);
			String rt = jsonResult.getString("result");
			 if(rt.equals("1")){
					account = jsonResult.getString("UserID");
					Log.d("dianjin", "account = "+account);
				}
			
		} catch (JSONException e) {
			Log.d("dianjin", "rt = eeeeeeeee");
			e.printStackTrace();
		}
		}
		}
		Message msg = new Message();
		msg.what = 1;
		Bundle data = new Bundle();
		data.putString("account", account);
		msg.setData(data);
		// Needs handler to have been set by onCreate; called earlier, this throws
		// NullPointerException.
		InitActivity.handler.sendMessage(msg);
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeweActivityManager.getInstance().trackActivity(this);
		setContentView(R.layout.init);
		this.context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Looper looper = Looper.myLooper();

		InitActivity.handler = new InitHandler(this, looper);
		SharedPreferences.Editor editor = prefs.edit();
		String mac = prefs.getString("mac", "");
		// Read from Wi-Fi only when nothing is stored, so the first value seen is kept on later
		// runs.
		if(mac.equals("")||mac==null){
			 
	        editor.putString("mac",getMacAddress());
	        editor.commit();
		}
			String imei = prefs.getString("imei", "");
			if(imei.equals("")|| imei==null){
			
		       TelephonyManager iPhoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);  
		       // Stored under the imei key even though the value comes from getSimSerialNumber.
		       String imeiStr = iPhoneManager.getSimSerialNumber();  
		        editor.putString("imei",imeiStr);
		        editor.commit();
			}
		Log.d("dianjin", "getLocalMacAddress()"+getMacAddress());
		// Database and cursor live in static fields of WeweApplication, so later creations of this
		// activity reuse them.
		if (WeweApplication.m_db == null) {// 初始化消息列表
			WeweApplication.m_db = new YouHuiDbHelper(this);
			WeweApplication.m_cursor = WeweApplication.m_db.queryMessages();
		}
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		// The empty branches mean no dialog when either network is connected or connecting; only
		// when both are down is the dialog shown.
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)
			;
		else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle("网络提示信息");
			builder.setMessage("网络不可用，如果继续，请先设置网络！");
			builder.setPositiveButton("设置",  new NetworkSettingsListener(this));
					

			builder.setNegativeButton("取消", new InitDialogClickListener(this));
			builder.create();
			builder.show();

		}
		
		// Posted whether or not the dialog is shown, since show() does not block; startup
		// continues after 500 ms.
		delayHandler.postDelayed(delayedInitTask, 500);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes both runnables so neither runs after the activity is destroyed.
		delayHandler.removeCallbacks(this.delayedInitTask);
		delayHandler.removeCallbacks(launchRunnable);
	}

}
