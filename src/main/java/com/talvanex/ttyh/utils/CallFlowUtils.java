/*
 * Builds and shows a bottom-anchored menu dialog with one clickable row per CallbackRequest, and
 * holds a static progress dialog that can be dismissed from anywhere. Each row's text gets a
 * PromptConfirmListener built from the dialog and that request's own listener. The dialog is
 * returned whether or not it was shown.
 */
package com.talvanex.ttyh.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.model.CallbackRequest;
import com.talvanex.ttyh.wiget.PromptConfirmListener;

import java.util.Iterator;
import java.util.List;

public final class CallFlowUtils {
    private static ProgressDialog progressDialog;

    /**
     * Elements of list must be CallbackRequest and context must be an Activity, or the casts
     * throw; an empty list gives a dialog with an empty container.
     */
    public static Dialog showMenuDialog(Context context, List list) {
        LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.alert_dialog_menu_layout, null);
        android.app.Dialog dialog = new Dialog(context, R.style.mmdialog);
        ScrollView scrollview = new ScrollView(context);
        scrollview.setScrollContainer(true);
        int i = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            CallbackRequest callbackrequest = (CallbackRequest) iterator.next();
            LinearLayout linearlayout1;
            // A sent request always gets the special layout; otherwise only the final row gets the
            // cancel layout. Example with three unsent requests: rows 0 and 1 are normal and row 2
            // (i + 1 == 3) is cancel; if the third were sent it would be special and no row would
            // be cancel.
            if (callbackrequest.isSent())
                linearlayout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.alert_dialog_menu_list_layout_special, null);
            else if (i + 1 == list.size())
                linearlayout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.alert_dialog_menu_list_layout_cancel, null);
            else
                linearlayout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.alert_dialog_menu_list_layout_normal, null);
            i++;
            TextView textview = (TextView) linearlayout1.findViewById(R.id.popup_text);
            textview.setText(callbackrequest.getNumber());
            textview.setOnClickListener(new PromptConfirmListener(context, dialog, callbackrequest.getListener()));
            linearlayout.addView(linearlayout1);
        }
        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.x = 0;
        layoutparams.y = -1000;
        layoutparams.gravity = Gravity.BOTTOM;
        // A minimum width far above any screen width makes the container as wide as its window
        // allows.
        linearlayout.setMinimumWidth(10000);
        dialog.onWindowAttributesChanged(layoutparams);
        dialog.setCanceledOnTouchOutside(false);
        scrollview.addView(linearlayout);
        dialog.setContentView(scrollview);
        // Showing is skipped for a finishing Activity so no window is attached to it.
        if (context != null && !((Activity) context).isFinishing())
            dialog.show();
        return dialog;
    }

    /**
     * Does nothing when no dialog is held; clearing the field makes a second call a no-op.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
