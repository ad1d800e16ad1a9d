/* Stand-in for the Baidu SDK's reward video: the placeholder shows in a dialog (see com.baidu.mobads.AdView). */
package com.baidu.mobads.rewardvideo;

import adstubs.PlaceholderAd;

import android.app.Activity;

import com.baidu.mobads.AdView;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();
        void onAdClick();
        void onAdClose(float progress);
        void onAdFailed(String reason);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void playCompletion();
    }

    private final Activity activity;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Activity activity, String adPlaceId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.MAIN.post(() -> {
            if (AdView.noFill) listener.onAdFailed("no fill");
            else listener.onVideoDownloadSuccess();
        });
    }

    /** No video plays, so the close reports 0 of it played. */
    public void show() {
        PlaceholderAd.dialog(activity, PlaceholderAd.view(activity, 0xFFD32F2F, v -> listener.onAdShow(), v -> listener.onAdClick()),
                () -> listener.onAdClose(0));
    }
}
