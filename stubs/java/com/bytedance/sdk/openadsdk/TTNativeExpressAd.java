/* Stand-in for the Pangle SDK's express ad (banner or interstitial): a placeholder view. */
package com.bytedance.sdk.openadsdk;

import adstubs.PlaceholderAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    /** An interstitial's listener, also told when its dialog closes. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** Not 4 (an app download): the placeholder downloads nothing. */
    private static final int TYPE = 2;

    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = PlaceholderAd.view(context, 0xFF1976D2, v -> listener.onAdShow(v, TYPE), v -> listener.onAdClicked(v, TYPE));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** One placeholder, nothing to slide. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    /** Nothing runs behind the placeholder: destroy takes its view off the screen. */
    public void destroy() {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void render() {
        PlaceholderAd.MAIN.post(() -> {
            if (TTAdSdk.renderFail) listener.onRenderFail(view, "render failed", 1);
            else listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        PlaceholderAd.dialog(activity, view, () -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    public int getInteractionType() {
        return TYPE;
    }

    /** Nothing is ever downloaded. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
