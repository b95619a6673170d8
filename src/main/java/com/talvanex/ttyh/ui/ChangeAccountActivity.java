/*
 * Login form for switching accounts. When both name and password are filled in, it sends the
 * account, the MD5 of the password and an authcode to ChangeAccountLoginTask. The forgot-password
 * link opens WebActivity with key "forget_pwd". parseResult is a static helper that collects the
 * text of result and error elements from an XML reply into a map. onStart schedules
 * ChangeAccountKeyboardTask to run 700 ms after the screen becomes visible.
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

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.StringUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChangeAccountActivity extends Activity implements android.view.View.OnClickListener {
	private Button accountButton;
	private Button returnButton;
	EditText nameField;
	private EditText pwdField;
	private TextView forgetPwdView;
	SharedPreferences preferences;
	Context context;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.change_account_return_btn:
				this.onBackPressed();
				break;
			case R.id.change_account_foget_pwd:
				Intent i = new Intent(this, WebActivity.class);
				i.putExtra("key", "forget_pwd");
				startActivity(i);
				break;

			case R.id.change_account_btn:
				// When either field is blank as StringUtils.isBlank judges it, nothing is sent and
				// no message is shown.
				if (!StringUtils.isBlank(nameField.getText().toString())
						&& !StringUtils.isBlank(pwdField.getText().toString())) {
					List<NameValuePair> params = new ArrayList<NameValuePair>(3);
					params.add(new BasicNameValuePair("account", nameField
							.getText().toString()));
					// Only the MD5 of the typed password goes into the parameters, not the text
					// itself.
					params.add(new BasicNameValuePair("passwd", StringUtils
							.md5((pwdField.getText().toString()))));
					// authcode is the MD5 of the account name followed by a fixed suffix, so it
					// changes with the account name.
					params.add(new BasicNameValuePair("authcode",
							StringUtils.md5(nameField.getText().toString()
									+ "ACCOUNT_SALT_PLACEHOLDER")));
					new ChangeAccountLoginTask(ChangeAccountActivity.this,
							context, params).execute(new Object());
				} 
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_account);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		accountButton = (Button) findViewById(R.id.change_account_btn);
		accountButton.setOnClickListener(this);
		returnButton = (Button) findViewById(R.id.change_account_return_btn);
		returnButton.setOnClickListener(this);
		nameField = (EditText) findViewById(R.id.change_account_name);
		pwdField = (EditText) findViewById(R.id.change_account_pwd);
		forgetPwdView = (TextView) this.findViewById(R.id.change_account_foget_pwd);
		forgetPwdView.setOnClickListener(this);

	}

	

	
	/**
	 * Returns a map that can hold the keys "result" and "error", each set to the trimmed text
	 * found after that start tag. For example, "<r><result> 0 </result></r>" gives {result=0}. If
	 * a tag appears twice, its later text overwrites the earlier one. Any exception, including one
	 * from null input, is printed, and the map as built so far is returned.
	 */
	public static HashMap parseResult(String xml) {
		boolean done = false;
		HashMap map = new HashMap();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser pullParser = factory.newPullParser();
			pullParser.setInput(new StringReader(xml));
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (pullParser.getName().equals("result")) {
						// Reads forward until the first TEXT event, or the end of the document,
						// and stores that text under the tag's key.
						while (!done) {
							eventType = pullParser.next();
							if (eventType == XmlPullParser.END_DOCUMENT) {
								done = true;
							} else if (eventType == XmlPullParser.TEXT) {
								map.put("result", pullParser.getText().trim());
								done = true;
							}
						}
						// done is reset so the next result or error tag can use the same inner
						// loop.
						done = false;
					} else if (pullParser.getName().equals("error")) {
						while (!done) {
							eventType = pullParser.next();
							if (eventType == XmlPullParser.END_DOCUMENT) {
								done = true;
							} else if (eventType == XmlPullParser.TEXT) {
								map.put("error", pullParser.getText().trim());
								done = true;
							}
						}
						done = false;
					}
					break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return map;
	}
	@Override
    protected void onStart() {
      super.onStart();
      // Same 700 ms delayed task pattern as the bind screen, using a fresh Timer on each start.
      new Timer().schedule(new ChangeAccountKeyboardTask(this),700);
    }
}
