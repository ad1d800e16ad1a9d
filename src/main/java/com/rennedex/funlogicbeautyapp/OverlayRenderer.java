/*
 * Static holder for overlay items and their rendering onto a canvas. drawAll walks overlayHandlers
 * and draws each item whose drawable is a StickerDrawable, using the item's own matrix with
 * editing turned off. computeScaledSize converts a size onto a 1242-pixel-wide scale. All state
 * here is static and shared across the app.
 */
package com.rennedex.funlogicbeautyapp;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OverlayRenderer {

    // Scales a value measured against the given width (or the screen width) to a 1242-pixel-wide canvas
    public static int computeScaledSize(float value, float baseWidth) {
        float screenWidth = baseWidth <= 0.0F ? App.getInstance().getScreenWidth() : baseWidth;
        // Example: value 100 with baseWidth 414 gives 1242 / 414 × 100 = 300; the float result is
        // truncated, not rounded.
        return (int) (1242f / screenWidth * value);
    }

    public static void drawAll(Canvas canvas, ImageViewTouch imageViewTouch) {
        for (OverlayItem view : overlayHandlers) {
            drawItem(canvas, imageViewTouch, view);
        }
    }

    public static List<Object> stickerItems = new ArrayList<>();
    public static List<Object> textItems = new ArrayList<>();
    public static List<Object> brushItems = new ArrayList<>();
    public static List<Object> eraserItems = new ArrayList<>();
    public static List<Object> historyItems = new ArrayList<>();
    public static List<Object> undoItems = new ArrayList<>();
    public static List<Object> redoItems = new ArrayList<>();
    public static List<Object> layerItems = new ArrayList<>();
    /**
     * A CopyOnWriteArrayList lets drawAll iterate over a snapshot, so adding or removing items
     * during drawing does not throw ConcurrentModificationException.
     */
    private static List<OverlayItem> overlayHandlers = new CopyOnWriteArrayList<>();
    public static List<Object> overlayItems = new ArrayList<>();

    private static void drawItem(Canvas canvas, ImageViewTouch imageViewTouch, OverlayItem item) {
        // Null items and items holding any other kind of drawable are skipped without drawing.
        if (item != null && (item.getDrawable() instanceof StickerDrawable)) {
            StickerDrawable textStickerDrawable = (StickerDrawable) item.getDrawable();
            RectF r = item.getDrawRect();
            // Float bounds are truncated toward zero into an int Rect, because Drawable.setBounds
            // takes integers.
            Rect rect = new Rect((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            Matrix itemMatrix = item.getMatrix();
            Matrix imageViewMatrix = new Matrix(imageViewTouch.getImageMatrix());
            imageViewMatrix.invert(imageViewMatrix);
            // save and restore confine the item's matrix to this item, so the next item starts
            // from the canvas's original transform.
            canvas.save();
            canvas.concat(itemMatrix);
            // Editing is set to false before drawing and is left false afterwards.
            textStickerDrawable.setEditing(false);
            item.getDrawable().setBounds(rect);
            item.getDrawable().draw(canvas);
            canvas.restore();
        }
    }
}
