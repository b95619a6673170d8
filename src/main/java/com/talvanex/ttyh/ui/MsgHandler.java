/*
 * Handler on a given looper that acts only on message 1. It reads the "time", "pushmsg", "msgid"
 * and "type" strings from the message's data bundle and passes them to asycFetchMsg in the order
 * info, id, time, type.
 */
package com.talvanex.ttyh.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class MsgHandler extends Handler {
    final SystemMsgActivity activity;

    public MsgHandler(SystemMsgActivity systemmsgactivity, Looper looper) {
        super(looper);
        activity = systemmsgactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
        	Log.d("91yh", "os nmms");
        	String msgTime = msg.getData().getString("time");
        	String msgInfo = msg.getData().getString("pushmsg");
        	String msgId = msg.getData().getString("msgid");
        	String msgType = msg.getData().getString("type");
       	    activity.asycFetchMsg(msgInfo,msgId,msgTime,msgType);
        }
    }
}
