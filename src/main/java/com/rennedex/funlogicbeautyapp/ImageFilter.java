package com.rennedex.funlogicbeautyapp;

import android.graphics.Bitmap;

/**
 * Box blur on the pixel array: one horizontal and one vertical pass, edges repeat the border
 * pixel.
 */
public class ImageFilter {

    /**
     * Blurs with a (2 * radius + 1) wide box. A radius below 1 returns the image as it is. With
     * reuse a mutable bitmap is blurred in place; otherwise a blurred copy is returned.
     */
    public static Bitmap blur(Bitmap image, int radius, boolean reuse) {
        if (radius < 1) {
            return image;
        }
        Bitmap result = reuse && image.isMutable() ? image : image.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        boxPass(pixels, rows, width, height, 1, width, radius);
        boxPass(rows, pixels, height, width, width, 1, radius);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each of the lines (length pixels apart by step, lines apart by lineStep) with a
     * running sum per channel.
     */
    private static void boxPass(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        int size = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[base + clamp(k, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | (b / size);
                int added = in[base + clamp(i + radius + 1, length) * step];
                int removed = in[base + clamp(i - radius, length) * step];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                b += (added & 0xff) - (removed & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
