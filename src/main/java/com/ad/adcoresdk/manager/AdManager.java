/*
 * Singleton that holds the ad configuration, builds one loader for each ad network that
 * configuration describes, and walks a per-request queue of networks until one can serve the
 * requested ad type. init loads asset settings, starts analytics, restores cached data from disk
 * through setAdData, then asks the background thread to reload configuration. showAd refills the
 * queue from the data, and dispatchAd pops entries, recursing past any that lack a loader or an id
 * for the type. currentAd keeps the last popped entry so that showCurrentAd can show its reward
 * video afterwards.
 */
package com.ad.adcoresdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.ad.adcoresdk.api.AdListener;
import com.ad.adcoresdk.api.AdLoader;
import com.ad.adcoresdk.api.AdPlatform;
import com.ad.adcoresdk.api.baidu.BaiduAdLoader;
import com.ad.adcoresdk.api.gdt.GdtAdLoader;
import com.ad.adcoresdk.pangle.PangleAdLoader;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;
import com.ad.adcoresdk.util.FileStore;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AdManager
 */
public final class AdManager {

    private static AdManager instance = new AdManager();

    /**
     * Keyed by the platform each AdInfo reports through getSdk. createAdapters adds or replaces
     * entries and only clearAds removes them, so a platform missing from newer data keeps its old
     * loader.
     */
    private Map<AdPlatform, AdLoader> adapters;
    private RHAdData adData;
    private Context context;
    /**
     * This is the entry for the data's sdkSource. showAd does nothing while it is null, but
     * dispatching starts from the first entry of getAdInfos, not from this one.
     */
    private AdInfo primaryAd;
    /**
     * Package-visible. Each showAd rebuilds it, and dispatchAd consumes it front to back.
     */
    List<AdInfo> adQueue;
    private Handler handler = null;
    private AdInfo currentAd;

    private AdManager() {
        adapters = new HashMap<>();
        adQueue = new ArrayList<>();
    }

    public static AdManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public RHAdData getAdData() {
        return adData;
    }

    private void initTalkingData(Context context) {
        // The analytics app id and channel come from AdConfig, so loadConfig must already have
        // run.
        TCAgent.LOG_ON = true;
        TCAgent.init(context, AdConfig.getValue("td_appid"), AdConfig.getValue("channel"));
        TCAgent.setReportUncaughtExceptions(true);
    }

    public void init(Context context, Handler handler) {
        this.context = context;
        AdConfig.loadConfig(context);
        initTalkingData(this.context);
        // Until this assignment, sendMessage drops every message.
        this.handler = handler;

        // get file cache data
        adData = (RHAdData) FileStore.readFile(context, "cache.data");

        // With no cache file, readFile gives null, createAdapters returns early and primaryAd
        // stays null, so showAd does nothing until data arrives.
        setAdData(adData);

        // start thread to get ad data
        BackgroundHandler.sendWhat(BackgroundHandler.MSG_RELOAD_CONFIG);
    }

    /**
     * Passing null only clears the field: createAdapters then returns early and leaves the
     * existing loaders and primaryAd as they were.
     */
    public void setAdData(RHAdData adData) {
        this.adData = adData;
        createAdapters();
    }

    /**
     * Builds at most three loaders, one for each of the CSJ, YLH and BQT entries that are present.
     */
    private void createAdapters() {
        if (adData == null) {
            return;
        }

        AdInfo adInfo = adData.getAdInfo(AdPlatform.CSJ);
        if (adInfo != null) {
            PangleAdLoader pangleAdLoader = new PangleAdLoader(context, adInfo);
            adapters.put(adInfo.getSdk(), pangleAdLoader);
        }

        adInfo = adData.getAdInfo(AdPlatform.YLH);
        if (adInfo != null) {
            GdtAdLoader gdtAdLoader = new GdtAdLoader(context, adInfo);
            adapters.put(adInfo.getSdk(), gdtAdLoader);
        }
        adInfo = adData.getAdInfo(AdPlatform.BQT);
        if (adInfo != null) {
            BaiduAdLoader baiduAdLoader = new BaiduAdLoader(context, adInfo);
            adapters.put(adInfo.getSdk(), baiduAdLoader);
        }


        // find primary
        primaryAd = adData.getAdInfo(adData.getSdkSource());
    }

    /**
     * Converts the name through AdPlatform.getSdk. An unknown name, or a platform with no loader,
     * gives null.
     */
    public AdLoader getAdapter(String sdkName) {
        AdPlatform sdk = AdPlatform.getSdk(sdkName);
        if (sdk != null) {
            return adapters.get(sdk);
        }
        return null;
    }

    public int getUserId() {
        // 0 is returned when there is no data.
        return adData != null ? adData.getUserId() : 0;
    }

    public void clearAds() {
        adapters.clear();
        adData = null;
        primaryAd = null;
        // Removes the same cache file that init reads, so the next init restores nothing.
        FileStore.deleteFile(context.getFilesDir() + "/cache.data");
    }

    public boolean hasAdData() {
        return adData != null;
    }

    public void showAd(int adType, Activity activity, AdListener adListener, ViewGroup adContainer, int width, int height) {
        if (primaryAd == null) {
            return;
        }

        // Resetting the queue on each call makes every request walk the full list again, in
        // getAdInfos order.
        adQueue.clear();
        adQueue.addAll(adData.getAdInfos());
        dispatchAd(adType, activity, adListener, adContainer, width, height);
    }

    public boolean showCurrentAd(Activity activity) {
        // Relies on an earlier dispatchAd having set currentAd. A false result means that entry's
        // network has no loader.
        Log.v("tempCurrentAd",currentAd.getSdkName());
        AdLoader adapter = getAdapter(currentAd.getSdkName());
        if (adapter == null) {
            return false;
        }

        adapter.showRewardVideo(activity);
        return true;
    }

    public void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public Boolean isQueueEmpty() {
        return adQueue.size() == 0;
    }

    /**
     * Pops one entry and starts a load for it. Types map to: 1 is pop id and interstitial, 2 is
     * banner id and banner, 3 is open id and splash, 4 is sp id and reward video; any other type
     * pops an entry and does nothing. Example: with the queue [A with no loader, B] and type 2, A
     * is skipped, the method recurses, and loadBanner runs on B.
     */
    public void dispatchAd(int adType, Activity activity, AdListener adListener, ViewGroup adContainer, int width, int height) {
        if (this.isQueueEmpty()) {
            // An empty queue returns without notifying the listener.
            return;
        }

        if (adContainer != null) {
            // Cleared before each attempt, so views from an earlier or skipped network are not
            // left in the container.
            adContainer.removeAllViews();
        }

        // The entry is removed before it is checked, so a skipped entry is not retried within this
        // request.
        currentAd = this.adQueue.remove(0);
        AdLoader adLoader = getAdapter(currentAd.getSdkName());
        switch (adType) {
            case 1: {
                Tracker.trackEvent("pop_req");
                // An entry with no loader or no id for this type is skipped by recursion. Recursion
                // depth is bounded by the queue length. Only when the last entry is skipped does the
                // listener get onAdFailed(-1, "onNoAD").
                if (adLoader == null || currentAd.getPopId() == null || currentAd.getPopId().trim().isEmpty()) {
                    if (isQueueEmpty()) {
                        if (adListener != null) adListener.onAdFailed(-1, "onNoAD");
                    } else {
                        this.dispatchAd(adType, activity, adListener, adContainer, width, height);
                    }
                    return;
                }

                adLoader.loadInterstitial(activity, adListener);
            }
            break;
            case 2: {
                Tracker.trackEvent("banner_req");
                // Same skip rule as case 1, checked against the banner id.
                if (adLoader == null || currentAd.getBanId() == null || currentAd.getBanId().trim().isEmpty()) {
                    if (isQueueEmpty()) {
                        if (adListener != null) adListener.onAdFailed(-1, "onNoAD");
                    } else {
                        this.dispatchAd(adType, activity, adListener, adContainer, width, height);
                    }
                    return;
                }

                adLoader.loadBanner(activity, adListener, adContainer, width, height);
            }
            break;
            case 3: {
                Tracker.trackEvent("open_req");
                // Same skip rule, checked against the open id.
                if (adLoader == null || currentAd.getOpenId() == null || currentAd.getOpenId().trim().isEmpty()) {
                    if (isQueueEmpty()) {
                        if (adListener != null) adListener.onAdFailed(-1, "onNoAD");
                    } else {
                        this.dispatchAd(adType, activity, adListener, adContainer, width, height);
                    }
                    return;
                }

                adLoader.loadSplash(activity, adListener, adContainer);
            }
            break;
            case 4: {
                Tracker.trackEvent("sp_req");
                // Same skip rule, checked against the sp id.
                if (adLoader == null || currentAd.getSpId() == null || currentAd.getSpId().trim().isEmpty()) {
                    if (isQueueEmpty()) {
                        if (adListener != null) adListener.onAdFailed(-1, "onNoAD");
                    } else {
                        this.dispatchAd(adType, activity, adListener, adContainer, width, height);
                    }
                    return;
                }

                adLoader.loadRewardVideo(activity, adListener);
            }
            break;
        }


    }
}
