/*
 * Callback contract an AdLoader reports to; the loaders here pass null and -1 for view and index.
 */
package com.ad.adcoresdk.api;

import android.view.View;

public interface AdListener {
    public void onAdLoaded();
    public void onAdFailed(int errorCode, String message);
    public void onAdClicked(View adView, int index);
    public void onAdClosed();
    public void onAdShown(View adView, int index);
    public void onAdCompleted();
}
