/*
 * Text watcher that turns the address input into a record filter. After each change it sets an
 * extra selection clause on the record manager and reruns the query through the adapter's query
 * handler.
 */
package com.talvanex.ttyh.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class KeyboardTextWatcher implements TextWatcher {

	final KeyboardActivity activity;

	KeyboardTextWatcher(KeyboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Blank or whitespace-only text gives an empty clause. Otherwise the untrimmed text is
		// used, so typing "13" gives number LIKE  '%13%' AND .
		if ((s == null) || ("".equals(s.toString().trim())))
			this.activity.recordManager.setExtraSelection("");
		else {
			// quotes are doubled so the typed text stays inside the SQL literal
			this.activity.recordManager.setExtraSelection("number LIKE  '%"
					+ s.toString().replace("'", "''") + "%' AND ");
		}

		this.activity.recordManager.query(this.activity.recordAdapter.getQueryHandler());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
