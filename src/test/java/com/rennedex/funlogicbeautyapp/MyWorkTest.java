/*
 * Robolectric tests of the MyWork screen, fed by a real save on MainActivity1. setUp puts a 60x40
 * single-colour bitmap in CroperClassExample's static field, clicks Save, checks that the file
 * exists under FaceBeauty on external storage, and builds MyWork from the intent that Save
 * started. The tests then check that the shown picture and path match that file. They read the
 * send intents wrapped in each share button's chooser. They also drive the wallpaper dialog,
 * reading the bitmap from the WallpaperManagerShadow, which keeps the last bitmap it was given.
 */
package com.rennedex.funlogicbeautyapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import shadows.WallpaperManagerShadow;

/**
 * Native graphics gives bitmaps real pixels, so eraseColor, decoding the saved file and sameAs all
 * work on actual image content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {
    private MyWork work;
    private File saved;

    /** A save on the edit screen, then MyWork. */
    @Before
    public void setUp() {
        // The static bitmap must be in place before MainActivity1 is built and Save is clicked,
        // because the test passes nothing else to the activity.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 90));
        CroperClassExample.selectedBitmap = photo;
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        main.findViewById(R.id.Save).performClick();
        // The name comes from the static MainActivity1.savedFileName, which is read only after the
        // Save click.
        saved = new File(Environment.getExternalStorageDirectory() + "/FaceBeauty/" + MainActivity1.savedFileName);
        assertTrue(saved.isFile());
        // Save opens the main screen, then MyWork on top of it (the latest started comes first).
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWork.class.getName(), open.getComponent().getClassName());
        assertEquals(CroperClassExample.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // MyWork gets the very intent Save started, with whatever extras Save put in it.
        work = Robolectric.buildActivity(MyWork.class, open).setup().get();
    }

    private Intent shared(int button) {
        work.findViewById(button).performClick();
        Intent chooser = shadowOf(work).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return send;
    }

    @Test
    public void showsTheSavedImageAndSharesIt() throws Exception {
        // The cast assumes the ImageView holds a BitmapDrawable; any other drawable fails the test
        // with a ClassCastException.
        Bitmap shown = ((BitmapDrawable) ((ImageView) work.findViewById(R.id.L)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(saved.getPath())));
        assertEquals(saved.getPath(), ((TextView) work.findViewById(R.id.imagePath)).getText().toString());

        Intent send = shared(R.id.ShareImage);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The Uri's authority is the package name plus a fixed suffix, so a provider must map it
        // to the saved file. The read grant lets the receiving app open it.
        assertEquals(work.getPackageName() + ".my.package.name.provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the Uri through the content resolver proves that the provider hands back the
        // saved picture itself.
        try (InputStream in = work.getContentResolver().openInputStream(uri)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(shown));
        }

        // The three network buttons send the plain file Uri, not a content Uri, each aimed at one
        // package or component.
        Uri file = Uri.fromFile(saved);
        send = shared(R.id.WhatsApp);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));
        send = shared(R.id.FaceBook);
        assertEquals("com.twitter.android.PostActivity", send.getComponent().getClassName());
        assertEquals("com.twitter.android", send.getComponent().getPackageName());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));
        send = shared(R.id.IstaGram);
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));

        work.onBackPressed();
        assertTrue(work.isFinishing());
    }

    private AlertDialog askWallpaper() {
        work.findViewById(R.id.SetWalpaper).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getListView().isShown());
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("ok", dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("cancel", dialog.getListView().getAdapter().getItem(1).toString());
        return dialog;
    }

    @Test
    public void setWallpaperOnOkOnly() {
        // The bitmap stays null until setBitmap is called, so a null value means no wallpaper was
        // set.
        WallpaperManagerShadow wallpaper = Shadow.extract(WallpaperManager.getInstance(work.getApplicationContext()));
        AlertDialog dialog = askWallpaper();
        // Item 1 is "cancel": the dialog closes without setting a wallpaper or showing the toast.
        shadowOf(dialog).clickOnItem(1);
        assertFalse(dialog.isShowing());
        assertNull(wallpaper.bitmap);
        assertNotEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

        dialog = askWallpaper();
        // Item 0 is "ok": the wallpaper becomes the decoded saved file, and the toast confirms it.
        shadowOf(dialog).clickOnItem(0);
        assertFalse(dialog.isShowing());
        Bitmap set = wallpaper.bitmap;
        assertTrue(set.sameAs(BitmapFactory.decodeFile(saved.getPath())));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

        // a saved file that is gone: ok leaves the wallpaper as it was
        assertTrue(saved.delete());
        // This MyWork is built without the Save intent. The test keeps reading the shadow taken at
        // the start, so it relies on the new activity reaching the same WallpaperManager.
        work = Robolectric.buildActivity(MyWork.class).setup().get();
        shadowOf(askWallpaper()).clickOnItem(0);
        assertSame(set, wallpaper.bitmap);
    }
}
