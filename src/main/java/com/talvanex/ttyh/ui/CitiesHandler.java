/*
 * Handler on a given looper that acts only on message 0: it gives the activity's collected city
 * list to its adapter and attaches that adapter to the list view.
 */
package com.talvanex.ttyh.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CitiesHandler extends Handler {
    final PostionActivity activity;

    public CitiesHandler(PostionActivity positionactivity, Looper looper) {
        super(looper);
        activity = positionactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
        case 0:
        	activity.adapter.setItems(activity.cities);
     	    activity.listView.setAdapter(activity.adapter);
            return;
        }
    }
}
