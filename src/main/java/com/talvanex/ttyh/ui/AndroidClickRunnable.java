/*
 * Runnable that JsBridge posts to the activity's handler; when run, it logs the position it was
 * built with under the "dianjin" tag and takes no other action.
 */
package com.talvanex.ttyh.ui;

import android.util.Log;

final class AndroidClickRunnable implements Runnable {
	final JsBridge owner;
	
	private final int position;
	
	AndroidClickRunnable(JsBridge owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void run() {
        Log.d("dianjin","clickOnAndroid: " + position);
        switch (position) {
			case 2 :
			case 3 :
			case 8 :
			case 9 :
			case 10 :
			case 12 :
			default :	
				break;
		}
	}
}
