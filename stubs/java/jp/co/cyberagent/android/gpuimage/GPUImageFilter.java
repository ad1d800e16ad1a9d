/* Stand-in for GPUImage's GPUImageFilter (the served library renders through OpenGL, which does not
 * run here): filters work on the CPU through apply(); this base filter leaves the image as it is. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /** Returns the image with this filter applied. */
    public Bitmap apply(Bitmap bitmap) {
        return bitmap;
    }
}
