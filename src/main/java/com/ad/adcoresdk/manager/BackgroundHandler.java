/*
 * Single background-thread handler that runs configuration reloads and behaviour reports off the
 * main thread. The static initializer starts its looper thread at first use of the class, and
 * nothing here stops that thread. Callers post message codes through sendWhat. Any throwable from
 * a task is logged, so the thread keeps running.
 */
package com.ad.adcoresdk.manager;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.ad.adcoresdk.manager.beans.BevReport;
import com.ad.adcoresdk.manager.beans.ReqConfig;
import com.ad.adcoresdk.util.Logger;

public class BackgroundHandler extends Handler {

    public static final int MSG_RELOAD_CONFIG = 100;

    private static BackgroundHandler instance;

    static {
        HandlerThread bgThread = new HandlerThread("Thread-" + System.currentTimeMillis());
        bgThread.start();
        instance = new BackgroundHandler(bgThread.getLooper());
    }

    private BackgroundHandler(Looper looper) {
        super(looper);
    }

    public static boolean sendWhat(int what) {
        // Returns false when the message could not be queued, as Handler.sendEmptyMessage reports.
        return instance.sendEmptyMessage(what);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_RELOAD_CONFIG: {
                    new ReqConfig().run();
                }
                break;

                case 103: {
                    // Expects exactly seven items in fixed order: String, String, Boolean, String,
                    // Boolean, Integer, Integer. Any other length is ignored. A wrongly typed item
                    // throws ClassCastException, which the catch below logs.
                    Object[] fields = (Object[]) msg.obj;

                    if (fields.length == 7) {

                        String SdkName = (String) fields[0];
                        String SdkAd = (String) fields[1];
                        Boolean IsShow = (Boolean) fields[2];
                        String ViewTime = (String) fields[3];
                        Boolean IsClick = (Boolean) fields[4];
                        Integer IsRckst = (Integer) fields[5];
                        Integer IsErst = (Integer) fields[6];
                        new BevReport().report(SdkName, SdkAd, IsShow, ViewTime, IsClick, IsRckst, IsErst);
                    }
                }
                break;
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }
        super.handleMessage(msg);
    }
}
