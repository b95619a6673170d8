/*
 * Opens the contact detail screen for a tapped row, passing the row's id, name and starred flag as
 * extras.
 */
package com.talvanex.ttyh.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Rows in this list are ContentValues keyed by id, name and starred; the cast fails for
        // any other item type.
        ContentValues contentvalues = (ContentValues)adapterview.getItemAtPosition(i);
        Intent intent = new Intent(activity, com.talvanex.ttyh.ui.ContactDetailActivity.class);
        intent.putExtra("id", contentvalues.getAsInteger("id"));
        intent.putExtra("name", contentvalues.getAsString("name"));
        intent.putExtra("starred", contentvalues.getAsInteger("starred"));
        activity.startActivity(intent);
        Log.v("zh", contentvalues.getAsString("name") + ">>>STARRED:" + contentvalues.getAsInteger("starred"));
    }
}
