/*
 * On click, asks the activity to install the file named by the more_wewedownload string, then the
 * activity's version, then ".apk"; version "2.1" ends the name with "2.1.apk".
 */
package com.talvanex.ttyh.ui;

import android.view.View;

import com.talvanex.ttyh.R;

final class InstallApkClickListener implements View.OnClickListener {
    final UpdateControlActivity activity;

    InstallApkClickListener(UpdateControlActivity updatecontrolactivity) {
        activity = updatecontrolactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.installApk(activity.getString(R.string.more_wewedownload)
                + activity.version + ".apk");
    }
}
