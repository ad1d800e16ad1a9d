/* Stand-in for the GDT SDK's splash: a full-size placeholder dismissed 3 s after it shows (see GDTADManager). */
package com.qq.e.ads.splash;

import adstubs.PlaceholderAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        PlaceholderAd.MAIN.post(() -> {
            if (GDTADManager.noFill) {
                listener.onNoAD(new AdError(1, "no fill"));
                return;
            }
            View ad = PlaceholderAd.view(activity, 0xFF388E3C, v -> {
                listener.onADExposure();
                // onADTick never comes here, whereas the real SDK counts down through it.
                PlaceholderAd.endLater(v, listener::onADDismissed);
            }, v -> listener.onADClicked());
            listener.onADLoaded(System.currentTimeMillis() + 3000);
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADPresent();
        });
    }
}
