package com.lantatec.zuisuda.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created. SudaApp registers the single
 * instance as its activity lifecycle callback, so every activity is added and removed by itself.
 */
public class ActivityManagerUtils implements Application.ActivityLifecycleCallbacks {

	private static final ActivityManagerUtils instance = new ActivityManagerUtils();

	private final List<Activity> activityList = new ArrayList<Activity>();

	public static ActivityManagerUtils getInstance() {
		return instance;
	}

	/**
	 * The activity created last that is still alive, or null when none is.
	 */
	public Activity getTopActivity() {
		return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
	}

	/**
	 * Finishes every live activity; each one leaves the list when it is destroyed.
	 */
	public void removeAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activityList.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activityList.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
