/*
 * Robolectric tests that run the splash screen and the main screen (CroperClassExample) against
 * the local ad server and check which ad views, buttons, dialogs and next screens appear. setUp
 * resets the ad module and starts the server with its default configuration. Tests of the no-data
 * path stop the server before init, which then answers 101 instead of 100. Waits go through await,
 * which keeps running the main looper until an event or a started activity shows up.
 */
package com.rennedex.funlogicbeautyapp;

import static com.ad.adcoresdk.AdTestSupport.await;
import static com.ad.adcoresdk.AdTestSupport.init;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ad.adcoresdk.AdTestSupport;
import com.ad.adcoresdk.activity.PrivacyActivity;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.util.PrivacyPrefs;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The ad jobs as the splash and the main screen run them (issue 3, jobs 1-4, 7, 8). */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    /**
     * Holds the other server configurations the tests write.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    /** Robolectric loads the server class per sandbox: free the port for test classes of other sandboxes. */
    @After
    public void tearDown() {
        adserver.AdServer.stop();
    }

    /**
     * Waits for a start to be recorded, since the splash opens the main screen only after its ad
     * or animation. It then consumes that intent and checks its target.
     */
    private static void opens(Activity from, Class<?> screen) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Building runs the full lifecycle, so the screen reads whatever ad data the preceding init
     * left.
     */
    private static CroperClassExample mainScreen() {
        return Robolectric.buildActivity(CroperClassExample.class).setup().get();
    }

    @Test
    public void splashShowsThePrimarySplashAdThenOpensTheMainScreen() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ViewGroup box = splash.findViewById(R.id.splash_container);
        // The default configuration serves a CSJ open ad first, and its view must be the
        // container's only child.
        await(() -> TCAgent.events.contains("open_CSJ_show"));
        assertEquals(1, box.getChildCount());
        opens(splash, CroperClassExample.class);
        // The splash finishes itself after opening the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithServerDownOrNoAdsAnimatesThenOpensTheMainScreen() throws Exception {
        File noAds = tmp.newFolder();
        Files.write(new File(noAds, "config.json").toPath(), "{\"userId\":1,\"sdkSource\":\"CSJ\",\"adInfos\":[]}".getBytes());
        // The first pass runs with the server stopped, the second with a server that answers an
        // empty ad list. Both must end on the main screen with an empty ad container.
        for (File dir : new File[]{null, noAds}) {
            if (dir == null) adserver.AdServer.stop();
            else adserver.AdServer.start(AdTestSupport.PORT, dir);
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            opens(splash, CroperClassExample.class);
            assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
            assertEquals(View.INVISIBLE, splash.findViewById(R.id.breakit).getVisibility());   // exploded
            // what the main screen reads: no ads means no ad data
            assertFalse(AdManager.getInstance().hasAdData());
        }
    }

    @Test
    public void bannerOfTheFirstFillingPlatformSitsInBannerContainer() throws Exception {
        // init runs before the main screen is built, so the screen starts with ad data.
        assertEquals(100, init());
        ViewGroup banner = mainScreen().findViewById(R.id.banner_container);
        await(() -> TCAgent.events.contains("banner_CSJ_show"));
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void adButtonShowsAnInterstitialWithAdDataAndIsGoneWithout() throws Exception {
        adserver.AdServer.stop();
        // With the server stopped, init answers 101 and the ad button is hidden.
        assertEquals(101, init());
        assertEquals(View.GONE, mainScreen().findViewById(R.id.ad_btn).getVisibility());

        // reset starts the server again, so a fresh init answers 100 and the button shows.
        AdTestSupport.reset();
        assertEquals(100, init());
        View adButton = mainScreen().findViewById(R.id.ad_btn);
        assertEquals(View.VISIBLE, adButton.getVisibility());
        adButton.performClick();
        await(() -> TCAgent.events.contains("pop_CSJ_show"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contactButtonShowsTheRewardVideoOfTheLoaderThatLoadedIt() throws Exception {
        assertEquals(100, init());
        // With CSJ failing, the reward video falls to YLH, and the video shown must come from that
        // loader.
        com.bytedance.sdk.openadsdk.TTAdSdk.noFill = true;   // CSJ fails, YLH loads it
        mainScreen().findViewById(R.id.contact).performClick();
        await(() -> TCAgent.events.contains("sp_YLH_show"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyDialogOnFirstRunLinksToPrivacyPageAndAgreeIsRemembered() throws Exception {
        // Each Robolectric test starts with empty preferences, so the privacy dialog shows on the
        // first main screen.
        adserver.AdServer.stop();
        assertEquals(101, init());
        CroperClassExample main = mainScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.dialogCancel).hasOnClickListeners());   // disagree: System.exit, not run here

        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span must cover exactly the slice of the privacy string the test
        // cuts out.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(main.getString(R.string.privacy).substring(19, 25),
                text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Clicking the link starts the privacy page, which the helper below checks.
        link.onClick(content);
        privacyPageLoadsPrivacyUrlAndCloses(main);

        dialog.findViewById(R.id.dialogCertain).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores the flag, so a second main screen adds no dialog to the shown list.
        assertFalse(PrivacyPrefs.isShowPrivacyDialog(RuntimeEnvironment.getApplication()));
        int shown = ShadowDialog.getShownDialogs().size();
        mainScreen();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Takes the next started activity and builds it from that same intent. It then checks that the
     * WebView loaded the bundled privacy page and that back closes the page.
     */
    private static void privacyPageLoadsPrivacyUrlAndCloses(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.txtInformtation);
        assertEquals("file:///android_asset/files/privacy.html", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.ic_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void contactDialogWithoutAdDataShowsQqAndLinksToPrivacyPage() throws Exception {
        adserver.AdServer.stop();
        assertEquals(101, init());
        // Clearing the flag keeps the privacy dialog from covering the contact dialog.
        PrivacyPrefs.setShowPrivacyDialog(RuntimeEnvironment.getApplication(), false);
        CroperClassExample main = mainScreen();
        View contact = main.findViewById(R.id.contact);

        // Without ad data, the contact button opens the contact dialog rather than a reward video.
        contact.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The label must match character for character, including the full-width colon.
        assertEquals("客服 QQ：10000", ((TextView) dialog.findViewById(R.id.dialog_kefu)).getText().toString());
        dialog.findViewById(R.id.privacy).performClick();
        assertFalse(dialog.isShowing());
        privacyPageLoadsPrivacyUrlAndCloses(main);

        // A second dialog opened by the same button closes through its confirm button.
        contact.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.dialog_kefu));
        dialog.findViewById(R.id.wifiDialogCertain).performClick();
        assertFalse(dialog.isShowing());
    }
}
