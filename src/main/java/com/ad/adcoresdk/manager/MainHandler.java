/*
 * Handler bound to the main looper, used to run delayed tasks on the UI thread through runDelayed.
 * Its switch has no cases, so messages go straight to the base Handler.
 */
package com.ad.adcoresdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.adcoresdk.util.Logger;

public class MainHandler extends Handler {

    private static final MainHandler instance;

    static {
        instance = new MainHandler(Looper.getMainLooper());
    }

    private MainHandler(Looper looper) {
        super(looper);
    }

    public static void runDelayed(Runnable runnable, long delay) {
        // The delay is in milliseconds.
        instance.postDelayed(runnable, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }
        super.handleMessage(msg);
    }
}
