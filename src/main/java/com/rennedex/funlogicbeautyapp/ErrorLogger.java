/*
 * Logs a throwable and its stack trace at error level.
 */
package com.rennedex.funlogicbeautyapp;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable e) {
        Log.e("ErrorLogger", String.valueOf(e.getMessage()), e);
    }
}
