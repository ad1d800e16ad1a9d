/*
 * Load methods, one per ad format, that the Baidu and GDT adapters implement; showRewardVideo
 * shows what the last loadRewardVideo stored, so it must follow that call.
 */
package com.ad.adcoresdk.api;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdLoader {
    public void loadSplash(Activity activity, AdListener listener, ViewGroup adContainer);
    public void loadBanner(Activity activity, AdListener listener, ViewGroup container, int width, int height);
    public void loadInterstitial(Activity activity, AdListener listener);
    public void loadRewardVideo(Activity activity, AdListener listener);
    public void showRewardVideo(Activity activity);
}
