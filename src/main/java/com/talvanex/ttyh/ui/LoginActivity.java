/*
 * Login screen that prefills the account and password, stores them, and starts a LoginTask with
 * them. onCreate fills the fields from a failed-login intent if one is present, otherwise from
 * saved preferences. Pressing login saves the account and the md5 password to the default
 * preferences. It then builds account, passwd and authcode form pairs for LoginTask. The hashed
 * password is also published in WeweApplication.MD5_PWD; the other two clickable views open
 * separate activities.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends Activity implements View.OnClickListener {
	Handler handler = new Handler();
	private Button registerButton;
	private Button loginButton;
	private EditText accountInput;
	private EditText passwordInput;
	private TextView forgetPwdText;
	private String savedAccount;
	private String savedPassword;
	/**
	 * Both end up holding the default shared preferences, so values committed through defaultPrefs
	 * are read back through prefs.
	 */
	SharedPreferences prefs, defaultPrefs;
	Context context;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_foget_pwd:
			startActivity(new Intent(this.context, AbActivity.class));
			return;
		case R.id.login_btn:
			SharedPreferences.Editor editor = this.defaultPrefs.edit();
			String password = this.passwordInput.getText().toString();
			// the field shows the saved password's md5 until the user types another
			WeweApplication.MD5_PWD = password.length() > 0
					&& password.equals(this.defaultPrefs.getString("account_password", ""))
					? password : StringUtils.md5(password);
			editor.putString(
					"ACCOUNT_INFO", this.accountInput.getText().toString());
			editor.putString(
					"account_username", this.accountInput.getText().toString());
			editor.putString(
					"account_password", WeweApplication.MD5_PWD);
			// Committed before the pairs are built because prefs reads ACCOUNT_INFO back from
			// these same preferences.
			editor.commit();
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("account",
					this.prefs.getString("ACCOUNT_INFO", "")));
			params.add(new BasicNameValuePair("passwd",
					WeweApplication.MD5_PWD));
			// authcode is the md5 of the account followed by a fixed suffix.
			params
					.add(new BasicNameValuePair(
							"authcode",
							StringUtils
									.md5(this.prefs.getString("ACCOUNT_INFO",
											"") + "^mhb^")));

			new LoginTask(this, this.context, params)
					.execute(new Object[] { new Object() });

			return;
		case R.id.login_reg_btn:
			startActivity(new Intent(this.context, rechargeActivity.class));
			return;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		this.context = this;
		this.registerButton = ((Button) findViewById(R.id.login_reg_btn));
		this.registerButton.setOnClickListener(this);

		this.loginButton = ((Button) findViewById(R.id.login_btn));
		this.loginButton.setOnClickListener(this);

		this.accountInput = ((EditText) findViewById(R.id.login_name));

		this.passwordInput = ((EditText) findViewById(R.id.login_pwd));

		this.forgetPwdText = ((TextView) findViewById(R.id.login_foget_pwd));
		this.forgetPwdText.setOnClickListener(this);

		Intent intent = getIntent();

		// After a failed login the account from the intent is shown; the intent's password is
		// filled in only if a first login has already succeeded, otherwise the field is emptied.
		if ((intent != null)
				&& (intent.getStringExtra("login_failtrue_name") != null)) {

			this.accountInput.setText(intent
					.getStringExtra("login_failtrue_name"));
			if (this.prefs.getBoolean("first_login_success", false)) {
				this.passwordInput.setText(intent
						.getStringExtra("login_failtrue_pwd"));
			} else {
				this.passwordInput.setText("");
			}
		}

		this.defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		this.savedAccount = this.defaultPrefs.getString("account_username", "");
		this.savedPassword = this.defaultPrefs.getString("account_password", "");

		// With no failed-login extra, the fields show the saved account and the saved password
		// hash.
		if ((intent == null)
				|| (intent.getStringExtra("login_failtrue_name") == null)) {
			this.accountInput.setText(this.savedAccount);
			this.passwordInput.setText(this.savedPassword);
		}

		// A login_name extra replaces only the savedAccount and savedPassword fields, not the
		// visible inputs.
		if ((intent != null)
				&& (intent.getStringExtra("login_name") != null)) {
			this.savedAccount = intent.getStringExtra("login_name");
			this.savedPassword = intent.getStringExtra("login_pwd");
		}

	}

	Runnable enterMainRunnable = new LoginSuccessRunnable(this);
}
