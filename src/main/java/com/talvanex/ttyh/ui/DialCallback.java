/*
 * Menu action for one phone number. When chosen, it shows a toast if the number is blank or the
 * network is unavailable; otherwise it starts a call through CallbackPresenter for that number.
 */
package com.talvanex.ttyh.ui;

import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.model.callback.CallbackListener;
import com.talvanex.ttyh.model.callback.CallbackPresenter;
import com.talvanex.ttyh.utils.NetworkUtils;
import com.talvanex.ttyh.utils.StringUtils;

final class DialCallback implements CallbackListener {

	final ContactAdapter adapter;

	private final String phone;

	DialCallback(ContactAdapter contactAdapter, String phone) {
		super();
		adapter = contactAdapter;
		this.phone = phone;
	}

	@Override
	public final void placeCall() {
		// The blank check comes before the network check, so a blank number gets its own toast
		// even when offline.
		if (StringUtils.isBlank(phone)) {
			Toast.makeText(adapter.activity.context, R.string.phone_not_null, Toast.LENGTH_SHORT)
					.show();
		} else {
		   if(NetworkUtils.isNetworkAvailable(adapter.activity.context)){
			new CallbackPresenter(adapter.activity.context, phone).placeCall();
		   } else {
			   Toast.makeText(adapter.activity.context, adapter.activity.context.getString(R.string.init_reg_not_net), Toast.LENGTH_SHORT).show();
		   }
		}
	}
}
