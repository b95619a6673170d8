/*
 * Logs in with another account. It posts the login parameters to the billing server and parses the
 * code|payload reply. On code 1 it stores the typed user name plus the real account id, password,
 * bound phone and balance from the reply, then closes the activity. Codes 0, 2 and 3 show the
 * server's text. onPreExecute shows a spinner, and dismissDialog hides it after every branch.
 */
package com.talvanex.ttyh.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.List;

final class ChangeAccountLoginTask extends ProgressTask {
    // 活动
    final ChangeAccountActivity activity;
    /**
     * Request parameters, passed unchanged to HttpUtil.post.
     */
    private final List params;

    ChangeAccountLoginTask(ChangeAccountActivity changeaccountactivity, Context context, List list) {
        super(context);
        activity = changeaccountactivity;
        params = list;
    }

    @Override
    protected final String doWork() {
        return HttpUtil.post("http://voip-billing.example/voipcall/llk_mhblogin.php", params, activity.context);
    }

    @Override
    protected final void dismissDialog(String result) {
        ChangeAccountActivity.parseResult(result);
        Log.v("zh", "login rtn received");
        // A null or empty reply shows the generic failure toast; the spinner is still dismissed at
        // the end.
        if (result == null || result.equals("")) {
            Toast.makeText(activity.context, R.string.init_reg_failture, Toast.LENGTH_SHORT).show();
        } else {
            String responses[] = result.split("\\|");

            // A payload part and an all-digit code are both required before parsing, so malformed
            // replies pass through with no message.
            if (responses.length > 1 && responses[0].matches("\\d+")) {
                switch (Integer.parseInt(responses[0])) {
                    case 1:
                        // Payload order is real account id, password, balance, bound phone. For
                        // example, 1|u1,pw,5.00,138 stores u1, pw, 5.00 and 138 under those keys.
                        String fields[] = responses[1].split("\\,");

                        // A blank account id skips saving, but the activity still finishes.
                        if (!StringUtils.isBlank(fields[0])) {
                            SharedPreferences.Editor editor = activity.preferences.edit();
                            // The typed name is stored under both ACCOUNT_INFO and
                            // account_username.
                            editor.putString("ACCOUNT_INFO", activity.nameField.getText().toString());

                            editor.putString("account_username", activity.nameField.getText().toString());
                            editor.putString("ACCOUNT_INFO_REAL", fields[0]);
                            editor.putString("account_password", fields[1]);
                            editor.putString("bind_phone", fields[3]);

                            editor.putString("BALANCE", fields[2]);
                            editor.commit();
                        }
                        activity.finish();
                        break;
                    case 3:
                        Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Log.d("zh", "参数非法");
                        Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        Log.d("zh", "未知错误");
                        break;
                }
            }
        }
        // This runs after every branch, and dismiss is only called while the dialog is still
        // showing.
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
