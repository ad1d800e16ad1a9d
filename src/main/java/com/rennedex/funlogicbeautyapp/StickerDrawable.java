package com.rennedex.funlogicbeautyapp;

import android.graphics.drawable.Drawable;

/**
 * A sticker drawn by OverlayRenderer; editing is turned off before it is drawn into the saved
 * image.
 */
public abstract class StickerDrawable extends Drawable {
    protected boolean editing;

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
