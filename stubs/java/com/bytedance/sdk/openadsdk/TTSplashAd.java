/* Stand-in for the Pangle SDK's splash ad: a full-size placeholder that times out 3 s after it shows. */
package com.bytedance.sdk.openadsdk;

import adstubs.PlaceholderAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    /** Not 4 (an app download): the placeholder downloads nothing. */
    private static final int TYPE = 2;

    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = PlaceholderAd.view(context, 0xFF1976D2, v -> {
            listener.onAdShow(v, TYPE);
            PlaceholderAd.endLater(v, () -> listener.onAdTimeOver());
        }, v -> listener.onAdClicked(v, TYPE));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TYPE;
    }

    /** Nothing is ever downloaded. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
