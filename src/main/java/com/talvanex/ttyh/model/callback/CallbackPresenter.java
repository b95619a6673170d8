/*
 * Checks a dialled number and asks a remote service to place a callback. The constructor loads the
 * bound phone and username from the default SharedPreferences into WeweApplication statics, which
 * placeCall then checks. For a valid number, placeCall posts an outgoing-call record through
 * CallRunnable, normalises the number, builds form parameters that include an MD5 authcode, and
 * hands them to CallbackTask. Each rejection path shows a Toast (except a null number) and
 * dismisses the shared progress dialog through CallFlowUtils.
 */
package com.talvanex.ttyh.model.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.model.CallInfo;
import com.talvanex.ttyh.utils.CallFlowUtils;
import com.talvanex.ttyh.utils.ContactsRepository;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class CallbackPresenter implements CallbackListener {
	private final String imeiKey = "imei";
	private final String callerKey = "caller";
	private final String calledKey = "called";
	private final String authcodeKey = "authcode";
	private final String codeKey = "code";
	private final String signSalt = "YOUR_AUTH_SALT";
	final int timeoutMillis = 8000;
	Context context;
	private Handler handler;
	private String phoneNumber;
	private SharedPreferences prefs;

	public CallbackPresenter(Context context, String number) {
		this.context = context;
		this.phoneNumber = number;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		WeweApplication.PHONE_NUMBER = prefs.getString("bind_phone", "");
		WeweApplication.USER_NAME = prefs.getString("account_username", "");
		// A no-argument Handler binds to the constructing thread's Looper, so the presenter must
		// be created on a thread that has one, such as the main thread.
		handler = new Handler();
	}

	@Override
	public final void placeCall() {
		// A null number only closes the dialog and shows no message.
		if (this.phoneNumber == null) {
			CallFlowUtils.dismissProgressDialog();
		} else if (StringUtils.isBlank(WeweApplication.PHONE_NUMBER)) {
			Toast.makeText(this.context, R.string.callback_failtrue1, Toast.LENGTH_SHORT).show();
			CallFlowUtils.dismissProgressDialog();
		} else {
			// validate the dialled number before requesting the callback
			boolean valid;
			if (StringUtils.isBlank(this.phoneNumber)) {
				Toast.makeText(this.context, R.string.please_input_number, Toast.LENGTH_SHORT)
						.show();
				valid = false;
			} else if (this.phoneNumber.length() < 9) {
				Toast.makeText(this.context, R.string.please_add_area_code,
						Toast.LENGTH_SHORT).show();
				valid = false;
			} else if (this.phoneNumber.length() > 20) {
				Toast.makeText(this.context,
						R.string.input_well_formed_number, Toast.LENGTH_SHORT).show();
				valid = false;
			} else if (WeweApplication.PHONE_NUMBER.equals(this.phoneNumber
					.trim())) {
				Toast.makeText(this.context,
						R.string.unable_call_yourself, Toast.LENGTH_SHORT).show();
				valid = false;
			} else {
				valid = true;
			}
			if (!valid) {
				CallFlowUtils.dismissProgressDialog();
			} else {
				// The call-log record is built from the raw number, before the normalisation
				// below.
				CallInfo callInfo = ContactsRepository.lookupContact(context,
						phoneNumber);
				callInfo.markOutgoing();
				if (handler != null) {
					handler.post(new CallRunnable(this, callInfo, context));
				}
				String phoneNumber = this.phoneNumber;
				if (phoneNumber != null) {
					if (phoneNumber.contains("+")) {
						phoneNumber = phoneNumber.replace("+", "00");
					}
					if (phoneNumber.startsWith("0086")) {
						phoneNumber = phoneNumber.substring(4);
					}
				}
				this.phoneNumber = phoneNumber.replaceAll("[ -]|[_]", "");
				List arrayList = new ArrayList();
				// "account" comes from ACCOUNT_INFO_REAL and "caller" from ACCOUNT_INFO; both
				// default to an empty string.
				String account = prefs.getString("ACCOUNT_INFO_REAL", "");
				arrayList.add(new BasicNameValuePair(
						"account", account));
				String caller = prefs.getString("ACCOUNT_INFO", "");
				arrayList
						.add(new BasicNameValuePair("caller",caller));
				phoneNumber = this.phoneNumber;
				arrayList.add(new BasicNameValuePair("called", phoneNumber));
				arrayList.add(new BasicNameValuePair("way", "1"));
				account = prefs.getString("ACCOUNT_INFO_REAL", "");
				// authcode is the MD5 of the same ACCOUNT_INFO_REAL value sent as "account",
				// followed by a fixed suffix.
				arrayList
						.add(new BasicNameValuePair(
								"authcode", StringUtils.md5(account + "YOUR_AUTH_SALT")));
				// The context is passed twice: once to ProgressTask for its dialog, and once as
				// appContext, which CallbackTask uses for strings and toasts.
				new CallbackTask(this, this.context, arrayList, this.context)
						.execute();
			}
		}
	}
}
