/*
 * Posts the caller's parameters to the auth-code endpoint and reports the server's answer as a
 * toast. onPreExecute shows the spinner. dismissDialog closes the spinner, shows a failure string
 * for a blank reply, or else parses a "code|message" reply. For codes 0 through 5 it logs the
 * server's message and shows it. Any other numeric code is only logged.
 */
package com.talvanex.ttyh.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.List;

final class SendCodeTask extends ProgressTask {
    final BindNumberActivity activity;
    private final List params;

    SendCodeTask(BindNumberActivity bindnumberactivity, Context context, List list) {
        super(context);
        activity = bindnumberactivity;
        params = list;
    }

    @Override
    protected final String doWork() {
    	String url = "http://auth.example/voipcall/getauthcode.php";
        return HttpUtil.post(url, params, activity);
    }

    @Override
    protected final void dismissDialog(String result) {
        Log.d("zh", "\u83B7\u53D6\u9A8C\u8BC1\u7801\u8FD4\u56DE\uFF1A" + result);
        // The dialog is dismissed before any early return, so it closes for blank and malformed
        // replies as well.
        progressDialog.dismiss();
        if(StringUtils.isBlank(result)) {
            Toast.makeText(activity.context, R.string.init_reg_failture, Toast.LENGTH_SHORT).show();
            return;
        } else {
            String responses[] = result.split("\\|");
    		 // A reply such as "3|text" splits into code 3 and "text". With fewer than two parts,
    		 // or a first part that is not all digits, the method returns with no toast.
    		 if(responses.length < 2 || !responses[0].matches("\\d+")) 
    			 return;
    		 int errorCode = Integer.parseInt(responses[0]);
    		  // Codes 0 through 5 act the same: the message part is logged with its code and shown
    		  // as a toast.
    		  switch (errorCode) {
				case 0 :
					Log.d("zh", "0: " + responses[1]);
					Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
					break;
				case 1 :
					Log.d("zh", "1: " + responses[1]);
					Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
					break;
				case 2 :
					Log.d("zh", "2: " + responses[1]);
					Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
					break;
				case 3 :
					Log.d("zh", "3: "+responses[1]);
					Toast.makeText(activity.context,  responses[1], Toast.LENGTH_SHORT).show();
					break;
				case 4 :
					Log.d("zh", "4: " + responses[1]);
					Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
					break;
				case 5 :
					Log.d("zh", "5: "+responses[1]);
					Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
					break;
				default :
					Log.d("zh", "\u672a\u77e5\u9519\u8bef");
					break;
			}
        }
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.setMessage(activity.getString(R.string.progress_tip_2));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
