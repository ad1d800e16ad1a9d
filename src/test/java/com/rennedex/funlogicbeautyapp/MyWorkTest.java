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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {
    private MyWork work;
    private File saved;

    /** A save on the edit screen, then MyWork. */
    @Before
    public void setUp() {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 90));
        CroperClassExample.selectedBitmap = photo;
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        main.findViewById(R.id.Save).performClick();
        saved = new File(Environment.getExternalStorageDirectory() + "/FaceBeauty/" + MainActivity1.savedFileName);
        assertTrue(saved.isFile());
        work = Robolectric.buildActivity(MyWork.class).setup().get();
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
        Bitmap shown = ((BitmapDrawable) ((ImageView) work.findViewById(R.id.L)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(saved.getPath())));
        assertEquals(saved.getPath(), ((TextView) work.findViewById(R.id.imagePath)).getText().toString());

        Intent send = shared(R.id.ShareImage);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(work.getPackageName() + ".my.package.name.provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = work.getContentResolver().openInputStream(uri)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(shown));
        }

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
    }

    private AlertDialog askWallpaper() {
        work.findViewById(R.id.SetWalpaper).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ok", dialog.getListView().getAdapter().getItem(0).toString());
        return dialog;
    }

    /** Stands in for Robolectric 4.18.1's ShadowWallpaperManager, which cannot load on SDK 35 (it names an SDK 36 class). */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        static Bitmap bitmap;

        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
        }

        @Implementation
        protected void setBitmap(Bitmap b) {
            bitmap = b;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void setWallpaperOnOkOnly() {
        WallpaperShadow.bitmap = null;
        AlertDialog dialog = askWallpaper();
        shadowOf(dialog).clickOnItem(1);
        assertFalse(dialog.isShowing());
        assertNull(WallpaperShadow.bitmap);
        assertNotEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

        dialog = askWallpaper();
        shadowOf(dialog).clickOnItem(0);
        assertFalse(dialog.isShowing());
        assertTrue(WallpaperShadow.bitmap.sameAs(BitmapFactory.decodeFile(saved.getPath())));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }
}
