/*
 * Formats a date as full weekday name, day of month, full month name and four-digit year in the
 * device's default locale. A new SimpleDateFormat is built on each call, so no formatter instance
 * is shared between threads.
 */
package com.lantano.medialocker.commons.utils;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    @NonNull
    public static String getNiceStringForDay(Date date) {
        DateFormat formatter = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault());
        return formatter.format(date);
    }
}
