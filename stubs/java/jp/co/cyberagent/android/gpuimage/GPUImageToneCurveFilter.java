/* Stand-in for GPUImage's GPUImageToneCurveFilter (the served library renders through OpenGL, which
 * does not run here): reads a Photoshop .acv curve file and maps each pixel on the CPU, first
 * through its channel's curve, then through the composite (RGB) curve. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    // Lookup tables: composite, red, green, blue.
    private final int[][] curves = {line(), line(), line(), line()};

    /**
     * The .acv data: version, curve count, then per curve a point count and (output, input)
     * pairs, all big-endian shorts. Curves 0..3 are composite, red, green, blue.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            in.readShort();
            int count = in.readShort();
            for (int c = 0; c < count; c++) {
                int points = in.readShort();
                int[] x = new int[points];
                int[] y = new int[points];
                for (int i = 0; i < points; i++) {
                    y[i] = in.readShort();
                    x[i] = in.readShort();
                }
                if (c < 4) {
                    curves[c] = table(x, y);
                }
            }
        } catch (IOException e) {
            Log.e("GPUImageToneCurveFilter", "bad curve file", e);
        }
    }

    private static int[] line() {
        int[] t = new int[256];
        for (int i = 0; i < 256; i++) {
            t[i] = i;
        }
        return t;
    }

    // Straight lines between the points (sorted by input); flat beyond the first and last point.
    private static int[] table(int[] x, int[] y) {
        int[] t = new int[256];
        for (int v = 0, p = 0; v < 256; v++) {
            while (p < x.length - 1 && v > x[p + 1]) {
                p++;
            }
            int out;
            if (v <= x[0]) {
                out = y[0];
            } else if (p == x.length - 1) {
                out = y[p];
            } else {
                out = y[p] + (y[p + 1] - y[p]) * (v - x[p]) / (x[p + 1] - x[p]);
            }
            t[v] = Math.max(0, Math.min(255, out));
        }
        return t;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = curves[0][curves[1][(c >> 16) & 0xff]];
            int g = curves[0][curves[2][(c >> 8) & 0xff]];
            int b = curves[0][curves[3][c & 0xff]];
            px[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }
}
