/*
 * Receives download broadcasts for the update screen. "update_progress" copies the "update_rate"
 * extra (0 when absent) into the activity's rate and its progress bar. "update_finished" hides the
 * bar and turns the cancel button into an install button by changing its label and its click
 * listener. Other actions are ignored.
 */
package com.talvanex.ttyh.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.view.View;
import com.talvanex.ttyh.R;

final class UpdateProgressReceiver extends BroadcastReceiver {
    final UpdateControlActivity activity;

    UpdateProgressReceiver(UpdateControlActivity updatecontrolactivity) {
        super();
        activity = updatecontrolactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("update_progress".equals(action)) {
            activity.rate = intent.getIntExtra("update_rate", 0);
            activity.progressBar.setProgress(activity.rate);
        } else
        
        if("update_finished".equals(action)) {
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.cancelButton.setText(R.string.update_install);
            activity.cancelButton.setOnClickListener(activity.installApkListener);
        }
    }
}
