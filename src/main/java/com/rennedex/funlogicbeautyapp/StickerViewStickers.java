/*
 * Draws one bitmap through a matrix over the whole view and turns touches into drag,
 * scale-and-rotate or delete gestures. ACTION_DOWN refreshes the corner array from the matrix and
 * picks a mode by hit-testing, in this order: the delete control at the top-left corner, the scale
 * control at the bottom-right one (both only in edit mode), then the bitmap's own outline. A miss
 * returns false, so the gesture goes to views below. Moves change the matrix relative to lastX and
 * lastY, which every handled event records. The listener must be set before the bitmap or its
 * delete control can be touched, since those paths call it directly.
 */
package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Image sticker for the canvas. The view covers the whole canvas and draws its bitmap through a
 * matrix. Dragging the bitmap moves it; in edit mode a frame is drawn with a delete control at
 * the top-left corner and a scale/rotate control at the bottom-right one. Touches outside the
 * bitmap and controls are not taken, so views below still get them.
 */
public class StickerViewStickers extends View {

    /**
     * The view never sets inEdit itself. onEdit fires when the bitmap is pressed outside edit
     * mode, onTop on every press on the bitmap, and onDeleteClick when a press that began on the
     * delete control also lifts inside it.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewStickers stickerView);

        void onTop(StickerViewStickers stickerView);
    }

    /**
     * mode is chosen on ACTION_DOWN and set back to NONE on up or cancel; in DELETE or NONE a move
     * only redraws.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2, DELETE = 3;

    private Bitmap bitmap;
    private final Bitmap deleteIcon;
    private final Bitmap scaleIcon;
    /**
     * Maps bitmap pixels to view pixels. place resets it and the gestures post-concatenate onto
     * it, so setting a new image loses earlier moves and turns.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left.
     */
    private final float[] corners = new float[8];
    /**
     * Side of the square control icons in pixels, 32 dp: at density 2 that is 64 px, centred on a
     * corner.
     */
    private final float iconSize;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * Position of the previous handled event; move deltas and the scale-rotate distance and angle
     * are measured from it.
     */
    private float lastX, lastY;

    public StickerViewStickers(Context context) {
        super(context);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.jango);
        scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zoominout);
        iconSize = 32 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // Before the first layout the width is 0, so placing waits for onSizeChanged.
        if (getWidth() > 0) {
            place(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    /**
     * Centres the bitmap, at most half the view's width wide.
     */
    private void place(int width, int height) {
        // The scale is capped at 1, so the bitmap is only ever shrunk. In a 1080 px wide view an
        // 800 px bitmap gets 540 / 800 = 0.675 and is offset (1080 - 540) / 2 = 270 px; a 400 px
        // one stays at scale 1.
        float scale = Math.min(1f, width / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw is 0 only on the first layout, so later size changes keep the user's placement.
        if (oldw == 0 && bitmap != null) {
            place(w, h);
        }
    }

    /**
     * Fills corners in the order top-left, top-right, bottom-right, bottom-left. iconRect reads
     * this array, so this must run after any matrix change and before a hit test.
     */
    private void mapCorners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners, src);
    }

    /**
     * Corner 0 is the delete control and corner 2 the scale control. A corner at (270, 400) with
     * iconSize 64 gives the rect 238, 368, 302, 432.
     */
    private RectF iconRect(int corner) {
        float x = corners[corner * 2], y = corners[corner * 2 + 1];
        return new RectF(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2);
    }

    /**
     * Maps the touch back into bitmap coordinates, so a rotated bitmap is hit-tested on its own
     * outline rather than its bounding box; points on the edges count as inside.
     */
    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            mapCorners();
            // j wraps from 3 to 0, so the fourth line closes the frame.
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(corners[i * 2], corners[i * 2 + 1], corners[j * 2], corners[j * 2 + 1], framePaint);
            }
            // A null source rect scales the whole icon into the rect.
            canvas.drawBitmap(deleteIcon, null, iconRect(0), bitmapPaint);
            canvas.drawBitmap(scaleIcon, null, iconRect(2), bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The matrix may have changed since the last draw, so the corners are refreshed
                // before the hit tests. The controls are tested first, so they win where they
                // overlap the bitmap.
                mapCorners();
                if (inEdit && iconRect(0).contains(x, y)) {
                    mode = DELETE;
                } else if (inEdit && iconRect(2).contains(x, y)) {
                    mode = SCALE_ROTATE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                } else {
                    // Declining ACTION_DOWN means this view gets none of the rest of the gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // Scale and turn about the bitmap's centre, following the finger's distance
                    // and angle from it.
                    float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(center);
                    double lastDistance = Math.hypot(lastX - center[0], lastY - center[1]);
                    double distance = Math.hypot(x - center[0], y - center[1]);
                    // A zero distance would divide by zero or scale the matrix to nothing. Moving
                    // from 100 px to 150 px off the centre scales by 1.5. A move across the
                    // left-pointing axis gives an angle such as -358°, which turns the same as
                    // +2°.
                    if (lastDistance > 0 && distance > 0) {
                        float scale = (float) (distance / lastDistance);
                        double degrees = Math.toDegrees(Math.atan2(y - center[1], x - center[0])
                                - Math.atan2(lastY - center[1], lastX - center[0]));
                        matrix.postScale(scale, scale, center[0], center[1]);
                        matrix.postRotate((float) degrees, center[0], center[1]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Sliding off the delete control before lifting cancels the delete.
                if (mode == DELETE && iconRect(0).contains(x, y)) {
                    operationListener.onDeleteClick();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // DOWN records the position too, so the first move's delta is measured from where the
        // finger went down.
        lastX = x;
        lastY = y;
        return true;
    }
}
