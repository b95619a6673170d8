/*
 * Initial load for the contact screen. It restores and highlights the saved tab, reads the all
 * list (argument 1) into allContacts and the favorites list (argument 2) into favContacts, then
 * posts refreshTask to the activity's handler.
 */
package com.talvanex.ttyh.ui;

import com.talvanex.ttyh.R;

final class ContactInitRunnable implements Runnable {
    final ContactActivity activity;

    ContactInitRunnable(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public final void run() {
        // Defaults to 1, the all tab, when no choice has been saved.
        activity.selectBar = activity.preferences.getInt("select_bar", 1);
        if (activity.selectBar == 1) {
            activity.allTab.setSelected(true);
            activity.allTab.setBackgroundResource(R.drawable.history_call_btn_bg_left);
        } else {
            activity.favTab.setSelected(true);
            activity.favTab.setBackgroundResource(R.drawable.history_call_btn_bg_right);
        }
        activity.allContacts = activity.contactManager.getContacts(activity.context.getContentResolver(), 1);
        activity.favContacts = activity.contactManager.getContacts(activity.context.getContentResolver(), 2);
        activity.handler.post(activity.refreshTask);
    }
}
