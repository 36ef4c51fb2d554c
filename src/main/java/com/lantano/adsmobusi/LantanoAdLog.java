package com.lantano.adsmobusi;

import android.util.Log;

/**
 * A single static flag gates all output, so logging is process-wide and off by default.
 */
public class LantanoAdLog {
	private static final String TAG = "Lantano SDK";
	private static boolean isLoggable = false;

	/**
	 * Logs a message with severity INFO
	 */
	protected static void i(final String tag, final String msg) {
		if (isLoggable) {
			Log.i(tag, msg);
		}
	}

	/**
	 * Logs a message with severity INFO
	 */
	protected static void i(final String msg) {
		if (isLoggable) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * Logs a message with severity ERROR
	 */
	protected static void e(final String tag, final String msg) {
		if (isLoggable) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Logs a message with severity ERROR
	 */
	protected static void e(final String msg) {
		if (isLoggable) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * Logs a message with severity DEBUG
	 */
	protected static void d(final String tag, final String msg) {
		if (isLoggable) {
			Log.d(tag, msg);
		}
	}

	/**
	 * Logs a message with severity DEBUG
	 */
	protected static void d(final String msg) {
		if (isLoggable) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * Logs a message with severity VERBOSE
	 */
	protected static void v(final String msg) {
		if (isLoggable) {
			Log.v(TAG, msg);
		}
	}

	/**
	 * Logs a message with severity WARN
	 */
	protected static void w(final String tag, final String msg) {
		if (isLoggable) {
			Log.w(tag, msg);
		}
	}

	/**
	 * Logs a message with severity WARN
	 */
	protected static void w(final String msg) {
		if (isLoggable) {
			Log.w(TAG, msg);
		}
	}

	/**
	 * Logs a message with severity VERBOSE
	 */
	protected void v(final String tag, final String msg) {
		// Unlike the other overloads this is an instance method, so it needs a LantanoAdLog object.
		if (isLoggable) {
			Log.v(tag, msg);
		}
	}

	/**
	 * Method that informs if the LantanoAdLog is configured as loggable
	 * @return {@link Boolean} loggable
	 */
	public boolean isLoggable() {
		return isLoggable;
	}

	/**
	 * Sets the flag for activating or deactivating the log messages
	 */
	public static void setLoggable(final boolean isLoggable) {
		// Logged straight to Log.d because the flag is still false at this point.
		if (isLoggable)
			Log.d(TAG, "Lantano SDK version 2.7.2/272");
		LantanoAdLog.isLoggable = isLoggable;
	}

}
