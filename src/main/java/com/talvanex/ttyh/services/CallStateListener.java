package com.talvanex.ttyh.services;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

final class CallStateListener extends PhoneStateListener {
	CallStateListener(AutoAnswerIntentService paramAutoAnswerIntentService) {
		this.service = paramAutoAnswerIntentService;
	}

	@Override
	public final void onCallStateChanged(int paramInt, String paramString) {
	    try
	    {
	        switch (paramInt)
	        {
	        case TelephonyManager.CALL_STATE_IDLE:
	            Log.d("AutoAnswerIntentService", "TelephonyManager.CALL_STATE_IDLE ：" + TelephonyManager.CALL_STATE_IDLE);
	            // 移除电话监听
	            Log.d("AutoAnswerIntentService", ">>>>>>>>>>>>>>>>>>>>>>>>>>>remove myListener");
	            Log.v("AutoAnswerIntentService", "mAutoAnwser: " + this.service.autoAnswerState);
	            if (this.service.autoAnswerState == 1)
	            {
	                this.service.getTelephonyManager().listen(this.service.phoneListener, PhoneStateListener.LISTEN_NONE);
	                this.service.autoAnswerState = 0;
	            }
	            break;
	        case TelephonyManager.CALL_STATE_OFFHOOK:
	            Log.d("AutoAnswerIntentService", "TelephonyManager.CALL_STATE_OFFHOOK ：" + TelephonyManager.CALL_STATE_OFFHOOK);
	            this.service.autoAnswerState = 1;
	            break;
	        case TelephonyManager.CALL_STATE_RINGING:
	            Log.d("AutoAnswerIntentService", "TelephonyManager.CALL_STATE_RINGING ：" + TelephonyManager.CALL_STATE_RINGING);
	            // 自动接听
	            Log.v("AutoAnswerIntentService", "mAutoAnwser: " + this.service.autoAnswerState);
	            if (this.service.autoAnswerState == 0)
	            {
	                this.service.autoAnswerState = 1;
	                this.service.answerCall();
	            }
	            break;
	        default:
	            Log.d("AutoAnswerIntentService", "state ：" + paramInt);
	            this.service.autoAnswerState = 0;
	            super.onCallStateChanged(paramInt, paramString);
	            break;
	        }
	    }
	    catch (Exception localException)
	    {
	        localException.printStackTrace();
	    }
	}        

	final AutoAnswerIntentService service;
}
