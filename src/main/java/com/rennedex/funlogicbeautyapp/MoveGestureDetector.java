package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus point (the mean of all pointers) from ACTION_DOWN to ACTION_UP and reports
 * how far it moved since the previous event.
 */
public class MoveGestureDetector extends BaseTouchHandler {

    public static class MoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final MoveGestureListener listener;
    private final PointF focusDelta = new PointF();

    public MoveGestureDetector(Context context, MoveGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleStart(int counter, MotionEvent event) {
        if (counter == MotionEvent.ACTION_DOWN) {
            reset();
            startEvent = MotionEvent.obtain(event);
            updateEvents(event);
            inProgress = true;
        }
    }

    @Override
    protected void handleProgress(int counter, MotionEvent event) {
        if (counter == MotionEvent.ACTION_UP || counter == MotionEvent.ACTION_CANCEL) {
            reset();
        } else if (counter == MotionEvent.ACTION_MOVE) {
            // When a finger was added or lifted since the previous event the focus jumps, so
            // that step counts as no movement.
            focusDelta.set(0, 0);
            if (prevEvent.getPointerCount() == event.getPointerCount()) {
                PointF previous = focus(prevEvent);
                PointF current = focus(event);
                focusDelta.set(current.x - previous.x, current.y - previous.y);
            }
            updateEvents(event);
            listener.onMove(this);
        } else {
            updateEvents(event);
        }
    }

    private static PointF focus(MotionEvent event) {
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        return new PointF(x / count, y / count);
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }
}
