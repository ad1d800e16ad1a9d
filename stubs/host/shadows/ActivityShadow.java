/*
 * Stand-in for the host's Activity.showDialog under Robolectric, whose own shadow calls
 * onPrepareDialog before the dialog's onCreate has built its views: this runs Android's own
 * showDialog (onCreateDialog, the dialog's onCreate, then onPrepareDialog and show). The rest of
 * Robolectric's ShadowActivity is kept. Registered for every run in
 * src/test/resources/robolectric.properties.
 */
package shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Activity.class)
public class ActivityShadow extends ShadowActivity {
    @RealObject
    private Activity real;

    @Implementation
    protected boolean showDialog(int id, Bundle args) {
        return reflector(Framework.class, real).showDialog(id, args);
    }

    @ForType(Activity.class)
    interface Framework {
        @Direct
        boolean showDialog(int id, Bundle args);
    }
}
