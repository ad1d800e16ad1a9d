/*
 * Runs in the background to read the whole body at the configured "update_url", trims it and
 * compares it with the installed versionName. onPostExecute then hands the answer to the listener
 * on the main thread. Any exception is logged and reported as false.
 */
package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.os.AsyncTask;

import com.ad.adcoresdk.manager.AdConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the latest version name from update_url (files/info.ini) and reports true when it
 * differs from the installed versionName, false when equal or on any failure.
 */
public class UpdateCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final ToggleListener listener;

    public UpdateCheckTask(Context context, ToggleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // The configuration is loaded only when the key is missing, so an earlier load is
            // reused.
            if (AdConfig.getValue("update_url") == null) {
                AdConfig.loadConfig(context);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(AdConfig.getValue("update_url")).openConnection();
            // Timeouts keep a dead server from holding AsyncTask's serial executor.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                // Disconnects even when reading fails.
                conn.disconnect();
            }
            String latest = out.toString("UTF-8").trim();
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Any difference counts, not only a newer version: "1.2" against "1.2.0", or an older
            // server value, also gives true.
            return !latest.equals(installed);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean updateDue) {
        listener.onStateChanged(updateDue);
    }
}
