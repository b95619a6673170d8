/*
 * Click listener that sends every click on its view to the activity's onBackPressed, so the view
 * acts like the system back key.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final MyBagActivity activity;

    BackClickListener(MyBagActivity mybagactivity) {
        activity = mybagactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
