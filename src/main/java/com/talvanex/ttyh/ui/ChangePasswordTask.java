/*
 * Sends a password change to the account endpoint and acts on the reply. doWork returns the string
 * from the HTTP post. dismissDialog first hands that string to the static storeResult, then
 * expects a "code|message" reply. Code 1 saves an MD5 of the new password under "account_password"
 * and closes the activity. Codes 0, 2 and 3 show the server's message, and any other code is only
 * logged. onPreExecute shows the spinner dialog before the request.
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

final class ChangePasswordTask extends ProgressTask {
    final MoreSetPassworkActivity activity;
    /**
     * Request parameters as the caller gave them; they go to HttpUtil.post as they are.
     */
    private final List params;

    ChangePasswordTask(MoreSetPassworkActivity moresetpassworkactivity, Context context, List list) {
        super(context);
        activity = moresetpassworkactivity;
        params = list;
    }

    @Override
    protected final String doWork() {
        return HttpUtil.post("http://account.example/voipcall/llk_mhbchangepwd.php", params, activity.context);
    }

    @Override
    protected final void dismissDialog(String result) {
        MoreSetPassworkActivity.storeResult(result);
        Log.v("zh", "editpwd rtn: " + result);
        if(result==null || result.equals(""))
        	return;
        // The reply is split on a literal pipe, so "1|ok" gives code 1 and message "ok". With
        // fewer than two parts, or a first part that is not all digits, the method returns without
        // any toast.
        String responses[] = result.split("\\|");
        		 if(responses.length < 2 || !responses[0].matches("\\d+")) 
        			 return;
        		  switch (Integer.parseInt(responses[0])) {
					case 0 :
						Log.d("zh", "0: " + responses[1]);
						Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
						break;
					case 1 :
						Toast.makeText(activity.context, activity.
								getString(R.string.more_wewe_password_success), Toast.LENGTH_SHORT).show();
						SharedPreferences.Editor editor = activity.preferences.edit();
						  // The hash is taken from whatever is in the password field now, so the
						  // field must still hold the new password when the reply arrives.
						  editor.putString("account_password", 
				    			  StringUtils.md5(activity.passwordField.getText().toString()));
						  editor.commit(); 
						activity.finish();
						break;
					case 2 :
						Log.d("zh", "2: " + responses[1]);
						Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
						break;
					case 3 :
						Log.d("zh", "3: "+responses[1]);
						Toast.makeText(activity.context,  responses[1], Toast.LENGTH_SHORT).show();
						break;
					default :
						Log.d("zh", "\u672a\u77e5\u9519\u8bef");
						break;
				}
        	
    }
    
    @Override
    protected final void onPreExecute() {
        progressDialog.setMessage(activity.context.getString(R.string.progress_tip_2));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
