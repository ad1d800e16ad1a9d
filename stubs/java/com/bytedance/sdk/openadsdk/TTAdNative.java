/* Stand-in for the Pangle SDK's ad loader: each load answers on the main looper (see TTAdSdk). */
package com.bytedance.sdk.openadsdk;

import adstubs.PlaceholderAd;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(listener);
    }

    /**
     * The slot is ignored here: every load answers with exactly one ad, whatever code id, count or
     * size the slot names, unlike the real SDK.
     */
    private void loadExpressAd(NativeExpressAdListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (TTAdSdk.noFill) listener.onError(1, "no fill");
            else listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (TTAdSdk.noFill) {
                listener.onError(1, "no fill");
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    /** The answer comes at once, so the timeout (ms) never runs out and onTimeout is not called. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        PlaceholderAd.MAIN.post(() -> {
            if (TTAdSdk.noFill) listener.onError(1, "no fill");
            else listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }
}
