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
    protected final void dismissDialog(String s) {
        rechargeActivity.parseXmlResult(s);
        if (s != null && !s.equals("")) {
            String as[] = s.split("\\|");
            if (as.length > 1 && as[0].matches("\\d+")) {
                switch (Integer.parseInt(as[0])) {
                    case 1: // '\001'
                        Toast.makeText(activity.context, (new StringBuilder(String.valueOf(as[2]))).append("剩余").append(as[1]).append("元").toString(), Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putString("BALANCE", as[1]);
                        editor.commit();
                        activity.onBackPressed();
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("recharge_resule", as[1]);
                        message.setData(bundle);
                        message.what = 0;
                        if (ContactHandlerHolder.handler != null) {
                            ContactHandlerHolder.handler.sendMessage(message);
                        }
                        activity.onBackPressed();
                        break;
                    case 0: // '\0'
                        Toast.makeText(activity.context, as[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // '\002'
                        Toast.makeText(activity.context, as[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 10: // '\n'
                        Toast.makeText(activity.context, as[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 11: // '\013'
                        Toast.makeText(activity.context, as[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 12: // '\f'
                        Toast.makeText(activity.context, as[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 13: // '\r'
                        Toast.makeText(activity.context, as[1], Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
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
