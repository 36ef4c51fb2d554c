/*
 * Values sent as the format field to name the lock type.
 */
package com.lantano.medialocker.network;

public class RequestConstants {

    // Numeric passcode.
    public static final String FORMAT_PASSCODE = "1";
    // Pattern mode.
    public static final String FORMAT_PATTERN = "2";
}
