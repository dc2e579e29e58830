package com.lantatec.zuisuda.util;

import android.util.Log;

import com.lantatec.zuisuda.common.Constants;

/**
 * Each method writes to logcat and calls saveLogFile only when Constants.DEBUG_MODE is set.
 * Otherwise it depends on isSavePullLog, which returns false for every tag, so nothing is written.
 */
public class LogUtil {

	public static boolean isSavePullLog(String log) {
		return false;
	}

	public static void w(String name, String msg) {
		if (Constants.DEBUG_MODE) {
			Log.w(name, msg);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	/**
	 * The Throwable goes only to logcat. saveLogFile receives the message alone.
	 */
	public static void w(String name, String msg, Throwable e) {
		if (Constants.DEBUG_MODE) {
			Log.w(name, msg, e);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	public static void i(String name, String msg) {
		if (Constants.DEBUG_MODE) {
			Log.i(name, msg);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	public static void i(String name, String msg, Throwable e) {
		if (Constants.DEBUG_MODE) {
			Log.i(name, msg, e);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	public static void d(String name, String msg) {
		if (Constants.DEBUG_MODE) {
			Log.d(name, msg);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	public static void d(String name, String msg, Throwable e) {
		if (Constants.DEBUG_MODE) {
			Log.d(name, msg, e);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	public static void e(String name, String msg) {
		if (Constants.DEBUG_MODE) {
			Log.e(name, msg);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	public static void e(String name, String msg, Throwable e) {
		if (Constants.DEBUG_MODE) {
			Log.e(name, msg, e);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	public static void v(String name, String msg) {
		if (Constants.DEBUG_MODE) {
			Log.v(name, msg);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	public static void v(String name, String msg, Throwable e) {
		if (Constants.DEBUG_MODE) {
			Log.v(name, msg, e);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

	private static void saveLogFile(String name, String msg) {
	}
}
