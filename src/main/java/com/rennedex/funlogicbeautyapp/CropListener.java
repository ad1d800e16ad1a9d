/*
 * Crop target contract: it reports whether cropping is on and takes a region's position and size.
 */
package com.rennedex.funlogicbeautyapp;

public interface CropListener {
    boolean isEnabled();

    void setRegion(float x, float y, float width, float height);
}
