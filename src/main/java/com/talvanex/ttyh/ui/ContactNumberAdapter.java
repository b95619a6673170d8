/*
 * Shows a contact's phone numbers in a list, one row for each ContentValues entry, and also serves
 * as the click listener for every row's call button. getView stores each row's number as its
 * button's tag. onClick reads the number back and starts a callback through CallbackPresenter when
 * the network is available; otherwise it shows a no-network toast.
 */
package com.talvanex.ttyh.ui;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.model.callback.CallbackPresenter;
import com.talvanex.ttyh.utils.NetworkUtils;

import java.util.List;

/**
 * 联系人详情的号码列表，每个号码带回拨按钮
 */
final class ContactNumberAdapter extends BaseAdapter implements View.OnClickListener {
	final ContactDetailActivity activity;
	private LayoutInflater inflater;
	private List numbers;

	ContactNumberAdapter(ContactDetailActivity activity, Context context, List numbers) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.numbers = numbers;
	}

	@Override
	public final int getCount() {
		return numbers.size();
	}

	@Override
	public final Object getItem(int i) {
		return numbers.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup parent) {
		// A recycled row is reused as it is. Its text, tag and listener are set again on every
		// call, so a reused row never keeps an old number.
		if (view == null) {
			view = inflater.inflate(R.layout.contact_detail_number_item, null);
		}
		String number = ((ContentValues) numbers.get(i)).getAsString("number");
		((TextView) view.findViewById(R.id.contact_detail_number)).setText(number);
		View call = view.findViewById(R.id.contact_detail_call);
		// The tag carries the number to onClick, because one listener serves every row.
		call.setTag(number);
		call.setOnClickListener(this);
		return view;
	}

	// 回拨该号码
	@Override
	public final void onClick(View v) {
		// With no network, no callback is attempted at all.
		if (NetworkUtils.isNetworkAvailable(activity.context)) {
			new CallbackPresenter(activity.context, (String) v.getTag()).placeCall();
		} else {
			Toast.makeText(activity.context,
					activity.context.getString(R.string.init_reg_not_net), Toast.LENGTH_SHORT).show();
		}
	}
}
