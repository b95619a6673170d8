/*
 * Click handler for the call button in a call-history row: it places a callback call to the row's
 * number when the network is up, or shows a short no-network toast otherwise.
 */
package com.talvanex.ttyh.ui;

import android.view.View;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.model.callback.CallbackPresenter;
import com.talvanex.ttyh.utils.NetworkUtils;

final class CallButtonListener implements View.OnClickListener {
	String number;
	final CallHistoryAdapter adapter;
	
	CallButtonListener(CallHistoryAdapter adapter, String number) {
		this.adapter = adapter;
		this.number = number;
	}

	@Override
	public final void onClick(View v) {
		// Only the view with id audio reacts; clicks from any other view fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.audio:
			// The network check comes first so no CallbackPresenter is built while offline.
			if (NetworkUtils.isNetworkAvailable(adapter.activity))
				new CallbackPresenter(adapter.activity,
						number).placeCall();
			else
				Toast.makeText(adapter.activity,
						adapter.activity.getString(R.string.init_reg_not_net),
						Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
}
