/*
 * Sends a recharge request to the billing server and handles its code|payload reply. On code 1 the
 * new balance is at index 1 and a message at index 2. The balance is toasted and saved under
 * BALANCE, sent as a what 0 message to the shared handler in ContactHandlerHolder when one is set,
 * and the activity backs out. Codes 0, 2 and 10 to 13 show the server's text. The spinner from
 * onPreExecute is hidden at the end of dismissDialog.
 */
package com.talvanex.ttyh.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.ContactHandlerHolder;

import java.util.List;

/**
 * 充值任务
 */
final class RechargeTask extends ProgressTask {
    final rechargeActivity activity;
    /**
     * Request parameters, passed unchanged to HttpUtil.post.
     */
    private final List params;

    RechargeTask(rechargeActivity rechargeactivity, Context context, List list) {
        super(context);
        activity = rechargeactivity;
        params = list;
    }

    @Override
    protected final String doWork() {
        return HttpUtil.post("http://voip-billing.example/voipcall/llk_mhbpay.php", params, activity.context);
    }

    @Override
    protected final void dismissDialog(String result) {
        rechargeActivity.parseXmlResult(result);
        // A null or empty reply shows no message; only the spinner is dismissed.
        if (result != null && !result.equals("")) {
            String responses[] = result.split("\\|");
            // A payload part and an all-digit code are both required. Codes outside the switch,
            // such as 3, end here with no message.
            if (responses.length > 1 && responses[0].matches("\\d+")) {
                switch (Integer.parseInt(responses[0])) {
                    case 1:
                        // Index 2 is read too, so a success reply needs three parts; 1|25.50|ok
                        // produces the toast ok剩余25.50元.
                        Toast.makeText(activity.context, responses[2] + "剩余" + responses[1] + "元", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putString("BALANCE", responses[1]);
                        editor.commit();
                        activity.onBackPressed();
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // Receivers must read the new balance under this exact key.
                        bundle.putString("recharge_resule", responses[1]);
                        message.setData(bundle);
                        message.what = 0;
                        // The shared handler may be unset, in which case the new balance is only
                        // stored in preferences.
                        if (ContactHandlerHolder.handler != null) {
                            ContactHandlerHolder.handler.sendMessage(message);
                        }
                        activity.onBackPressed();
                        break;
                    case 0:
                        Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 10:
                        Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 11:
                        Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 12:
                        Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 13:
                        Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
        // This runs after every branch, and dismiss is only called while the dialog is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.setMessage(activity.context.getString(R.string.progress_tip_2));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
