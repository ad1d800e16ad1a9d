/* Stand-in for the GDT SDK's reward video: the placeholder shows in a dialog (see GDTADManager). */
package com.qq.e.ads.rewardvideo;

import adstubs.PlaceholderAd;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.MAIN.post(() -> {
            if (GDTADManager.noFill) {
                listener.onError(new AdError(1, "no fill"));
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * No video plays, so onReward and onVideoComplete never come, unlike the real SDK.
     */
    public void showAD(Activity activity) {
        PlaceholderAd.dialog(activity, PlaceholderAd.view(activity, 0xFF388E3C, v -> {
            listener.onADShow();
            listener.onADExpose();
        }, v -> listener.onADClick()), listener::onADClose);
    }
}
