/*
 * Loads the next page of deals for the saved city, or for the built-in default city when none is
 * saved. It sends the result, which is null on failure, to the activity's handler as message 0.
 */
package com.talvanex.ttyh.ui;

import android.os.Message;

import com.talvanex.ttyh.WeweApplication;

/**
 * 后台加载所选城市（默认成都）团购的下一页，交给DianPingHandler
 */
final class DianPingLoadTask implements Runnable {
	final DianPingActivity activity;

	DianPingLoadTask(DianPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.isLoading = true;
		String city = activity.prefs.getString(WeweApplication.CITY_NAME, "");
		if (city.equals(""))
			city = "成都";
		Message message = new Message();
		message.what = 0;
		message.obj = WeweApplication.dianPin.loadNextPage(city);
		DianPingActivity.getHandler().sendMessage(message);
	}
}
