/*
 * Dialog button listener with an empty body; pressing its button only lets the platform close the
 * dialog.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;

final class ClearBagCancelListener implements DialogInterface.OnClickListener {
    final ClearBagClickListener owner;

    ClearBagCancelListener(ClearBagClickListener bag) {
        owner = bag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
