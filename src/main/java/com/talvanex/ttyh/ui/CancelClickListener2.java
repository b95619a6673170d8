package com.talvanex.ttyh.ui;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final UpdateControlActivity activity;

    CancelClickListener2(UpdateControlActivity updatecontrolactivity) {
        activity = updatecontrolactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendBroadcastAction("update_cancel");
        activity.finish();
    }
}
