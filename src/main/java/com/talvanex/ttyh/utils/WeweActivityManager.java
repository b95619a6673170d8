package com.talvanex.ttyh.utils;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity管理器
 * 完成后，关闭所有Activity
 */

public class WeweActivityManager extends Application{

	private static WeweActivityManager instance;
	private List activitysList;

	/**
	 * The list is never pruned, so finished activities stay referenced here until the process
	 * dies.
	 */
	private WeweActivityManager() {
		activitysList = new ArrayList();
	}

	/**
	 * Lazy creation without locking; two threads racing here can each build an instance.
	 */
	public static WeweActivityManager getInstance() {
		if (instance == null) {
			instance = new WeweActivityManager();
		}
		return instance;
	}

	public final void trackActivity(Activity activity) {
		activitysList.add(activity);
	}

	/**
	 * Calls finish() on every tracked activity in insertion order; an empty list does nothing.
	 */
	public final void finishAll() {
		for (Iterator iterator = activitysList.iterator(); iterator.hasNext();) {
			Activity activity = (Activity) iterator.next();
			activity.finish();
		}
		
	}

}
