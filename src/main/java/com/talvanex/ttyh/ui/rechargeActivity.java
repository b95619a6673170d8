/*
 * Screen for topping up an account with a recharge card. The user enters a card number, a card
 * password and the target number twice. The submit handler validates these in order before
 * starting RechargeTask with form parameters. Other buttons open a web page keyed for password
 * recovery or go back. parseXmlResult pulls the text of result and error elements out of an XML
 * reply, and onStart schedules RechargeKeyboardTask 700 ms after the screen starts.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.StringUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class rechargeActivity extends Activity implements View.OnClickListener {

	private EditText accountInput;

	private EditText confirmInput;

	private EditText cardPasswordInput;

	private TextView forgetPwdView;

	private Button submitButton;

	private Button returnButton;

	EditText cardNumberInput;

	Context context;

	SharedPreferences preferences;

	/**
	 * Returns a map with at most the keys result and error, each holding the trimmed text of the
	 * first text event after that element's start tag. A later element with the same name
	 * overwrites the earlier value. Any parse exception is printed, and whatever was collected up
	 * to that point is returned.
	 */
	public static HashMap parseXmlResult(String xml) {
		HashMap map = new HashMap();
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			xmlPullParser.setInput(new StringReader(xml));
			int eventType = xmlPullParser.getEventType();
			while (true) {
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlPullParser.getName().equals("result")) {
						int type = 0;
						while (true) {
							type = xmlPullParser.next();
							if (type == XmlPullParser.END_DOCUMENT) {
								break;
							}
							// The search for text passes over child and end tags, so an empty
							// <result/> picks up the next text found anywhere after it.
							if (type == XmlPullParser.TEXT) {
								String text = xmlPullParser.getText();
								map.put("result", text.trim());
								break;
							}
						}
					} else if (xmlPullParser.getName().equals("error")) {
						int type = 0;
						while (true) {
							type = xmlPullParser.next();
							if (type == XmlPullParser.END_DOCUMENT) {
								break;
							}
							if (type == XmlPullParser.TEXT) {
								String text = xmlPullParser.getText();
								map.put("error", text.trim());
								break;
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_account_btn:
			// Checks run in a fixed order: card number, card password, both target-number fields,
			// then whether the two match. The first failure shows a toast and stops.
			if (StringUtils.isBlank(cardNumberInput.getText().toString())) {
				Toast.makeText(context, "请输入充值卡号", Toast.LENGTH_SHORT).show();
				break;
			} else if (StringUtils
					.isBlank(cardPasswordInput.getText().toString())) {

				Toast.makeText(context, "请输入充值卡密码", Toast.LENGTH_SHORT).show();
				break;
			} else if (StringUtils.isBlank(accountInput.getText().toString())
					|| StringUtils
							.isBlank(confirmInput.getText().toString())) {
				Toast.makeText(context, "请输入需要充值的号码", Toast.LENGTH_SHORT).show();
				break;
			} else if (!accountInput.getText().toString()
					.equals(confirmInput.getText().toString())) {
				Toast.makeText(context, "输入充值的号码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				// On a mismatch only the confirmation field is cleared; the first entry is kept.
				confirmInput.setText("");
				break;

			} else {
				// Builds the form as name-value pairs: account, cardno, cardpwd, who from the
				// stored ACCOUNT_INFO preference (empty string if unset), and authcode from
				// StringUtils.md5 of the account number with a fixed suffix appended.
				List params = new ArrayList();
				params.add(new BasicNameValuePair("account",
						accountInput.getText().toString()));
				params.add(new BasicNameValuePair("cardno",
						cardNumberInput.getText().toString()));
				params.add(new BasicNameValuePair("cardpwd",
						cardPasswordInput.getText().toString()));
				params.add(new BasicNameValuePair("who", preferences
						.getString("ACCOUNT_INFO", "")));
				params
						.add(new BasicNameValuePair("authcode", StringUtils
								.md5(accountInput.getText().toString() + "AUTH_SALT_PLACEHOLDER")));
				// The parameters reach the task through its constructor; execute only receives a
				// bare Object.
				new RechargeTask(rechargeActivity.this, context,
						params).execute(new Object());
				break;
			}
		// Reached only by clicking the forget-password text, because every path in the submit case
		// ends in break.
		case R.id.change_account_foget_pwd:
			Intent forgetPwdIntent = new Intent(this, WebActivity.class);
			forgetPwdIntent.putExtra("key", "forget_pwd");
			rechargeActivity.this.startActivity(forgetPwdIntent);
			break;
		case R.id.change_account_return_btn:
			rechargeActivity.this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_account);
		// The activity itself is kept as context for the toasts and RechargeTask.
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		submitButton = (Button)this.findViewById(R.id.change_account_btn);
		submitButton.setOnClickListener(this);

		returnButton = (Button)this.findViewById(R.id.change_account_return_btn);
		returnButton.setOnClickListener(this);

		cardNumberInput = (EditText)this.findViewById(R.id.change_account_name);
		cardPasswordInput = (EditText)this.findViewById(R.id.change_account_pwd);
		accountInput = (EditText)this.findViewById(R.id.recharge_hl);
		confirmInput = (EditText)this.findViewById(R.id.sure_phone_hl);
		forgetPwdView = (TextView)this.findViewById(R.id.change_account_foget_pwd);
		forgetPwdView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart creates a new Timer that runs RechargeKeyboardTask once on the timer's
		// background thread after 700 ms.
		Timer timer = new Timer();
		RechargeKeyboardTask task = new RechargeKeyboardTask(this);
		timer.schedule(task, 700);
	}
}
