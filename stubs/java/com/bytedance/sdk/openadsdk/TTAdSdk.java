/*
 * Stand-in for the Pangle ad SDK (not available here). Every load answers on the main looper with
 * a plain blue placeholder ad (the word "Ad") through the listener a real load would use. Tests
 * set noFill to make every load answer with onError(1, "no fill") instead, and renderFail to make
 * express ads fail to render.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    /** Set only by tests: loads answer with a no-fill error. */
    public static boolean noFill;

    /** Set only by tests: express ads answer render with onRenderFail(view, "render failed", 1). */
    public static boolean renderFail;

    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
    }

    /** Null until init has run. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
