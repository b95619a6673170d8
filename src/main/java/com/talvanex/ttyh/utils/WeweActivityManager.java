package com.talvanex.ttyh.utils;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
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
	 * The list holds weak references, so finished activities are not kept alive here; cleared
	 * references are pruned when the next activity is tracked.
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
		for (Iterator iterator = activitysList.iterator(); iterator.hasNext();) {
			if (((WeakReference) iterator.next()).get() == null)
				iterator.remove();
		}
		activitysList.add(new WeakReference(activity));
	}

	/**
	 * Calls finish() on every tracked activity not yet collected, in insertion order; an empty
	 * list does nothing.
	 */
	public final void finishAll() {
		for (Iterator iterator = activitysList.iterator(); iterator.hasNext();) {
			Activity activity = (Activity) ((WeakReference) iterator.next()).get();
			if (activity != null)
				activity.finish();
		}
		
	}

}
