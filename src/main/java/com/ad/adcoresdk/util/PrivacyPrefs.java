/*
 * Stores, in a private preferences file, whether the privacy dialog should still be shown. The
 * flag reads true until it is set.
 */
package com.ad.adcoresdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPrefs {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    public static boolean isShowPrivacyDialog(Context context) {
        return getPrefs(context).getBoolean("isShowPrivacyDialog", true);
    }

    public static void setShowPrivacyDialog(Context context, Boolean b) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isShowPrivacyDialog", b);
        // apply writes to disk in the background, but the new value is readable in memory
        // immediately.
        editor.apply();
    }

}
