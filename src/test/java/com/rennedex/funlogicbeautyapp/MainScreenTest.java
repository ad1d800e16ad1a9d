/*
 * Exercises the start screen CroperClassExample on a 1080 x 1920 pixel screen (360 x 640 dp at
 * three times density). Covered: permission requests, picking through the system picker or
 * RxImagePicker's fragment, cropping in the real UCropActivity, the drawer menu and the update
 * check against a local adserver.AdServer. setUp turns off the privacy dialog, clears ad data and
 * the shared selectedBitmap, and hides the network, so only a test that restores it triggers an
 * update check; @After stops the server.
 */
package com.rennedex.funlogicbeautyapp;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.util.PrivacyPrefs;
import com.google.android.material.navigation.NavigationView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Main screen (issue 4): pick and crop, drawer, update check. Screen 1080 x 1920. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainScreenTest {
    /**
     * Order matters, since assertArrayEquals compares these against the requested permissions
     * position by position.
     */
    private static final String[] PERMS = {WRITE_EXTERNAL_STORAGE, CAMERA};
    /**
     * The one link that share, rate and the exit dialog's rate button are all expected to carry.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.photostudio";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ConnectivityManager cm;
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        PrivacyPrefs.setShowPrivacyDialog(app, false);
        AdManager.getInstance().setAdData(null);
        CroperClassExample.selectedBitmap = null;
        cm = app.getSystemService(ConnectivityManager.class);
        // Kept so tests can restore the real network after setUp hides it.
        network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // no update check unless a test reports a network
    }

    @After
    public void stopServer() {
        // Runs after every test because the update-check test starts the server.
        adserver.AdServer.stop();
    }

    @Test
    public void pickButtonsAskPermissionsThenCropCappedImageOpensEditor() throws Exception {
        CroperClassExample a = start();
        ShadowActivity sa = shadowOf(a);
        // Before any grant, both buttons request the same two permissions with code 200 and start
        // no pick.
        for (int id : new int[]{R.id.button1, R.id.button2}) {
            a.findViewById(id).performClick();
            assertArrayEquals(PERMS, sa.getLastRequestedPermission().requestedPermissions);
            assertEquals(200, sa.getLastRequestedPermission().requestCode);
            assertNull(nextForResult(sa));
        }
        shadowOf(app).grantPermissions(PERMS);
        // Gallery button, after the permission result: the system picker. Cap 1080 x 1920 / 1.4.
        a.onRequestPermissionsResult(200, PERMS, new int[]{0, 0});
        // With no RxImagePicker fragment attached, the pick came from the system picker.
        assertNull(a.getFragmentManager().findFragmentByTag("RxImagePicker"));
        assertEquals(MainActivity1.class.getName(), pickAndCrop(a, image(2160, 300)).getComponent().getClassName());
        // 2160 x 300 exceeds the 1080 width cap, so the factor 0.5 gives 1080 x 150.
        assertSize(1080, 150, a.resultUri);
        // Edit button, granted: RxImagePicker's fragment.
        a.findViewById(R.id.button1).performClick();
        idle();
        assertNotNull(a.getFragmentManager().findFragmentByTag("RxImagePicker"));
        Intent edit = pickAndCrop(a, image(300, 2742));
        // 2742 exceeds the 1920 / 1.4 = 1371 height cap, so the factor 0.5 gives 150 x 1371.
        assertSize(150, 1371, a.resultUri);
        // The editor shows the cropped picture's own pixels.
        MainActivity1 m = Robolectric.buildActivity(MainActivity1.class, edit).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) m.findViewById(R.id.backgroundImage)).getDrawable()).getBitmap();
        // The editor shows the static bitmap object itself, and its pixels match the cropped file.
        assertSame(CroperClassExample.selectedBitmap, shown);
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(a.resultUri.getPath())));
    }

    @Test
    public void cancelledPickDoesNothingAndCropErrorShowsItsMessage() throws Exception {
        CroperClassExample a = start();
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.button2).performClick();
        shadowOf(app).grantPermissions(PERMS);
        a.onRequestPermissionsResult(200, PERMS, new int[]{0, 0});
        // Id 0 means no click: it answers the system picker already pending from the permission
        // result; R.id.button1 then goes through RxImagePicker.
        for (int id : new int[]{0, R.id.button1}) { // system picker, then RxImagePicker
            if (id != 0) a.findViewById(id).performClick();
            idle();
            ShadowActivity.IntentForResult pick = nextForResult(sa);
            sa.receiveResult(pick.intent, RESULT_CANCELED, null);
            idle();
            assertNull(nextForResult(sa));
            // A cancelled pick starts nothing further and shows no toast.
            assertEquals(0, ShadowToast.shownToastCount());
        }
        a.findViewById(R.id.button1).performClick();
        idle();
        // A text file makes the crop screen return an error, whose message the start screen shows
        // as a toast.
        pickAndCrop(a, image(0, 0)); // not an image: the crop screen returns its error
        assertEquals("Cannot decode the image", ShadowToast.getTextOfLatestToast());
        // An error result carrying no error falls back to a generic message.
        a.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent());
        assertEquals("Unexpected Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionResultBranches() {
        CroperClassExample a = start();
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.button1).performClick();
        a.onRequestPermissionsResult(200, new String[0], new int[0]); // interrupted
        a.onRequestPermissionsResult(200, PERMS, new int[]{-1, -1}); // denied, no rationale
        idle();
        // Neither the interrupted nor the plain denial shows a dialog or starts a pick.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextForResult(sa));
        // With a rationale due for storage, a denial now explains itself in a dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        a.onRequestPermissionsResult(200, PERMS, new int[]{-1, -1});
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access to both the permissions",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        ShadowActivity.PermissionsRequest first = sa.getLastRequestedPermission();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button issues a new permission request for the same pair.
        assertNotSame(first, sa.getLastRequestedPermission());
        assertArrayEquals(PERMS, sa.getLastRequestedPermission().requestedPermissions);
        a.onRequestPermissionsResult(200, PERMS, new int[]{0, 0}); // granted: the edit button's picker
        idle();
        assertEquals(Intent.ACTION_PICK, nextForResult(sa).intent.getAction());
        // The grant resumes the edit button's flow: a pick is started and the RxImagePicker
        // fragment is attached.
        assertNotNull(a.getFragmentManager().findFragmentByTag("RxImagePicker"));
    }

    @Test
    public void drawerHelloAndItems() {
        CroperClassExample a = start();
        ShadowActivity sa = shadowOf(a);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        a.findViewById(R.id.hello).performClick();
        // Without settle the slide never completes here, so isDrawerOpen would not change.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        a.findViewById(R.id.hello).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.about, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND inside a chooser; the inner intent carries the store link as
        // text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        menu.performIdentifierAction(R.id.rate, 0);
        assertEquals(STORE, sa.getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.more, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en",
                sa.getNextStartedActivity().getDataString());
        // Built directly with one title to check a single row: it shows the title, and a click
        // opens storeUrls at the same index.
        StoreLinkAdapter stores = new StoreLinkAdapter(a, new String[] {"Hair styles"});
        View row = stores.getView(0, null, null);           // the store list's row shows its text and opens its page
        assertEquals("Hair styles", ((TextView) row.findViewById(R.id.txt)).getText().toString());
        row.performClick();
        assertEquals(stores.storeUrls[0], sa.getNextStartedActivity().getDataString());

        menu.performIdentifierAction(R.id.exit, 0);
        Dialog exit = ShadowDialog.getLatestDialog();
        // "No" only dismisses; "rate" opens the store without finishing; only "yes" finishes the
        // activity.
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        menu.performIdentifierAction(R.id.exit, 0);
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.rate).performClick();
        assertEquals(STORE, sa.getNextStartedActivity().getDataString());
        assertFalse(a.isFinishing());
        exit.findViewById(R.id.yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateCheckShowsDialogOnlyForAnotherServerVersion() throws Exception {
        File version = tmp.newFile("version.txt");
        // Serves the temp folder's files on port 18765; version.txt at "2.0" differs from the
        // installed version, so a dialog is expected.
        adserver.AdServer.start(18765, tmp.getRoot());
        Files.write(version.toPath(), "2.0\n".getBytes());
        shadowOf(cm).setActiveNetworkInfo(network);
        CroperClassExample a = start();
        drainUpdateCheck();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the market page for this package and dismisses the dialog.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(d.isShowing());
        a = start();
        drainUpdateCheck();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        // Baseline count: none of the three starts below may add a dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(cm).setActiveNetworkInfo(null); // no network: no check
        start();
        drainUpdateCheck();
        shadowOf(cm).setActiveNetworkInfo(network);
        Files.write(version.toPath(), "1.0".getBytes()); // the installed version
        start();
        drainUpdateCheck();
        version.delete(); // the request fails (404)
        start();
        drainUpdateCheck();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // Points the server back at the stubs/server/adserver directory before @After stops it.
        adserver.AdServer.start(18765, new File("stubs/server/adserver"));
    }

    private CroperClassExample start() {
        // setup runs create, start and resume, so the update check is queued before this returns.
        return Robolectric.buildActivity(CroperClassExample.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide frame by frame (nothing draws here, so computeScroll is called). */
    private static void settle(DrawerLayout drawer) {
        // Ten rounds of 100 ms advance the clock by one second in all, computing the scroll after
        // each.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
    }

    /** The next activity started for result, past the permission requests. */
    private static ShadowActivity.IntentForResult nextForResult(ShadowActivity sa) {
        ShadowActivity.IntentForResult r;
        // Robolectric records permission requests as started activities, so those are skipped to
        // reach the real pick or crop.
        do r = sa.getNextStartedActivityForResult();
        while (r != null && String.valueOf(r.intent.getAction()).endsWith("REQUEST_PERMISSIONS"));
        return r;
    }

    /** Waits for the update checks queued on AsyncTask's serial executor, then delivers their results. */
    private static void drainUpdateCheck() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this no-op completes only after
        // the update checks queued earlier. get waits up to 30 seconds, and idle then runs their
        // main-thread result handling.
        FutureTask<Object> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(30, TimeUnit.SECONDS);
        idle();
    }

    private static void assertSize(int w, int h, Uri cropped) {
        Bitmap b = BitmapFactory.decodeFile(cropped.getPath());
        // Compared as one "WxH" string so a failure shows both sides together.
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    /** A red PNG of w x h in the cache (w 0: a text file), as a file Uri. */
    private Uri image(int w, int h) throws Exception {
        File f = File.createTempFile("pick", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (w == 0) {
                // Gives the crop screen a file it cannot decode, which produces its error result.
                out.write("not an image".getBytes());
            } else {
                Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                b.eraseColor(Color.RED);
                // PNG at quality 100 is lossless, so the picked file keeps exactly the red pixels
                // drawn.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return Uri.fromFile(f);
    }

    /**
     * Answers the pending pick with photo, runs the real crop screen on the crop request that
     * follows and feeds its result back; returns the latest activity the main screen started.
     */
    private static Intent pickAndCrop(CroperClassExample a, Uri photo) {
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult pick = nextForResult(sa);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked image comes back as the result intent's data Uri.
        sa.receiveResult(pick.intent, RESULT_OK, new Intent().setData(photo));
        idle();
        ShadowActivity.IntentForResult crop = nextForResult(sa);
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // setup runs the crop screen through its lifecycle, and its result code and intent are
        // read right after, so the crop must be done by then.
        ShadowActivity sc = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        sa.receiveResult(crop.intent, sc.getResultCode(), sc.getResultIntent());
        idle();
        // For a successful crop this is the editor launch; permission intents are not filtered
        // here.
        return sa.getNextStartedActivity();
    }
}
