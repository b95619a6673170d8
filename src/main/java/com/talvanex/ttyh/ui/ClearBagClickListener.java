/*
 * Asks before clearing the bag: each click builds and shows a new alert dialog. The positive
 * button is wired to ClearBagCancelListener, which does nothing. The negative button is wired to
 * ClearBagConfirmListener, which clears the bag.
 */
package com.talvanex.ttyh.ui;

import android.app.AlertDialog;
import android.view.View;

final class ClearBagClickListener implements View.OnClickListener {
    final MyBagActivity activity;

    ClearBagClickListener(MyBagActivity mybagactivity) {
        activity = mybagactivity;
    }

    @Override
	public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle("\u63D0\u793A");
        builder.setMessage("\u662F\u5426\u6E05\u7A7A\u6211\u7684\u53E3\u888B\uFF1F");
        builder.setPositiveButton("\u53D6\u6D88", new ClearBagCancelListener(this));
        builder.setNegativeButton("\u786E\u5B9A", new ClearBagConfirmListener(this));
        builder.create().show();
    }
}
