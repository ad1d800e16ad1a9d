/* Stand-in for GPUImage's GPUImageView (the served one renders through OpenGL on a GL thread, which
 * the host here does not run): an ImageView showing the image with the set filter applied on the
 * CPU; capture() hands back that filtered image. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {
    private final ImageView imageView;
    private Bitmap image;
    private Bitmap filtered;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        show();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        show();
    }

    public Bitmap capture() throws InterruptedException {
        return filtered;
    }

    private void show() {
        filtered = filter.apply(image);
        imageView.setImageBitmap(filtered);
    }
}
