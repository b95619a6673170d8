/*
 * Handles a tap on a contact's call button. It loads that contact's phone numbers by the row's id
 * and removes duplicates. A single number is called at once; several numbers are offered in a
 * menu. Calls go through CallbackPresenter and need a network connection; a blank number or no
 * network only shows a toast.
 */
package com.talvanex.ttyh.ui;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.model.CallbackRequest;
import com.talvanex.ttyh.model.DialItem;
import com.talvanex.ttyh.model.SimpleCallbackRequest;
import com.talvanex.ttyh.model.callback.CallbackPresenter;
import com.talvanex.ttyh.utils.CallFlowUtils;
import com.talvanex.ttyh.utils.ContactsRepository;
import com.talvanex.ttyh.utils.NetworkUtils;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class ContactCallButtonListener implements View.OnClickListener {

	final ContactAdapter adapter;

	private final ContentValues values;

	ContactCallButtonListener(ContactAdapter contactAdapter, ContentValues values) {
		super();
		adapter = contactAdapter;
		this.values = values;
	}

	@Override
	public final void onClick(View v) {
		List callRequest = new ArrayList();
		ArrayList filteredNumbers = StringUtils.removeDuplicateContacts(ContactsRepository.getPhoneNumbers(values.getAsInteger("id"), adapter.activity.context.getContentResolver()));

		// With exactly one number no menu is shown; a contact with no numbers reaches the final
		// branch, and the tap does nothing.
		if (filteredNumbers.size() == 1) {
			DialItem item = (DialItem) filteredNumbers.get(0);

			if (StringUtils.isBlank(item.getPhone())) {
				Toast.makeText(adapter.activity.context, R.string.phone_not_null, Toast.LENGTH_SHORT).show();
			} else {
				if (NetworkUtils.isNetworkAvailable(adapter.activity.context)) {
					new CallbackPresenter(adapter.activity.context, item.getPhone()).placeCall();
				} else {
					Toast.makeText(adapter.activity.context, adapter.activity.context.getString(R.string.init_reg_not_net), Toast.LENGTH_SHORT).show();
				}
			}

		} else if (filteredNumbers.size() > 1) {
			// one entry per number, plus a trailing cancel entry
			for (int i = 0; i <= filteredNumbers.size(); i++) {
				// The loop runs one past the last index, so for two numbers it adds entries 0 and
				// 1 and then, at i == 2, the cancel entry with a null listener.
				if (i == filteredNumbers.size()) {
					callRequest
							.add(new CallbackRequest(adapter.activity
									.getString(R.string.cancle), null));
				} else {
					String phone = ((DialItem) filteredNumbers.get(i)).getPhone();

					// Each menu entry gets its own DialCallback, which runs the blank and network
					// checks when that number is picked.
					CallbackRequest req = new CallbackRequest(phone, new DialCallback(
							adapter, phone));

					callRequest.add(req);
				}
			}

			Context context = adapter.activity.context;
			new SimpleCallbackRequest(adapter.activity.getString(R.string.contact_detail_choice_text));
			CallFlowUtils.showMenuDialog(context, callRequest);

		} else {
			return;
		}

	}
}
