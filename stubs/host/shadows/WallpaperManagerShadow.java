/*
 * Stand-in for the host's WallpaperManager under Robolectric, whose own shadow cannot load on
 * SDK 35 (it names an SDK 36 class): keeps the bitmap that it is given. Only the members that
 * MyWork calls; registered for every run in src/test/resources/robolectric.properties.
 */
package shadows;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    /** The wallpaper last set. */
    public Bitmap bitmap;

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
