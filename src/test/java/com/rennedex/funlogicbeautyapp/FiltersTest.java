/*
 * Drives the photo filter flow end to end under Robolectric with native graphics. setUp paints a
 * gradient photo, puts it in the static CroperClassExample.selectedBitmap and starts the edit
 * screen MainActivity1. openFilters clicks Effects and builds filtersClass from the intent that
 * click started, and returnToEdit feeds the filter screen's result back to the edit screen. The
 * two static fields are shared across tests, so setUp resets both before each one; the last test
 * checks the filter list on its own, without activities.
 */
package com.rennedex.funlogicbeautyapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import it.sephiroth.android.library.widget.HListView;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersTest {
    private Bitmap photo;
    private MainActivity1 main;
    private Intent filterIntent;

    @Before
    public void setUp() {
        // A gradient makes every pixel differ, so a filter that only shifts some colours still
        // shows: red is x * 4 (0..236), green is y * 6 (0..234), blue stays 128; for example (10,
        // 5) is rgb(40, 30, 128).
        photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++)
            for (int y = 0; y < 40; y++)
                photo.setPixel(x, y, Color.rgb(x * 4, y * 6, 128));
        // Must be set before MainActivity1 is built, since backKeepsThePhoto expects the edit
        // screen to show this very object.
        CroperClassExample.selectedBitmap = photo;
        // Cleared so the later check that saving sets "image.png" cannot pass on a value left by
        // an earlier test.
        filtersClass.outputFileName = null;
        main = Robolectric.buildActivity(MainActivity1.class).setup().get();
    }

    /** Effects on the edit screen: filtersClass for request 12345, the current image under "sdgs". */
    private filtersClass openFilters() {
        main.findViewById(R.id.Effects).performClick();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(12345, next.requestCode);
        assertEquals(filtersClass.class.getName(), next.intent.getComponent().getClassName());
        // The "sdgs" extra is a file path, and the file decodes to the same pixels as the photo.
        assertTrue(BitmapFactory.decodeFile(next.intent.getStringExtra("sdgs")).sameAs(photo));
        filterIntent = next.intent;
        // Built with the captured intent so the filter screen reads the same path and request
        // data.
        return Robolectric.buildActivity(filtersClass.class, filterIntent).setup().get();
    }

    private void returnToEdit(Activity filters) {
        assertTrue(filters.isFinishing());
        // Delivers the filter screen's result code and intent to the edit screen as the answer to
        // filterIntent, which carries request 12345.
        shadowOf(main).receiveResult(filterIntent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
    }

    private Bitmap shownOnEdit() {
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.backgroundImage)).getDrawable()).getBitmap();
    }

    // the colour of the composed canvasWidth x canvasHeight image at (x, y): the capture stretched
    private static void assertStretched(Bitmap captured, Bitmap saved, int x, int y) {
        // Maps the saved pixel back to the capture by integer scaling; if the saved image is four
        // times as wide, x 8 reads capture column 2.
        int want = captured.getPixel(x * captured.getWidth() / saved.getWidth(), y * captured.getHeight() / saved.getHeight());
        int got = saved.getPixel(x, y);
        // Shifts 0, 8 and 16 compare blue, green and red, each within 12, which leaves room for
        // the blending of stretched pixels; alpha is not compared.
        for (int shift = 0; shift <= 16; shift += 8)
            assertEquals(want >> shift & 0xff, got >> shift & 0xff, 12);
    }

    private static void save(Activity filters) throws InterruptedException {
        filters.findViewById(R.id.filter_btn).performClick();
        // Polls up to 100 times at 50 ms, running queued main-looper work each round so the save's
        // posted completion can finish the activity. A timeout does not fail here; the asserts
        // that follow catch it.
        for (int i = 0; i < 100 && !filters.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String stamp() {
        // Same 14-digit pattern as the copy's file name, so plain string comparison orders these
        // stamps by time.
        return DateFormatUtil.format2(new java.util.Date(), "yyyyMMddHHmmss");
    }

    @Test
    public void pickFilterSaveAndShowOnEditScreen() throws Exception {
        filtersClass filters = openFilters();
        HListView list = filters.findViewById(R.id.list_tools);
        FilterAdapter adapter = (FilterAdapter) list.getAdapter();
        GPUImageView image = filters.findViewById(R.id.gpuimage);
        assertEquals(15, adapter.getCount());
        assertEquals(0, adapter.getSelectedPosition());

        // Position 9 must select ACV_LOMO, as the comparison below shows.
        list.performItemClick(null, 9, 9);
        Bitmap shown = image.capture();
        assertEquals(9, adapter.getSelectedPosition());
        assertTrue(shown.sameAs(FilterTools.createFilter(filters, FilterTools.FilterType.ACV_LOMO).apply(photo)));
        assertFalse(shown.sameAs(photo));
        // A second click on the selected position must leave capture returning the very same
        // Bitmap.
        list.performItemClick(null, 9, 9);
        assertSame(shown, image.capture());

        String from = stamp();
        save(filters);
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        assertEquals("image.png", filtersClass.outputFileName);
        Bitmap saved = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/SnappyPhotoFilter/image.png");
        assertEquals(MainActivity1.canvasWidth, saved.getWidth());
        assertEquals(MainActivity1.canvasHeight, saved.getHeight());
        // Samples at one quarter and three quarters of each side, away from the edges.
        assertStretched(shown, saved, saved.getWidth() / 4, saved.getHeight() / 4);
        assertStretched(shown, saved, saved.getWidth() * 3 / 4, saved.getHeight() * 3 / 4);

        // the ImageUtils copy: <save dir>/yyyyMMddHHmmss.jpg, stamped at the save
        String to = stamp();
        File copy = null;
        for (File f : new File(SavePathProvider.getInstance().getSaveDir()).listFiles()) {
            String name = f.getName();
            // Appending "~" to the later stamp keeps a name that starts with it inside the range,
            // because '~' sorts above '.'. If several files match, the last one listed wins.
            if (name.matches("\\d{14}\\.jpg") && name.compareTo(from) >= 0 && name.compareTo(to + "~") < 0)
                copy = f;
        }
        assertNotNull(copy);
        assertEquals(MainActivity1.canvasWidth, BitmapFactory.decodeFile(copy.getPath()).getWidth());

        returnToEdit(filters);
        // The edit screen must end up showing the saved composition, not the raw capture.
        assertTrue(shownOnEdit().sameAs(saved));
    }

    /** Leaving with back saves nothing: the edit screen keeps its photo. */
    @Test
    public void backKeepsThePhoto() throws Exception {
        filtersClass filters = openFilters();
        ((HListView) filters.findViewById(R.id.list_tools)).performItemClick(null, 3, 3);
        filters.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filters).getResultCode());
        returnToEdit(filters);
        // Same object, not just equal pixels: the cancelled result must leave the original bitmap
        // in place.
        assertSame(photo, shownOnEdit());
    }

    /** Each list position gives its own filter: NORMAL leaves the image, every curve changes it differently. */
    @Test
    public void everyPositionGivesADistinctFilter() {
        List<FilterItem> items = FilterListProvider.getInstance().getFilters();
        assertEquals(FilterTools.FilterType.NORMAL, items.get(0).getFilterType());
        Set<FilterTools.FilterType> types = new HashSet<>();
        Bitmap[] results = new Bitmap[items.size()];
        for (int i = 0; i < results.length; i++) {
            types.add(items.get(i).getFilterType());
            results[i] = FilterTools.createFilter(RuntimeEnvironment.getApplication(), items.get(i).getFilterType()).apply(photo);
            // j starts at 1, so position 0 (NORMAL) is left out of the pairwise check; it is
            // tested against the photo itself below.
            for (int j = 1; j < i; j++)
                assertFalse("positions " + j + " and " + i, results[i].sameAs(results[j]));
            // Only position 0 may leave the photo unchanged.
            assertEquals(i == 0, results[i].sameAs(photo));
        }
        // The distinct types must number as many as the enum's constants, so every FilterType
        // appears in the list.
        assertEquals(FilterTools.FilterType.values().length, types.size());
    }
}
