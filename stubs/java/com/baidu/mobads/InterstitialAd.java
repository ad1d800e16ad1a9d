/* Stand-in for the Baidu SDK's interstitial: the placeholder shows in a dialog (see AdView). */
package com.baidu.mobads;

import adstubs.PlaceholderAd;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {

    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    /**
     * The context and placement id are ignored here, while Baidu's SDK uses the id to choose the
     * ad it loads.
     */
    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** A destroyed ad answers no more loads. */
    public void loadAd() {
        PlaceholderAd.MAIN.post(() -> {
            if (destroyed) return;
            if (AdView.noFill) {
                listener.onAdFailed("no fill");
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        PlaceholderAd.dialog(activity, PlaceholderAd.view(activity, 0xFFD32F2F, v -> listener.onAdPresent(), v -> listener.onAdClick(this)),
                listener::onAdDismissed);
    }

    public void destroy() {
        destroyed = true;
    }
}
