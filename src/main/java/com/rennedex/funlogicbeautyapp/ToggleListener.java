/*
 * Callback that receives a single boolean state value.
 */
package com.rennedex.funlogicbeautyapp;

public interface ToggleListener {
    void onStateChanged(boolean state);
}
