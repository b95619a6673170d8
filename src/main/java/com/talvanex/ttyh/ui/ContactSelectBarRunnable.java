/*
 * Rereads the saved tab choice, defaulting to 1, and binds the matching cached list: allContacts
 * for 1 and favContacts for any other value.
 */
package com.talvanex.ttyh.ui;

final class ContactSelectBarRunnable implements Runnable {
    final ContactActivity activity;

    ContactSelectBarRunnable(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public final void run() {
        activity.selectBar = activity.preferences.getInt("select_bar", 1);
        if (activity.selectBar == 1) {
            ContactActivity.bindContactList(activity, activity.allContacts);
        } else {
            ContactActivity.bindContactList(activity, activity.favContacts);
        }
    }
}
