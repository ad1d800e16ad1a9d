/*
 * Loads and shows interstitial, full-screen video, splash and banner ads through the TTAdNative
 * client, using the per-format slot ids held in an AdInfo. The constructor starts the SDK through
 * PangleSdkInitializer and creates the client that every load method shares. On a load error, each
 * method first asks AdManager whether its queue still has entries and, if so, hands the request
 * back to dispatchAd. Only when the queue is empty does the caller's listener receive onAdFailed.
 * Clicks and impressions are reported to Tracker under the SDK name and a per-format label before
 * the listener is notified.
 */
package com.ad.adcoresdk.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.ad.adcoresdk.api.AdListener;
import com.ad.adcoresdk.api.AdLoader;
import com.ad.adcoresdk.util.DisplayUtils;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.Tracker;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

/**
 * 穿山甲sdk方案
 */
public class PangleAdLoader implements AdLoader {

    private Context context;

    /**
     * Supplies the SDK id and the slot id for each format: pop, sp, open and ban.
     */
    private AdInfo adInfo;

    //穿山甲 广告管理
    private TTAdNative adNative;

    //穿山甲banner广告
    private TTNativeExpressAd bannerAd;

    //穿山甲插屏广告
    private TTNativeExpressAd interstitialAd;

    //穿山甲全屏视屏广告
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * The initializer must run before getAdManager, which throws a RuntimeException until
     * initialization has happened. Because initialization happens once per process, only the first
     * loader's SDK id is ever used.
     */
    public PangleAdLoader(Context context, AdInfo adInfo) {
        this.context = context;
        //穿山甲sdk初始化
        PangleSdkInitializer.init(this.context, adInfo.getSdkId());
        //穿山甲 广告管理
        adNative = PangleSdkInitializer.getAdManager().createAdNative(context);
        this.adInfo = adInfo;
    }

    @Override
    public void loadInterstitial(Activity activity, AdListener listener) {
        // 实例化配置
        int width = DisplayUtils.dpToPx(context, 800);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.getPopId())
                .setSupportDeepLink(true)
                .setAdCount(1)//最大返回数量
                .setExpressViewAcceptedSize(width, width)
                .build();
        // While AdManager's queue still has entries, a load error goes to dispatchAd with code 1
        // instead of to the listener; the listener sees onAdFailed only once the queue is empty.
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                //如果失败，尝试下一条广告投放
                if (!AdManager.getInstance().isQueueEmpty()) {
                    AdManager.getInstance().dispatchAd(1,activity,listener,null,0,0);
                } else {
                    //回传给接口调用者
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // An empty or null result returns quietly, so the listener receives neither a load
                // nor a failure callback.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                interstitialAd = ads.get(0);
                interstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        // 点击插屏广告
                        Tracker.trackNamedEvent(adInfo.getSdkName(), "pop", "click");
                        if (listener != null) {
                            listener.onAdClicked(view, type);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // 显示插屏广告
                        Tracker.trackNamedEvent(adInfo.getSdkName(), "pop", "show");
                        if (listener != null) {
                            listener.onAdShown(view, type);
                        }
                    }

                    // A render failure goes straight to the listener and does not try the next
                    // entry in the AdManager queue.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (listener != null) {
                            listener.onAdFailed(code, msg);
                        }
                    }

                    // The ad is shown only after rendering succeeds, in the activity that was
                    // passed to loadInterstitial.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        interstitialAd.showInteractionExpressAd(activity);
                    }
                });
                interstitialAd.getInteractionType();
                // Rendering is started only after the interaction listener is attached, so the
                // onRenderSuccess callback that triggers the show is in place.
                interstitialAd.render();
            }
        });
    }

    @Override
    public void loadRewardVideo(Activity activity, AdListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.getSpId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //当广告没有加载成功或者加载失败的时候
                if (!AdManager.getInstance().isQueueEmpty()) {
                    AdManager.getInstance().dispatchAd(4,activity,listener,null,0,0);
                } else {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //广告展示回调
                        Tracker.trackNamedEvent(adInfo.getSdkName(), "sp", "show");
                        if (listener != null) {
                            listener.onAdShown(null, 1);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //点击回调
                        Tracker.trackNamedEvent(adInfo.getSdkName(), "sp", "click");
                        if (listener != null) {
                            listener.onAdClicked(null, -1);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        //关闭回调
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    // Skipping the video is reported as completion, while onVideoComplete below
                    // sends nothing, so a video watched to the end produces no onAdCompleted.
                    @Override
                    public void onSkippedVideo() {
                        //点击跳过回调
                        if (listener != null) {
                            listener.onAdCompleted();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }
                });

                // onAdLoaded fires once the interaction listener is attached, so a show that
                // follows it already reports events.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public void showRewardVideo(Activity activity) {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void loadSplash(Activity activity, AdListener listener, ViewGroup container) {
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(adInfo.getOpenId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                //如果失败，尝试下一条广告投放
                if (!AdManager.getInstance().isQueueEmpty()) {
                    AdManager.getInstance().dispatchAd(3,activity,listener,container,0,0);
                } else {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }
            }

            // A timeout is reported as failure code -1 and, unlike onError, does not try the next
            // entry in the AdManager queue.
            @MainThread
            @Override
            public void onTimeout() {
                if (listener != null) {
                    listener.onAdFailed(-1, "onTimeout");
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // When both the splash view and the container exist, the view replaces the
                // container's contents and the listener is not sent onAdLoaded. onAdLoaded is sent
                // only when the view could not be placed.
                if (view != null && container != null) {
                    container.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    container.addView(view);
                } else {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Tracker.trackNamedEvent(adInfo.getSdkName(), "open", "click");
                        if (listener != null) {
                            listener.onAdClicked(view, type);
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Tracker.trackNamedEvent(adInfo.getSdkName(), "open", "show");
                        if (listener != null) {
                            listener.onAdShown(view, type);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (listener != null) {
                            listener.onAdCompleted();
                        }
                    }

                    // The splash countdown ending is reported as failure code -1 with the message
                    // "onAdTimeOver".
                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) {
                            listener.onAdFailed(-1, "onAdTimeOver");
                        }
                    }
                });
                //开屏广告下载监听
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean active = false;
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!active) {
                                active = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, 3000);
    }

    @Override
    public void loadBanner(Activity activity, AdListener listener, ViewGroup container, int width, int height) {
        AdSlot adSlot = new AdSlot.Builder()
                //banner广告id
                .setCodeId(adInfo.getBanId())
                .setSupportDeepLink(true)
                .setAdCount(1)//请求广告数量
                .setExpressViewAcceptedSize(width, height)//期望模板广告view的size
                .build();
        //加载广告
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                //如果失败，尝试下一条广告投放
                if (!AdManager.getInstance().isQueueEmpty()) {
                    AdManager.getInstance().dispatchAd(2,activity,listener,container,width,height);
                } else {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous banner stops sliding before it is replaced.
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                bannerAd = ads.get(0);
                // 30 * 1000 is 30000 ms, so the banner rotates every 30 seconds.
                bannerAd.setSlideIntervalTime(30 * 1000);//设置轮播间隔时间
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        //用户点击
                        Tracker.trackNamedEvent(adInfo.getSdkName(), "banner", "click");
                        if (listener != null) {
                            listener.onAdClicked(view, type);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        //广告展示的时候
                        Tracker.trackNamedEvent(adInfo.getSdkName(), "banner", "show");
                        if (listener != null) {
                            listener.onAdShown(view, type);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        //失败的时候
                        if (listener != null) {
                            listener.onAdFailed(code, msg);
                        }
                    }

                    // The listener hears onAdLoaded before the view is added. The container must
                    // be non-null here, because removeAllViews is called on it without a check.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        //成功的时候显示广告
                        container.removeAllViews();
                        container.addView(view);
                    }
                });

                //开始渲染
                bannerAd.render();
                //下载监听
                if (bannerAd.getInteractionType() != 4) {
                    return;
                }
                bannerAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        });
    }
}
