/*
 * Confirm click for a call prompt. When a callback is present, it stores call_prompt_hint as false
 * in the default shared preferences, written synchronously by commit, then places the call; the
 * dialog is dismissed afterwards.
 */
package com.talvanex.ttyh.wiget;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.talvanex.ttyh.model.callback.CallbackListener;

public final class PromptConfirmListener
    implements View.OnClickListener
{

    private CallbackListener callback;
    private Dialog dialog;
    private Context context;

    public PromptConfirmListener(Context context1, Dialog dialog1, CallbackListener callbacklistener)
    {
        dialog = dialog1;
        callback = callbacklistener;
        context = context1;
    }

    @Override
    public final void onClick(View view)
    {
        if (callback != null)
        {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("call_prompt_hint", false).commit();
            callback.placeCall();
        }
        if (dialog != null)
        {
            dialog.dismiss();
            // Clearing the reference makes later clicks skip the dismiss.
            dialog = null;
        }
    }
}
