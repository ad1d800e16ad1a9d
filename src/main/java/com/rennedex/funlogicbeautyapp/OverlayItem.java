package com.rennedex.funlogicbeautyapp;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * An item OverlayRenderer draws on the saved image: its drawable, where and with which matrix.
 */
public interface OverlayItem {
    Drawable getDrawable();

    RectF getDrawRect();

    Matrix getMatrix();
}
