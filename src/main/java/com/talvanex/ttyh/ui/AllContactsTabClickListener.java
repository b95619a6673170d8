/*
 * Switches the contact screen to the all-contacts tab when tapped. It restyles both tabs, saves
 * the choice under select_bar, empties the search box and binds the cached all-contacts list.
 */
package com.talvanex.ttyh.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.talvanex.ttyh.R;

final class AllContactsTabClickListener  implements View.OnClickListener {
    final ContactActivity activity;

    AllContactsTabClickListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public final void onClick(View view) {
        // 1 means the all tab and 2 the favorites tab; other classes read this shared value to
        // choose which list to search or show.
        activity.selectBar = 1;
        activity.allTab.setSelected(true);
        activity.allTab.setBackgroundResource(R.drawable.history_call_btn_bg_left);
        activity.favTab.setSelected(false);
        activity.favTab.setBackgroundDrawable(null);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("select_bar", 1);
        editor.commit();
        activity.searchBox.getText().clear();
        ContactActivity.bindContactList(activity, activity.allContacts);
    }
}
