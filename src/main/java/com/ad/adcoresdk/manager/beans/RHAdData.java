package com.ad.adcoresdk.manager.beans;

import com.ad.adcoresdk.api.AdPlatform;

import java.io.Serializable;
import java.util.List;

/**
 * The ad configuration from the ad server: the user id, the primary platform and the platform
 * entries in waterfall order.
 */
public class RHAdData implements Serializable {
    private final int userId;
    private final AdPlatform sdkSource;
    private final List<AdInfo> adInfos;

    public RHAdData(int userId, AdPlatform sdkSource, List<AdInfo> adInfos) {
        this.userId = userId;
        this.sdkSource = sdkSource;
        this.adInfos = adInfos;
    }

    /**
     * First entry of the given platform, or null.
     */
    public AdInfo getAdInfo(AdPlatform sdk) {
        for (AdInfo adInfo : adInfos) {
            if (adInfo.getSdk() == sdk) return adInfo;
        }
        return null;
    }

    public AdPlatform getSdkSource() {
        return sdkSource;
    }

    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    public int getUserId() {
        return userId;
    }
}
