/*
 * Handles messages for the coupon category screen on the given looper. what 0 attaches the
 * activity's items to the grid. what 1 turns a pushed message from the bundle into a status-bar
 * notification that opens SystemMsgActivity. It then stores the message with the current time in
 * the shared database, creating that database if needed, and forwards it to SystemMsgActivity's
 * handler when one is set. Other values are ignored.
 */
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
                // The bundle carries the text under pushmsg, the message id under msgid and its
                // kind under type.
                Bundle bundle = message.getData();
                String pushMsg = bundle.getString("pushmsg");
                String msgId = bundle.getString("msgid");
                String msgType = bundle.getString("type");
                Intent intent = new Intent(activity.context, SystemMsgActivity.class);
                NotificationManager notificationManager = (NotificationManager)activity.getSystemService("notification");
                Notification notification = new Notification(R.drawable.status_blue, "91优惠：发来1条消息", System.currentTimeMillis());
                // Request code 0 with FLAG_UPDATE_CURRENT means every push reuses the same pending
                // intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(activity.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setLatestEventInfo(activity.getApplicationContext(), "91优惠：发来1条消息", pushMsg, pendingIntent);
                // The notification clears itself when tapped and plays the default sound.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                // Every push uses notification id 0, so a new push replaces the previous
                // notification instead of adding another.
                notificationManager.notify(0, notification);
                Log.d("91yh", "inmsg2");
                // On first use the shared database is created and its message cursor loaded into
                // m_cursor before the insert below.
                if (WeweApplication.m_db == null) {
                    WeweApplication.m_db = new YouHuiDbHelper(activity.context);
                    WeweApplication.m_cursor = WeweApplication.m_db.queryMessages();
                }
                // Keeps only month-day and hour:minute, such as 03-07 14:05, in the default locale
                // and time zone.
                String time = (new SimpleDateFormat("MM-dd HH:mm")).format(new Date(System.currentTimeMillis()));
                Log.d("91yh", msgId + "  " + pushMsg + "   " + msgType);
                long rowId = WeweApplication.m_db.insertMessage(msgId, pushMsg, time, msgType);
                Log.d("91yh", "long = " + rowId);
                // The forwarded bundle repeats the push fields and adds the same time string, so
                // the receiver sees the time stored in the row.
                if (SystemMsgActivity.getHandler() != null) {
                    Message forward = new Message();
                    forward.what = 1;
                    Bundle forwardData = new Bundle();
                    forwardData.putString("pushmsg", pushMsg);
                    forwardData.putString("msgid", msgId);
                    forwardData.putString("time", time);
                    forwardData.putString("type", msgType);
                    forward.setData(forwardData);
                    SystemMsgActivity.getHandler().sendMessage(forward);
                }
        }
    }


}
