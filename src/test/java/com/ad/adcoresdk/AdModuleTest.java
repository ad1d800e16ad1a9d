/*
 * Robolectric tests of the ad manager singleton. Each test starts from reset and a first init that
 * must answer 100, with an activity whose content is one FrameLayout container. show asks the
 * manager for an ad of a type in that container and runs the main looper so the callbacks land
 * before the checks. Results come from the Rec counters and from TCAgent.events, the logged event
 * names such as "banner_req" and "banner_CSJ_show". Static noFill and renderFail switches on the
 * platform classes make a platform fail.
 */
package com.ad.adcoresdk;

import static com.ad.adcoresdk.AdTestSupport.info;
import static com.ad.adcoresdk.AdTestSupport.init;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.ad.adcoresdk.api.AdLoader;
import com.ad.adcoresdk.api.AdPlatform;
import com.ad.adcoresdk.api.baidu.BaiduAdLoader;
import com.ad.adcoresdk.api.gdt.GdtAdLoader;
import com.ad.adcoresdk.manager.AdConfig;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.BackgroundHandler;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;
import com.tendcloud.tenddata.TCAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The ad module's own jobs (issue 3, jobs 5 and 6) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {

    /**
     * Indexed by ad type, so index 0 is unused: type 1 is "pop", 2 "banner", 3 "open" and 4 "sp".
     */
    private static final String[] KIND = {null, "pop", "banner", "open", "sp"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The same singleton serves every test; setUp's reset clears its ad data between them.
     */
    private final AdManager ads = AdManager.getInstance();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        assertEquals(100, init());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** Robolectric loads the server class per sandbox: free the port for test classes of other sandboxes. */
    @After
    public void tearDown() {
        adserver.AdServer.stop();
    }

    private AdTestSupport.Rec show(int type) {
        AdTestSupport.Rec rec = new AdTestSupport.Rec();
        ads.showAd(type, activity, rec, container, 500, 100);
        // Idling runs the posted callbacks, so the counters in rec are settled when show returns.
        shadowOf(Looper.getMainLooper()).idle();
        return rec;
    }

    /**
     * Counts exact matches, so "banner_req" is not confused with "banner_CSJ_show".
     */
    private static long count(String event) {
        return TCAgent.events.stream().filter(event::equals).count();
    }

    @Test
    public void noFillFallsThroughEveryLoaderInAdDataOrderToOnAdFailed() {
        com.bytedance.sdk.openadsdk.TTAdSdk.noFill = true;
        com.qq.e.comm.managers.GDTADManager.noFill = true;
        com.baidu.mobads.AdView.noFill = true;
        List<AdInfo> infos = Arrays.asList(info("CSJ", "1", "2", "3", "4"), info("YLH", "1", "2", "3", "4"), info("BQT", "1", "2", "3", "4"));
        // With the list rotated left once per round, the orders are CSJ-YLH-BQT, then YLH-BQT-CSJ,
        // then BQT-CSJ-YLH.
        for (int first = 0; first < 3; first++) {          // each loader first, in the middle and last
            ads.setAdData(new RHAdData(1, AdPlatform.CSJ, infos));
            for (int type = 1; type <= 4; type++) {
                TCAgent.events.clear();
                AdTestSupport.Rec rec = show(type);
                String at = "order " + infos.get(0).getSdkName() + ", type " + type;
                // Every loader is asked once, and the listener hears onAdFailed exactly once, only
                // after the last loader fails.
                assertEquals(at, 3, count(KIND[type] + "_req"));
                assertEquals(at, 1, rec.failed);
                assertEquals(at, 0, rec.loaded);
            }
            Collections.rotate(infos, -1);
        }
        // the next platform that fills gets the same request, in the same container
        com.baidu.mobads.AdView.noFill = false;
        // The ad data still holds the last order with BQT first, so with its no-fill switch off
        // its banner fills straight away.
        show(2);
        assertTrue(TCAgent.events.contains("banner_BQT_show"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void blankSlotIdsAndEntriesWithoutALoaderAreSkipped() {
        // Only the CSJ entry can serve: XYZ has no loader, and every slot id of YLH and BQT is
        // empty, blank, whitespace or null.
        ads.setAdData(new RHAdData(1, AdPlatform.CSJ, Arrays.asList(info("XYZ", "1", "2", "3", "4"),
                info("YLH", "", " ", null, "\t"), info("CSJ", "1", "2", "3", "4"), info("BQT", " ", null, "", ""))));
        for (int type = 1; type <= 4; type++) {
            AdTestSupport.Rec rec = show(type);
            // Type 4 is only loaded by show; showCurrentAd is what shows it and logs its show
            // event.
            if (type == 4) {
                assertEquals(1, rec.loaded);
                ads.showCurrentAd(activity);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("type " + type, TCAgent.events.contains(KIND[type] + "_CSJ_show"));
            assertEquals("type " + type, 0, rec.failed);
        }
        // a blank entry last: onAdFailed once the one before it fails
        com.bytedance.sdk.openadsdk.TTAdSdk.noFill = true;
        // With CSJ failing, the blank BQT entry after it is skipped and the listener still hears
        // onAdFailed once per type.
        for (int type = 1; type <= 4; type++) assertEquals("type " + type, 1, show(type).failed);
    }

    @Test
    public void configIsCachedClearedAndAppliedOnNextInitBeforeTheServerAnswers() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cache.data");
        // The cache file written by setUp's init is kept so it can be put back after clearAds
        // deletes it.
        byte[] saved = Files.readAllBytes(cache.toPath());
        ads.clearAds();
        assertFalse(ads.hasAdData());
        // clearAds also puts the user id back to 0.
        assertEquals(0, ads.getUserId());
        assertFalse(cache.exists());

        Files.write(cache.toPath(), saved);   // as an earlier run left it
        File other = tmp.newFolder();
        // This answer differs from the cached one in user id (456) and platform (BQT), so the
        // checks can tell which configuration is in force.
        Files.write(new File(other, "config.json").toPath(),
                "{\"userId\":456,\"sdkSource\":\"BQT\",\"adInfos\":[{\"sdkName\":\"BQT\",\"sdkId\":\"b\",\"popId\":\"1\"}]}".getBytes());
        adserver.AdServer.start(AdTestSupport.PORT, other);
        // hold the background thread so the server cannot answer before the checks
        Field f = BackgroundHandler.class.getDeclaredField("instance");
        f.setAccessible(true);
        CountDownLatch hold = new CountDownLatch(1);
        ((Handler) f.get(null)).post(() -> {
            try { hold.await(); } catch (InterruptedException ignored) { }
        });
        boolean[] answered = {false};
        // The latch is released in finally so a failed check does not leave the background thread
        // blocked.
        try {
            ads.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    answered[0] = true;
                }
            });
            // User id 123 and a CSJ banner come from the cached configuration, which init applies
            // before any server answer.
            assertEquals(123, ads.getUserId());
            show(2);
            assertTrue(TCAgent.events.contains("banner_CSJ_show"));
        } finally {
            hold.countDown();
        }
        // Once the hold is released, the server answer arrives and its user id replaces the cached
        // one.
        AdTestSupport.await(() -> answered[0]);
        assertEquals(456, ads.getUserId());
    }

    @Test
    public void getSdkIgnoresCaseAndGivesNoneForNullOrUnknown() {
        // Lookups ignore case; null and unknown names give NONE from getSdk and null from
        // getAdapter.
        assertEquals(AdPlatform.CSJ, AdPlatform.getSdk("csj"));
        assertEquals(AdPlatform.YLH, AdPlatform.getSdk("Ylh"));
        assertEquals(AdPlatform.NONE, AdPlatform.getSdk(null));
        assertEquals(AdPlatform.NONE, AdPlatform.getSdk("xyz"));
        assertTrue(ads.getAdapter("bqt") instanceof BaiduAdLoader);
        assertNull(ads.getAdapter(null));
        assertNull(ads.getAdapter("xyz"));
    }

    @Test
    public void configKeepsEarlierValuesWhenTheAssetIsMissing() {
        AdConfig.loadConfig(RuntimeEnvironment.getApplication());
        assertEquals("10000", AdConfig.getValue("kefu_qq"));
        // A wrapper whose assets hold nothing makes the second load find no file, and the values
        // of the first load stay.
        AdConfig.loadConfig(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return new AssetManager();   // holds no files/info.ini
            }
        });
        assertEquals("10000", AdConfig.getValue("kefu_qq"));
        assertNull(AdConfig.getValue("no_such_key"));
    }

    @Test
    public void bannerLoadedAgainReplacesTheEarlierOne() {
        for (AdLoader loader : new AdLoader[] {new GdtAdLoader(activity, info("YLH", "1", "2", "3", "4")),
                new BaiduAdLoader(activity, info("BQT", "1", "2", "3", "4"))}) {
            // Each loader starts from an empty container.
            container.removeAllViews();
            loader.loadBanner(activity, null, container, 500, 100);
            shadowOf(Looper.getMainLooper()).idle();
            FrameLayout first = (FrameLayout) container.getChildAt(0);
            loader.loadBanner(activity, null, container, 500, 100);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, container.getChildCount());
            // The earlier ad view is taken out of the first wrapper instead of a second wrapper
            // being stacked beside it.
            assertEquals(0, first.getChildCount());   // destroyed
        }
    }

    @Test
    public void pangleInterstitialThatFailsToRenderReportsOnAdFailed() {
        com.bytedance.sdk.openadsdk.TTAdSdk.renderFail = true;
        ads.setAdData(new RHAdData(1, AdPlatform.CSJ, Collections.singletonList(info("CSJ", "1", "2", "3", "4"))));
        assertEquals(1, show(1).failed);
    }

    @Test
    public void gdtAutoPlayPolicyFollowsWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GdtAdLoader gdt = new GdtAdLoader(app, info("YLH", "1", "2", "3", "4"));
        Method policy = GdtAdLoader.class.getDeclaredMethod("resolveAutoPlayPolicy", int.class);
        policy.setAccessible(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Boolean wifi : new Boolean[]{true, false, null}) {
            // Each round sets wifi as connected, present but not connected, or absent. Only a
            // connected wifi turns setting 0 into 1; otherwise it gives 2.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi == null ? null
                    : ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
            assertEquals("wifi " + wifi, wifi == Boolean.TRUE ? 1 : 2, policy.invoke(gdt, 0));
            // Settings 1 and 2 pass through whatever the network, and an unknown value such as 7
            // gives 0.
            assertEquals(1, policy.invoke(gdt, 1));
            assertEquals(2, policy.invoke(gdt, 2));
            assertEquals(0, policy.invoke(gdt, 7));
        }
    }
}
