/*
 * Loads key/value settings from a properties file bundled in the app assets into a static map that
 * other code reads by key. loadConfig must run before getValue, or every lookup returns null.
 */
package com.ad.adcoresdk.manager;

import android.content.Context;

import com.ad.adcoresdk.util.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Configs
 */
public class AdConfig {

    private static volatile HashMap<String, String> values = new HashMap<>();

    public static synchronized void loadConfig(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open("files/info.ini");

            Properties p = new Properties();
            p.load(is);

            // The map is cleared only after the file has parsed, so a missing or malformed asset
            // leaves the previous values in place.
            values.clear();
            for (Object key : p.keySet()) {
                values.put((String) key, p.getProperty((String) key));
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (is != null) is.close();
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }
    }


    public static String getValue(String key) {
        return values.get(key);
    }
}
