/*
 * Shows a list screen with a count label and two links that each open WebActivity. One link passes
 * a fixed page address; the other passes a record page address plus a query string signed by MD5
 * over account, mac and platform. onCreate binds a Handler to the UI looper, exposed through the
 * static getHandler, and onDestroy sets it to null. Each onResume clears the item list and starts
 * GetMoneyTask with an empty parameter list. Back sends the user to the home screen instead of
 * finishing.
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
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.ProductGridAdapter;
import com.talvanex.ttyh.utils.StringUtils;
import com.talvanex.ttyh.utils.WeweActivityManager;

import java.util.ArrayList;
import java.util.List;

public class GetMoneyActivity extends Activity  implements View.OnClickListener{

	private SharedPreferences prefs;
	Context context;
	private static Handler loopHandler;
	private static String pendingParam = "";
	 private boolean isLoading = false;
	ListView listView;
	List items;
	ProductGridAdapter adapter;

	private TextView countText;
	private TextView rulesButton;
    private TextView recordButton;
	private TextView  projectNameText;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_shuoming:
			Log.d("91yh", "shuoming");
			Log.d("91yh", "helo");
			Intent intent = new Intent(this, WebActivity.class);
			String url = "http://www.baidu.com";
			intent.putExtra("url", url);
			startActivity(intent);
			break;
			
		case R.id.get_recode:
			Intent recordIntent = new Intent(context, WebActivity.class);
			String account = prefs.getString("account", "");
			String macString =  prefs.getString("mac", "");
			String plat="android";
			// Sign input is account, mac and platform in the same order as the userid, mac and
			// plat fields of the query, then a fixed suffix.
			String sign =  StringUtils.md5(account + macString + plat + "^_^");
			String param = String.format("userid=%s&mac=%s&plat=%s&sign=%s", account, macString, plat,sign);
			recordIntent.putExtra("url", "http://gifts.example/inter/GetGiftRecord.aspx");
			// WebActivity receives the address and the query separately in the url and param
			// extras, plus a title.
			recordIntent.putExtra("param", param);
			recordIntent.putExtra("title", "获赠记录");
			startActivity(recordIntent);
			Log.d("dianjin", "recode     http://gifts.example/inter/GetGiftRecord.aspx" + param);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeweActivityManager.getInstance().trackActivity(this);
		setContentView(R.layout.get_m);
		Looper looper = Looper.myLooper();
		// Bound to the UI thread's looper so messages sent from other threads are handled on the
		// UI thread.
		loopHandler = new GetMoneyHandler(this, looper);
		countText = (TextView)findViewById(R.id.countText);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		listView = (ListView)findViewById(R.id.gtmoneyListView);
		projectNameText = (TextView)findViewById(R.id.projectName);
		rulesButton = (TextView)findViewById(R.id.get_shuoming);
		recordButton = (TextView)findViewById(R.id.get_recode);
		rulesButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
	
		items = new ArrayList();
		adapter = new ProductGridAdapter(this, R.layout.listitem);
		listView.setOnItemClickListener(new GetMoneyItemClickListener(this));

	}

	
	@Override
	// 重写onStop
	public void onStop() {
		super.onStop();
		this.isLoading = false;
	}

	@Override
	// 重写onDestroy
	protected void onDestroy() {
		super.onDestroy();
		this.isLoading = false;
		// After destroy getHandler returns null, so code posting to it must check for null first.
		loopHandler = null;
	}

	// 处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen as a new task and consumes the key, so this activity stays
		// alive.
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
		
		
		// Emptied on every resume so the list is rebuilt from the fresh request.
		items.clear();
		// Passed to the task empty, so this screen sends no account or sign fields of its own.
		ArrayList pairs = new ArrayList();
       
	
		
	 new GetMoneyTask(this, context, pairs)
		.execute(new Object());

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
