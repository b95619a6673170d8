/*
 * Toggles a contact's starred flag. The background step writes the opposite of the activity's
 * current value to the contacts row with the given id. The result step then stores the new value
 * on the activity and swaps the star image.
 */
package com.talvanex.ttyh.ui;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.talvanex.ttyh.R;

/**
 * 收藏/取消收藏联系人：改写通讯录的 starred，再换星标图片
 */
final class FavoriteTask extends AsyncTask {
	final ContactDetailActivity activity;
	private final Context context;
	private final int contactId;

	FavoriteTask(ContactDetailActivity activity, Context context, int contactId) {
		this.activity = activity;
		this.context = context;
		this.contactId = contactId;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Any value other than 1 counts as not starred, so 0 becomes 1 and 1 becomes 0.
		int starred = activity.starred == 1 ? 0 : 1;
		ContentValues values = new ContentValues();
		values.put("starred", Integer.valueOf(starred));
		context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI,
				values, "_id=?", new String[] { String.valueOf(contactId) });
		// Returns the value written, so the activity's state changes only after the provider
		// update has run.
		return Integer.valueOf(starred);
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.starred = ((Integer) result).intValue();
		activity.favImage.setImageResource(activity.starred == 1 ? R.drawable.contact_detail_fav
				: R.drawable.contact_detail_del_fav);
	}
}
