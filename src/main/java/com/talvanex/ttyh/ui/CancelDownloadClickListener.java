/*
 * On click, broadcasts the "update_cancel" action through the activity and then finishes it; the
 * broadcast goes out before the activity closes.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class CancelDownloadClickListener implements View.OnClickListener {
    final UpdateControlActivity activity;

    CancelDownloadClickListener(UpdateControlActivity updatecontrolactivity) {
        activity = updatecontrolactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendBroadcastAction("update_cancel");
        activity.finish();
    }
}
