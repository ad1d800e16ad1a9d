/*
 * Activity that loads an image from a file path in the intent extra "sdgs" and shows it in a
 * GPUImageView sized to MainActivity1's canvas. A horizontal list of filters from
 * FilterListProvider sits below it; picking a new entry builds that GPU filter and applies it to
 * the view. The filter button captures the filtered view, draws sticker overlays on top into a
 * canvas-sized bitmap, and hands it to a background task. That task writes the image to disk, then
 * the activity finishes with a result code. The drawable overlay is added to the drawing container
 * at screen size during creation.
 */
package com.rennedex.funlogicbeautyapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class filtersClass extends AppCompatActivity {
    Bitmap sourceBitmap;
    GPUImageView gpuImageView;
    TextView filterButton;
    private Bitmap fallbackBitmap;
    HListView filterList;
    RelativeLayout drawingContainer;
    private Bitmap currentBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Toast.makeText(filtersClass.this, "filterclass", Toast.LENGTH_SHORT).show();

        super.onCreate(savedInstanceState);
        // Full screen is requested only below API 25 (N_MR1); newer versions keep the normal
        // window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_image_filter);
        filterButton = (TextView) findViewById(R.id.filter_btn);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        filterList = (HListView) findViewById(R.id.list_tools);
        drawingContainer = (RelativeLayout) findViewById(R.id.drawing_view_container);


        // With no extras, getExtras() returns null and this line throws; a missing or undecodable
        // file makes decodeFile return null.
        String imagePath = (String) getIntent().getExtras().get("sdgs");
        sourceBitmap = BitmapFactory.decodeFile(imagePath);
        // The view takes the edit screen's canvas size. saveFilteredImage sizes its output from
        // the same pair, so the on-screen view and the saved image stay the same size.
        gpuImageView.getLayoutParams().height = MainActivity1.canvasHeight;
        gpuImageView.getLayoutParams().width = MainActivity1.canvasWidth;
        gpuImageView.setImage(sourceBitmap);
        // Both fields start as the unfiltered source. currentBitmap is handed to the filter
        // adapter, and fallbackBitmap is what saving draws if capture is interrupted.
        currentBitmap = sourceBitmap;
        fallbackBitmap = sourceBitmap;
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFilteredImage();
            }
        });

        // The overlay must exist before any save, since saveFilteredImage draws drawableOverlay's
        // items; both calls finish inside onCreate, before the button can be tapped.
        addDrawableOverlay();
        showFilterList();
    }


    private void showFilterList() {
        filterList.setVisibility(View.VISIBLE);
        setupFilterList();

    }

    private void setupFilterList() {
        // The adapter and the click handler share this list, so a clicked position maps straight
        // to filters.get(position).
        final List<FilterItem> filters = FilterListProvider.getInstance().getFilters();
        final FilterAdapter adapter = new FilterAdapter(this, filters, currentBitmap);
        filterList.setAdapter(adapter);
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Tapping the entry already selected does nothing, so its filter is not rebuilt
                // and reapplied.
                if (adapter.getSelectedPosition() != position) {
                    adapter.setSelectedPosition(position);

                    jp.co.cyberagent.android.gpuimage.GPUImageFilter filter =
                            FilterTools.createFilter(filtersClass.this, filters.get(position).getFilterType());

                    gpuImageView.setFilter(filter);
                    // The adjuster is applied after setFilter, to the same filter instance the
                    // view now holds.
                    new FilterTools.FilterAdjuster(filter).apply();
                }
            }
        });
    }

    /**
     * Writes the bitmap twice. First ImageUtils saves it under a timestamped name in the save
     * directory, and that path is the task's result. Then it is written as a PNG to a fixed folder
     * on external storage and passed to the media scanner.
     */
    private class SaveFilteredImageTask extends AsyncTask<Bitmap, Void, String> {
        Bitmap bitmap;

        @Override
        protected String doInBackground(Bitmap... bps) {
            try {
                bitmap = bps[0];
                // The timestamp has second resolution, so two saves in the same second get the
                // same base name.
                String currentTimeStamp = DateFormatUtil.format2(new Date(), "yyyyMMddHHmmss");
                String path = ImageUtils.saveBitmap(SavePathProvider.getInstance().getSaveDir() + "/" + currentTimeStamp, false, bitmap);
                try {
                    final File fileToCheck = new File(Environment.getExternalStorageDirectory() + "/SnappyPhotoFilter");

                    if (!fileToCheck.exists()) {
                        fileToCheck.mkdirs();
                    }

                    // The name is fixed, so each save overwrites the previous image.png in that
                    // folder.
                    outputFileName = "image" + ".png";
                    File outputFile = new File(fileToCheck.getAbsolutePath() + "/" + outputFileName);
                    Log.e("path...", "" + outputFile.getAbsolutePath());
                    // try-with-resources closes the stream even if compress throws; the quality of
                    // 100 is ignored for PNG, which is lossless.
                    try (FileOutputStream fosout = new FileOutputStream(outputFile)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fosout);
                    }
                    // The scan makes the new file visible to media apps; its callback only logs
                    // the path and content URI.
                    MediaScannerConnection.scanFile(
                            filtersClass.this, new String[]{outputFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });

                } catch (Exception e) {
                    // The returned path is the ImageUtils copy either way. A failure in the
                    // second write is only logged.
                    ErrorLogger.log(e);
                }
                return path;
            } catch (Exception e2) {
                // If the first save throws, null is returned and the activity finishes cancelled.
                ErrorLogger.log(e2);
            }
            return null;

        }

        /**
         * The activity finishes with RESULT_OK once saving completes (RESULT_CANCELED when it
         * failed), and the path is not passed back to the caller.
         */
        @Override
        protected void onPostExecute(String path) {
            finishWithPath(path);
        }

        protected void finishWithPath(String path) {
            super.onPostExecute(path);
            setResult(path != null ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }

    private void addDrawableOverlay() {
        // Inflating with a null root drops the container's XML layout params, so params are set
        // explicitly below.
        final View container = LayoutInflater.from(this).inflate(R.layout.view_drawable_overlay, null);
        drawableOverlay = (MyImageViewDrawableOverlay) container.findViewById(R.id.drawable_overlay);
        // Overlay and container both take the full screen size, not the canvas size used by the
        // image view.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(App.getInstance().getScreenWidth(),
                App.getInstance().getScreenHeight());
        drawableOverlay.setLayoutParams(params);
        container.setLayoutParams(params);
        drawingContainer.addView(container);
    }

    private MyImageViewDrawableOverlay drawableOverlay;

    /**
     * The output is canvasWidth × canvasHeight at 4 bytes per pixel, so 1080×1080 takes about 4.7
     * MB.
     */
    private void saveFilteredImage() {
        final Bitmap newBitmap = Bitmap.createBitmap(MainActivity1.canvasWidth, MainActivity1.canvasHeight,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(newBitmap);
        // The destination rect equals the whole bitmap, so the captured frame is scaled to fill
        // the canvas whatever size capture returns.
        final RectF dst = new RectF(0, 0, MainActivity1.canvasWidth, MainActivity1.canvasHeight);
        try {
            // capture can throw InterruptedException while waiting for a rendered frame; in that
            // case the unfiltered source is drawn instead.
            canvas.drawBitmap(gpuImageView.capture(), null, dst, null);
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            canvas.drawBitmap(fallbackBitmap, null, dst, null);
        }

        // Overlays are drawn after the photo so stickers land on top, each positioned by its own
        // matrix.
        OverlayRenderer.drawAll(canvas, drawableOverlay);

        // Saving runs off the UI thread, and the activity finishes only when the task completes.
        new SaveFilteredImageTask().execute(newBitmap);
    }

    /**
     * Static, so the name is shared by every instance of this activity and is set only inside the
     * save task.
     */
    static String outputFileName;


}
