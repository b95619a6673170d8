/*
 * Posts the bind-number parameters to the registration server and acts on the pipe-delimited
 * reply. onPreExecute shows a spinner, doWork sends the request, and dismissDialog takes a reply
 * string, hides the spinner and dispatches on the leading numeric code. Code 1 saves the bound
 * phone and account password in the activity's preferences and schedules the activity's
 * enterMainRunnable. The other listed codes show the server's message text.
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

/**
 * 绑定号码任务
 */
final class BindNumberTask extends ProgressTask {

    /**
     * Owner activity. It supplies the context, preferences, handler and enterMainRunnable used
     * once the reply is handled.
     */
    final BindNumberActivity activity;
    // 参数 list
    private final List params;

    /**
     * 构造函数
     */
    BindNumberTask(BindNumberActivity activity, Context context, List list) {
        super(context);
        this.activity = activity;
        this.params = list;
    }

    /**
     * 执行请求,返回结果
     */
    @Override
    protected final String doWork() {
        // Sends the stored params with the activity's context; dismissDialog treats a blank reply
        // as a failed registration.
        return HttpUtil.post("http://voip-register.example/voipcall/setreginfo.php", params, activity.context);
    }

    /**
     * 根据返回的结果 执行显示的内容
     */
    @Override
    protected final void dismissDialog(String result) {
        // The spinner is hidden first, so it goes away on every path, including the early returns
        // below.
        progressDialog.dismiss();
        // isBlank covers a missing or empty reply, which gets a generic registration-failure
        // toast.
        if (StringUtils.isBlank(result)) {
            Toast.makeText(activity.context, R.string.init_reg_failture, Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("zh", "注册返回");
        // 该方法是用来分割原字符串,得到的字符串数组.
        String responses[] = result.split("\\|");
        // Replies with no payload part, or whose first part is not all digits, are dropped without
        // a message, which also keeps parseInt below from throwing.
        if (responses.length < 2 || !responses[0].matches("\\d+")) {
            return;
        }

        int code = Integer.parseInt(responses[0]);
        // Unlisted codes are only logged; code 0 and codes 2 to 13 each toast the server's payload
        // text.
        switch (code) {
            default:
                Log.d("zh", "未知错误");
                break;
            case 0:
                Log.d("zh", "0: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // On success the payload is a comma list with the bound phone at index 1 and the
                // password at index 2; 1|a,b,c,d saves b and c. Four fields are expected because
                // the log line reads index 3.
                String fields[] = responses[1].split(",");
                // Entries from split are never null, so the log always shows *** in place of the
                // password.
                Log.d("zh", "success: " + fields[0] + ":::" + fields[1] + ":::" + (fields[2] != null ? "***" : null) + ":::" + fields[3]);
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("bind_phone", fields[1]);
                editor.putString("account_password", fields[2]);
                // commit writes synchronously, so the phone and password are stored before
                // enterMainRunnable runs.
                editor.commit();
                // Entering the main screen is posted to the activity's handler with a 100 ms delay
                // instead of running inline.
                activity.handler.postDelayed(activity.enterMainRunnable, 100L);
                break;
            case 2:
                Log.d("zh", "2: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Log.d("zh", "3: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Log.d("zh", "4: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Log.d("zh", "5: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Log.d("zh", "6: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Log.d("zh", "7: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Log.d("zh", "8: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Log.d("zh", "9: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 10:
                Log.d("zh", "10: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Log.d("zh", "11: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Log.d("zh", "12: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
            case 13:
                Log.d("zh", "13: " + responses[1]);
                Toast.makeText(activity.context, responses[1], Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * 显示提示内容
     */
    @Override
    protected final void onPreExecute() {
        // Sets up a spinner-style dialog with the activity's progress message and shows it before
        // the request.
        progressDialog.setMessage(activity.getString(R.string.progress_tip_1));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
