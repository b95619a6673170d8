package com.talvanex.ttyh.ui;

final class ContactSearchRunnable implements Runnable {

    final ContactSearchWatcher watcher;
    private final String query;

    ContactSearchRunnable(ContactSearchWatcher contactsearchwatcher, String s) {
        watcher = contactsearchwatcher;
        query = s;
    }

    public final void run() {
        watcher.activity.filteredContacts = watcher.activity.contactManager.searchContacts(query, watcher.activity.selectBar,
                watcher.activity.context.getContentResolver());
        watcher.activity.handler.post(watcher.activity.loadTask);
    }
}
