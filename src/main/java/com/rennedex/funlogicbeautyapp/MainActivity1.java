/*
 * Runs a photo-editing screen. It starts from the bitmap held in
 * CroperClassExample.selectedBitmap, lets the user blur, flip, mask, filter or rotate it, and
 * places image stickers and styled text over it on a canvas layout that saveImage writes out as a
 * PNG. Button listeners wired in onCreate switch panels and set mode fields (activeMode,
 * imageSourceMode, editMode), and later listeners read those fields to decide which bitmap to
 * process. Results from the camera, the gallery, the filtersClass activity and a request-code-1111
 * result come back through onActivityResult and either replace the working bitmap or fill the next
 * free sticker ImageView. Gesture detectors feed shared scale, angle and center fields that
 * onTouch turns into an image matrix, while a popup and two managed dialogs collect text, colour,
 * shadow and font choices that are applied when a text sticker is created.
 */
package com.rennedex.funlogicbeautyapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is its own OnTouchListener, so sticker ImageViews registered with it all reach
 * onTouch. All editor state lives in fields that the listeners created in onCreate read and write.
 */
public class MainActivity1 extends Activity implements OnTouchListener {


    private final int maxStickerCount = 20;
    /**
     * Image stickers in the order they were added. onTop moves a sticker to the end and
     * onDeleteClick removes it, so the last element is the sticker added or raised most recently.
     */
    private ArrayList<View> stickerList;
    /**
     * The sticker currently in edit mode, set by setCurrentEdit and onEdit. The width, height and
     * opacity seek bars and saveImage act on it, so they affect whichever sticker was selected
     * last.
     */
    private StickerViewStickers activeSticker;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private MoveGestureDetector moveDetector;
    /**
     * Starts at 0.4, so the first sticker image shows at 40% of its intrinsic size. ScaleListener
     * keeps it between 0.1 and 10.
     */
    private float scaleFactor = 0.4f;
    /**
     * Degrees that onTouch rotates the image by, around the center of the scaled image.
     * RotationListener subtracts each reported delta, and the value is not wrapped, so it can pass
     * 360.
     */
    private float rotationAngle = 0.0f;
    /**
     * Screen point the sticker image is centered on. onCreate sets it to the middle of the
     * display, and MoveListener shifts it by each focus delta.
     */
    private float centerX = 0.0f;
    private float centerY = 0.0f;
    /**
     * Placeholder size used until a sticker drawable is chosen. onActivityResult replaces both
     * values with the drawable's intrinsic size, so onTouch centers the scaled image correctly.
     */
    private int imageWidth = 10;
    private int imageHeight = 10;
    /**
     * Opacity passed to ImageView.setAlpha(int) in onTouch, where 255 is fully opaque.
     */
    private int stickerAlpha = 255;
    /**
     * Reset and rebuilt on every touch. onCreate first uses it to place stickerImage1 at the
     * screen center.
     */
    private Matrix transformMatrix = new Matrix();
    private BubbleTextView bubbleText;
    private float shadowDy;
    private float shadowDx;
    /**
     * Shadow settings for the preview text and for new text stickers. dx and dy start at 0, and
     * the three popup seek bars overwrite all three values.
     */
    private float shadowRadius = 1.5f;
    boolean showControls;
    private HorizontalListView customList;
    private HorizontalListView backImagesList;
    private HorizontalListView maskingList;
    private HorizontalListView colorsList;
    private ProgressDialog progressDialog;
    /**
     * 19 entries for the category strip's adapter. Positions 0 to 18 line up with the categories
     * handled in showStickerDialog.
     */
    private String[] stickerTexts = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};
    /**
     * 26 entries for the mask strip, one for each entry of backgroundResIds, because a tapped
     * position is used directly as an index into that array.
     */
    String[] maskLabels = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""};
    /**
     * Mask drawables that applyMask indexes by mask position. There are 26 entries, so valid
     * indices run from 0 to 25, and the default maskIndex of 25 selects the last one.
     */
    Integer[] backgroundResIds = new Integer[]{R.drawable.a1,
            R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10, R.drawable.a11, R.drawable.a12,
            R.drawable.a13, R.drawable.a14, R.drawable.a15,  R.drawable.a17, R.drawable.a18, R.drawable.a19, R.drawable.a20, R.drawable.a21,
            R.drawable.a22, R.drawable.a23, R.drawable.a24, R.drawable.a25, R.drawable.a26,R.drawable.color_64};


    /**
     * Looked up in onCreate. refreshMotionView removes its selected entity.
     */
    protected MotionView motionView;

    /**
     * Multiplies the running scale by each step's factor and clamps the result. Example: 0.4 × 1.5
     * gives 0.6; 8 × 2 gives 16, which is clamped to 10; 0.12 × 0.5 gives 0.06, which is clamped
     * to 0.1.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleFactor = scaleFactor * detector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f));
            return true;
        }
    }

    /**
     * Subtracts the detector's per-event delta, so the stored angle turns with the opposite sign
     * to the one the detector reports.
     */
    private class RotationListener extends RotateGestureDetector.RotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            rotationAngle = rotationAngle - detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Adds the focus point's movement to the stored center. Example: a two-pixel drag to the right
     * moves centerX from 540 to 542.
     */
    private class MoveListener extends MoveGestureDetector.MoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF delta = detector.getFocusDelta();
            centerX = centerX + delta.x;
            centerY = centerY + delta.y;
            return true;
        }
    }

    /**
     * Static toggle for flipBitmap: 1 means the next call mirrors and 2 means it does not. Because
     * it is static, every instance shares it and it keeps its value across activity restarts
     * within the process.
     */
    static int flipState = 1;
    static int modeFlag;
    static int countFlag;
    SeekBar blurSeekBar;

    // 5 shows the loading dialog, 3 dismisses it
    protected Dialog showLoadingDialog(int id) {
        // Stays null for id 3 and for any id other than 5, so only an id-5 call returns the new
        // dialog.
        Dialog dialog = null;
        if (id == 3) {
            // Dismisses the dialog created by the most recent id-5 call.
            progressDialog.dismiss();
        } else if (id == 5) {
            // A dialog still up from an earlier call is closed, or nothing would dismiss it.
            if (progressDialog != null) progressDialog.dismiss();
            // Spinner with no progress value. Touches outside do not close it, so it stays up
            // until an id-3 call.
            progressDialog = new ProgressDialog(MainActivity1.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            dialog = progressDialog;
        }
        return dialog;
    }

    /**
     * Active background source: 3 after onCreate, 2 once the camera or gallery is requested, and 1
     * after a background image or colour is chosen. The Blur and Flip buttons branch on it.
     */
    int activeMode;
    /**
     * Builds the blur seek bar listener. It acts only when the thumb is released: the progress
     * becomes blurAmount, the bitmap chosen by imageSourceMode is blurred and shown after one
     * second, and the loading dialog is dismissed after two seconds.
     */
    private SeekBar.OnSeekBarChangeListener createBlurSeekListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: releasing the thumb at 12 sets blurAmount to 12.0, which applyBlur
                // truncates to a radius of 12.
                blurAmount = blurSeekBar.getProgress();
                // Modes 1 to 4 pick the camera, gallery, working or static background bitmap. Any
                // other value does nothing, and no dialog appears.
                if (imageSourceMode == 1) {
                    showLoadingDialog(5);
                    // The Handler is created on the main thread here, so the blur itself runs on
                    // the main thread one second later, after the spinner has had a chance to
                    // appear.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundImageView.setImageBitmap(applyBlur(MainActivity1.this.cameraBitmap, blurAmount));
                        }
                    }, 1000L);
                    // Both delays count from the release. The dismissal is queued on the same
                    // thread, so a blur that takes longer than one second pushes the dialog's
                    // dismissal back until the blur has finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog(3);
                        }
                    }, 2000L);
                } else if (imageSourceMode == 2) {
                    showLoadingDialog(5);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundImageView.setImageBitmap(applyBlur(MainActivity1.this.galleryBitmap, blurAmount));
                        }
                    }, 1000L);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog(3);
                        }
                    }, 2000L);
                } else if (imageSourceMode == 3) {
                    showLoadingDialog(5);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundImageView.setImageBitmap(applyBlur(MainActivity1.this.currentBitmap, blurAmount));
                        }
                    }, 1000L);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog(3);
                        }
                    }, 2000L);
                } else if (imageSourceMode == 4) {
                    showLoadingDialog(5);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundImageView.setImageBitmap(applyBlur(MainActivity1.backgroundBitmap, blurAmount));
                        }
                    }, 1000L);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog(3);
                        }
                    }, 2000L);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        };
    }

    /**
     * Blur radius read from the seek bar on release. It starts at 1, and the mirror button also
     * uses it before flipping.
     */
    float blurAmount = 1f;

    /**
     * Redraws the source into a new ARGB_8888 bitmap of the same size with bitmap filtering, then
     * passes that copy to ImageFilter.blur, so nothing is drawn onto the source bitmap. The radius
     * is the float cast to int, so 2.9 becomes 2.
     */
    @SuppressLint("NewApi")
    private Bitmap applyBlur(Bitmap result, final float scale) {
        int width = result.getWidth();
        int height = result.getHeight();

        // createBitmap with a size and a config returns a mutable bitmap.
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing at 0,0 without scaling copies the source pixel for pixel and converts any source
        // config to ARGB_8888.
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(result, 0, 0, paint);
        result = ImageFilter.blur(outputBitmap, (int) scale, true);
        return result;
    }


    int selectionFlag;

    /**
     * Working bitmaps for each source. cameraBitmap and galleryBitmap come from picker results and
     * currentBitmap is the image under edit; the Copy fields and editedBitmap hold the blurred
     * copies that the mirror button flips.
     */
    Bitmap cameraBitmap, galleryBitmap, currentBitmap, cameraBitmapCopy, editedBitmap, galleryBitmapCopy, backgroundBitmapCopy;
    /**
     * Static, so its value is shared across instances. It feeds the mode-4 branches of blur and
     * mirror.
     */
    static Bitmap backgroundBitmap;


    Uri galleryUri;
    String[] stickerArray = new String[0];
    String[] extraTexts = new String[0];
    int stepFlag = 1;

    /**
     * Dispatches on the request code. 1111 places a chosen sticker into the next free ImageView,
     * 12345 loads the filtered image, 20 takes the camera thumbnail and galleryRequestCode (1)
     * loads the picked gallery image. Any result other than RESULT_OK changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                // The result carries the sticker position as text. parseInt throws
                // NumberFormatException on non-numeric text, and the position indexes stickerIds,
                // which addSticker last set for the chosen category.
                String stickerIndexText = data.getExtras().getString("param_result");
                int stickerIndex = Integer.parseInt(stickerIndexText);
                ghostButton.setVisibility(View.VISIBLE);
                // ghostStep counts sticker slots: step n fills stickerImage n and moves on to n+1.
                // Ten results fill all ten views, and every later result only shows the limit
                // toast.
                if (ghostStep == 1) {
                    ghostStep = 2;
                    // onCreate already registered this activity as stickerImage1's touch listener,
                    // so only the later slots register it here.
                    stickerImage1.setVisibility(View.VISIBLE);
                    stickerImage1.setImageResource(stickerIds[stickerIndex]);
                    Toast.makeText(MainActivity1.this, "First Ghost", Toast.LENGTH_LONG).show();
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    // The drawable's intrinsic size replaces imageWidth and imageHeight, so the
                    // next onTouch centers this image by its real size. The values are shared by
                    // all slots and follow the most recent sticker.
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 2) {
                    ghostStep = 3;
                    stickerImage2.setVisibility(View.VISIBLE);
                    stickerImage2.setOnTouchListener(MainActivity1.this);
                    stickerImage2.setImageResource(stickerIds[stickerIndex]);
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 3) {
                    ghostStep = 4;
                    stickerImage3.setVisibility(View.VISIBLE);
                    stickerImage3.setOnTouchListener(MainActivity1.this);
                    stickerImage3.setImageResource(stickerIds[stickerIndex]);
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 4) {
                    ghostStep = 5;
                    stickerImage4.setVisibility(View.VISIBLE);
                    stickerImage4.setOnTouchListener(MainActivity1.this);
                    stickerImage4.setImageResource(stickerIds[stickerIndex]);
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 5) {
                    ghostStep = 6;
                    stickerImage5.setVisibility(View.VISIBLE);
                    stickerImage5.setOnTouchListener(MainActivity1.this);
                    stickerImage5.setImageResource(stickerIds[stickerIndex]);
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 6) {
                    ghostStep = 7;
                    stickerImage6.setVisibility(View.VISIBLE);
                    stickerImage6.setOnTouchListener(MainActivity1.this);
                    stickerImage6.setImageResource(stickerIds[stickerIndex]);
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 7) {
                    ghostStep = 8;
                    stickerImage7.setVisibility(View.VISIBLE);
                    stickerImage7.setOnTouchListener(MainActivity1.this);
                    stickerImage7.setImageResource(stickerIds[stickerIndex]);
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 8) {
                    ghostStep = 9;
                    stickerImage8.setVisibility(View.VISIBLE);
                    stickerImage8.setOnTouchListener(MainActivity1.this);
                    stickerImage8.setImageResource(stickerIds[stickerIndex]);
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 9) {
                    ghostStep = 10;
                    stickerImage9.setVisibility(View.VISIBLE);
                    stickerImage9.setOnTouchListener(MainActivity1.this);
                    stickerImage9.setImageResource(stickerIds[stickerIndex]);
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 10) {
                    ghostStep = 11;
                    stickerImage10.setVisibility(View.VISIBLE);
                    stickerImage10.setOnTouchListener(MainActivity1.this);
                    stickerImage10.setImageResource(stickerIds[stickerIndex]);
                    stickerDrawable = getResources().getDrawable(stickerIds[stickerIndex]);
                    imageHeight = stickerDrawable.getIntrinsicHeight();
                    imageWidth = stickerDrawable.getIntrinsicWidth();
                } else if (ghostStep == 11) {
                    Toast.makeText(MainActivity1.this, "Maximum 10 Stickers", Toast.LENGTH_LONG).show();
                }
            }

        } else if (requestCode == 12345 && resultCode == RESULT_OK) {
            // The file name comes from a static field of filtersClass and is read from the folder
            // it saves to. If the file can't be decoded, decodeFile returns null and the view is
            // cleared.
            filterResultPath = filtersClass.outputFileName;
            File imgFile = new File(Environment.getExternalStorageDirectory() + "/SnappyPhotoFilter/" + filterResultPath);
            // currentBitmap now holds the filtered result, so later mask, effect and mode-3 blur
            // work starts from it. Reset still returns to originalBitmap.
            currentBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            backgroundImageView.setImageBitmap(currentBitmap);
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            // Mode 1 sends later blur and mirror work to cameraBitmap. With no output URI given,
            // ACTION_IMAGE_CAPTURE returns only a small thumbnail under the "data" extra.
            imageSourceMode = 1;
            cameraBitmap = (Bitmap) data.getExtras().get("data");
            backgroundImageView.setImageBitmap(cameraBitmap);
            backgroundImageView.setVisibility(View.VISIBLE);
            // Once the user supplies a camera or gallery photo, the canvas gets a fixed solid
            // colour behind the image.
            canvasLayout.setBackgroundColor(Color.parseColor("#2e2d2d"));
        } else if (requestCode == galleryRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Mode 2 sends later blur and mirror work to galleryBitmap.
            imageSourceMode = 2;
            galleryUri = data.getData();
            // Resolves the content URI to a file path through the DATA column, then decodes that
            // file. The cursor is closed before decoding.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(galleryUri, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            galleryBitmap = BitmapFactory.decodeFile(picturePath);
            backgroundImageView.setImageBitmap(galleryBitmap);
            backgroundImageView.setVisibility(View.VISIBLE);
            canvasLayout.setBackgroundColor(Color.parseColor("#2e2d2d"));
        }
    }

    //////////...........Image flip......................................//////////////
    // Alternates between a mirrored and an unmirrored copy on each call
    public static Bitmap flipBitmap(Bitmap src) {

        // Mirroring is a horizontal scale of -1, and the 1,1 branch leaves pixels where they are.
        // Example sequence: the first call mirrors, the second is upright and the third mirrors
        // again, whichever bitmap is passed.
        Matrix matrix = new Matrix();
        if (flipState == 1) {
            flipState = 2;
            matrix.preScale(-1.0f, 1.0f);
        } else if (flipState == 2) {
            flipState = 1;
            matrix.preScale(1.0f, 1.0f);
        }

        // Makes a bitmap the size of src with the matrix applied and filtering on. createBitmap
        // shifts the mirrored bounds back to the origin, so the result is not cut off.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    ////////////////.............Color Change................................../////////////////////
    ///////////.....Shadow Color.........../////////////////////
    int selectedTextColorIndex;

    /**
     * Opens a colour picker that starts at white. The chosen colour is applied later, in the
     * callback, to the preview's shadow and to shadowColor. The return value is
     * selectedTextColorIndex as it stands when the dialog opens, not the picked colour.
     */
    private int pickShadowColor() {

        ColorPickerDialog dialog = new ColorPickerDialog(this, Color.WHITE, new ColorPickerDialog.OnColorSelectedListener() {

            @Override
            public void onColorSelected(int color) {

                // Reuses the current radius and offsets so only the colour changes. shadowColor is
                // what the dismiss handler applies when shadowColorIndex is 7.
                previewTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
                shadowColor = color;
            }
        });
        dialog.show();
        return selectedTextColorIndex;
    }

    ///////////.....Text Color.........../////////////////////
    int customTextColor;

    /**
     * Same pattern for the text colour: the picked colour goes to the preview and to
     * customTextColor, which the dismiss handler applies when selectedTextColorIndex is 7.
     */
    private int pickTextColor() {
        ColorPickerDialog dialog = new ColorPickerDialog(this, Color.WHITE, new ColorPickerDialog.OnColorSelectedListener() {

            @Override
            public void onColorSelected(int color) {
                previewTextView.setTextColor(color);
                customTextColor = color;
            }
        });
        dialog.show();
        return selectedTextColorIndex;

    }

    /**
     * Category position tapped in the category strip. After the grid dialog closes, addSticker
     * uses it to pick the matching id array.
     */
    int selectedStickerCategory;


    ///////////...........SAVE SHARE..MENU...............///////////////////////
    File saveDirectory;
    /**
     * The last PNG written by saveImage. shareImage sends this file, so a save has to succeed
     * before sharing.
     */
    File tempFile = null;
    Intent shareIntent;
    static String savedFileName;
    static Bitmap originalBitmap;
    /**
     * Selects which bitmap blur and mirror use: 1 camera, 2 gallery, 3 the working image (set in
     * onCreate) and 4 the static backgroundBitmap.
     */
    int imageSourceMode;

    /**
     * Saves the canvas as displayed to a timestamped PNG in a folder under external storage, asks
     * the media scanner to index it, then starts the next screens. Edit handles are hidden first
     * so they are not captured, and any exception is only logged.
     */
    public void saveImage() {

        // Text sticker controls and the active sticker's edit frame are turned off before the
        // drawing cache is read; otherwise they would appear in the saved image.
        if (textEditActive == 1) {
            StickerView.setControlItemsHidden(showControls);
        }
        if (stickerInEdit == 1) {
            activeSticker.setInEdit(false);
        }
        // The drawing cache is the canvas rendered with every sticker and text view on it. It is
        // released by turning the cache off after the file has been written.
        canvasLayout.setDrawingCacheEnabled(true);
        Calendar calendar = Calendar.getInstance();
        Bitmap mBitmap = canvasLayout.getDrawingCache();
        try {
            String mPath = Environment.getExternalStorageDirectory().toString();
            saveDirectory = new File(mPath + "/FaceBeauty");
            if (!saveDirectory.exists()) {
                saveDirectory.mkdirs();
                Toast.makeText(MainActivity1.this, "Saving in FaceBeauty", Toast.LENGTH_LONG).show();
            }
            savedFileName = "image" + calendar.getTimeInMillis() + ".png";
            tempFile = new File(saveDirectory.getAbsolutePath() + "/" + savedFileName);
            Log.e("path...", "" + tempFile.getAbsolutePath());
            // try-with-resources closes the stream even if compress throws, and the exception then
            // reaches the outer catch.
            try (OutputStream out = new FileOutputStream(tempFile)) {
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Scanning lets gallery apps see the new file. The callback only logs the path and
            // URI.
            MediaScannerConnection.scanFile(MainActivity1.this, new String[]{tempFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
            Toast.makeText(MainActivity1.this, "图片保存成功！", Toast.LENGTH_LONG).show();
            if (textEditActive == 1) {
                // Text controls come back only after the cache has been written to the file.
                StickerView.restoreControlItems();
            }
            // shareImage checks savedState 1. It is set only after the write succeeds, because any
            // earlier exception jumps straight to the catch.
            savedState = 1;
            savedFlag = 1;
            canvasLayout.setDrawingCacheEnabled(false);
            // finish() is the override further down: while the text popup is showing it only
            // dismisses the popup. Both activities are started either way, and the later one ends
            // up on top.
            finish();
            Intent i = new Intent(MainActivity1.this, CroperClassExample.class);
            startActivity(i);
            startActivity(new Intent(MainActivity1.this, MyWork.class));

        } catch (Throwable e) {
            // Failures are only logged. The user sees no error toast, and savedState keeps its
            // previous value.
            ErrorLogger.log(e);
        }
    }

    int savedState;
    private int savedFlag;

    /**
     * Shares tempFile through a chooser using ACTION_SEND and a file URI. If no save has succeeded
     * yet, it shows a toast instead.
     */
    public void shareImage() {

        if (savedState == 1) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } else {
            Toast.makeText(MainActivity1.this, "请先保存图片", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Passes the event to all three detectors first, so the shared scale, angle and center already
     * include it, then rebuilds the matrix and applies it to the touched view, which must be an
     * ImageView. Returning true keeps the gesture's later events coming here.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        ImageView stickerView;
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        // Half the scaled size, used as the rotation pivot and as the centering offset. Example: a
        // 200 × 100 drawable at scale 0.4 gives 40 and 20.
        float halfImageWidth = (scaleFactor * imageWidth) / 2.0f;
        float halfImageHeight = (scaleFactor * imageHeight) / 2.0f;
        // The order matters: scale at the origin, rotate about the scaled image's own center, then
        // shift so that center lands on (centerX, centerY). Continuing the example with a center
        // of (540, 960), the translation is (500, 940).
        transformMatrix.reset();
        transformMatrix.postScale(scaleFactor, scaleFactor);
        transformMatrix.postRotate(rotationAngle, halfImageWidth, halfImageHeight);
        transformMatrix.postTranslate(centerX - halfImageWidth, centerY - halfImageHeight);
        // Whichever view was touched gets this matrix and alpha, since all slots share one set of
        // gesture fields.
        stickerView = (ImageView) view;
        stickerView.setImageMatrix(transformMatrix);
        stickerView.setAlpha(stickerAlpha);
        return true;
    }

    Button noButton;
    Button yesButton, rateButton;
    Intent rateIntent;

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // Back does not close the screen directly; the exit dialog decides.
        showExitDialog();
    }

    ////////////.........................Exit Dialog......................///////////////////////
    public void showExitDialog() {
        // Dialog with no title that ignores touches outside it. Yes finishes through the finish
        // override, the rate button opens a store page in a viewer, and No only dismisses the
        // dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dilog_saving);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        yesButton = (Button) dialog.findViewById(R.id.yes);
        rateButton = (Button) dialog.findViewById(R.id.rate);
        noButton = (Button) dialog.findViewById(R.id.no);
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW on a web URL lets the system pick the app that handles it. The
                // dialog stays open underneath.
                rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lrs.snappyphoto.snapfilters"));
                startActivity(rateIntent);

            }
        });
        noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    ImageView stickerImage1, stickerImage2, stickerImage3, stickerImage4, stickerImage5, stickerImage6, stickerImage7, stickerImage8,
            stickerImage9, stickerImage10, backgroundImageView;
    RelativeLayout canvasLayout, menuBar, mainEditScreen;
    Button saveButton, shareButton;
    TextView removeCanvasText;
    int stickerEditState;
    int editMode = 1;

    /**
     * Sets up the screen. It sizes the canvas from the display, looks up views, wires every button
     * and list, loads the incoming bitmap as the working image, places stickerImage1 at the screen
     * center and creates the gesture detectors. The text popup is built anew each time it is
     * opened.
     */
    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen only below API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        this.setContentView(R.layout.main_one);
        stickerList = new ArrayList<View>();
        Display mainDisplay = getWindowManager().getDefaultDisplay();
        // The initial sticker center is the middle of the display, not of the canvas.
        centerX = mainDisplay.getWidth() / 2.0f;
        centerY = mainDisplay.getHeight() / 2.0f;
        stickerImage1 = (ImageView) this.findViewById(R.id.jangoo2);
        stickerImage2 = (ImageView) this.findViewById(R.id.jangoo3);
        stickerImage3 = (ImageView) this.findViewById(R.id.jangoo4);
        stickerImage4 = (ImageView) this.findViewById(R.id.jangoo5);
        stickerImage5 = (ImageView) this.findViewById(R.id.jangoo6);
        stickerImage6 = (ImageView) this.findViewById(R.id.jangoo7);
        stickerImage7 = (ImageView) this.findViewById(R.id.jangoo8);
        stickerImage8 = (ImageView) this.findViewById(R.id.jangoo9);
        stickerImage9 = (ImageView) this.findViewById(R.id.jangoo10);
        stickerImage10 = (ImageView) this.findViewById(R.id.jangoo11);


        resetButton = (Button) findViewById(R.id.Reset);

        backgroundImageView = (ImageView) this.findViewById(R.id.backgroundImage);
        motionView = (MotionView) findViewById(R.id.main_motion_view);
        // The listed slots start hidden and become visible as onActivityResult fills them.
        stickerImage1.setVisibility(View.GONE);
        stickerImage2.setVisibility(View.GONE);
        stickerImage3.setVisibility(View.GONE);
        stickerImage4.setVisibility(View.GONE);
        stickerImage5.setVisibility(View.GONE);
        stickerImage6.setVisibility(View.GONE);
        stickerImage7.setVisibility(View.GONE);
        stickerImage8.setVisibility(View.GONE);
        stickerImage9.setVisibility(View.GONE);

        saveButton = (Button) findViewById(R.id.Save);
        shareButton = (Button) findViewById(R.id.ShareImage);
        canvasLayout = (RelativeLayout) findViewById(R.id.Convas);
        removeCanvasText = (TextView) findViewById(R.id.removeCanvas);
        menuBar = (RelativeLayout) findViewById(R.id.menuBar);

        // Only slot 1 is registered here. The other slots get this listener when onActivityResult
        // fills them.
        stickerImage1.setOnTouchListener(this);
        // Toggles the text sticker controls. State 1, set when a text sticker is added, hides them
        // and moves to 2; state 2 shows them and moves back to 1; state 0 does nothing.
        removeCanvasText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerEditState == 1) {
                    stickerEditState = 2;
                    StickerView.setControlItemsHidden(showControls);
                } else if (stickerEditState == 2) {
                    stickerEditState = 1;
                    StickerView.restoreControlItems();
                }
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int width = 0;
        int height = 0;
        // getRealSize includes the system decoration areas. If the platform lacks that method, the
        // NoSuchMethodError fallback uses getSize.
        try {
            display.getRealSize(size);
            width = size.x;
            height = size.y;
        } catch (NoSuchMethodError err) {
            display.getSize(size);
            width = size.x;
            height = size.y;
        }
        RelativeLayout.LayoutParams parms;
        // The canvas takes the full width and the height divided by 1.4, truncated, and sits below
        // the title bar. Example: a 1080 × 1920 display gives a 1080 × 1371 canvas.
        canvasWidth = width;
        canvasHeight = (int) (height / 1.4);
        parms = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
        parms.addRule(RelativeLayout.BELOW, R.id.title_bar);
        canvasLayout.setLayoutParams(parms);
        mainEditScreen = (RelativeLayout) findViewById(R.id.Main_Edit_Screen);
        stickerAdjustLayout = (LinearLayout) findViewById(R.id.Sticker_Adjusment);
        okButton = (Button) findViewById(R.id.okKro);
        // The three adjust bars map progress/255 onto the active sticker, so 255 gives 1.0 and 128
        // gives about 0.5. opacity1 drives scaleY, opacityWidth drives scaleX and opacity2 drives
        // alpha, each acting on the activeSticker that addSticker set.
        SeekBar seekBar1 = (SeekBar) findViewById(R.id.opacity1);
        SeekBar seekBar2 = (SeekBar) findViewById(R.id.opacity2);
        SeekBar seekBar3 = (SeekBar) findViewById(R.id.opacityWidth);
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activeSticker.setScaleX((float) progress / 255);
            }
        });

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activeSticker.setScaleY((float) progress / 255);
            }
        });
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activeSticker.setAlpha((float) progress / 255);
            }
        });
        // OK closes the adjust panel that addSticker opened and brings the main edit controls
        // back.
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerAdjustLayout.setVisibility(View.INVISIBLE);
                okButton.setVisibility(View.INVISIBLE);
                mainEditScreen.setVisibility(View.VISIBLE);
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });

        // Reset points the working bitmap back at originalBitmap, the image kept in onCreate. It
        // does not change the view rotation or the blur value.
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentBitmap = originalBitmap;
                backgroundImageView.setImageBitmap(currentBitmap);
            }
        });
        // Tapping the background ends edit mode on the active sticker.
        backgroundImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerInEdit == 1) {
                    activeSticker.setInEdit(false);
                }
            }
        });

        // Start state: the incoming bitmap is the working image (mode 3), and originalBitmap keeps
        // the same reference for Reset. Later edits assign new bitmaps to currentBitmap rather
        // than drawing into this one.
        imageSourceMode = 3;
        activeMode = 3;
        selectionFlag = 1;
        currentBitmap = CroperClassExample.selectedBitmap;
        currentBitmap.getWidth();
        currentBitmap.getHeight();
        originalBitmap = currentBitmap;
        sourceFlag = 1;
        backgroundImageView.setImageBitmap(currentBitmap);

        customList = (HorizontalListView) findViewById(R.id.hlvCustomList);
        backImagesList = (HorizontalListView) findViewById(R.id.backImagesArray);
        maskingList = (HorizontalListView) findViewById(R.id.masking);
        colorsList = (HorizontalListView) findViewById(R.id.colors);
        // The category strip and the mask strip get their adapters here; the background-image and
        // colour strips only get click listeners in this method.
        ThumbnailAdapter adapter = new ThumbnailAdapter(this, stickerTexts);
        ColorListAdapter nAdapter = new ColorListAdapter(this, maskLabels);
        customList.setAdapter(adapter);
        maskingList.setAdapter(nAdapter);

        // A background resource replaces the photo: the image view is hidden and the canvas
        // background comes from stickerIdsAlt at the tapped position.
        backImagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activeMode = 1;
                backgroundImageView.setVisibility(View.GONE);
                canvasLayout.setBackgroundResource(stickerIdsAlt[position]);
            }
        });
        // A colour choice stores colorIndex and reapplies the current mask. activeMode 1 then
        // makes the Blur button show only a toast.
        colorsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activeMode = 1;
                colorIndex = position;
                applyMask(backgroundImageView, maskIndex, colorIndex);

            }
        });

        // A mask choice stores the position and reapplies the mask. Positions index
        // backgroundResIds, so they have to stay below 26.
        maskingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                maskIndex = position;
                applyMask(backgroundImageView, maskIndex, colorIndex);
            }
        });

        // A category tap opens the sticker grid for that category and saves the choice for
        // addSticker.
        customList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedStickerCategory = position;
                showStickerDialog(selectedStickerCategory);
            }
        });

        Button backGallery = (Button) findViewById(R.id.backGallary);
        Button backCamera = (Button) findViewById(R.id.backCamera);
        Button backDilogColor = (Button) findViewById(R.id.backDilogColor);
        Button backGround = (Button) findViewById(R.id.backGround);
        Button pixelEffect = (Button) findViewById(R.id.pixelEffect);
        Button Blur = (Button) findViewById(R.id.Blur);
        Button addSticker = (Button) findViewById(R.id.Stickers);
        Button Flip = (Button) findViewById(R.id.frontFlip);
        Button mirrorButton = (Button) findViewById(R.id.backFlip);
        Button crossIcon = (Button) findViewById(R.id.crossStick);
        removeStickersLayout = (LinearLayout) findViewById(R.id.RemoveStickers);

        Button flip = (Button) findViewById(R.id.Flip);
        Button rotateRight = (Button) findViewById(R.id.RotateRight);
        Button rotateLeft = (Button) findViewById(R.id.RotateLeft);
        Button rotateBack = (Button) findViewById(R.id.RotateBack);
        Button crop = (Button) findViewById(R.id.Crop);
        Button effect = (Button) findViewById(R.id.Effects);

        final LinearLayout bgImages = (LinearLayout) findViewById(R.id.backGroundImageSelection);
        blurSeekBar = (SeekBar) findViewById(R.id.blur_radius);
        colorsList.setVisibility(View.GONE);
        removeStickersLayout.setVisibility(View.GONE);
        // Gallery and camera pick a new background source and set activeMode 2. The bitmap and
        // imageSourceMode arrive later, in onActivityResult.
        backGallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activeMode = 2;
                backImagesList.setVisibility(View.GONE);
                // ACTION_PICK on the external images URI returns a content URI, which
                // onActivityResult resolves to a file path.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, galleryRequestCode);
            }
        });

        // The cross removes the motion view's selected entity.
        crossIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMotionView();
            }
        });

        backCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activeMode = 2;
                // Hides the image strips before leaving for the camera. Request code 20 matches
                // the check in onActivityResult.
                backImagesList.setVisibility(View.GONE);
                colorsList.setVisibility(View.GONE);
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(i, 20);

            }
        });
        // Colour entry: hides the source buttons and shows the colour strip.
        backDilogColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backImagesList.setVisibility(View.GONE);
                colorsList.setVisibility(View.VISIBLE);
                backCamera.setVisibility(View.GONE);
                backGallery.setVisibility(View.GONE);
                backDilogColor.setVisibility(View.GONE);

            }
        });

        // Writes the working bitmap as a PNG into the cache directory and opens filtersClass with
        // request code 12345. If the write fails, the error is logged and the screen still opens.
        effect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filterIntent = new Intent(MainActivity1.this, filtersClass.class);
                // filtersClass reads the image from the file path under "sdgs".
                File effectFile = new File(getCacheDir(), "effect.png");
                try {
                    OutputStream effectOut = new FileOutputStream(effectFile);
                    currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, effectOut);
                    effectOut.close();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                filterIntent.putExtra("sdgs", effectFile.getAbsolutePath());
                startActivityForResult(filterIntent, 12345);
            }
        });
        blurSeekBar.setOnSeekBarChangeListener(createBlurSeekListener());
        // Background panel: shows the colour strip and hides the other tool panels.
        backGround.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                bgImages.setVisibility(View.INVISIBLE);
                backDilogColor.setVisibility(View.INVISIBLE);
                backCamera.setVisibility(View.INVISIBLE);
                backGallery.setVisibility(View.INVISIBLE);
                colorsList.setVisibility(View.VISIBLE);

                Flip.setVisibility(View.INVISIBLE);
                mirrorButton.setVisibility(View.INVISIBLE);
                blurSeekBar.setVisibility(View.INVISIBLE);
                maskingList.setVisibility(View.INVISIBLE);

                customList.setVisibility(View.INVISIBLE);

            }
        });

        // Pixel effect shows the mask strip and sets editMode 2; the other tools set editMode back
        // to 1.
        pixelEffect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = 2;
                bgImages.setVisibility(View.INVISIBLE);
                backDilogColor.setVisibility(View.INVISIBLE);
                backCamera.setVisibility(View.INVISIBLE);
                backGallery.setVisibility(View.INVISIBLE);

                maskingList.setVisibility(View.VISIBLE);
                colorsList.setVisibility(View.INVISIBLE);

                Flip.setVisibility(View.INVISIBLE);
                mirrorButton.setVisibility(View.INVISIBLE);
                blurSeekBar.setVisibility(View.INVISIBLE);
                customList.setVisibility(View.INVISIBLE);
                menuBar.setVisibility(View.VISIBLE);
            }
        });


        // Blur depends on activeMode. Mode 1 only hides the mirror button and shows a toast; modes
        // 2 and 3 show the blur seek bar, and mode 2 also hides the colour strip.
        Blur.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = 1;
                if (activeMode == 1) {
                    mirrorButton.setVisibility(View.GONE);
                    Toast.makeText(MainActivity1.this, "only Blur Background Images", Toast.LENGTH_SHORT).show();

                } else if (activeMode == 2) {
                    bgImages.setVisibility(View.INVISIBLE);
                    colorsList.setVisibility(View.GONE);
                    backDilogColor.setVisibility(View.INVISIBLE);
                    blurSeekBar.setVisibility(View.VISIBLE);
                    customList.setVisibility(View.INVISIBLE);
                    Flip.setVisibility(View.INVISIBLE);
                    mirrorButton.setVisibility(View.INVISIBLE);
                } else if (activeMode == 3) {
                    bgImages.setVisibility(View.INVISIBLE);
                    backDilogColor.setVisibility(View.INVISIBLE);
                    blurSeekBar.setVisibility(View.VISIBLE);
                    customList.setVisibility(View.INVISIBLE);

                    Flip.setVisibility(View.INVISIBLE);
                    mirrorButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Stickers: shows the category strip and hides the other panels.
        addSticker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = 1;
                colorsList.setVisibility(View.GONE);
                bgImages.setVisibility(View.INVISIBLE);
                backDilogColor.setVisibility(View.INVISIBLE);
                blurSeekBar.setVisibility(View.INVISIBLE);
                customList.setVisibility(View.VISIBLE);
                backImagesList.setVisibility(View.GONE);
                maskingList.setVisibility(View.INVISIBLE);
                Flip.setVisibility(View.INVISIBLE);
                mirrorButton.setVisibility(View.INVISIBLE);
                colorsList.setVisibility(View.INVISIBLE);
                menuBar.setVisibility(View.VISIBLE);
            }
        });

        // Flip panel: the mirror button is offered unless a background resource or colour is
        // active (activeMode 1).
        flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeMode == 1) {
                    mirrorButton.setVisibility(View.GONE);
                } else {
                    mirrorButton.setVisibility(View.VISIBLE);
                }
                editMode = 1;
                colorsList.setVisibility(View.GONE);
                backImagesList.setVisibility(View.GONE);
                bgImages.setVisibility(View.INVISIBLE);
                backDilogColor.setVisibility(View.INVISIBLE);
                blurSeekBar.setVisibility(View.INVISIBLE);
                customList.setVisibility(View.INVISIBLE);
                Flip.setVisibility(View.VISIBLE);
            }
        });

        // Unlike the seek bar path, the blur runs at once on the click. After one second the
        // blurred copy is flipped and shown, and after two seconds the dialog closes. Each click
        // blurs the source again and toggles flipState, so successive clicks alternate between
        // mirrored and upright.
        mirrorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSourceMode == 1) {
                    showLoadingDialog(5);
                    // The blurred copy is kept in a field because the delayed runnable reads it
                    // when it runs.
                    cameraBitmapCopy = applyBlur(cameraBitmap, blurAmount);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundImageView.setImageBitmap(flipBitmap(cameraBitmapCopy));
                        }
                    }, 1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog(3);
                        }
                    }, 2000);
                } else if (imageSourceMode == 2) {
                    showLoadingDialog(5);
                    galleryBitmapCopy = applyBlur(galleryBitmap, blurAmount);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundImageView.setImageBitmap(flipBitmap(galleryBitmapCopy));
                        }
                    }, 1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog(3);
                        }
                    }, 2000);
                } else if (imageSourceMode == 3) {
                    showLoadingDialog(5);
                    // Mode 3 keeps the blurred working image in editedBitmap, so currentBitmap
                    // itself stays unblurred.
                    editedBitmap = applyBlur(currentBitmap, blurAmount);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundImageView.setImageBitmap(flipBitmap(editedBitmap));
                        }
                    }, 1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog(3);
                        }
                    }, 2000);
                } else if (imageSourceMode == 4) {
                    showLoadingDialog(5);
                    backgroundBitmapCopy = applyBlur(backgroundBitmap, blurAmount);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundImageView.setImageBitmap(flipBitmap(backgroundBitmapCopy));
                        }
                    }, 1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog(3);
                        }
                    }, 2000);
                }
            }
        });

        // Each tap adds 90 degrees to the view's own rotation, giving 90, 180, 270, 360, 450 and
        // so on. The bitmap itself is not rotated.
        rotateBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundImageView.setRotation(backgroundImageView.getRotation() + 90);
            }
        });

        // Initial placement of stickerImage1 using the placeholder size of 10 × 10 at scale 0.4:
        // the half-size is 2, so on a 1080-wide display the x translation is 540 - 2 = 538. No
        // rotation is applied yet.
        float halfImageWidth = (imageWidth * scaleFactor) / 2.0f;
        float halfImageHeight = (imageHeight * scaleFactor) / 2.0f;
        transformMatrix.postScale(scaleFactor, scaleFactor);
        transformMatrix.postTranslate(centerX - halfImageWidth, centerY - halfImageHeight);
        stickerImage1.setImageMatrix(transformMatrix);
        // Each detector gets a listener that writes one of the shared gesture fields that onTouch
        // reads.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        rotateDetector = new RotateGestureDetector(getApplicationContext(), new RotationListener());
        moveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());

        openPopUpButton = (Button) findViewById(R.id.openPopUp);
        snapTextButton = (Button) findViewById(R.id.snapText);
        // Builds a new full-screen popup on every open. Views are looked up in the freshly
        // inflated layout, their listeners edit the preview text, and Dismiss turns the collected
        // choices into a StickerTextView on the canvas.
        openPopUpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflating with a null parent ignores the root's layout params; the PopupWindow
                // size set on the next line applies instead.
                LayoutInflater layoutInflater = (LayoutInflater) MainActivity1.this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.popup, null);
                popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                //////////......Text View...................../////////
                dismissButton = (Button) popupView.findViewById(R.id.dismiss);
                styleButton = (Button) popupView.findViewById(R.id.style);
                colorButton = (Button) popupView.findViewById(R.id.color);
                boldButton = (Button) popupView.findViewById(R.id.bold);
                italicButton = (Button) popupView.findViewById(R.id.italic);
                boldItalicButton = (Button) popupView.findViewById(R.id.boldItalic);
                normalStyleButton = (Button) popupView.findViewById(R.id.normal);
                alertBoxButton = (Button) popupView.findViewById(R.id.alertBox);

                previewTextView = (TextView) popupView.findViewById(R.id.text);
                colorView1 = (TextView) popupView.findViewById(R.id.col1);
                colorView2 = (TextView) popupView.findViewById(R.id.col2);
                colorView3 = (TextView) popupView.findViewById(R.id.col3);
                colorView4 = (TextView) popupView.findViewById(R.id.col4);
                colorView5 = (TextView) popupView.findViewById(R.id.col5);
                colorView6 = (TextView) popupView.findViewById(R.id.col6);
                colorView7 = (TextView) popupView.findViewById(R.id.col7);

                shadowColorView1 = (TextView) popupView.findViewById(R.id.scol1);
                shadowColorView2 = (TextView) popupView.findViewById(R.id.scol2);
                shadowColorView3 = (TextView) popupView.findViewById(R.id.scol3);
                shadowColorView4 = (TextView) popupView.findViewById(R.id.scol4);
                shadowColorView5 = (TextView) popupView.findViewById(R.id.scol5);
                shadowColorView6 = (TextView) popupView.findViewById(R.id.scol6);
                // The seventh shadow entry is a Button rather than a TextView; it opens the colour
                // picker.
                shadowColorView7 = (Button) popupView.findViewById(R.id.scol7);

                fontView1 = (TextView) popupView.findViewById(R.id.font1);
                fontView2 = (TextView) popupView.findViewById(R.id.font2);
                fontView3 = (TextView) popupView.findViewById(R.id.font3);
                fontView4 = (TextView) popupView.findViewById(R.id.font4);
                fontView5 = (TextView) popupView.findViewById(R.id.font5);
                fontView6 = (TextView) popupView.findViewById(R.id.font6);
                fontView7 = (TextView) popupView.findViewById(R.id.font7);
                fontView8 = (TextView) popupView.findViewById(R.id.font8);
                fontView9 = (TextView) popupView.findViewById(R.id.font9);

                final SeekBar seekBar1 = (SeekBar) popupView.findViewById(R.id.seek1);
                SeekBar seekBar2 = (SeekBar) popupView.findViewById(R.id.seek2);
                SeekBar seekBar3 = (SeekBar) popupView.findViewById(R.id.seek3);
                final RelativeLayout styleLayout = (RelativeLayout) popupView.findViewById(R.id.styles);
                final RelativeLayout fontLayout = (RelativeLayout) popupView.findViewById(R.id.fonts);
                final RelativeLayout colorLayout = (RelativeLayout) popupView.findViewById(R.id.shadowcolor);
                RelativeLayout listLoayout = (RelativeLayout) popupView.findViewById(R.id.list);
                // The three option panels start hidden. Style shows the style and font panels
                // together, and Colour shows the shadow colour panel.
                styleLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                styleButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        styleLayout.setVisibility(View.VISIBLE);
                        fontLayout.setVisibility(View.VISIBLE);
                        colorLayout.setVisibility(View.GONE);
                    }
                });
                colorButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        styleLayout.setVisibility(View.GONE);
                        fontLayout.setVisibility(View.GONE);
                        colorLayout.setVisibility(View.VISIBLE);

                    }
                });
                previewTextView.setText("Example Text");
                seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // seek1 sets the shadow dx to progress minus 50: 0 gives -50, 50 gives 0
                        // and 80 gives 30. The other shadow values are reused, so only dx changes.
                        float offset = progress - 50;
                        previewTextView.setShadowLayer(shadowRadius, offset, shadowDy, shadowColor);
                        shadowDx = offset;
                    }
                });

                seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Same mapping for dy: progress 20 gives -30.
                        float offset = progress - 50;
                        previewTextView.setShadowLayer(shadowRadius, shadowDx, offset, shadowColor);
                        shadowDy = offset;
                    }
                });
                seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // seek3 sets the radius directly from the progress. Paint removes the
                        // shadow layer when the radius is 0.
                        float radius = progress;
                        previewTextView.setShadowLayer(radius, shadowDx, shadowDy, shadowColor);
                        shadowRadius = radius;
                    }
                });
                // If a text sticker already exists, its controls are hidden while the popup is
                // open.
                if (textAdded == 1) {
                    StickerView.setControlItemsHidden(showControls);
                }

                alertBoxButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counting here sends the dismiss handler to the entered-text branch,
                        // because textCount is then above 0 and useLastText is 1.
                        textCount++;
                        useLastText = 1;
                        // showDialog(0) goes through onCreateDialog the first time and through
                        // onPrepareDialog every time.
                        showDialog(0);
                    }
                });
                boldButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Style codes 7 to 10 share fontStyle with the fonts, so picking a style
                        // replaces an earlier font choice and the reverse; the dismiss handler
                        // applies only the last one.
                        fontStyle = 7;
                        normalStyleButton.setBackgroundResource(R.drawable.btn_normal);
                        // A null typeface with a style asks for the default family in that style,
                        // so this also drops any font shown in the preview.
                        previewTextView.setTypeface(null, Typeface.BOLD);
                        boldButton.setBackgroundResource(R.drawable.btn_bold_hover);
                    }
                });
                italicButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 8;
                        normalStyleButton.setBackgroundResource(R.drawable.btn_normal);
                        previewTextView.setTypeface(null, Typeface.ITALIC);
                        italicButton.setBackgroundResource(R.drawable.btn_italics_hover);
                    }
                });
                boldItalicButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 9;
                        normalStyleButton.setBackgroundResource(R.drawable.btn_normal);
                        previewTextView.setTypeface(null, Typeface.BOLD_ITALIC);
                        boldItalicButton.setBackgroundResource(R.drawable.btn_bold_italics_hover);
                    }
                });
                normalStyleButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 10;
                        previewTextView.setTypeface(null, Typeface.NORMAL);
                        normalStyleButton.setBackgroundResource(R.drawable.btn_normal_hover);
                        boldItalicButton.setBackgroundResource(R.drawable.btn_bold_italics);
                        italicButton.setBackgroundResource(R.drawable.btn_italics);
                        boldButton.setBackgroundResource(R.drawable.btn_bold);
                    }
                });

                // Preset colours 1 to 6 recolour the preview at once and record the index that the
                // dismiss handler uses to colour the sticker. Index 7 opens the picker.
                colorView1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTextColorIndex = 1;
                        previewTextView.setTextColor(Color.parseColor("#000000"));
                    }
                });
                colorView2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTextColorIndex = 2;
                        previewTextView.setTextColor(Color.parseColor("#ff5733"));
                    }
                });
                colorView3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTextColorIndex = 3;
                        previewTextView.setTextColor(Color.parseColor("#fff133"));
                    }
                });
                colorView4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTextColorIndex = 4;
                        previewTextView.setTextColor(Color.parseColor("#56ff33"));
                    }
                });
                colorView5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTextColorIndex = 5;
                        previewTextView.setTextColor(Color.parseColor("#0d44fa"));
                    }
                });
                colorView6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTextColorIndex = 6;
                        previewTextView.setTextColor(Color.parseColor("#fa0de9"));
                    }
                });
                colorView7.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTextColorIndex = 7;
                        pickTextColor();
                    }
                });
                // Shadow presets record shadowColorIndex and also store the colour in shadowColor,
                // so the seek bars keep that colour when they redraw the shadow.
                shadowColorView1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shadowColorIndex = 1;
                        previewTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#000000"));
                        shadowColor = Color.parseColor("#000000");
                    }
                });
                shadowColorView2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shadowColorIndex = 2;
                        previewTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#ff5733"));
                        shadowColor = Color.parseColor("#ff5733");
                    }
                });
                shadowColorView3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shadowColorIndex = 3;
                        previewTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#fff133"));
                        shadowColor = Color.parseColor("#fff133");
                    }
                });
                shadowColorView4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shadowColorIndex = 4;
                        previewTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#56ff33"));
                        shadowColor = Color.parseColor("#56ff33");
                    }
                });
                shadowColorView5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shadowColorIndex = 5;
                        previewTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#0d44fa"));
                        shadowColor = Color.parseColor("#0d44fa");
                    }
                });
                shadowColorView6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shadowColorIndex = 6;
                        previewTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#fa0de9"));
                        shadowColor = Color.parseColor("#fa0de9");
                    }
                });
                shadowColorView7.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shadowColorIndex = 7;
                        pickShadowColor();
                    }
                });
                ///////Fonts.........................................///////////////
                fontView1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 1;
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/BLKCHCRY.TTF");
                        previewTextView.setTypeface(typeface);
                    }
                });
                fontView2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 2;
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/Qoncrete.ttf");
                        previewTextView.setTypeface(typeface);
                    }
                });
                fontView3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 3;
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/CoventryGarden.ttf");
                        previewTextView.setTypeface(typeface);
                    }
                });
                fontView4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 4;
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/RaceFlow.ttf");
                        previewTextView.setTypeface(typeface);
                    }
                });
                fontView5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 5;
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/Relief_BD.ttf");
                        previewTextView.setTypeface(typeface);
                    }
                });
                fontView6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 6;
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/LABRIT__.ttf");
                        previewTextView.setTypeface(typeface);
                    }
                });
                fontView7.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 11;
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/quaderno_bianco_regular.ttf");
                        previewTextView.setTypeface(typeface);
                    }
                });
                fontView8.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 12;
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/Thirdly.ttf");
                        previewTextView.setTypeface(typeface);
                    }
                });
                fontView9.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontStyle = 13;
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/FutureStyle.ttf");
                        previewTextView.setTypeface(typeface);
                    }
                });


                // Creates the text sticker from the popup state. It sets the text and a default
                // shadow, overrides the shadow colour, text colour and font or style by their
                // recorded codes, then adds the sticker to the canvas and closes the popup.
                dismissButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final StickerTextView stickerTextView = new StickerTextView(MainActivity1.this);
                        textAdded = 1;
                        // While textCount is 0 the sticker says Example Text and textCount becomes
                        // 1. After that, enteredText is used once the alert box has been opened;
                        // otherwise the sticker says Example Text again.
                        if (textCount == 0) {
                            textCount++;
                            stickerTextView.setText("Example Text");
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, Color.parseColor("#FF3D803D"));
                        } else if (textCount > 0 && useLastText == 1) {
                            stickerTextView.setText(enteredText);
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, Color.parseColor("#FF3D803D"));
                        } else if (textCount > 0) {
                            stickerTextView.setText("Example Text");
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, Color.parseColor("#FF3D803D"));
                        }
                        // Index 0, the initial value, keeps the default shadow colour set just
                        // above.
                        if (shadowColorIndex == 1) {
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, Color.BLACK);
                        }
                        if (shadowColorIndex == 2) {
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, Color.parseColor("#ff5733"));
                        }
                        if (shadowColorIndex == 3) {
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, Color.parseColor("#fff133"));
                        }
                        if (shadowColorIndex == 4) {
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, Color.parseColor("#56ff33"));
                        }
                        if (shadowColorIndex == 5) {
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, Color.parseColor("#0d44fa"));
                        }
                        if (shadowColorIndex == 6) {
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, Color.parseColor("#fa0de9"));
                        }
                        if (shadowColorIndex == 7) {
                            stickerTextView.setTextShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
                        }

                        // Index 0 leaves the sticker's own default text colour.
                        if (selectedTextColorIndex == 1) {
                            stickerTextView.setColor(Color.BLACK);
                        }
                        if (selectedTextColorIndex == 2) {
                            stickerTextView.setColor(Color.parseColor("#ff5733"));
                        }
                        if (selectedTextColorIndex == 3) {
                            stickerTextView.setColor(Color.parseColor("#fff133"));
                        }
                        if (selectedTextColorIndex == 4) {
                            stickerTextView.setColor(Color.parseColor("#56ff33"));
                        }
                        if (selectedTextColorIndex == 5) {
                            stickerTextView.setColor(Color.parseColor("#0d44fa"));
                        }
                        if (selectedTextColorIndex == 6) {
                            stickerTextView.setColor(Color.parseColor("#fa0de9"));
                        }
                        if (selectedTextColorIndex == 7) {
                            stickerTextView.setColor(customTextColor);
                        }

                        // fontStyle 0, the initial value, leaves the default typeface.
                        if (fontStyle == 1) {
                            typeface = Typeface.createFromAsset(getAssets(), "fonts/BLKCHCRY.TTF");
                            stickerTextView.setTypface(typeface);
                        }
                        if (fontStyle == 2) {
                            typeface = Typeface.createFromAsset(getAssets(), "fonts/Qoncrete.ttf");
                            stickerTextView.setTypface(typeface);
                        }
                        if (fontStyle == 3) {
                            typeface = Typeface.createFromAsset(getAssets(), "fonts/CoventryGarden.ttf");
                            stickerTextView.setTypface(typeface);
                        }
                        if (fontStyle == 4) {
                            typeface = Typeface.createFromAsset(getAssets(), "fonts/RaceFlow.ttf");
                            stickerTextView.setTypface(typeface);
                        }
                        if (fontStyle == 5) {
                            typeface = Typeface.createFromAsset(getAssets(), "fonts/Relief_BD.ttf");
                            stickerTextView.setTypface(typeface);
                        }
                        if (fontStyle == 6) {
                            typeface = Typeface.createFromAsset(getAssets(), "fonts/LABRIT__.ttf");
                            stickerTextView.setTypface(typeface);
                        }
                        if (fontStyle == 7) {
                            stickerTextView.setStayle(Typeface.BOLD);
                        }
                        if (fontStyle == 8) {
                            stickerTextView.setStayle(Typeface.ITALIC);
                        }
                        if (fontStyle == 9) {
                            stickerTextView.setStayle(Typeface.BOLD_ITALIC);
                        }
                        if (fontStyle == 10) {
                            stickerTextView.setStayle(Typeface.NORMAL);
                        }
                        if (fontStyle == 11) {
                            typeface = Typeface.createFromAsset(getAssets(), "fonts/quaderno_bianco_regular.ttf");
                            stickerTextView.setTypface(typeface);
                        }
                        if (fontStyle == 12) {
                            typeface = Typeface.createFromAsset(getAssets(), "fonts/Thirdly.ttf");
                            stickerTextView.setTypface(typeface);
                        }
                        if (fontStyle == 13) {
                            typeface = Typeface.createFromAsset(getAssets(), "fonts/FutureStyle.ttf");
                            stickerTextView.setTypface(typeface);
                        }


                        // Marks text as present: the removeCanvas toggle starts at state 1, and
                        // both saveImage and the next popup will hide the text controls.
                        canvasLayout.addView(stickerTextView);
                        stickerEditState = 1;
                        textEditActive = 1;
                        removeCanvasText.setVisibility(View.VISIBLE);
                        popupWindow.dismiss();
                    }
                });
                // Shown on the screen's window; the detached popupView has no window to hang on.
                popupWindow.showAtLocation(v, android.view.Gravity.NO_GRAVITY, 0, 0);
            }
        });

        // Snap text opens managed dialog 1, which adds a plain StickerTextView1 holding the typed
        // text.
        snapTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(1);
            }
        });


    }

    // Dismisses the text popup instead of finishing while it is open
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public void finish() {
        // Setting the field to null lets the next finish() call reach super.finish().
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            super.finish();
        }
    }

    //////..................................................../////////////////////////
    /////.............ALert Dilog..For Text........................./////////////////////////////
    int colorIndex = 1;
    /**
     * Default mask index 25 is the last entry of backgroundResIds. colorIndex defaults to 1 and is
     * also passed to applyMask.
     */
    int maskIndex = 25;
    /**
     * Becomes 1 when the alert box is used; no code in this class sets it back, so later text
     * stickers keep using enteredText.
     */
    int useLastText;
    /**
     * White until a preset or the picker changes it. It is used for the preview and, when
     * shadowColorIndex is 7, for the sticker.
     */
    int shadowColor = Color.WHITE;
    PopupWindow popupWindow;
    View popupView;

    int textEditActive;
    int textAdded;
    /**
     * Starts at 0 so the first dismiss writes Example Text. The alert box increments it, and so
     * does a dismiss that finds it at 0.
     */
    int textCount = 0;
    String enteredText;
    Button alertBoxButton, snapTextButton, openPopUpButton, dismissButton, styleButton, colorButton, boldButton, italicButton, boldItalicButton, normalStyleButton;
    TextView previewTextView;
    TextView colorView1, colorView2, colorView3, colorView4, colorView5, colorView6, colorView7;
    TextView shadowColorView1, shadowColorView2, shadowColorView3, shadowColorView4, shadowColorView5, shadowColorView6;
    Button shadowColorView7;

    /**
     * showDialog calls this once per id; the activity then caches the dialog and reuses it, which
     * is why onPrepareDialog clears the input each time. Ids other than 0 and 1 return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = createEditTextDialog();
                break;
            case 1:
                dialog = createStickerTextDialog();
                break;
        }
        return dialog;
    }

    /**
     * Runs before every showing of a managed dialog. Both dialogs hold an EditText given id 0,
     * which is cleared so that earlier text does not reappear.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 0: {
                final EditText editText = (EditText) dialog.findViewById(0);
                editText.setText("");
                break;
            }
            case 1: {
                final EditText editText2 = (EditText) dialog.findViewById(0);
                editText2.setText("");
                break;
            }
        }
    }

    /**
     * Dialog for the preview text. OK accepts up to 20 characters, sets the preview to that text
     * in white and stores it in enteredText for the next text sticker; Cancel only closes the
     * dialog.
     */
    private Dialog createEditTextDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Hello User");
        builder.setMessage("Enter Text:");

        final EditText input = new EditText(this);
        input.setId(0);
        builder.setView(input);

        builder.setPositiveButton(("Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // length() counts UTF-16 units. Longer text is refused and enteredText keeps the
                // earlier text.
                if (input.length() > 20) {
                    Toast.makeText(MainActivity1.this, "Maximum 20 letters", Toast.LENGTH_LONG).show();
                } else {
                    // Only accepted text replaces enteredText, and the preview changes along with
                    // it.
                    enteredText = input.getText().toString();
                    Log.d("DialogActivity", "User name: " + enteredText);
                    previewTextView.setText(enteredText);
                    // The preview turns white here even if a colour index is recorded; at dismiss
                    // the sticker still gets the indexed colour.
                    previewTextView.setTextColor(Color.WHITE);
                }


            }

        });
        builder.setNegativeButton(("Cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder.create();
    }

    StickerTextView1 stickerText1;

    /**
     * Dialog for a plain text sticker. OK adds a new StickerTextView1 with the typed text straight
     * to the canvas, with no length check, and also overwrites enteredText.
     */
    private Dialog createStickerTextDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Hello User");
        builder.setMessage("Enter Text:");

        final EditText input = new EditText(this);
        input.setId(0);
        builder.setView(input);

        builder.setPositiveButton(("Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                enteredText = input.getText().toString();
                stickerText1 = new StickerTextView1(MainActivity1.this);
                stickerText1.setText(enteredText);
                // stickerText1 keeps only the newest of these views.
                canvasLayout.addView(stickerText1);
            }

        });
        builder.setNegativeButton(("Cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder.create();
    }


    // Darkens the current image with the selected mask resource
    public void applyMask(ImageView imageView, int mIndex, int cIndex) {
        // Decodes the mask drawable for mIndex, which must be from 0 to 25. The working bitmap is
        // then rescaled to the mask's size and stored back in currentBitmap, so later edits use
        // that size.
        Bitmap maskBitmap = BitmapFactory.decodeResource(this.getResources(), backgroundResIds[mIndex]);

        // The output matches the mask's size, not the photo's.
        Bitmap resultBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        currentBitmap = Bitmap.createScaledBitmap(currentBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), true);
        Canvas mCanvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For opaque pixels DARKEN keeps the darker value in each channel: a photo pixel (200,
        // 100, 50) under an opaque mask pixel (120, 150, 60) becomes (120, 100, 50). Fully
        // transparent mask pixels leave the photo unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        // The photo is drawn first, with no paint, so it is the destination that the mask darkens.
        mCanvas.drawBitmap(currentBitmap, 0, 0, null);
        mCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        imageView.setImageBitmap(resultBitmap);
        // CENTER_CROP fills the view and cuts off whatever overflows the view's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Shows a grid of stickers for one category filling the window. Tapping an item adds it
     * through addSticker and then closes the dialog.
     */
    public void showStickerDialog(int category) {
        final Dialog dialog = new Dialog(this);
        // No title, requested before setContentView; the dialog fills the window on a transparent
        // background.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.stickers_xml1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        stickerGrid = (GridView) dialog.findViewById(R.id.gridView1);
        // Categories 0 to 18 each map to a name array, whose sizes range from 0 (category 6) to 65
        // (categories 9 and 12). Any other value creates no adapter, so the grid gets whatever
        // adapter the field held before.
        if (category == 0) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack0, category);
        }
        if (category == 1) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack1, category);
        }
        if (category == 2) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack2, category);
        }
        if (category == 3) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack3, category);
        }
        if (category == 4) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack4, category);
        }
        if (category == 5) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack5, category);
        }
        if (category == 6) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack6, category);
        }
        if (category == 7) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack7, category);
        }
        if (category == 8) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack8, category);
        }
        if (category == 9) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack9, category);
        }
        if (category == 10) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack10, category);
        }
        if (category == 11) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack11, category);
        }
        if (category == 12) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack12, category);
        }
        if (category == 13) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack13, category);
        }
        if (category == 14) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack14, category);
        }
        if (category == 15) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack15, category);
        }
        if (category == 16) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack16, category);
        }
        if (category == 17) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack17, category);
        }
        if (category == 18) {
            stickerAdapter = new StickerGridAdapter(this, stickerPack18, category);
        }
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addSticker(position);
                // Dismissed after addSticker, so the new sticker is already on the canvas when the
                // grid closes.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Turns a grid position into a new StickerViewStickers. The category's id array comes from the
     * adapter, the adjust panel replaces the main controls until OK is tapped, and the sticker
     * joins the canvas and the list as the active sticker.
     */
    private void addSticker(int position) {
        final StickerViewStickers stickerView = new StickerViewStickers(this);
        // selectedStickerCategory is the same value that chose the adapter, so stickerIds lines up
        // with the grid that was tapped. stickerIds also serves the 1111 result in
        // onActivityResult.
        if (selectedStickerCategory == 0) {
            stickerIds = stickerAdapter.stickerPack0Ids;
        }
        if (selectedStickerCategory == 1) {
            stickerIds = stickerAdapter.stickerPack1Ids;
        }
        if (selectedStickerCategory == 2) {
            stickerIds = stickerAdapter.stickerPack2Ids;
        }
        if (selectedStickerCategory == 3) {
            stickerIds = stickerAdapter.stickerPack3Ids;
        }
        if (selectedStickerCategory == 4) {
            stickerIds = stickerAdapter.stickerPack4Ids;
        }
        if (selectedStickerCategory == 5) {
            stickerIds = stickerAdapter.stickerPack5Ids;
        }
        if (selectedStickerCategory == 6) {
            stickerIds = stickerAdapter.stickerPack6Ids;
        }
        if (selectedStickerCategory == 7) {
            stickerIds = stickerAdapter.stickerPack7Ids;
        }
        if (selectedStickerCategory == 8) {
            stickerIds = stickerAdapter.stickerPack8Ids;
        }
        if (selectedStickerCategory == 9) {
            stickerIds = stickerAdapter.stickerPack9Ids;
        }
        if (selectedStickerCategory == 10) {
            stickerIds = stickerAdapter.stickerPack10Ids;
        }
        if (selectedStickerCategory == 11) {
            stickerIds = stickerAdapter.stickerPack11Ids;
        }
        if (selectedStickerCategory == 12) {
            stickerIds = stickerAdapter.stickerPack12Ids;
        }
        if (selectedStickerCategory == 13) {
            stickerIds = stickerAdapter.stickerPack13Ids;
        }
        if (selectedStickerCategory == 14) {
            stickerIds = stickerAdapter.stickerPack14Ids;
        }
        if (selectedStickerCategory == 15) {
            stickerIds = stickerAdapter.stickerPack15Ids;
        }
        if (selectedStickerCategory == 16) {
            stickerIds = stickerAdapter.stickerPack16Ids;
        }
        if (selectedStickerCategory == 17) {
            stickerIds = stickerAdapter.stickerPack17Ids;
        }
        if (selectedStickerCategory == 18) {
            stickerIds = stickerAdapter.stickerPack18Ids;
        }
        // The adjust panel and the OK button replace the main edit screen until OK is tapped.
        stickerAdjustLayout.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        mainEditScreen.setVisibility(View.INVISIBLE);
        // position indexes the chosen id array, so the grid entry and the id array have to line
        // up.
        stickerView.setImageResource(stickerIds[position]);
        stickerInEdit = 1;
        stickerView.setOperationListener(new StickerViewStickers.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting drops the sticker from both the list and the canvas.
                stickerList.remove(stickerView);
                canvasLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerViewStickers sticker) {
                // onEdit moves edit mode from the current sticker, and any bubble, to the tapped
                // sticker.
                if (bubbleText != null) {
                    bubbleText.setInEdit(false);
                }
                activeSticker.setInEdit(false);
                activeSticker = sticker;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerViewStickers sticker) {
                // onTop reorders only the list. Example: [A, B, C] with A raised becomes [B, C,
                // A]; raising C, which is already last, changes nothing.
                int indexOf = stickerList.indexOf(sticker);
                if (indexOf != stickerList.size() - 1) {
                    stickerList.add(stickerList.remove(indexOf));
                }
            }
        });
        // The sticker view covers the whole canvas. It is then made active, and setCurrentEdit
        // turns the previous sticker or bubble out of edit mode.
        canvasLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Added last, so the newest sticker is also the last list element.
        stickerList.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps one item in edit mode at a time: the previous sticker and the bubble are switched off
     * before the new sticker is switched on. With no previous sticker and no bubble, only the new
     * sticker changes.
     */
    private void setCurrentEdit(StickerViewStickers stickerView) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        if (bubbleText != null) {
            bubbleText.setInEdit(false);
        }
        activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    Button okButton;

    /**
     * Next sticker slot to fill, starting at 1. It reaches 11 after ten results, after which
     * onActivityResult only shows a warning.
     */
    int ghostStep = 1;
    int stickerInEdit;
    /**
     * Request code for the gallery picker, shared by the launch in onCreate and the check in
     * onActivityResult.
     */
    private int galleryRequestCode = 1;
    LinearLayout removeStickersLayout, stickerAdjustLayout;
    int sourceFlag;
    String filterResultPath;
    // The canvas size from onCreate; filtersClass sizes its view and output from it.
    static int canvasWidth, canvasHeight;
    GridView stickerGrid;
    StickerGridAdapter stickerAdapter;
    Drawable stickerDrawable;
    Button ghostButton;
    Button resetButton;
    /**
     * Last font or style code chosen in the popup: 1 to 6 and 11 to 13 are fonts, 7 to 10 are
     * bold, italic, bold italic and normal, and 0 means nothing was chosen.
     */
    int fontStyle;
    /**
     * Shadow preset 1 to 6, or 7 for a picked colour. 0 keeps the default shadow colour.
     */
    int shadowColorIndex;
    Typeface typeface;
    TextView fontView1, fontView2, fontView3, fontView4, fontView5, fontView6, fontView7, fontView8, fontView9;
    /**
     * Drawable ids for the current category, taken from the grid adapter in addSticker.
     */
    Integer[] stickerIds;
    Integer[] stickerIdsAlt = new Integer[0];
    int optionFlag1 = 1;
    int optionFlag2 = 1;
    int optionFlag3 = 1;
    int optionFlag4 = 1;
    int optionFlag5 = 1;
    /**
     * Name arrays for each sticker category, passed to StickerGridAdapter with the category
     * number. Sizes: 0 has 30, 1 has 48, 2 has 39, 3 has 30, 4 has 64, 5 has 28, 6 has none, 7 has
     * 16, 8 has 22, 9 has 65, 10 has 60, 11 has 59, 12 has 65, 13 has 50, 14 has 45, 15 has 32, 16
     * has 55, 17 has 16 and 18 has 13.
     */
    private String[] stickerPack0 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""};
    private String[] stickerPack9 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""};
    private String[] stickerPack10 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""};
    private String[] stickerPack11 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};
    private String[] stickerPack12 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""};
    private String[] stickerPack13 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""};
    private String[] stickerPack14 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""};
    private String[] stickerPack15 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", ""};
    private String[] stickerPack16 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""};
    private String[] stickerPack17 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""};
    private String[] stickerPack18 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", ""};
    private String[] stickerPack1 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""};
    private String[] stickerPack2 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};
    private String[] stickerPack3 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""};
    private String[] stickerPack4 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", ""};
    private String[] stickerPack5 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""};
    private String[] stickerPack6 = new String[0];

    private String[] stickerPack7 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""};
    private String[] stickerPack8 = new String[]{"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", ""};


    //sticker Controls
    private void refreshMotionView() {
        // Posting queues the removal on the view's message queue, so it runs after events already
        // pending on the main thread rather than inside the click handler.
        motionView.post(new Runnable() {
            @Override
            public void run() {
                motionView.removeSelectedEntity();
            }
        });
    }
}
