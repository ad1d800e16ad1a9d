package com.ad.adcoresdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ad.adcoresdk.api.AdListener;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.tendcloud.tenddata.TCAgent;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared set-up of the ad tests: the ad module back to a first run, the server stand-in, waiting. */
public final class AdTestSupport {

    /** The port of ad_server in files/info.ini. */
    public static final int PORT = 18765;

    /** No-fill and render-fail switches off, no ad data, no cache file, no events, server on its stub answer. */
    public static void reset() throws Exception {
        com.bytedance.sdk.openadsdk.TTAdSdk.noFill = false;
        com.bytedance.sdk.openadsdk.TTAdSdk.renderFail = false;
        com.qq.e.comm.managers.GDTADManager.noFill = false;
        com.baidu.mobads.AdView.noFill = false;
        AdManager.getInstance().setAdData(null);
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "cache.data").delete();
        TCAgent.events.clear();
        adserver.AdServer.start(PORT, new File("stubs/server/adserver"));
    }

    /** Runs the main looper (and gives background threads time) until cond holds; at most 20 s. */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** AdManager.init as Splash calls it; waits for the configuration answer and returns it (100/101). */
    public static int init() throws InterruptedException {
        List<Integer> got = new ArrayList<>();
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        });
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    public static AdInfo info(String sdk, String pop, String ban, String open, String sp) {
        AdInfo i = new AdInfo();
        i.setSdkName(sdk);
        i.setSdkId("1");
        i.setPopId(pop);
        i.setBanId(ban);
        i.setOpenId(open);
        i.setSpId(sp);
        return i;
    }

    /** Counts what a listener is told. */
    public static class Rec implements AdListener {
        public int loaded, failed;
        public void onAdLoaded() { loaded++; }
        public void onAdFailed(int errorCode, String message) { failed++; }
        public void onAdClicked(View adView, int index) { }
        public void onAdClosed() { }
        public void onAdShown(View adView, int index) { }
        public void onAdCompleted() { }
    }
}
