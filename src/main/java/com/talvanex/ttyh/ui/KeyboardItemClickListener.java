/*
 * List click handler for the keyboard screen. It copies the tag of the clicked row's name view
 * into the address input. A row with no such view or tag leaves the input unchanged, but the
 * keyboard is still shown.
 */
package com.talvanex.ttyh.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talvanex.ttyh.R;

final class KeyboardItemClickListener implements AdapterView.OnItemClickListener {
	final KeyboardActivity activity;

	KeyboardItemClickListener(KeyboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		View txt = view.findViewById(R.id.name);
		if ((txt != null) && (txt.getTag() != null)) {
			this.activity.addressInput.setText(txt.getTag().toString());
		}

		KeyboardActivity.showKeyboard(this.activity);
	}
}
