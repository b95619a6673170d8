package com.talvanex.ttyh.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.db.YouHuiDbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

final class YouhuiHandler extends Handler {

    final YouhuiActivity activity;

    public YouhuiHandler(YouhuiActivity youhuiActivity, Looper looper) {
        super(looper);
        activity = youhuiActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.gridAdapter.setItems(activity.items);
                activity.gridView.setAdapter(activity.gridAdapter);
                break;

            case 1:
                Bundle bundle = message.getData();
                String s = bundle.getString("pushmsg");
                String s2 = bundle.getString("msgid");
                String s3 = bundle.getString("type");
                Intent intent = new Intent(activity.context, SystemMsgActivity.class);
                NotificationManager notificationmanager = (NotificationManager)activity.getSystemService("notification");
                Notification notification = new Notification(R.drawable.status_blue, "91优惠：发来1条消息", System.currentTimeMillis());
                PendingIntent pendingintent = PendingIntent.getActivity(activity.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setLatestEventInfo(activity.getApplicationContext(), "91优惠：发来1条消息", s, pendingintent);
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notificationmanager.notify(0, notification);
                Log.d("91yh", "inmsg2");
                if (WeweApplication.m_db == null) {
                    WeweApplication.m_db = new YouHuiDbHelper(activity.context);
                    WeweApplication.m_cursor = WeweApplication.m_db.queryMessages();
                }
                String s5 = (new SimpleDateFormat("MM-dd HH:mm")).format(new Date(System.currentTimeMillis()));
                Log.d("91yh", s2 + "  " + s + "   " + s3);
                long l1 = WeweApplication.m_db.insertMessage(s2, s, s5, s3);
                Log.d("91yh", "long = " + l1);
                if (SystemMsgActivity.getHandler() != null) {
                    Message message1 = new Message();
                    message1.what = 1;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("pushmsg", s);
                    bundle2.putString("msgid", s2);
                    bundle2.putString("time", s5);
                    bundle2.putString("type", s3);
                    message1.setData(bundle2);
                    SystemMsgActivity.getHandler().sendMessage(message1);
                }
        }
    }


}
