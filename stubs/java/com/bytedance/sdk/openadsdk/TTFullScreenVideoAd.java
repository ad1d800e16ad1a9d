/* Stand-in for the Pangle SDK's full-screen video ad: the placeholder shows in a dialog. */
package com.bytedance.sdk.openadsdk;

import adstubs.PlaceholderAd;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onSkippedVideo();
        void onVideoComplete();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays here, so onVideoComplete and onSkippedVideo never come, unlike the real SDK.
     */
    public void showFullScreenVideoAd(Activity activity) {
        PlaceholderAd.dialog(activity, PlaceholderAd.view(activity, 0xFF1976D2, v -> listener.onAdShow(), v -> listener.onAdVideoBarClick()),
                () -> listener.onAdClose());
    }
}
