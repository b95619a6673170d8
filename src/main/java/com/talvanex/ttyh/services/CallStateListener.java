package com.talvanex.ttyh.services;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Tracks one call through the service's autoAnswerState. 0 means ready to answer, and 1 means a
 * call is being answered or is in progress.
 */
final class CallStateListener extends PhoneStateListener {
	CallStateListener(AutoAnswerIntentService service) {
		this.service = service;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
	    // Exceptions are caught and printed so this callback never throws.
	    try
	    {
	        switch (state)
	        {
	        case TelephonyManager.CALL_STATE_IDLE:
	            Log.d("AutoAnswerIntentService", "TelephonyManager.CALL_STATE_IDLE ：" + TelephonyManager.CALL_STATE_IDLE);
	            // 移除电话监听
	            Log.d("AutoAnswerIntentService", ">>>>>>>>>>>>>>>>>>>>>>>>>>>remove myListener");
	            Log.v("AutoAnswerIntentService", "mAutoAnwser: " + this.service.autoAnswerState);
	            // On returning to idle after a call, stop listening and reset the state. Each
	            // registration therefore handles at most one call.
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
	            // Answer only when in state 0. The state is set to 1 first, so repeated RINGING
	            // events do not call answerCall again.
	            if (this.service.autoAnswerState == 0)
	            {
	                this.service.autoAnswerState = 1;
	                this.service.answerCall();
	            }
	            break;
	        default:
	            Log.d("AutoAnswerIntentService", "state ：" + state);
	            // Any other state resets to 0.
	            this.service.autoAnswerState = 0;
	            super.onCallStateChanged(state, incomingNumber);
	            break;
	        }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	}        

	final AutoAnswerIntentService service;
}
