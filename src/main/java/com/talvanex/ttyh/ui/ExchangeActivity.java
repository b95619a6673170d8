/*
 * Shows an exchange screen with a product grid and a count label. Each onResume starts two async
 * requests. GetCountTask gets uid, mac and an MD5 sign of mac plus account plus a fixed suffix.
 * ShopListTask gets uid, mac, platform, version name, mark and a sign over those values. onCreate
 * binds a Handler to the UI looper, exposed through the static getHandler, and startDownload runs
 * ImageDownloader on a separate thread. The back key sends the user to the home screen instead of
 * closing the activity.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.ProductGridAdapter;
import com.talvanex.ttyh.utils.StringUtils;
import com.talvanex.ttyh.utils.VersionUtils;
import com.talvanex.ttyh.utils.WeweActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ExchangeActivity extends Activity  implements View.OnClickListener{

	SharedPreferences prefs;
	Context context;
	private SharedPreferences accountPrefs;
	/**
	 * Replaced on each onCreate, so getHandler returns the latest instance's handler, or null
	 * before any is created.
	 */
	private static Handler loopHandler;
	List items;
	ProductGridAdapter adapter;
	GridView  gridView;

	private int requestCode=55555;
	TextView countText;
    private TextView exchangeButton;

	public static Handler getHandler() {
		return loopHandler;
	}

	/**
	 * Static so code holding the activity can start ImageDownloader on its own thread named
	 * downLoadduihuan.
	 */
	static void startDownload(ExchangeActivity activity) {
		Thread thread = new Thread(new ImageDownloader(activity));
		thread.setName("downLoadduihuan");
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_exchange:
			Log.d("91yh", "duihuan");
			break;

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		WeweActivityManager.getInstance().trackActivity(this);
		setContentView(R.layout.get_d);
		countText = (TextView)findViewById(R.id.countT);
		Looper looper = Looper.myLooper();
		loopHandler = new ExchangeHandler(this, looper);
		exchangeButton = (TextView)findViewById(R.id.get_exchange);
		exchangeButton.setOnClickListener(this);
		gridView = (GridView)findViewById(R.id.gridview_d);
		items = new ArrayList();
		adapter = new ProductGridAdapter(this, R.layout.griditem);
		adapter.hideDescriptions();
		gridView.setOnItemClickListener(new ShopItemClickListener(this));

		context = this;
		// Same default preferences as prefs, so both requests in onResume read the same account
		// and mac values.
		accountPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}

	
	// 处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen as a new task and consumes the key, so this activity is not
		// finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 跳转程序
			Intent p = new Intent("android.intent.action.MAIN");
			p.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			p.addCategory("android.intent.category.HOME");
			this.startActivity(p);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 下载
	@Override
	protected void onResume() {
		super.onResume();
		
		List pairs  =new ArrayList();
		 // Sign input order is mac then account, the reverse of the uid, mac order of the pairs
		 // sent.
		 String sign =  StringUtils.md5(accountPrefs.getString("mac", "")+accountPrefs.getString("account","")+"^_^");
		 pairs.add(new BasicNameValuePair("uid", accountPrefs.getString("account", "")));
		 pairs.add(new BasicNameValuePair("mac", accountPrefs.getString("mac", "")));
			
	 pairs.add(new BasicNameValuePair("sign",sign));
	 Log.d("91yg", "axxxx  "+pairs.toString());
	 new GetCountTask(this, context, pairs)
		.execute(new Object());
		// Emptied before the shop list is requested again so entries from an earlier resume aren't
		// kept.
		items.clear();
		String versionName = VersionUtils.getVersionName(context,
				this.getClass());
		// Sign input is the platform and mark values joined, then version name, account and mac,
		// then the fixed suffix, matching the fields of the pairs below.
		String s = "android02" + versionName + prefs.getString("account", "")
				+ prefs.getString("mac", "") + "^_^";
		String sign1 = StringUtils.md5(s);
		Log.d("91yh", "uid = " + prefs.getString("account", ""));
		List prams = new ArrayList();
		prams.add(new BasicNameValuePair("uid", prefs.getString("account", "")));
		prams.add(new BasicNameValuePair("mac", prefs.getString("mac", "")));
		prams.add(new BasicNameValuePair("plat", "android"));
		prams.add(new BasicNameValuePair("version", versionName));
		prams.add(new BasicNameValuePair("mark", "02"));
		prams.add(new BasicNameValuePair("sign", sign1));

		// Both tasks are started on every resume, so coming back to the screen fetches the count
		// and list again.
		new ShopListTask(this, context,prams)
		.execute(new Object());

	}

}
