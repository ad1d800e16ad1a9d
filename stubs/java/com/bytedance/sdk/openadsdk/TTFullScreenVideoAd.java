/* Stand-in for the Pangle SDK's full-screen video ad: the placeholder shows in a dialog. */
package com.bytedance.sdk.openadsdk;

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

    public void showFullScreenVideoAd(Activity activity) {
        Placeholder.dialog(activity, Placeholder.view(activity, v -> listener.onAdShow(), v -> listener.onAdVideoBarClick()),
                () -> listener.onAdClose());
    }
}
