/*
 * Stand-in for the GDT ad SDK (not available here). Every load answers on the main looper with a
 * plain green placeholder ad (the word "Ad") through the listener a real load would use. Tests set
 * noFill to make every load answer with a no-fill error (onNoAD / onError, AdError 1 "no fill").
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    /** Set only by tests: loads answer with a no-fill error. */
    public static boolean noFill;

    private static final GDTADManager instance = new GDTADManager();

    public static GDTADManager getInstance() {
        return instance;
    }

    /** The placeholder ads need no set-up. */
    public void initWith(Context context, String appId) {
    }
}
