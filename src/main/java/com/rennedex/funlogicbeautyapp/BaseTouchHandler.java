/*
 * Tracks one touch gesture for subclasses. onTouchEvent masks the action and sends it to
 * handleStart while no gesture is in progress, and to handleProgress once one is. Subclasses set
 * startEvent and inProgress. updateEvents keeps a copy of the latest event and derives elapsed
 * time and pressures from it. reset recycles both stored events and ends the gesture.
 */
package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseTouchHandler {
    protected final Context context;

    protected boolean inProgress;

    protected MotionEvent startEvent;
    protected MotionEvent prevEvent;

    protected long timeDelta;

    protected float pressure;
    protected float prevPressure;

    public BaseTouchHandler(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN arrives as the same plain
        // code whichever pointer raised it.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!inProgress) {
            handleStart(action, event);
        } else {
            handleProgress(action, event);
        }

        return true;
    }

    protected void updateEvents(MotionEvent event) {
        // startEvent must already be set by the subclass, or the time and pressure reads below
        // throw.
        final MotionEvent startEvent = this.startEvent;
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        prevEvent = MotionEvent.obtain(event);

        timeDelta = event.getEventTime() - startEvent.getEventTime();

        pressure = event.getPressure(event.getActionIndex());
        prevPressure = startEvent.getPressure(startEvent.getActionIndex());
    }

    protected abstract void handleStart(int counter, MotionEvent event);

    protected abstract void handleProgress(int counter, MotionEvent event);

    protected void reset() {
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }

        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }

        inProgress = false;
    }
}
