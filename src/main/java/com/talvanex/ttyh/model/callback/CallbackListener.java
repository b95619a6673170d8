/*
 * A single-method contract for starting a call; CallbackPresenter implements it to request a
 * callback.
 */
package com.talvanex.ttyh.model.callback;

public interface CallbackListener {
	public abstract void placeCall();
}
