/*
 * Main-loop handler for MainTabActivity that turns version-check result codes into UI. Code 1
 * opens the update page with fields 1 to 3 of activity.updateInfo; negative codes show toasts.
 */
package com.talvanex.ttyh.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.talvanex.ttyh.R;

final class MainTabHandler extends Handler {
	final MainTabActivity activity;
	
	MainTabHandler(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		

		switch (message.what) {
		case 1:
			// updateInfo[2] must be an integer string, or parseInt throws here on the main thread;
			// a reply "0#a#12#b" passes "a", 12 and "b".
			MainTabActivity.startUpdatePage(activity, activity.updateInfo[1],
					Integer.parseInt(activity.updateInfo[2]),
					activity.updateInfo[3]);
			break;
		// Codes 0 and 14 are recognised and produce no message on this screen.
		case 0:
		case 14:
			break;
		case -1:
			Toast.makeText(activity.context,
					activity.getString(R.string.more_wewe_update_text2),
					Toast.LENGTH_SHORT).show();
			break;
		case -2:
			Toast.makeText(activity.context,
					activity.getString(R.string.more_wewe_update_text3),
					Toast.LENGTH_SHORT).show();
			break;
		case -3:
			Toast.makeText(activity.context,
					activity.getString(R.string.more_wewe_update_text4),
					Toast.LENGTH_SHORT).show();
			break;
		// Any other code is only logged, for example -99 from VersionCheckTask gives "case = -99".
		default:
			Log.e("SMACK",
					"case = " + message.what);

		}

		super.handleMessage(message);
	}
}
