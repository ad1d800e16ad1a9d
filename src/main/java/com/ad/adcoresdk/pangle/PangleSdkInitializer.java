/*
 * Initializes the ad SDK once per process and hands out its manager afterwards. init builds the
 * SDK configuration and calls TTAdSdk.init only on its first call, so later calls are ignored even
 * if they pass a different app id. getAdManager throws until init has run.
 */
package com.ad.adcoresdk.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲sdk初始化
 */
public class PangleSdkInitializer {

    /**
     * Set only after TTAdSdk.init returns, and never reset.
     */
    private static boolean initialized = false;


    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appid) {
        initOnce(context, appid);
    }

    private static void initOnce(Context context, String appid) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context, appid));
            initialized = true;
        }
    }

    /**
     * The configuration takes the app id from the caller; every other option is fixed here.
     */
    private static TTAdConfig buildConfig(Context context, String appid) {
        return new TTAdConfig.Builder()
                .appId(appid)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("WIFI增强极速版")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //是否打开调试日志
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }
}
