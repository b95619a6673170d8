/*
 * Runs one contact search on a separate thread and passes the result back only if its query is
 * still the newest.
 */
package com.talvanex.ttyh.ui;

import java.util.List;

final class ContactSearchRunnable implements Runnable {

    final ContactSearchWatcher watcher;
    private final String query;

    ContactSearchRunnable(ContactSearchWatcher contactsearchwatcher, String s) {
        watcher = contactsearchwatcher;
        query = s;
    }

    public final void run() {
        // The search runs without holding the lock, since it may be slow. It filters within the
        // current tab via selectBar.
        List list = watcher.activity.contactManager.searchContacts(query, watcher.activity.selectBar,
                watcher.activity.context.getContentResolver());
        // Shares the watcher's lock with onTextChanged, so a result is either dropped or posted
        // before a newer query removes pending loadTask callbacks.
        synchronized (watcher) {
            if (query.equals(watcher.query)) {
                watcher.activity.filteredContacts = list;
                watcher.activity.handler.post(watcher.activity.loadTask);
            }
        }
    }
}
