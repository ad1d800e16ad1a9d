/*
 * Formats dates with two shared fixed patterns, plus format2, which builds a new SimpleDateFormat
 * on every call for any pattern.
 */
package com.rennedex.funlogicbeautyapp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String format2(Date date, String format) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        return createFormat(format).format(date);
    }

    private static final DateFormat createFormat(String format) {
        return new SimpleDateFormat(format);
    }
}
