/*
 * Rereads the favorites list (argument 2) into favContacts, then posts refreshTask to the
 * activity's handler so the display can update.
 */
package com.talvanex.ttyh.ui;

final class ContactLoadFavoritesRunnable implements Runnable {
    final ContactActivity activity;

    ContactLoadFavoritesRunnable(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public final void run() {
        activity.favContacts = activity.contactManager.getContacts(activity.context.getContentResolver(), 2);
        activity.handler.post(activity.refreshTask);
    }
}
