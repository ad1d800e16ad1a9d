/*
 * Stand-in for the Baidu ad SDK (not available here). Every load answers on the main looper with a
 * plain red placeholder ad (the word "Ad") through the listener a real load would use. Tests set
 * noFill to make every load (banner, interstitial, splash, reward video) answer with
 * onAdFailed("no fill") instead.
 *
 * AdView is the banner: a frame that loads as soon as it is made and then holds the placeholder.
 */
package com.baidu.mobads;

import adstubs.PlaceholderAd;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class AdView extends FrameLayout {

    /** Set only by tests: loads answer with a no-fill error. */
    public static boolean noFill;

    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        PlaceholderAd.MAIN.post(() -> {
            if (noFill) {
                listener.onAdFailed("no fill");
            } else {
                listener.onAdReady(this);
                addView(PlaceholderAd.view(context, 0xFFD32F2F, v -> listener.onAdShow(new JSONObject()), v -> listener.onAdClick(new JSONObject())));
            }
        });
    }

    /** The placeholder ads need no app id. */
    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        removeAllViews();
    }
}
