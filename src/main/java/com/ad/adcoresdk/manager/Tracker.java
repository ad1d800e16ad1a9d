package com.ad.adcoresdk.manager;

import com.tendcloud.tenddata.TCAgent;

/**
 * TalkingData Tracker
 */
public class Tracker {

    /**
     * Track custom event without properties
     */
    public static void trackEvent(String event) {
        // Context comes from AdManager and is null until AdManager.init has run.
        TCAgent.onEvent(AdManager.getInstance().getContext(), event);
    }

    /**
     * Track custom named event
     */
    public static void trackNamedEvent(String mediaName, String adName, String action) {
        // For example, ("m", "ad", "click") produces the event "ad_m_click".
        String event = adName + "_" + mediaName + "_" + action;
        TCAgent.onEvent(AdManager.getInstance().getContext(), event);
    }
}
