/*
 * Robolectric tests with native graphics, so bitmap pixels are really computed, that drive
 * MainActivity1 the way the crop screen starts it. Each test builds the screen with start, presses
 * buttons, dispatches synthetic touches, and reads back the background bitmap, the canvas children
 * or the dialogs and toasts that appear. Timed steps need the clock moved: blur and mirror results
 * are in place within a second, and the loading dialog is gone within the next, so later advances
 * the looper instead of plain idling. Pixel checks compare against values worked out from small
 * synthetic bitmaps such as the black-and-white stripes.
 */
package com.rennedex.funlogicbeautyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The edit screen (issue 5), started as CroperClassExample starts it: the cropped photo in the
 * static selectedBitmap, then MainActivity1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest {

    /**
     * Set by start and read by every helper, so start must run first in each test.
     */
    private MainActivity1 screen;

    @Before
    public void resetStatics() {
        // flipState is static, so without this it would carry one test's mirror state into the
        // next.
        MainActivity1.flipState = 1;
    }

    private MainActivity1 start(Bitmap photo) {
        // The screen reads the photo from this static while it is set up, so it must be set before
        // building.
        CroperClassExample.selectedBitmap = photo;
        screen = Robolectric.buildActivity(MainActivity1.class).setup().get();
        idle();
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later(long ms) {
        // Moves the looper clock forward, so delayed posts such as the end of the loading dialog
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) screen.backgroundImageView.getDrawable()).getBitmap();
    }

    private View lastOnCanvas() {
        // Children are added in order, so the newest sticker is the last child.
        return screen.canvasLayout.getChildAt(screen.canvasLayout.getChildCount() - 1);
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** 60x40: columns 0-29 black, 30-59 white. */
    private static Bitmap stripes() {
        // The sharp edge between columns 29 and 30 makes the blur width measurable.
        Bitmap b = solid(60, 40, Color.BLACK);
        for (int x = 30; x < 60; x++) for (int y = 0; y < 40; y++) b.setPixel(x, y, Color.WHITE);
        return b;
    }

    private static int gray(int v) {
        return Color.rgb(v, v, v);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are 0 and there is no meta state; the looper is idled after
        // each event so its effects are visible.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger put down on the bar at fraction f of its track and lifted. */
    private static void lift(SeekBar bar, float f) {
        // The x spans only the track between the paddings, so f = 0 lands on its left end,
        // progress 0. The down moves the progress and the up ends tracking, after which these
        // tests expect the loading dialog.
        tap(bar, bar.getPaddingLeft() + f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()), bar.getHeight() / 2f);
    }

    /** Types into the text dialog that is showing, whose field onPrepareDialog has emptied. */
    private static void type(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        EditText field = d.findViewById(0);
        assertEquals("", field.getText().toString());
        // The text goes in directly and the positive button applies it.
        field.setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void blurBarBlursByItsValueAfterTheLoadingDialog() {
        Bitmap photo = stripes();
        start(photo);
        click(R.id.Blur);
        SeekBar bar = screen.blurSeekBar;
        assertEquals(View.VISIBLE, bar.getVisibility());

        lift(bar, 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        // After one second the result is in place, and after another the loading dialog is gone.
        later(1000);
        assertEquals(0, bar.getProgress());
        assertTrue(shown().sameAs(photo));                   // radius 0 leaves the photo as it is
        later(1000);
        assertFalse(loading.isShowing());

        lift(bar, 0.2f);
        int r = bar.getProgress();
        // Any positive radius serves; the expected values below are worked out from it.
        assertTrue(r > 0);
        later(1000);
        Bitmap blurred = shown();
        assertEquals(Color.BLACK, blurred.getPixel(0, 20));
        // With r = 20 the box at column 29 spans 9 to 49, and its 20 white pixels give 20 * 255 /
        // 41 = 124 with integer division.
        assertEquals(gray(r * 255 / (2 * r + 1)), blurred.getPixel(29, 20));   // box of 2r+1, r of them white
        assertEquals(Color.WHITE, blurred.getPixel(59, 20));
        later(1000);

        // Two lifts within the loading time: every loading dialog goes away.
        lift(bar, 0.1f);
        // The second lift comes while the first loading dialog still shows; three seconds later
        // none may be left showing.
        later(500);
        lift(bar, 0.3f);
        later(3000);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

        // A plain background (a colour pick) is not blurred and offers no mirror.
        ((AdapterView<?>) view(R.id.colors)).performItemClick(null, 0, 0);
        click(R.id.Blur);
        assertEquals("only Blur Background Images", ShadowToast.getTextOfLatestToast());
        click(R.id.Flip);
        // With a plain background the mirror button stays hidden.
        assertEquals(View.GONE, view(R.id.backFlip).getVisibility());
    }

    @Test
    public void mirrorAlternatesTheBlurredPhotoAndRotateAddsNinety() {
        start(stripes());
        click(R.id.Flip);
        View mirror = view(R.id.backFlip);
        assertEquals(View.VISIBLE, mirror.getVisibility());
        mirror.performClick();
        later(1000);
        // The default radius 1 gives a 3-pixel box, so the column beside the edge holds one white
        // of three, 255 / 3 = 85. Mirroring moves that column from 29 to 59 - 29 = 30.
        Bitmap m = shown();                                  // blurred by the default radius 1, mirrored
        assertEquals(Color.WHITE, m.getPixel(0, 20));
        assertEquals(gray(85), m.getPixel(30, 20));
        assertEquals(Color.BLACK, m.getPixel(59, 20));
        later(1000);
        // A second press mirrors back, so the edge column is 29 again.
        mirror.performClick();
        later(1000);
        m = shown();
        assertEquals(Color.BLACK, m.getPixel(0, 20));
        assertEquals(gray(85), m.getPixel(29, 20));
        assertEquals(Color.WHITE, m.getPixel(59, 20));

        // The rotation is set on the view, 90 degrees more per press, leaving the bitmap alone.
        click(R.id.RotateBack);
        assertEquals(90f, screen.backgroundImageView.getRotation(), 0f);
        click(R.id.RotateBack);
        assertEquals(180f, screen.backgroundImageView.getRotation(), 0f);
    }

    @Test
    public void maskDarkensThePhotoAtTheMaskSizeAndResetRestores() {
        // Each channel of the colour differs, so a per-channel minimum with the mask shows on each
        // one.
        int c = Color.rgb(250, 120, 200);
        Bitmap photo = solid(64, 48, c);
        start(photo);
        click(R.id.pixelEffect);
        AdapterView<?> masks = view(R.id.masking);
        assertEquals(View.VISIBLE, masks.getVisibility());
        // The mask list has 26 entries, and the thumbnail at position 3 must be the same mask that
        // item applies.
        assertEquals(26, masks.getAdapter().getCount());
        Bitmap mask = BitmapFactory.decodeResource(screen.getResources(), R.drawable.a4);
        Bitmap thumb = ((BitmapDrawable) masks.getAdapter().getView(3, null, masks).getBackground()).getBitmap();
        assertTrue(thumb.sameAs(mask));                      // the list shows the mask that position applies

        masks.performItemClick(null, 3, 3);
        idle();
        Bitmap out = shown();
        // The result takes the mask's size, not the photo's 64 x 48.
        assertEquals(mask.getWidth(), out.getWidth());
        assertEquals(mask.getHeight(), out.getHeight());
        int darkened = 0;
        // Every seventh pixel in both directions is checked. Only opaque mask pixels are expected
        // to give the per-channel minimum: a mask pixel (255, 100, 180) gives (250, 100, 180).
        for (int y = 0; y < mask.getHeight(); y += 7) {
            for (int x = 0; x < mask.getWidth(); x += 7) {
                int m = mask.getPixel(x, y);
                if (Color.alpha(m) < 255) continue;
                int want = Color.rgb(Math.min(250, Color.red(m)), Math.min(120, Color.green(m)), Math.min(200, Color.blue(m)));
                assertEquals(want, out.getPixel(x, y));
                if (want != c) darkened++;
            }
        }
        // At least one sampled pixel must change, so the mask is really applied.
        assertTrue(darkened > 0);

        click(R.id.Reset);
        // Reset brings back the very photo object, not a copy.
        assertSame(photo, shown());
    }

    /**
     * Answers every query with one row holding the stored path, so the screen's lookup of the
     * picked uri leads to the test's file. The row has one value, so this works only for a query
     * that asks for one column.
     */
    public static class Media extends ContentProvider {
        /**
         * Must be set before the gallery result is delivered.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues v) { return null; }

        @Override public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraAndGalleryResultsReplaceThePhoto() throws Exception {
        start(stripes());
        ShadowActivity shadow = shadowOf(screen);
        click(R.id.backCamera);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        // The camera is started with request code 20, and the bitmap in the result's "data" extra
        // is shown as it is.
        assertEquals(20, camera.requestCode);
        Bitmap shot = solid(16, 12, Color.RED);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        idle();
        assertSame(shot, shown());

        Bitmap picked = solid(30, 20, Color.GREEN);
        // PNG is lossless, so the decoded file matches the picked bitmap pixel for pixel.
        File file = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = file.getPath();
        // Registers the provider under the authority that the uri below names.
        Robolectric.setupContentProvider(Media.class, "edittest.media");
        click(R.id.backGallary);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://edittest.media/1")));
        idle();
        assertTrue(shown().sameAs(picked));
    }

    /** Picks a category in the strip and a sticker in its grid; returns the sticker added. */
    private StickerViewStickers addSticker(int category, int position) {
        ((AdapterView<?>) view(R.id.hlvCustomList)).performItemClick(null, category, category);
        idle();
        // Clicking the category opened this grid dialog; clicking a grid position must add that
        // sticker to the canvas and close the dialog.
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid.isShowing());
        ((GridView) grid.findViewById(R.id.gridView1)).performItemClick(null, position, position);
        idle();
        assertFalse(grid.isShowing());
        return (StickerViewStickers) lastOnCanvas();
    }

    @Test
    public void imageStickersAddAdjustSwitchAndDelete() {
        start(solid(300, 300, Color.DKGRAY));
        click(R.id.Stickers);
        AdapterView<?> categories = view(R.id.hlvCustomList);
        assertEquals(View.VISIBLE, categories.getVisibility());
        // There are 19 sticker categories, and the grid of category 2 holds 39 stickers.
        assertEquals(19, categories.getAdapter().getCount());

        StickerViewStickers a = addSticker(2, 0);
        assertEquals(39, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView1)).getCount());
        // Adding a sticker swaps the main edit bar for the adjust bar.
        assertEquals(View.VISIBLE, screen.stickerAdjustLayout.getVisibility());
        assertEquals(View.INVISIBLE, screen.mainEditScreen.getVisibility());
        SeekBar width = view(R.id.opacityWidth), height = view(R.id.opacity1), opacity = view(R.id.opacity2);
        // The three bars set scaleX, scaleY and alpha to progress / 255, so 128 gives about 0.502.
        width.setProgress(128);
        height.setProgress(64);
        opacity.setProgress(200);
        assertEquals(128 / 255f, a.getScaleX(), 1e-6);
        assertEquals(64 / 255f, a.getScaleY(), 1e-6);
        assertEquals(200 / 255f, a.getAlpha(), 1e-6);
        // okKro switches the bars back.
        click(R.id.okKro);
        assertEquals(View.INVISIBLE, screen.stickerAdjustLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.mainEditScreen.getVisibility());

        StickerViewStickers b = addSticker(0, 1);
        ViewGroup canvas = screen.canvasLayout;
        // Both stickers start centred with b on top, so a press at the centre reaches b first.
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);     // drag b off a
        touch(canvas, MotionEvent.ACTION_MOVE, cx + 120, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx + 120, cy);
        // With b moved 120 px right, b declines a press at the centre and a takes it. The width
        // bar then acts on a, and b keeps scale 1.
        tap(canvas, cx, cy);                                // touching a makes it the one in edit
        width.setProgress(100);
        assertEquals(100 / 255f, a.getScaleX(), 1e-6);
        assertEquals(1f, b.getScaleX(), 0f);

        // The first tap puts b back in edit. The second hits its delete control at the top-left
        // corner, found by repeating place's scale for b's art and subtracting half its scaled
        // size from the point b was dragged to.
        tap(canvas, cx + 120, cy);                          // b in edit again, then its delete control
        Bitmap art = BitmapFactory.decodeResource(screen.getResources(), new StickerGridAdapter(screen, new String[0], 0).stickerPack0Ids[1]);
        float s = Math.min(1f, canvas.getWidth() / 2f / art.getWidth());
        tap(canvas, cx + 120 - art.getWidth() * s / 2, cy - art.getHeight() * s / 2);
        // b is removed from the canvas, and a stays.
        assertNull(b.getParent());
        assertSame(canvas, a.getParent());
    }

    @Test
    public void textPopupSettingsReachTheTextSticker() {
        start(solid(300, 300, Color.DKGRAY));
        click(R.id.openPopUp);
        View pop = screen.popupView;
        assertTrue(screen.popupWindow.isShowing());
        // The popup hangs on the screen's window; without that token a device refuses the window.
        assertSame(screen.getWindow().getDecorView().getWindowToken(), pop.getApplicationWindowToken());

        pop.findViewById(R.id.font1).performClick();
        // col7 opens a colour picker dialog instead of setting a fixed colour.
        pop.findViewById(R.id.col7).performClick();          // custom text colour from the picker
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The palette is the first child of the first child of the dialog's custom frame.
        ColorPicker palette = (ColorPicker) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        // Tapping a third of the way across and a quarter of the way down picks a colour that must
        // not be white.
        tap(palette, palette.getWidth() / 3f, palette.getHeight() / 4f);
        int chosen = palette.getColor();
        assertNotEquals(Color.WHITE, chosen);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // scol3 is expected to give the shadow colour #fff133. The bars below are expected to give
        // dx 30, dy -40 and radius 4; the first two are 50 below their bar values.
        pop.findViewById(R.id.scol3).performClick();
        ((SeekBar) pop.findViewById(R.id.seek1)).setProgress(80);
        ((SeekBar) pop.findViewById(R.id.seek2)).setProgress(10);
        ((SeekBar) pop.findViewById(R.id.seek3)).setProgress(4);

        String twenty = "abcdefghijklmnopqrst";
        pop.findViewById(R.id.alertBox).performClick();
        idle();
        type(twenty);
        pop.findViewById(R.id.alertBox).performClick();
        idle();
        // A 21-letter entry is refused with a toast, and the 20-letter text stays.
        type(twenty + "u");                                  // 21 letters are refused
        assertEquals("Maximum 20 letters", ShadowToast.getTextOfLatestToast());
        assertEquals(twenty, ((TextView) pop.findViewById(R.id.text)).getText().toString());

        // Closing the popup places a text sticker that carries all the settings.
        pop.findViewById(R.id.dismiss).performClick();
        idle();
        assertFalse(screen.popupWindow.isShowing());
        StickerTextView sticker = (StickerTextView) lastOnCanvas();
        TextView text = (TextView) sticker.getMainView();
        assertEquals(twenty, text.getText().toString());
        assertEquals(chosen, text.getCurrentTextColor());
        assertEquals(Color.parseColor("#fff133"), text.getShadowColor());
        assertEquals(30f, text.getShadowDx(), 0f);
        assertEquals(-40f, text.getShadowDy(), 0f);
        assertEquals(4f, text.getShadowRadius(), 0f);
        // font1 changed the typeface from the default.
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());

        View delete = sticker.findViewWithTag("iv_delete");
        // removeCanvas toggles the delete control of every text sticker, hiding it and then
        // showing it again.
        click(R.id.removeCanvas);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        click(R.id.removeCanvas);
        assertEquals(View.VISIBLE, delete.getVisibility());

        click(R.id.openPopUp);                               // a second sticker: the toggle reaches both
        screen.popupView.findViewById(R.id.dismiss).performClick();
        idle();
        View second = lastOnCanvas().findViewWithTag("iv_delete");
        click(R.id.removeCanvas);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        assertEquals(View.INVISIBLE, second.getVisibility());
        click(R.id.removeCanvas);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void snapTextGoesOntoTheCanvas() {
        start(solid(300, 300, Color.DKGRAY));
        // Each word entered through snapText adds exactly one StickerTextView1 carrying that text.
        for (String word : new String[] {"Snap!", "Again"}) {
            int before = screen.canvasLayout.getChildCount();
            click(R.id.snapText);
            type(word);
            assertEquals(before + 1, screen.canvasLayout.getChildCount());
            assertEquals(word, ((StickerTextView1) lastOnCanvas()).getText());
        }
    }

    @Test
    public void saveWritesTheCanvasWithoutControlsAndShareWantsASaveFirst() {
        int blue = Color.rgb(30, 90, 200);
        start(solid(400, 400, blue));
        // Share before any save only shows a toast and starts nothing.
        click(R.id.ShareImage);
        assertEquals("请先保存图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(R.id.openPopUp);
        screen.popupView.findViewById(R.id.dismiss).performClick();
        idle();
        View delete = ((StickerTextView) lastOnCanvas()).findViewWithTag("iv_delete");
        int[] at = new int[2], origin = new int[2];
        delete.getLocationInWindow(at);
        screen.canvasLayout.getLocationInWindow(origin);
        // The centre of the delete control in canvas coordinates, from the difference of the two
        // window positions.
        int px = at[0] - origin[0] + delete.getWidth() / 2, py = at[1] - origin[1] + delete.getHeight() / 2;
        Bitmap before = solid(screen.canvasLayout.getWidth(), screen.canvasLayout.getHeight(), 0);
        screen.canvasLayout.draw(new Canvas(before));
        // Before saving, the control is drawn there, far from the background blue.
        assertTrue(far(blue, before.getPixel(px, py)));

        long from = System.currentTimeMillis();
        click(R.id.Save);
        String name = MainActivity1.savedFileName;
        // The name is "image" followed by milliseconds that must fall within the time of the
        // click.
        assertTrue(name.matches("image\\d+\\.png"));
        long millis = Long.parseLong(name.replaceAll("\\D", ""));
        assertTrue(millis >= from && millis <= System.currentTimeMillis());
        // The file lands in FaceBeauty under external storage and is handed to the media scanner.
        File file = new File(Environment.getExternalStorageDirectory(), "FaceBeauty/" + name);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved image has the canvas's size.
        assertEquals(before.getWidth(), saved.getWidth());
        assertEquals(before.getHeight(), saved.getHeight());
        assertFalse(far(blue, saved.getPixel(px, py)));     // the controls were hidden for the picture
        // The control shows again after the save.
        assertEquals(View.VISIBLE, delete.getVisibility());

        // Saving finishes the screen and opens MyWork.
        assertTrue(screen.isFinishing());
        assertEquals(MyWork.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean far(int a, int b) {
        // Sums the channel differences: the blue (30, 90, 200) against white gives 225 + 165 + 55
        // = 445, far over 30.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) > 30;
    }

    @Test
    public void backAsksYesRateOrNo() {
        start(solid(300, 300, Color.DKGRAY));
        screen.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // no closes the dialog and keeps the screen open.
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        // rate opens a VIEW intent whose address is a store details page.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        click(R.id.openPopUp);                               // yes closes even after the text popup was used
        screen.popupView.findViewById(R.id.dismiss).performClick();
        idle();
        screen.onBackPressed();
        // yes finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(screen.isFinishing());
    }
}
