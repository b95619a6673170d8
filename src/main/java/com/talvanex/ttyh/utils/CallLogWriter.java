/*
 * Inserts one call-history row through the ContentResolver at CallLogContract.URI. The row is
 * built from a CallInfo, uses the current time as its date and is marked new. The method is
 * synchronized on the class, so concurrent saves run one at a time.
 */
package com.talvanex.ttyh.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.talvanex.ttyh.model.CallInfo;

/**
 * 保存历史记录
 */
public final class CallLogWriter {
    public static synchronized void saveCallRecord(CallInfo callInfo, Context context) {
        Log.i("lihua", "保存历史记录");

        // Null input is dropped without a result, and insert errors are only printed, so callers
        // get no failure signal.
        if (callInfo == null || context == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("number", callInfo.getName());
        values.put("name", callInfo.getNumber());
        values.put("date", Long.valueOf(System.currentTimeMillis()));
        values.put("duration", Long.valueOf(callInfo.getTime()));
        values.put("type", Integer.valueOf(callInfo.getType()));
        values.put("new", Integer.valueOf(1));

        ContentResolver contentResolver = context.getContentResolver();
        if(contentResolver != null){

            try {
                contentResolver.insert(CallLogContract.URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
