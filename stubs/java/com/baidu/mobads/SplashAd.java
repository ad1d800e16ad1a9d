/* Stand-in for the Baidu SDK's splash: loads when made; a full-size placeholder dismissed 3 s after it shows (see AdView). */
package com.baidu.mobads;

import adstubs.PlaceholderAd;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        PlaceholderAd.MAIN.post(() -> {
            if (AdView.noFill) {
                listener.onAdFailed("no fill");
                return;
            }
            container.addView(PlaceholderAd.view(context, 0xFFD32F2F, v -> {
                listener.onAdPresent();
                PlaceholderAd.endLater(v, listener::onAdDismissed);
            }, v -> listener.onAdClick()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        });
    }

    /** Nothing is held once a load has failed. */
    public void destroy() {
    }
}
