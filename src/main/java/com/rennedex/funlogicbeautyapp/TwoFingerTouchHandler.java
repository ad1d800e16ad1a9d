/*
 * Extends BaseTouchHandler for two-pointer gestures. updateEvents records the vector from pointer
 * 0 to pointer 1 at gesture start (firstDx, firstDy) and in the current event (secondDx,
 * secondDy), so subclasses can compare the two. isEdgeTouch reports whether either pointer lies
 * within the system edge slop of the screen border, in raw screen pixels.
 */
package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerTouchHandler extends BaseTouchHandler {
    protected float firstDx;
    protected float firstDy;
    protected float secondDx;
    protected float secondDy;
    private float maxX;
    private float maxY;
    private float lastX;
    private float lastY;
    private final float edgeSlop;

    public TwoFingerTouchHandler(Context context) {
        super(context);

        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        edgeSlop = viewConfig.getScaledEdgeSlop();
    }

    @Override
    protected void updateEvents(MotionEvent event) {
        // super runs first, since it replaces prevEvent and computes timeDelta. Both events must
        // hold at least two pointers, or getX(1) throws.
        super.updateEvents(event);
        MotionEvent startEvent = this.startEvent;
        lastX = -1;
        lastY = -1;
        float x0 = startEvent.getX(0);
        float y0 = startEvent.getY(0);
        float x1 = startEvent.getX(1);
        float y1 = startEvent.getY(1);
        // Example: start pointers at (100,200) and (300,250) give firstDx 200 and firstDy 50.
        firstDx = x1 - x0;
        firstDy = y1 - y0;
        x0 = event.getX(0);
        y0 = event.getY(0);
        x1 = event.getX(1);
        y1 = event.getY(1);
        secondDx = x1 - x0;
        secondDy = y1 - y0;
    }

    protected boolean isEdgeTouch(MotionEvent event) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Limits are recomputed from the current display metrics on each call, so they follow a
        // change in screen size such as rotation.
        maxX = metrics.widthPixels - edgeSlop;
        maxY = metrics.heightPixels - edgeSlop;
        float edgeSlop = this.edgeSlop, maxX = this.maxX, maxY = this.maxY;

        boolean touchA = false, touchB = false;

        // Raw screen position of the first pointer
        float x = event.getRawX();
        float y = event.getRawY();
        // Any one coordinate inside the edge band marks the pointer as an edge touch.
        if (x < edgeSlop || y < edgeSlop || x > maxX || y > maxY) {
            touchA = true;
        }

        // Second pointer, shifted into raw screen coordinates
        x = getAdjustedX(event, 1);
        y = getAdjustedY(event, 1);
        if (x < edgeSlop || y < edgeSlop || x > maxX || y > maxY) {
            touchB = true;
        }

        // Reduces to touchA || touchB: true when either pointer is at an edge.
        return (touchA && touchB) || touchA || touchB;
    }

    protected static float getAdjustedX(MotionEvent event, int pointerIndex) {
        float rawOffset = event.getRawX() - event.getX();
        // A missing pointer yields 0, which is below any positive edgeSlop, so isEdgeTouch counts
        // it as an edge touch.
        return (pointerIndex < event.getPointerCount()) ? event.getX(pointerIndex) + rawOffset : 0;
    }

    protected static float getAdjustedY(MotionEvent event, int pointerIndex) {
        float rawOffset = event.getRawY() - event.getY();
        return (pointerIndex < event.getPointerCount()) ? event.getY(pointerIndex) + rawOffset : 0;
    }

    @Override
    protected abstract void handleStart(int counter, MotionEvent event);

    @Override
    protected abstract void handleProgress(int counter, MotionEvent event);
}
