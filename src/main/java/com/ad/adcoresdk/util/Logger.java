/*
 * Static logging helper that writes error-level messages under one tag and can be switched off
 * through the public enabled flag. logException first turns a throwable's full stack trace into
 * text.
 */
package com.ad.adcoresdk.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 简单的日志
 */
public class Logger {

    public static String tag = "RH";
    public static boolean enabled = true;

    private static String stackTraceOf(Throwable tr) {
        // A null throwable gives null text, which logError passes on to Log.e.
        if (tr == null)
            return null;
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            // The text is read before the writers are closed in finally.
            return sw.toString();
        } finally {
            try {
                if (pw != null) pw.close();
                if (sw != null) sw.close();
            } catch (Exception ignore) {
            }
        }
    }

    public static void logException(Throwable e) {
        if (enabled) {
            logError(stackTraceOf(e));
        }
    }

    public static void logError(String error) {
        if (enabled) {
            Log.e(tag, error);
        }
    }
}
