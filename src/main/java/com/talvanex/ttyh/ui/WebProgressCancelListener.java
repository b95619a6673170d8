/*
 * Cancel listener for the page-loading dialog; its body is empty, so cancelling only closes the
 * dialog and nothing else happens.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;

final class WebProgressCancelListener implements DialogInterface.OnCancelListener {
    final WebPageClient owner;

    WebProgressCancelListener(WebPageClient webPageClient) {
        owner = webPageClient;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
    }
}
