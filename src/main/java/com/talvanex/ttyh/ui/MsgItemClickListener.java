/*
 * Item click listener attached to the system message activity; on a tap it only fetches the
 * adapter item at the tapped position.
 */
package com.talvanex.ttyh.ui;

import android.view.View;
import android.widget.AdapterView;

final class MsgItemClickListener implements AdapterView.OnItemClickListener {
    final SystemMsgActivity activity;

    MsgItemClickListener(SystemMsgActivity systemmsgactivity) {
        activity = systemmsgactivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        parent.getItemAtPosition(position);
       
    }
}
