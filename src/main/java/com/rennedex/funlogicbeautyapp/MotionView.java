/*
 * Tracks which child was touched so that removeSelectedEntity can delete it. On each first finger
 * down, onInterceptTouchEvent hit-tests the children and remembers the first whose bounds hold the
 * point, or null if none does. It always returns false, so events still reach the children.
 */
package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds entity views; the topmost child under a finger going down becomes the selected one.
 */
public class MotionView extends FrameLayout {

    private View selectedEntity;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            selectedEntity = null;
            Rect bounds = new Rect();
            // Starts from the last child, since later children draw on top.
            for (int i = getChildCount() - 1; i >= 0 && selectedEntity == null; i--) {
                getChildAt(i).getHitRect(bounds);
                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    selectedEntity = getChildAt(i);
                }
            }
        }
        return false;
    }

    /**
     * Removes the selected entity, if there is one.
     */
    public void removeSelectedEntity() {
        if (selectedEntity != null) {
            removeView(selectedEntity);
            selectedEntity = null;
        }
    }
}
