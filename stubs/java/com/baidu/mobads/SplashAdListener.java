/* Stand-in for the Baidu SDK's splash listener. */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();
    void onAdPresent();
    void onAdFailed(String reason);
    void onAdClick();
}
