package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The layer above the filtered image that OverlayRenderer draws the overlay items against.
 */
public class MyImageViewDrawableOverlay extends ImageViewTouch {

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
