/*
 * Lists the coupons of one type: onCreate sets the title from titlename, wires an empty
 * YhjTypeAdapter and calls loadItems with the id extra as typeid. A ProgressTask posts the request
 * in doWork and parses the reply in dismissDialog, then messages the YhjTypeHandler bound to the
 * creating thread's looper. That handler is kept in a static field, so getHandler returns the one
 * from the most recently created instance.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.CouponItem;
import com.talvanex.ttyh.utils.FileUtils;
import com.talvanex.ttyh.utils.WeweActivityManager;
import com.talvanex.ttyh.utils.YhjTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某品牌的优惠券列表 (extras: titlename, id).
 */
public class YhjTypeActivity extends Activity {

	Context context;
	List items;
	YhjTypeAdapter itemAdapter;
	ListView typeListView;
	ProgressDialog progressDialog;
	private static Handler loopHandler;

	public static Handler getHandler() {
		return loopHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeweActivityManager.getInstance().trackActivity(this);
		setContentView(R.layout.yhj_type);
		context = this;
		// The handler must exist before loadItems runs, because dismissDialog sends to it whether
		// the load succeeds or fails.
		loopHandler = new YhjTypeHandler(this, Looper.myLooper());
		// 优惠券图片存在 ttyh/yhj 下, 先建好程序自己的 ttyh 目录
		FileUtils.getOrCreateDir("ttyh");
		((TextView) findViewById(R.id.yhj_title)).setText(getIntent().getStringExtra("titlename"));
		typeListView = (ListView) findViewById(R.id.yhj_list);
		items = new ArrayList();
		itemAdapter = new YhjTypeAdapter(this);
		typeListView.setAdapter(itemAdapter);
		// A missing id extra is sent as typeid "0".
		loadItems(buildParams(String.valueOf(getIntent().getIntExtra("id", 0))));
	}

	final List buildParams(String typeId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("typeid", typeId));
		return params;
	}

	// 取此类优惠券: 成功填入adapter并发0, 失败发8
	final void loadItems(final List params) {
		new ProgressTask(context) {
			@Override
			protected String doWork() {
				return HttpUtil.post("http://service.example/act/getYhjList.aspx", params, context);
			}

			@Override
			protected void dismissDialog(String result) {
				try {
					JSONObject job = new JSONObject(result);
					// Only a result of "1" fills the list; any other result, or a parse error such
					// as a missing field, falls through to message 8.
					if (job.getString("result").equals("1")) {
						List list = new ArrayList();
						JSONArray ja = job.getJSONArray("list");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jo = ja.getJSONObject(i);
							// Each row's typeid, title, price, img and time go into a CouponItem,
							// with title passed twice and two empty strings between.
							list.add(new CouponItem(jo.getString("typeid"), jo.getString("title"), "", "",
									jo.getString("price"), jo.getString("img"), jo.getString("title"), jo.getString("time")));
						}
						itemAdapter.setItems(list);
						// Message 0 goes out only after setItems, and the return keeps message 8
						// from following it.
						loopHandler.sendEmptyMessage(0);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				loopHandler.sendEmptyMessage(8);
			}
		}.execute(new Object());
	}
}
