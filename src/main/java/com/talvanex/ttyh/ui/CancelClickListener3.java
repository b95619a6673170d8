package com.talvanex.ttyh.ui;

import android.content.DialogInterface;

final class CancelClickListener3 implements DialogInterface.OnClickListener {
    final ClearBagClickListener owner;

    CancelClickListener3(ClearBagClickListener bag) {
        owner = bag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
