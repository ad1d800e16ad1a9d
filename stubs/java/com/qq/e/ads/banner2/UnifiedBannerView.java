/* Stand-in for the GDT SDK's banner: a frame that holds the placeholder once loadAD answers (see GDTADManager). */
package com.qq.e.ads.banner2;

import adstubs.PlaceholderAd;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** One placeholder, nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        PlaceholderAd.MAIN.post(() -> {
            if (GDTADManager.noFill) {
                listener.onNoAD(new AdError(1, "no fill"));
            } else {
                listener.onADReceive();
                addView(PlaceholderAd.view(getContext(), 0xFF388E3C, v -> listener.onADExposure(), v -> listener.onADClicked()));
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
