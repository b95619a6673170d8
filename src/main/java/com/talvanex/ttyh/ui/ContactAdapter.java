/*
 * Backs the contact ListView with a list of ContentValues rows that must already be ordered by
 * sort key. While it is constructed, it records on the activity where each letter section begins.
 * Each row shows the contact's name, a letter header only when its sort letter differs from the
 * row above, and a call button wired to a ContactCallButtonListener for that row.
 */
package com.talvanex.ttyh.ui;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanex.ttyh.R;

import java.util.HashMap;
import java.util.List;

final class ContactAdapter extends BaseAdapter {

	final ContactActivity activity;

	private LayoutInflater inflater;

	private List contacts;

	public ContactAdapter(ContactActivity contactActivity, Context context,
			List list) {
		super();
		activity = contactActivity;
		inflater = LayoutInflater.from(context);
		contacts = list;
		// Replaces the activity's letter-to-position map and per-row section array. Entries stay
		// null except at the first row of each section, which AlphaIndexListener reads back.
		contactActivity.indexMap = new HashMap();
		contactActivity.sectionLetters = new String[contacts.size()];
		int i = 0;
		while (true) {
			if (i >= contacts.size()) {
				break;
			}
			String currentLetter = ContactActivity
					.getSortLetter(((ContentValues) contacts.get(i))
							.getAsString("sort_key"));
			// A single space is the previous letter for row 0, so row 0 starts a section unless
			// getSortLetter returns a space for it.
			String previousLetter = " ";

			if (i - 1 >= 0) {
				previousLetter = ContactActivity
						.getSortLetter(((ContentValues) contacts.get(i - 1))
								.getAsString("sort_key"));
			}
			if (!previousLetter.equals(currentLetter)) {
				String initial = ContactActivity
						.getSortLetter(((ContentValues) contacts.get(i))
								.getAsString("sort_key"));
				// For sort letters A, A, B the map gets A→0 and B→2, and sectionLetters becomes
				// [A, null, B].
				contactActivity.indexMap.put(initial, i);
				contactActivity.sectionLetters[i] = initial;
			}
			i++;
		}
	}

	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(int i) {
		return contacts.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		ContactViewHolder holder;
		// Rows are recycled: a view is inflated and its holder stored as the tag only when none is
		// passed in.
		if (view == null) {
			view = inflater.inflate(R.layout.contact_list_view_item, null);
			holder = new ContactViewHolder(this);
			holder.alphaView = (TextView) view.findViewById(R.id.contact_alpha);
			holder.nameView = (TextView) view.findViewById(R.id.contact_contactname);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder)view.getTag();
		}

		ContentValues values = (ContentValues)contacts.get(i);
		holder.nameView.setText(values.getAsString("name"));

		String currentAlpha = ContactActivity
				.getSortLetter(((ContentValues) contacts.get(i))
						.getAsString("sort_key"));

		String previousAlpha = " ";
		if (i - 1 >= 0) {
			previousAlpha = ContactActivity
					.getSortLetter(((ContentValues) contacts.get(i - 1))
							.getAsString("sort_key"));
		}

		// Uses the same previous-row comparison as the constructor, so headers appear exactly at
		// the positions recorded in indexMap.
		if (!previousAlpha.equals(currentAlpha)) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(currentAlpha);
		} else {
			holder.alphaView.setVisibility(View.GONE);
		}

		activity.callButton = (ImageView)view.findViewById(R.id.contact_icon_callback_iv);
		activity.callButton.setOnClickListener(new ContactCallButtonListener(this, values));
		return view;
	}
}
