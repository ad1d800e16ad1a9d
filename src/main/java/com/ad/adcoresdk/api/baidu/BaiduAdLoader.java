/*
 * Adapts the Baidu Mobads SDK to AdLoader: the constructor sets SDK permission flags and the app
 * id, and the load methods build each format's SDK object and bridge its callbacks to the
 * AdListener. Shows and clicks are also recorded through Tracker under the platform name and a
 * format tag. On a load failure the request is passed to AdManager.dispatchAd with a per-format
 * type code if AdManager's queue is non-empty; otherwise the listener gets onAdFailed. The latest
 * object of each format is kept in a field, so a later call replaces the earlier one.
 */
package com.ad.adcoresdk.api.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ad.adcoresdk.api.AdListener;
import com.ad.adcoresdk.api.AdLoader;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.MainHandler;
import com.ad.adcoresdk.manager.Tracker;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.MobadsPermissionSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;

import org.json.JSONObject;

/**
 * 百度广告适配器
 */
public class BaiduAdLoader implements AdLoader {

    /**
     * Used to set the app id and to read screen metrics in loadBanner; the SDK ad objects are
     * built with the Activity instead.
     */
    private Context context; //上下文
    private SplashAd splashAd; //闪屏广告
    private RewardVideoAd rewardVideoAd; //奖励视频
    private InterstitialAd interstitialAd; //插屏广告
    private AdView bannerView; //横幅广告
    /**
     * Source of the app id, the per-format unit ids and the SDK name passed to Tracker.
     */
    private AdInfo adInfo;
    private RHAdData adData;

    /**
     * 构造函数
     */
    public BaiduAdLoader(Context context, AdInfo adInfo) {
        // The permission flags and app id are set through static SDK calls, not on this instance.
        this.context = context;
        this.adInfo = adInfo;

        //允许读取设备标识与应用列表
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        //设置后初始化百度SDK
        AdView.setAppSid(context, this.adInfo.getSdkId());
        adData = AdManager.getInstance().getAdData();
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void loadInterstitial(final Activity activity, final AdListener listener) {
        // The previous interstitial is destroyed before the field takes the new one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(activity, adInfo.getPopId());
        // Set once this ad is ready (and shown) or has failed, so the delayed check leaves it be.
        final boolean[] answered = {false};
        // 设置监听器
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.i("InterstitialAd", "onAdReady");
                answered[0] = true;
                // 已就绪则展示，否则重新加载
                if (interstitialAd.isAdReady()) {
                    interstitialAd.showAd(activity);
                } else {
                    interstitialAd.loadAd();
                }
                // onAdLoaded follows the show or reload attempt in both branches.
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdPresent() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "pop", "show");
                if (listener != null) listener.onAdShown(null, -1);
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "pop", "click");
                if (listener != null) listener.onAdClicked(null, -1);
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onAdFailed(String s) {
                answered[0] = true;
                // While AdManager's queue is non-empty, the activity and listener go to dispatchAd
                // with type code 1, the code both adapters pass for interstitials; the SDK's
                // message reaches the listener only when the queue is empty.
                if(!AdManager.getInstance().isQueueEmpty())
                    AdManager.getInstance().dispatchAd(1, activity, listener, null, 0, 0);
                else if (listener != null) listener.onAdFailed(-1, s);
                // The failed ad is destroyed in both branches, after the request has been handed
                // on or reported.
                interstitialAd.destroy();
            }
        });
        interstitialAd.loadAd();
        // 1秒后仍未就绪则重新加载
        MainHandler.runDelayed(new Runnable() {
            @Override
            public void run() {
                // This reads the field after one second. If loadInterstitial ran again meanwhile,
                // the field holds the newer ad. An ad that was shown or failed is not reloaded.
                if (!answered[0] && !interstitialAd.isAdReady()) {
                    interstitialAd.loadAd();
                }
            }
        }, 1000L);
    }

    /**
     * 加载激励视频
     */
    @Override
    public void loadRewardVideo(final Activity activity, final AdListener listener) {
        // Each call replaces the field, so showRewardVideo acts on the most recently requested
        // video.
        rewardVideoAd = new RewardVideoAd(activity, adInfo.getSpId(), new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "sp", "show");
                if (listener != null) listener.onAdShown(null, -1);
            }

            @Override
            public void onAdClick() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "sp", "click");
                if (listener != null) listener.onAdClicked(null, -1);
            }

            @Override
            public void onAdClose(float v) {
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onAdFailed(String s) {
                // Type code 4 is what both adapters pass for reward videos; with an empty queue
                // the listener gets the fixed message onNoAD, not the SDK's text.
                if(!AdManager.getInstance().isQueueEmpty())
                    AdManager.getInstance().dispatchAd(4, activity, listener, null, 0, 0);
                else if (listener != null) listener.onAdFailed(-1, "onNoAD");
            }

            @Override
            public void onVideoDownloadSuccess() {
                // onAdLoaded here is tied to the video download finishing, not to the ad being
                // shown.
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void playCompletion() {

            }
        });

        // 加载广告
        rewardVideoAd.load();
    }

    /**
     * 展示已加载的激励视频广告
     */
    @Override
    public void showRewardVideo(Activity activity) {
        // Does nothing before the first loadRewardVideo; the activity argument is not passed to
        // the SDK.
        if (rewardVideoAd != null) rewardVideoAd.show();
    }

    /**
     * 加载闪屏广告
     */
    @Override
    public void loadSplash(final Activity activity, final AdListener listener, final ViewGroup container) {
        // Without an open id no SplashAd is made: the request goes to dispatchAd with type code 3
        // if the queue has entries, else the listener gets onAdFailed; the two checks are mutually
        // exclusive, so exactly one returns.
        if(this.adInfo.getOpenId() == null && !AdManager.getInstance().isQueueEmpty()) {
            AdManager.getInstance().dispatchAd(3, activity, listener, container, 0, 0);
            return;
        }
        if(this.adInfo.getOpenId() == null && AdManager.getInstance().isQueueEmpty()) {
            if (listener != null) listener.onAdFailed(-1, "onNoAD");
            return;
        }

        // Constructing the SplashAd with the container is the whole request; no separate load or
        // show call follows.
        splashAd = new SplashAd(activity, container, new SplashAdListener(){
            @Override
            public void onAdDismissed() {
                // Dismissal is reported through onAdFailed with the message onADDismissed, so the
                // listener tells a closed splash from a failed one only by that message.
                if (listener != null) listener.onAdFailed(-1, "onADDismissed");
            }

            @Override
            public void onAdPresent() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "open", "show");
                if (listener != null) listener.onAdShown(null, -1);
            }

            @Override
            public void onAdFailed(String s) {
                if(!AdManager.getInstance().isQueueEmpty()) {
                    // The failed splash is destroyed only in the branch that passes the request
                    // on.
                    splashAd.destroy();
                    AdManager.getInstance().dispatchAd(3, activity, listener, container, 0, 0);
                }
                else if (listener != null) listener.onAdFailed(-1, "onNoAD");
            }

            @Override
            public void onAdClick() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "open", "click");
                if (listener != null) listener.onAdClicked(null, -1);
            }
        }, adInfo.getOpenId(), true);
    }

    /**
     * 加载横幅广告
     */
    @Override
    public void loadBanner(final Activity activity, final AdListener listener, final ViewGroup container, final int width, final int height) {
        // A new view is made on every call. The previous banner is destroyed and taken out of the
        // container first.
        if (this.bannerView != null) {
            this.bannerView.destroy();
            container.removeView(this.bannerView);
        }
        // The final local copy lets the listener destroy its own banner even after a later call
        // has replaced the field.
        final AdView bannerView = this.bannerView = new AdView(activity, adInfo.getBanId());
        bannerView.setListener(new AdViewListener() {
            public void onAdSwitch() {
            }

            public void onAdShow(JSONObject info) {
                Log.i("bannerAd", "show");
                Tracker.trackNamedEvent(adInfo.getSdkName(), "banner", "show");
                if (listener != null) listener.onAdShown(null, -1);
            }

            public void onAdReady(com.baidu.mobads.AdView adView) {
                Log.i("bannerAd", "onAdReady");
                if (listener != null) listener.onAdLoaded();
            }

            public void onAdFailed(String reason) {
                Log.i("bannerAd", "onAdFailed reason="+reason);
                // On failure only this listener's view is destroyed, and the same container, width
                // and height go to dispatchAd with type code 2.
                if(!AdManager.getInstance().isQueueEmpty()) {
                    bannerView.destroy();
                    AdManager.getInstance().dispatchAd(2, activity, listener, container, width, height);
                }
                else {
                    if (listener != null) listener.onAdFailed(-1, "onNoAD");
                }
            }

            public void onAdClick(JSONObject info) {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "banner", "click");
                if (listener != null) listener.onAdClicked(null, -1);
            }

            public void onAdClose(JSONObject info) {
            }
        });

        // 宽取屏幕短边，高为 width * 8 / 20，置于容器顶部
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // The shorter side gives the same width in portrait and landscape, e.g. 1080x1920 or
        // 1920x1080 both give 1080; the width and height arguments only reach dispatchAd, never
        // the layout.
        int deviceWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        // The height follows the same short side: 1080 gives 1080*8/20 = 432 px high.
        int closeButtonBannerSize = deviceWidth*8/20;
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(deviceWidth, closeButtonBannerSize);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(bannerView, rllp);
    }
}
