/*
 * Asks the update URL for version info on the calling thread and reports the outcome to
 * MainTabActivity as a message code. The reply is split on '#' into activity.updateInfo, which
 * MainTabHandler later reads for code 1.
 */
package com.talvanex.ttyh.ui;

import com.talvanex.ttyh.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

final class VersionCheckTask implements Runnable {

	final MainTabActivity activity;
	
	VersionCheckTask(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List params = new ArrayList();
		String res = HttpUtil.post(activity.updateUrl, params,
				activity.context);
		// An empty or missing reply is treated like first field "1" and sends 0, which
		// MainTabHandler ignores.
		if (res == null || "".equals(res)) {
			activity.sendDelayedMessage(0);
			return;

		}

		// updateInfo is replaced before the message is sent, so the handler reads this reply;
		// "0#a#12#b" sends code 1, "1#…" sends 0, and anything else sends -99.
		activity.updateInfo = res.split("#");
		String msg = activity.updateInfo[0];
		if ("1".equals(msg)) {
			activity.sendDelayedMessage(0);
		} else if ("0".equals(msg)) {
			activity.sendDelayedMessage(1);
		} else {
			activity.sendDelayedMessage(-99);
		}
	}
}
