/*
 * Runs the app's start screen: a navigation drawer, ad placements, and buttons that pick an image,
 * crop it with uCrop and hand the result to MainActivity1. The pick buttons need both storage and
 * camera permissions and ask for them with request code 200 when either is missing; pickAction
 * records which button started the flow so the permission callback can resume it. pickImages hands
 * the chosen image to RxImagePicker with UriMapper and UriConsumer. A pick made through
 * openGallery comes back through onActivityResult, which calls startCrop; uCrop's answer returns
 * there as well and handleCropResult decodes the file into the static selectedBitmap. An update
 * check may call onStateChanged to show an update prompt.
 */
package com.rennedex.funlogicbeautyapp;

import io.reactivex.Observable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ad.adcoresdk.activity.PrivacyActivity;
import com.ad.adcoresdk.api.AdListener;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.util.ContactDialog;
import com.ad.adcoresdk.util.PrivacyPrefs;
import com.google.android.material.navigation.NavigationView;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;

import java.io.File;
import java.io.IOException;
import java.util.TimerTask;

@SuppressLint("WrongConstant")
public class CroperClassExample extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,ToggleListener{
    /**
     * Filled each time showExitDialog builds its dialog, so they refer to the most recently shown
     * exit dialog.
     */
    Button yesButton, noButton, rateButton;
    private RadioGroup radioGroup;
    /**
     * Request code for the ACTION_PICK intent in openGallery; onActivityResult compares against it
     * to take the picked URI into cropping.
     */
    private int pickRequestCode = 1;
    Button pickButton;
    private File tempFile;
    Intent storeIntent;
    private ImageButton contactButton;
    /**
     * Static so that MainActivity1 can read the decoded crop after this activity starts it. The
     * value outlives this activity instance until it is overwritten.
     */
    static Bitmap selectedBitmap;
    static Uri selectedUri;
    Uri resultUri;
    /**
     * Set to 1 by the gallery button and 2 by pickButton before the permission check.
     * onRequestPermissionsResult reads it to choose openGallery or pickImages once access is
     * granted.
     */
    int pickAction;
    boolean exitAfterUpdate = false;
    private ContactDialog adCountdown;

    /**
     * When a Timer fires this task, run calls adCountdown.cancel(), so adCountdown must be
     * assigned before it is scheduled.
     */
    private TimerTask cancelTimerTask = new TimerTask() {
        @Override
        public void run() {
            adCountdown.cancel();
        }
    };
    /**
     * Casts the object to Uri through startCropFromObject, so any other type throws
     * ClassCastException.
     */
    final void onCropRequest(Object imageObject) {
        startCropFromObject(imageObject);
    }
    /**
     * Upper bound for the crop output, computed in onCreate from the display size.
     */
    int cropWidth;
    int cropHeight;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate keeps FragmentActivity from
        // recreating old fragments when the activity is restored.
        if (savedInstanceState != null && shouldRemoveFragments())
            savedInstanceState.remove("android:support:fragments");
        super.onCreate(savedInstanceState);
        // The fullscreen window flag is set only below Android P.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        setContentView(R.layout.activity_maindrawer);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        
        // The privacy dialog appears only when PrivacyPrefs asks for it and AdManager has no ad
        // data.
        if (PrivacyPrefs.isShowPrivacyDialog(getApplicationContext())) {
            if(!AdManager.getInstance().hasAdData()){
                PrivacyActivity.showPrivacyDialog(this);
            }
        }

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner_container);
        // With ad data, an ad of type 2 is placed in banner_container; without it the container is
        // left empty.
        if(AdManager.getInstance().hasAdData()){
            AdManager.getInstance().showAd(2, this,null,frameLayout,500,0);
        }
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.check(R.id.radio_uri);
        // The update check runs only when a network is known. This activity is passed as the
        // ToggleListener, so its result can arrive in onStateChanged.
        if(isNetworkAvailable()){
            new UpdateCheckTask(this,this).execute();
        }
        Button hello = (Button) findViewById(R.id.hello);
        pickButton = (Button) findViewById(R.id.button1);
        contactButton = (ImageButton) findViewById(R.id.contact);
        contactButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view){
                // With ad data the button requests an ad of type 4 and shows it from onAdLoaded;
                // without ad data it opens the privacy page instead.
                if(AdManager.getInstance().hasAdData()){
                    AdManager.getInstance().showAd(4, CroperClassExample.this, new AdListener() {
                        @Override
                        public void onAdShown(View view, int i) {

                        }

                        @Override
                        public void onAdClicked(View view, int i) {

                        }

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdCompleted() {

                        }

                        @Override
                        public void onAdLoaded() {
                            AdManager.getInstance().showCurrentAd(CroperClassExample.this);
                        }

                        @Override
                        public void onAdFailed(int i, String s) {

                        }
                    },null,0,0);
                }else{
                    PrivacyActivity.showPrivacyPage(CroperClassExample.this);
                }

            }
        });
        Button gallary = (Button) findViewById(R.id.button2);
        gallary.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pickAction = 1;
                // When permissions are missing the click stops after the request, and
                // onRequestPermissionsResult resumes the flow with pickAction 1.
                if (!hasStoragePermissions()) {
                    requestStoragePermissions();
                    return;
                }
                pickImages(Sources.GALLERY);
            }
        });
        ImageButton adButton = (ImageButton)findViewById(R.id.ad_btn);
        // The ad button is hidden when there is no ad data, so its listener is attached only when
        // an ad can be shown.
        if(!AdManager.getInstance().hasAdData()){
            adButton.setVisibility(View.GONE);
        }else{
            adButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdManager.getInstance().showAd(1, CroperClassExample.this,null,null,0,0);
                }
            });
        }

        pickButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pickAction = 2;
                if (hasStoragePermissions()) {
                    pickImages(Sources.GALLERY);
                    return;
                }
                requestStoragePermissions();
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize includes system decorations. On a platform without it the call throws
        // NoSuchMethodError, and getSize, which leaves decorations out, fills the point instead.
        try {
            display.getRealSize(outPoint);
        } catch (NoSuchMethodError err){
            display.getSize(outPoint);
        }
        cropWidth = outPoint.x;
        // Example: a 1080 by 1920 display gives cropWidth 1080 and cropHeight 1920 / 1.4 =
        // 1371.43, truncated to 1371.
        cropHeight = (int) (outPoint.y / 1.4);
        hello.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                // The button toggles the drawer, closing it when open and opening it otherwise.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        // The temporary file goes to external storage when it is mounted and to the app's private
        // files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        }else {
            tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }
    }

    /**
     * The destination is a fixed name in the cache directory, so each crop overwrites the previous
     * one. uCrop.start launches the crop screen for a result, which comes back to onActivityResult
     * with REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = "SampleCropImage.png";

        com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // The result is limited to cropWidth by cropHeight from onCreate.
        uCrop = uCrop.withMaxResultSize(cropWidth, cropHeight);
        uCrop = withOptions(uCrop);
        uCrop = applyCompressOptions(uCrop);
        uCrop.start(this);
    }

    private com.yalantis.ucrop.UCrop applyCompressOptions(@NonNull com.yalantis.ucrop.UCrop uCrop) {
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // PNG is lossless, so Bitmap compression ignores the quality value for this format.
        options.setCompressionQuality(100);
        return uCrop.withOptions(options);
    }

    private com.yalantis.ucrop.UCrop withOptions(@NonNull com.yalantis.ucrop.UCrop uCrop) {
        return uCrop;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check below is a separate if, not else-if, so the RESULT_ERROR check applies to any
        // request code that gets past the RESULT_CANCELED test.
        if(resultCode != RESULT_CANCELED) {
            // A gallery pick from openGallery is stored in the static selectedUri and then
            // cropped.
            if (requestCode == pickRequestCode) {
                if (data != null) {
                        selectedUri = data.getData();
                        startCrop(selectedUri);
                }
            }
            // For request 1888 with RESULT_OK, the returned data URI goes straight to cropping in
            // the same way as a picked image.
            if(requestCode == 1888){
                if(resultCode == RESULT_OK){
                    Uri resultUri = data.getData();
                    startCrop(resultUri);
                }
            }
            if(requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP && resultCode == RESULT_OK){
                handleCropResult(data);
            }
            if(resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR){
                handleCropError(data);
            }
        }
    }

    /**
     * On success the cropped file is decoded into the static selectedBitmap before MainActivity1
     * starts. If decoding throws, the error is logged and MainActivity1 does not start.
     */
    private void handleCropResult(@NonNull Intent result) {
        // getOutput reads the cropped file URI that uCrop put into the result intent; null leads
        // to the short toast.
        resultUri = com.yalantis.ucrop.UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                startActivity(new Intent(CroperClassExample.this, MainActivity1.class));
            }catch (IOException e){
                ErrorLogger.log(e);
            }
        } else
            Toast.makeText(this, "Cannot Retrieve", Toast.LENGTH_SHORT).show();
    }

    private void handleCropError(@NonNull Intent result) {
        // Shows the error's message when uCrop supplied one, and a generic toast otherwise.
        final Throwable cropError = com.yalantis.ucrop.UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(this, "Unexpected Error", Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-null active network only means one is known, not that the internet can be reached.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Every branch falls through to close the drawer, and returning true marks the item as
        // selected.
        int id = menuItem.getItemId();
        if(id == R.id.about){
            showAboutDialog();
        }else if (id == R.id.share) {
            // Shares a text link through a chooser.
            Intent intent1 = new Intent(Intent.ACTION_SEND);
            intent1.setType("text/plain");
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent1.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.photostudio");
            startActivity(Intent.createChooser(intent1, "Share This App...!"));
        } else if (id == R.id.rate) {
            // storeIntent is reused by the rate, more and RateListener paths, each replacing it
            // before starting.
            storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.photostudio"));
            startActivity(storeIntent);
        } else if (id == R.id.more) {
            storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en"));
            startActivity(storeIntent);
        } else if (id == R.id.exit) {
            showExitDialog();
        }
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    public void showAboutDialog(){
        // A full-screen dialog with a white background; touching outside does not close it.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.about);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    public void showExitDialog(){
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The layout attributes are applied after the first show, and the content is set
        // afterwards. The dialog is shown a second time at the end of the method.
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(R.layout.exit_dilog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        yesButton = (Button) dialog.findViewById(R.id.yes);
        rateButton = (Button) dialog.findViewById(R.id.rate);
        noButton = (Button) dialog.findViewById(R.id.no);
        // Yes finishes this activity, rate opens the store page, and no only dismisses the dialog.
        yesButton.setOnClickListener(new ExitListener());
        rateButton.setOnClickListener(new RateListener());
        noButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    class ExitListener implements View.OnClickListener{
        public void onClick(View view){
            finish();
        }
    }
    class RateListener implements View.OnClickListener{
        public void onClick(View view){
            storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.photostudio"));
            startActivity(storeIntent);
        }
    }
    private void requestStoragePermissions() {
        // Asks for both permissions under code 200, the code that onRequestPermissionsResult
        // handles.
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},200);
    }
    private  boolean hasStoragePermissions(){
        // Both permissions must be granted; either one missing makes the pick buttons request them
        // again.
        int storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return storagePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;
    }
    @Override
       public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
           // Only request 200 is handled. An empty result array is skipped, which happens when the
           // request is interrupted. Index 0 matches WRITE_EXTERNAL_STORAGE because of the order
           // in the request array.
           if (requestCode == 200 && grantResults.length > 0){
             boolean writeStorage = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
               int cameraResult = grantResults[1];
               // The decision rests only on index 0, write storage; the camera result is read but
               // does not change the outcome. Example: with pickAction 1 a grant opens the system
               // picker, and with pickAction 2 it goes through RxImagePicker.
               if (writeStorage) {
                   if (pickAction == 1)
                       openGallery();
                   if (pickAction == 2)
                       pickImages(Sources.GALLERY);
               } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
               // The rationale dialog is offered only while the system still allows asking. OK
               // asks for both permissions again under code 200, and Cancel does nothing.
               showDialog("You need to allow access to both the permissions",new DialogInterface.OnClickListener()
               {
                  public void onClick(DialogInterface dialogInterface, int which)
                 {
                          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                              requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                          }
                     }
                 });
             }
         }

     }

    private void openGallery() {
        // The picked image returns to onActivityResult with pickRequestCode.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
    }
        /**
         * A two-button alert where only OK carries a listener; Cancel just closes it.
         */
        private void showDialog(String message, DialogInterface.OnClickListener okListener) {
        (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    @SuppressLint("CheckResult")
    private void pickImages(Sources source) {
        // The returned subscription is not kept, so the chain runs until it completes or fails.
        // Errors go to ErrorConsumer.
        RxImagePicker.with(getFragmentManager()).requestImage(source).flatMap(new UriMapper(this)).subscribe(new UriConsumer(this), new ErrorConsumer(this));
    }

    final Observable<Uri> loadImageObservable(Uri imageUri) {
        // Wraps the URI in a one-item Observable that emits it and completes.
        return Observable.just(imageUri);
    }
    final void showError(Throwable error) {
        // Shows the throwable's toString, for example "Error: java.io.IOException: message".
        Toast.makeText(this, String.format("Error: %s", error), Toast.LENGTH_LONG).show();
    }
    private void startCropFromObject(Object object) {
        startCrop((Uri) object);
    }

    @Override
    public void onStateChanged(boolean status) {
        // Only a true status opens the update prompt; false is ignored.
        if (status) {
            showUpdateDialog();
        }
    }

    public void showUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Your App Need To Be Update Now");
        // The prompt cannot be closed with back, so the user must choose one of its buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                final String packageName = getPackageName();
                // Opens the store details page for this app's own package through the market
                // scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                dialogInterface.cancel();
            }
        });
        builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // exitAfterUpdate starts false, so Cancel only dismisses unless the field was set
                // to true.
                if (exitAfterUpdate) {
                    finish();
                }
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Returns true here; a subclass may override it to keep saved fragment state in both onCreate
     * and onSaveInstanceState.
     */
    protected boolean shouldRemoveFragments() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Removing the key after the super call keeps fragment state out of the saved bundle,
        // which matches the removal in onCreate.
        if ((outState != null) && (shouldRemoveFragments()))
            outState.remove("android:support:fragments");
    }
}
