package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour palette: across, the hues; down, from white through the full colour to black. A touch
 * picks the colour under the finger; the strip at the bottom shows the current colour.
 */
public class ColorPicker extends View {

    private int color;
    private Bitmap palette;
    private final Rect paletteRect = new Rect();
    private final Paint palettePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint swatchPaint = new Paint();

    public ColorPicker(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    /**
     * fx and fy run from 0 to 1 across and down the palette.
     */
    private static int colorAt(float fx, float fy) {
        return Color.HSVToColor(new float[]{fx * 359f, Math.min(1f, fy * 2), Math.min(1f, 2 - fy * 2)});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 3 / 4, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (palette == null) {
            // A small bitmap drawn scaled up is enough for smooth bands.
            palette = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 90; x++) {
                for (int y = 0; y < 60; y++) {
                    palette.setPixel(x, y, colorAt(x / 89f, y / 59f));
                }
            }
        }
        int swatchHeight = getHeight() / 6;
        paletteRect.set(0, 0, getWidth(), getHeight() - swatchHeight);
        canvas.drawBitmap(palette, null, paletteRect, palettePaint);
        swatchPaint.setColor(color);
        canvas.drawRect(0, paletteRect.bottom, getWidth(), getHeight(), swatchPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fx = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        float fy = Math.max(0f, Math.min(1f, event.getY() / paletteRect.height()));
        setColor(colorAt(fx, fy));
        return true;
    }
}
