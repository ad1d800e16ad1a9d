package com.ad.adcoresdk.manager.beans;

import android.content.Context;

import com.ad.adcoresdk.api.AdPlatform;
import com.ad.adcoresdk.manager.AdConfig;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.util.DeviceInfo;
import com.ad.adcoresdk.util.FileStore;
import com.ad.adcoresdk.util.JsonUtil;
import com.ad.adcoresdk.util.Logger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches the ad configuration from the ad server (info.ini key "ad_server"):
 * GET &lt;ad_server&gt;/config?appid=&amp;channel=&amp;device=&amp;version= answers
 * {"userId":123,"sdkSource":"CSJ","adInfos":[{"sdkName":"CSJ","sdkId":"..","popId":"..",
 * "banId":"..","openId":"..","spId":".."}, ...]}, adInfos in waterfall order, empty for no ad
 * (which clears the ad data and its cache).
 * Sends 100 to the UI handler when there is an ad to show, else 101.
 */
public class ReqConfig {

    public void run() {
        Context context = AdManager.getInstance().getContext();
        try {
            String query = "appid=" + encode(AdConfig.getValue("td_appid"))
                    + "&channel=" + encode(AdConfig.getValue("channel"))
                    + "&device=" + encode(DeviceInfo.getDeviceId(context))
                    + "&version=" + encode(DeviceInfo.getAppVersion(context, context.getPackageName()));
            HttpURLConnection conn = (HttpURLConnection) new URL(AdConfig.getValue("ad_server") + "/config?" + query).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            conn.disconnect();

            JSONObject json = JSON.parseObject(body.toString());
            List<AdInfo> adInfos = JsonUtil.parseArray(json.getJSONArray("adInfos"), AdInfo.class);
            RHAdData data = new RHAdData(json.getIntValue("userId"), AdPlatform.getSdk(json.getString("sdkSource")), adInfos);
            if (adInfos.isEmpty()) {
                // no ad: the app runs as without ad data, and the cache goes too
                AdManager.getInstance().clearAds();
            } else {
                AdManager.getInstance().setAdData(data);
                FileStore.writeFile(context, "cache.data", data);
            }
            AdManager.getInstance().sendMessage(adInfos.isEmpty() ? 101 : 100);
        } catch (Exception e) {
            Logger.logException(e);
            AdManager.getInstance().sendMessage(101);
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
