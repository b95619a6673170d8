/*
 * Reacts to each change in the contact search box. Empty text rebinds the current tab's cached
 * list at once. Other text starts a ContactSearchRunnable on a new thread, whose result is kept
 * only if the text has not changed since.
 */
package com.talvanex.ttyh.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactSearchWatcher implements TextWatcher {

    final ContactActivity activity;
    // The search text last typed: only its own search may fill the list
    String query = "";

    ContactSearchWatcher(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Single quotes are removed and the text is trimmed, so " bob' " becomes "bob" and
        // whitespace alone counts as empty.
        String s = activity.searchBox.getText().toString().replace("'", "").trim();
        synchronized (this) {
            // An older search's result, done or still running, no longer shows
            query = s;
            // Removing queued loadTask callbacks drops an older result that finished but has not
            // yet been shown.
            activity.handler.removeCallbacks(activity.loadTask);
        }
        try {
            if (s.equals("")) {
                if (activity.selectBar == 1) {
                    ContactActivity.bindContactList(activity, activity.allContacts);
                } else {
                    ContactActivity.bindContactList(activity, activity.favContacts);
                }
            } else {
                (new Thread(new ContactSearchRunnable(this, s))).start();
            }
        } catch (Exception exception) {
            // Errors while binding or starting the thread are only printed, leaving the list as it
            // was.
            exception.printStackTrace();
        }
    }
}
