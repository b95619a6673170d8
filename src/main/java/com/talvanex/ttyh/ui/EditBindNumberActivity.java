/*
 * Binds a phone number to the device in two steps: the user first requests a code for a number of
 * 8 to 20 digits, then submits that number with the code. Each request sends the IMEI_INFO value,
 * the phone number, and an authcode made by MD5-hashing IMEI_INFO with a fixed suffix. The
 * requests run as the async tasks GetAuthCodeTask and BindPhoneTask. Requesting a code also
 * disables the code button and starts CodeCountdownTimer. onStart schedules a keyboard task, and
 * touches that reach the activity hide the keyboard.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditBindNumberActivity extends Activity implements
		View.OnClickListener {

	Context context;
	private String username;
	
	private EditText codeInput;
	EditText phoneInput;
	Button getCodeButton;
	private Button returnButton;
	private Button bindButton;
	Handler handler = new Handler();
	Runnable enterMainRunnable = new BindDoneRunnable(this);
	SharedPreferences prefs;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_btn: {
			Log.d("zh",
					"bind: "
							+ phoneInput.getText().toString().equals("")
							+ ">>>" + codeInput.getText().toString().equals(""))
							;
			// Both fields must be non-empty; otherwise a failure toast is shown and no request is
			// sent.
			if (phoneInput.getText().toString().equals("")
					|| codeInput.getText().toString().equals("")) {// 失败
				Toast.makeText(EditBindNumberActivity.this, R.string.bind_failtrue,
						Toast.LENGTH_LONG).show();
				break;
			}

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// Pairs go in the order imei, phone, code, authcode; the authcode depends only on
			// IMEI_INFO, not on the phone or the code.
			pairs.add(new BasicNameValuePair("imei", WeweApplication.IMEI_INFO));
			pairs.add(new BasicNameValuePair("phone", phoneInput.getText()
					.toString()));
			pairs.add(new BasicNameValuePair("code", codeInput.getText().toString()));
			pairs.add(new BasicNameValuePair("authcode", StringUtils
					.md5(WeweApplication.IMEI_INFO + "^mlb^")));

			// Runs in the background; the reply is handled inside BindPhoneTask, not in this
			// method.
			new BindPhoneTask(EditBindNumberActivity.this, context, pairs)
					.execute(new Object());
			break;
		}
		case R.id.edit_bind_return_btn:
			onBackPressed();
			break;
		case R.id.bind_getcode_btn: {
			String mobiles = phoneInput.getText().toString();

			// matches() requires the whole input to be 8 to 20 ASCII digits, so spaces or a
			// leading plus sign fail; e.g. 12345678 passes, 1234567 fails.
			Pattern pattern = Pattern.compile("([0-9]{8,20})");
			Matcher matcher = pattern.matcher(mobiles);
			if (matcher.matches()) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("imei", WeweApplication.IMEI_INFO));
				pairs.add(new BasicNameValuePair("phone", phoneInput.getText()
						.toString()));
				pairs.add(new BasicNameValuePair("authcode", StringUtils
						.md5(WeweApplication.IMEI_INFO + "^mlb^")));

				new GetAuthCodeTask(this, context, pairs).execute(new Object());

				// Disabled as soon as the request starts so repeated taps don't send several
				// requests; nothing in this class enables it again.
				getCodeButton.setEnabled(false);
				getCodeButton.setClickable(false);
				CodeCountdownTimer countDownTimer = new CodeCountdownTimer(
						EditBindNumberActivity.this);
				countDownTimer.start();
			} else {
				Toast.makeText(EditBindNumberActivity.this,R.string.bind_phone_failtrue, Toast.LENGTH_LONG).show();
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_bind_number);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		username = prefs.getString("account_username", "");

		phoneInput = (EditText) findViewById(R.id.bind_number);
		codeInput = (EditText) findViewById(R.id.bind_validatecode);
		returnButton = (Button) findViewById(R.id.edit_bind_return_btn);
		returnButton.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.bind_getcode_btn);
		getCodeButton.setOnClickListener(this);
		bindButton = (Button) findViewById(R.id.bind_btn);
		bindButton.setOnClickListener(this);
	}

	/**
	 * Each start makes a new java.util.Timer, which runs EditBindNumberKeyboardTask on its own
	 * background thread, not the UI thread, 700 ms later.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		(new Timer()).schedule(new EditBindNumberKeyboardTask(this), 700);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches no child view consumed, so a press outside the
		// inputs hides the keyboard; the event still goes on to the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((InputMethodManager) phoneInput.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					phoneInput.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

}
