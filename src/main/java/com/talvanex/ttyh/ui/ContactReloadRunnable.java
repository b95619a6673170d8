/*
 * Binds filteredContacts, which the search code fills with the latest search result, to the
 * contact list.
 */
package com.talvanex.ttyh.ui;

final class ContactReloadRunnable implements Runnable {
    final ContactActivity activity;

    ContactReloadRunnable(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public final void run() {
        ContactActivity.bindContactList(activity, activity.filteredContacts);
    }
}
