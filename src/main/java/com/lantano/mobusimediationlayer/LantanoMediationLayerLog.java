package com.lantano.mobusimediationlayer;

import android.util.Log;

/**
 * LantanoMediationLayerLog - Class that handles logging operations for debug proposes and disable logs on release code.
 * The methods mirror those of the Android Log class.
 */
public class LantanoMediationLayerLog {

    /**
     * Default tag used by every overload that takes only a message.
     */
    private static final String TAG = "LantanoMediationLayer";

    /**
     * Static and off by default, so no message is written until setLoggable(true). The flag is
     * shared by every caller in the process, and each method checks it on each call.
     */
    private static boolean isLoggable = false;

    /**
     * LOG WARNING message with customized tag
     * Android LOG method: w(@NonNull String tag, @NonNull String adBundles)
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param adBundles   The message you would like logged.
     */
    protected static void w(String tag, String adBundles) {
        if (isLoggable) {
            Log.w(tag, adBundles);
        }
    }

    /**
     * LOG WARNING message with default customized tag
     * Android LOG method: w(@NonNull String tag, @NonNull String adBundles)
     *
     * @param msg The message you would like logged.
     */
    protected static void w(String msg) {
        if (isLoggable) {
            Log.w(TAG, msg);
        }
    }

    /**
     * Send a debug log message with customized tag.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param adBundles   The message you would like logged.
     */
    protected static void d(String tag, String adBundles) {
        if (isLoggable) {
            Log.d(tag, adBundles);
        }
    }

    /**
     * Send a debug log message with default customized tag.
     *
     * @param msg The message you would like logged.
     */
    protected static void d(String msg) {
        if (isLoggable) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Log a verbose message with default customized tag
     *
     * @param msg The message you would like logged.
     */
    protected static void v(String msg) {
        if (isLoggable) {
            Log.v(TAG, msg);
        }
    }

    /**
     * LOG ERROR message with default customized tag
     * Android LOG method: e(@NonNull String tag, @NonNull String adBundles)
     *
     * @param msg The message you would like logged.
     */
    protected static void e(String msg) {
        if (isLoggable) {
            Log.e(TAG, msg);
        }
    }

    /**
     * LOG ERROR message with customized tag
     * Android LOG method: e(@NonNull String tag, @NonNull String adBundles)
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param adBundles   The message you would like logged.
     */
    protected static void e(String tag, String adBundles) {
        if (isLoggable) {
            Log.e(tag, adBundles);
        }
    }

    /**
     * Send an info log with default customized tag
     * Android LOG method: i(@NonNull String tag, @NonNull String adBundles)
     *
     * @param adBundles The message you would like logged.
     */
    protected static void i(String adBundles) {
        if (isLoggable) {
            Log.i(TAG, adBundles);
        }
    }

    /**
     * Send an info log with customized tag
     * Android LOG method: i(@NonNull String tag, @NonNull String adBundles)
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     *@param adBundles   The message you would like logged.
     */
    protected static void i(String tag, String adBundles) {
        if (isLoggable) {
            Log.i(tag, adBundles);
        }
    }

    /**
     * Send a verbose message with customized tag
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param adBundles The message you would like logged.
     */
    protected void v(String tag, String adBundles) {
        // Unlike the other overloads this one is not static, so it can only be called on an
        // instance.
        if (isLoggable) {
            Log.v(tag, adBundles);
        }
    }

    /**
     * Instance getter over the static flag, so every instance reports the same value.
     */
    public boolean isLoggable() {
        return isLoggable;
    }

    public static void setLoggable(boolean loggable) {
        if(loggable){
            // Written with Log directly, so the version line appears even though the flag is still
            // false at this point. Turning logging off prints nothing.
            Log.d(TAG, "LantanoMediationLayer version 1.1.0/110");
        }
        isLoggable = loggable;
    }
}
