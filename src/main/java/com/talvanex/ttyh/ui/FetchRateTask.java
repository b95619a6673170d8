/*
 * Fetches two rate values from the rate endpoint, sending an empty parameter list, and caches them
 * in the activity's preferences. The reply must be JSON whose "result" is the string "1". Then the
 * integer b1 is stored under key "500", and the double b2 is narrowed to float and stored under
 * key "0.03". onPreExecute is overridden with an empty body, so this task sets up no progress
 * dialog.
 */
package com.talvanex.ttyh.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchRateTask extends ProgressTask {
    final ReturnMoneyActivity activity;

    FetchRateTask(ReturnMoneyActivity returnmoneyactivity, Context context) {
        super(context);
        activity = returnmoneyactivity;
    }

    @Override
    protected final String doWork() {
        ArrayList param = new ArrayList();
        String url = "http://rate.example/inter/getbili.ashx";
        return HttpUtil.post(url, param, activity.context);
    }

    @Override
    protected final void dismissDialog(String result) {
        // A blank reply is dropped. Malformed JSON or a missing field raises JSONException, which
        // is only printed, and the values stored earlier stay as they were.
        if(StringUtils.isBlank(result))
        	return;
        	Log.d("dianjin", "resultv  "+result);	
        	JSONObject jsonObj = null;
        	int b1;
        	double b2;
			try {
				jsonObj = new JSONObject(result);
				String r = jsonObj.getString("result");
				if(r.equals("1")){
				b1 = jsonObj.getInt("b1");
				b2 = jsonObj.getDouble("b2");
				Log.d("dianjin", "resultvB2  "+b2);
				Log.d("dianjin", "resultvB1  "+b1);
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putInt("500", b1);
		    	editor.putFloat("0.03", (float) b2);	
		    	editor.commit();
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}			
    }

    @Override
    protected final void onPreExecute() {
       
    }
}
