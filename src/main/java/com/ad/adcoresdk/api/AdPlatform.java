/*
 * getSdk turns a name into a constant, case-insensitively; null or unmatched names give NONE.
 */
package com.ad.adcoresdk.api;

/**
 * 广告平台类型
 */
public enum AdPlatform { NONE, CSJ, YLH, BQT;

    public static AdPlatform getSdk(String sdkName) {
        for(AdPlatform sdk:AdPlatform.values()) {
            if(sdk.name().equalsIgnoreCase(sdkName)) return sdk;
        }
        return  NONE;
    }
}
