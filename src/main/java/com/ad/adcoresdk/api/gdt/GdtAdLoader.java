/*
 * Adapts the GDT SDK to AdLoader: the constructor initialises GDTADManager with the SDK id, and
 * each load method builds that format's SDK object and forwards its callbacks to the AdListener.
 * Shows and clicks are reported to Tracker under the platform name and a format tag. A no-fill or
 * error for the current request is handed to AdManager.dispatchAd with a per-format type code
 * while AdManager's queue is non-empty, and otherwise reaches the listener as onAdFailed. The
 * latest object of each format stays in a field; the interstitial and banner loads tear down the
 * previous one first.
 */
package com.ad.adcoresdk.api.gdt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.adcoresdk.api.AdListener;
import com.ad.adcoresdk.api.AdLoader;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.Tracker;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * 广点通广告适配器
 */
public class GdtAdLoader implements AdLoader {

    /**
     * Used for SDK initialisation, the Wi-Fi check and the reward-video constructor; the other
     * formats are built with the Activity.
     */
    private Context context;
    private String sdkId = null;
    private SplashAD splashAd;
    private AdInfo adInfo = null;
    private RewardVideoAD rewardVideoAd; //奖励视频
    private UnifiedInterstitialAD interstitialAd; //插屏广告
    private UnifiedBannerView bannerView;
    private RHAdData adData;

    /**
     * 构造函数
     */
    public GdtAdLoader(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
        sdkId = this.adInfo.getSdkId();
        GDTADManager.getInstance().initWith(context, sdkId);
        adData = AdManager.getInstance().getAdData();
    }
    /**
     * 1 and 2 come back unchanged, 0 is decided by Wi-Fi state, and any other value gives 0; e.g.
     * 0 with Wi-Fi connected gives 1, and 5 gives 0.
     */
    private int resolveAutoPlayPolicy(int autoPlayPolicy) {
        if (autoPlayPolicy == 1) {
            return 1;
        } else if (autoPlayPolicy == 0) {
            // 仅在 Wi-Fi 已连接时返回 1，否则返回 2
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            assert cm != null;
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A missing Wi-Fi entry counts the same as a disconnected one.
            if (networkInfo == null || !networkInfo.isConnected()) {
                return 2;
            } else {
                return 1;
            }
        } else if(autoPlayPolicy == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 设置插屏视频广告的自动播放策略
     */
    private void configureVideoOption() {
        // Acts on the interstitialAd field, so it must run after that field is assigned; the
        // policy sent is the built option's own value passed through resolveAutoPlayPolicy.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .build();
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.setVideoPlayPolicy(resolveAutoPlayPolicy(videoOption.getAutoPlayPolicy()));
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void loadInterstitial(final Activity activity, final AdListener listener) {
        // The previous interstitial is closed and destroyed before replacement, so at most one is
        // held.
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // The listener reads the interstitialAd field rather than capturing this particular ad.
        interstitialAd = new UnifiedInterstitialAD(activity, adInfo.getPopId(), new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                // The ad is shown as soon as it arrives and only then is onAdLoaded reported;
                // callers have no separate show step.
                interstitialAd.show();
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onVideoCached() {

            }
            @Override
            public void onNoAD(AdError adError) {
                // The failed ad is closed and destroyed before the request goes on with type code
                // 1 or the listener hears onNoAD.
                interstitialAd.close();
                interstitialAd.destroy();
                if (!AdManager.getInstance().isQueueEmpty())
                    AdManager.getInstance().dispatchAd(1, activity, listener, null, 0, 0);
                else if (listener != null) listener.onAdFailed(-1, "onNoAD");
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "pop", "show");
                if (listener != null) listener.onAdShown(null, -1);
            }

            @Override
            public void onADClicked() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "pop", "click");
                if (listener != null) listener.onAdClicked(null, -1);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (listener != null) listener.onAdClosed();
            }

        });
        // Video options go on after construction and before loadAD, because configureVideoOption
        // reads the new field.
        configureVideoOption();
        interstitialAd.loadAD();
    }

    @Override
    public void loadRewardVideo(final Activity activity, final AdListener listener) {
        // The video is built with the stored context, not the activity, and is not shown here;
        // showRewardVideo shows it later for a given activity.
        RewardVideoAD rAd = new RewardVideoAD(context, adInfo.getSpId(), new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "sp", "show");
                if (listener != null) listener.onAdShown(null, -1);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClick() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "sp", "click");
                if (listener != null) listener.onAdClicked(null, -1);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                if (listener != null) listener.onAdClosed();
            }
            @Override
            public void onError(AdError adError) {
                // Type code 4 as in the Baidu reward path; with an empty queue the SDK's own error
                // code and message reach the listener, unlike the other failures here, which send
                // -1 and onNoAD.
                if (!AdManager.getInstance().isQueueEmpty())
                    AdManager.getInstance().dispatchAd(4, activity, listener, null, 0, 0);
                else if (listener != null) listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
            }

        }, false);
        rAd.loadAD();
        rewardVideoAd = rAd; // 缓存起来，供 showRewardVideo 展示
    }

    /**
     * 展示已加载的激励视频广告
     */
    @Override
    public void showRewardVideo(Activity activity) {
        // Does nothing until loadRewardVideo has run at least once.
        if (rewardVideoAd != null) rewardVideoAd.showAD(activity);
    }

    /**
     * 加载闪屏广告
     */
    @Override
    public void loadSplash(final Activity activity, final AdListener listener, final ViewGroup container) {
        splashAd = new SplashAD(activity, adInfo.getOpenId(), new SplashADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Type code 3 with the same container is passed on while the queue is non-empty;
                // otherwise the listener gets the fixed message onNoAD.
                if (!AdManager.getInstance().isQueueEmpty())
                    AdManager.getInstance().dispatchAd(3, activity, listener, container, 0, 0);
                else if (listener != null) listener.onAdFailed(-1, "onNoAD");
            }

            @Override
            public void onADExposure() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "open", "show");
                if (listener != null) listener.onAdShown(null, -1);
            }
            @Override
            public void onADClicked() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "open", "click");
                if (listener != null) listener.onAdClicked(null, -1);
            }

            @Override
            public void onADDismissed() {
                // As in the Baidu adapter, dismissal arrives as onAdFailed with the message
                // onADDismissed.
                if (listener != null) listener.onAdFailed(-1, "onADDismissed");
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Only the fact of loading is reported; the expiry timestamp is dropped.
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

        });
        // This one call on the container is the whole splash request; the field holds the latest
        // SplashAD.
        splashAd.fetchAndShowIn(container);
    }

    /**
     * 横幅广告
     */
    @Override
    public void loadBanner(final Activity activity, final AdListener listener, final ViewGroup container, final int width, final int height) {
        // The previous banner is destroyed and taken out of the container before the field is
        // overwritten. onNoAD destroys its own banner, and ignores a failure of a replaced one.
        if (bannerView != null) {
            bannerView.destroy();
            container.removeView(bannerView);
        }
        // A one-slot array lets the listener, built inside the same expression, refer to its own
        // banner and compare it with the field.
        final UnifiedBannerView[] banner = new UnifiedBannerView[1];
        bannerView = banner[0] = new UnifiedBannerView(activity, adInfo.getBanId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // E.g. call A, then call B before A fails: A's banner no longer equals the field,
                // so A's onNoAD returns and only B's result is reported.
                if (banner[0] != bannerView) return;
                if (!AdManager.getInstance().isQueueEmpty()) {
                    banner[0].destroy();
                    AdManager.getInstance().dispatchAd(2, activity, listener, container, width, height);
                } else if (listener != null) listener.onAdFailed(-1, "onNoAD");
            }

            @Override
            public void onADReceive() {
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onADExposure() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "banner", "show");
                if (listener != null) listener.onAdShown(null, -1);
            }

            @Override
            public void onADClosed() {
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onADClicked() {
                Tracker.trackNamedEvent(adInfo.getSdkName(), "banner", "click");
                if (listener != null) listener.onAdClicked(null, -1);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

        });
        // Refresh and layout are set before loadAD, so the view is already in the container when
        // loading starts.
        bannerView.setRefresh(30); //设置自动刷新时间
        // Unlike the Baidu banner, the width and height arguments don't size the view: it matches
        // the container's width and wraps its height.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.addView(bannerView, mParams);
        bannerView.loadAD();
    }
}
