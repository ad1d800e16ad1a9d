package com.ad.adcoresdk.manager.beans;

import com.ad.adcoresdk.api.AdPlatform;

import java.io.Serializable;

/**
 * One platform entry of the ad configuration: its SDK app id and the slot id of each ad type
 * (pop = interstitial, ban = banner, open = splash, sp = full-screen video). fastjson fills it
 * through the setters.
 */
public class AdInfo implements Serializable {
    private String sdkName;
    private String sdkId;
    private String popId;
    private String banId;
    private String openId;
    private String spId;

    public AdPlatform getSdk() {
        return AdPlatform.getSdk(sdkName);
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getPopId() {
        return popId;
    }

    public void setPopId(String popId) {
        this.popId = popId;
    }

    public String getBanId() {
        return banId;
    }

    public void setBanId(String banId) {
        this.banId = banId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }
}
