package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.view.View;

/**
 * Text bubble on the canvas; MainActivity1 only switches its edit mode.
 */
public class BubbleTextView extends View {

    private boolean inEdit;

    public BubbleTextView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }
}
