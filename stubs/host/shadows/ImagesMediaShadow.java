/*
 * Stand-in for the host's MediaStore.Images.Media.getBitmap under Robolectric, whose own shadow
 * hands back a blank bitmap whatever the Uri holds: this one decodes the picture that the Uri's
 * stream holds. Registered for every run in src/test/resources/robolectric.properties.
 */
package shadows;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ImagesMediaShadow {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
