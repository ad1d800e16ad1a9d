package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation. The gesture starts when a second finger goes down and ends when one lifts.
 */
public class RotateGestureDetector extends TwoFingerTouchHandler {

    public static class RotateGestureListener {
        /**
         * Returning true makes the current finger line the reference for the next delta.
         */
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final RotateGestureListener listener;

    public RotateGestureDetector(Context context, RotateGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleStart(int counter, MotionEvent event) {
        if (counter == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() >= 2) {
            reset();
            startEvent = MotionEvent.obtain(event);
            updateEvents(event);
            inProgress = true;
        }
    }

    @Override
    protected void handleProgress(int counter, MotionEvent event) {
        if (counter == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
            updateEvents(event);
            if (listener.onRotate(this)) {
                startEvent.recycle();
                startEvent = MotionEvent.obtain(event);
            }
        } else if (counter == MotionEvent.ACTION_POINTER_UP || counter == MotionEvent.ACTION_UP
                || counter == MotionEvent.ACTION_CANCEL) {
            reset();
        }
    }

    /**
     * Degrees from the current finger line (second*) back to the reference line (first*). Screen
     * y points down, so turning the fingers clockwise gives a negative value.
     */
    public float getRotationDegreesDelta() {
        double first = Math.atan2(firstDy, firstDx);
        double second = Math.atan2(secondDy, secondDx);
        return (float) Math.toDegrees(first - second);
    }
}
