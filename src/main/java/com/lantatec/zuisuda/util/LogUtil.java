/*
 * Logging wrapper that forwards each level to android.util.Log and appends the same line to a
 * file, but only while Constants.DEBUG_MODE is on. Off debug mode, each call asks isSavePullLog,
 * which returns false, so nothing is written anywhere. All file writes go through one synchronized
 * method.
 */
package com.lantatec.zuisuda.util;

import android.util.Log;

import com.lantatec.zuisuda.common.Constants;
import com.lantatec.zuisuda.common.SudaApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

	/**
	 * Always false, so the non-debug branches in every level method never save anything.
	 */
	public static boolean isSavePullLog(String log) {
		return false;
	}

	public static void w(String name, String msg) {
		// Every level method follows this one pattern; in the Throwable overloads the exception
		// reaches only logcat, not the file.
		if (Constants.DEBUG_MODE) {
			Log.w(name, msg);
			saveLogFile(name, msg);
		} else {
			if (isSavePullLog(name))
				saveLogFile(name, msg);
		}
	}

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

	/**
	 * Appends one line to zuisuda.log in the app's own files directory.
	 */
	private static synchronized void saveLogFile(String name, String msg) {
		// The file sits under the app's private files directory, which needs the application
		// instance to exist before the first call.
		File file = new File(SudaApp.getInstance().getFilesDir(), Constants.APP_UNAME + ".log");
		// The pattern gives a local time to the millisecond, so entries from the same second keep
		// their order.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		try {
			// Append mode keeps earlier lines, so the file grows with each call.
			FileWriter writer = new FileWriter(file, true);
			try {
				writer.write(time + " " + name + ": " + msg + "\n");
			} finally {
				// Closing in finally releases the file handle even when write fails.
				writer.close();
			}
		} catch (IOException e) {
			// Log.w is called directly, not LogUtil.w, because that would call saveLogFile again
			// and could loop while the file stays unwritable.
			Log.w(Constants.APP_TAG, "log file not written", e);
		}
	}
}
