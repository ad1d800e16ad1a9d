/* Stand-in for the GDT SDK's splash listener. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError adError);
    void onADExposure();
    void onADClicked();
    void onADDismissed();
    void onADPresent();
    void onADLoaded(long expireTimestamp);
    void onADTick(long millisUntilFinished);
}
