/*
 * Shrinks a text view's font so its text fits on one line inside the view's padded size.
 * setTextSize records the requested size as the upper bound. Each size or text change then reruns
 * a binary search, which writes the found size back through the parent's setter.
 */
package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView whose text shrinks from the size set with setTextSize until it fits the
 * view's width and height.
 */
public class AutoResizeTextView extends TextView {

    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // This is read after the parent's call, so it holds pixels: 20 sp at a scale of 2 is
        // stored as 40.
        maxTextSize = getTextSize();
        fitText(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth(), getHeight());
    }

    /**
     * Largest size (to half a pixel) up to maxTextSize at which the text fits; nothing happens
     * before the view has a size.
     */
    private void fitText(int width, int height) {
        width -= getCompoundPaddingLeft() + getCompoundPaddingRight();
        height -= getCompoundPaddingTop() + getCompoundPaddingBottom();
        // Before layout the size is 0, so nothing is fitted yet.
        if (width <= 0 || height <= 0) {
            return;
        }
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float low = 1, high = maxTextSize;
        if (!fits(paint, text, high, width, height)) {
            // low is taken to fit (1 px is never checked) and high does not. With a 40 px maximum
            // the gap halves from 39 to 0.30 in seven steps, and low is used.
            while (high - low > 0.5f) {
                float middle = (low + high) / 2;
                if (fits(paint, text, middle, width, height)) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
            high = low;
        }
        // Calling the parent's setter skips the override, so maxTextSize stays and no refit
        // recurses.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, high);
    }

    private static boolean fits(TextPaint paint, String text, float size, int width, int height) {
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the advance of the whole string on one line; height is the font's
        // ascent-to-descent span.
        return paint.measureText(text) <= width && metrics.descent - metrics.ascent <= height;
    }
}
