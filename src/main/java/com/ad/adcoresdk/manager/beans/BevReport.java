/*
 * Builds a JSON report of one ad event, tagged with the ad manager's user id, and posts it to the
 * configured ad server's /report path. Failures, whether a non-200 answer or any exception, are
 * only logged, so the caller gets no result and nothing is retried.
 */
package com.ad.adcoresdk.manager.beans;

import com.ad.adcoresdk.manager.AdConfig;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.util.Logger;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one ad behaviour report as a JSON object to &lt;ad_server&gt;/report.
 */
public class BevReport {

    public void report(String sdkName, String sdkAd, Boolean isShow, String viewTime, Boolean isClick, Integer isRckst, Integer isErst) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", AdManager.getInstance().getUserId());
            json.put("sdkName", sdkName);
            json.put("sdkAd", sdkAd);
            json.put("isShow", isShow);
            json.put("viewTime", viewTime);
            json.put("isClick", isClick);
            json.put("isRckst", isRckst);
            json.put("isErst", isErst);
            HttpURLConnection conn = (HttpURLConnection) new URL(AdConfig.getValue("ad_server") + "/report").openConnection();
            // Both timeouts are 5000 ms, and the calling thread blocks while the request connects,
            // writes and waits.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            // The body is encoded as UTF-8 to match the charset declared in the Content-Type
            // header.
            os.write(json.toJSONString().getBytes("UTF-8"));
            os.close();
            // Reading the status code waits for the server's answer; only 200 counts as success.
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.logError("report failed: HTTP " + code);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
