/*
 * Switches the contact screen to the favorites tab. It sets selectBar to 2, restyles both tabs,
 * saves the choice under select_bar and clears the search box.
 */
package com.talvanex.ttyh.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.talvanex.ttyh.R;

final class FavoriteContactsTabClickListener  implements View.OnClickListener {
    final ContactActivity activity;

    FavoriteContactsTabClickListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public final void onClick(View view) {
        activity.selectBar = 2;
        activity.favTab.setSelected(true);
        activity.favTab.setBackgroundResource(R.drawable.history_call_btn_bg_right);
        activity.allTab.setSelected(false);
        activity.allTab.setBackgroundDrawable(null);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("select_bar", 2);
        editor.commit();
        activity.searchBox.getText().clear();
        // Unlike the all tab, favorites are read again from the content resolver on every tap, so
        // newly starred contacts appear. The read runs inside the click handler.
        activity.favContacts = activity.contactManager.getContacts(activity.context.getContentResolver(), 2);
        ContactActivity.bindContactList(activity, activity.favContacts);
    }
}
