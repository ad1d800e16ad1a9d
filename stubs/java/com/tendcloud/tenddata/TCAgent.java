/* Stand-in for the TalkingData analytics SDK (not available here): logs the events and keeps them in events. */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TCAgent {

    private static final String TAG = "TCAgent";

    /** Events are logged only while this is true. */
    public static boolean LOG_ON;

    /** Every event received by onEvent, in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context, String appId, String channel) {
        if (LOG_ON) Log.i(TAG, "init " + appId + " " + channel);
    }

    /** Nothing is reported anywhere, so there is nothing to switch. */
    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
        if (LOG_ON) Log.i(TAG, "event " + eventId);
    }
}
