/* Stand-in for the GDT SDK's reward video: the placeholder shows in a dialog (see GDTADManager). */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.Placeholder;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.MAIN.post(() -> {
            if (GDTADManager.noFill) {
                listener.onError(new AdError(1, "no fill"));
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD(Activity activity) {
        Placeholder.dialog(activity, Placeholder.view(activity, v -> {
            listener.onADShow();
            listener.onADExpose();
        }, v -> listener.onADClick()), listener::onADClose);
    }
}
