/* Stand-in for the GDT SDK's interstitial: the placeholder shows in a dialog (see GDTADManager). */
package com.qq.e.ads.interstitial2;

import adstubs.PlaceholderAd;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** No video is played, so the options change nothing. */
    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        PlaceholderAd.MAIN.post(() -> {
            if (GDTADManager.noFill) listener.onNoAD(new AdError(1, "no fill"));
            else listener.onADReceive();
        });
    }

    public void show() {
        dialog = PlaceholderAd.dialog(activity, PlaceholderAd.view(activity, 0xFF388E3C, v -> listener.onADExposure(), v -> listener.onADClicked()),
                listener::onADClosed);
        listener.onADOpened();
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    /** Nothing is held beyond the dialog. */
    public void destroy() {
    }
}
