/*
 * Click handler that starts the system new-contact editor through an ACTION_INSERT intent on the
 * contacts URI; no fields are pre-filled and no result is read back.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * 打开系统的新建联系人界面
 */
final class AddContactClickListener implements View.OnClickListener {
	final ContactActivity activity;

	AddContactClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_INSERT,
				ContactsContract.Contacts.CONTENT_URI));
	}
}
