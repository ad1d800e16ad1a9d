/*
 * Shows one saved image from the FaceBeauty folder on external storage and offers ways to send it
 * on or set it as wallpaper. onCreate builds the file path from the static name held by
 * MainActivity1, decodes the bitmap once, and wires each button to a small inner listener that
 * calls one share method. The share methods read imageFile and the wallpaper dialog reads bitmap,
 * so both depend on onCreate having run first.
 */
package com.rennedex.funlogicbeautyapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class MyWork extends Activity {

	ImageView imageView;
	TextView pathText;
	Bitmap bitmap;
	Intent shareIntent;
	String fileName;
	File imageFile = null;
	Button wallpaperButton;
	/**
	 * Static, so it persists across instances of this screen. Each "ok" in the wallpaper dialog
	 * raises it by one before use, so the first suggested width is 3 and the next is 4.
	 */
	static int startValue = 2;

	Button  shareButton, whatsAppButton, instagramButton, facebookButton ;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Requests fullscreen only below API 28 (Pie); on newer versions the window keeps its
		// normal flags.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.mywork);

		imageView = (ImageView) findViewById(R.id.L);
		pathText = (TextView) findViewById(R.id.imagePath);

		shareButton = (Button) findViewById(R.id.ShareImage);

		whatsAppButton = (Button) findViewById(R.id.WhatsApp);
		facebookButton = (Button) findViewById(R.id.FaceBook);
		instagramButton = (Button) findViewById(R.id.IstaGram);
		wallpaperButton = (Button) findViewById(R.id.SetWalpaper);
		fileName = MainActivity1.savedFileName;
		// With a saved name of a.jpg this gives <external storage root>/FaceBeauty/a.jpg. The file
		// is not checked for existence here.
		imageFile = new File(Environment.getExternalStorageDirectory() + "/FaceBeauty/" + fileName);


		// decodeFile returns null when the file is missing or cannot be decoded. The image view then
		// stays empty and the wallpaper dialog's "ok" sets nothing.
		bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

		// Concatenating with an empty string shows the file's toString, which is its full path.
		pathText.setText(imageFile + "");

		imageView.setImageBitmap(bitmap);

		shareButton.setOnClickListener(new ShareImageListener());

		whatsAppButton.setOnClickListener(new WhatsAppListener());

		// The button found by the FaceBook id is wired to TwitterListener, so it runs
		// shareToTwitter.
		facebookButton.setOnClickListener(new TwitterListener());

		instagramButton.setOnClickListener(new InstagramListener());

		wallpaperButton.setOnClickListener(new SetWallpaperListener());

	}

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		MyWork.this.finish();

	}

	/**
	 * Wraps the file in a content URI from FileProvider. The authority built from the package name
	 * must match a FileProvider declared for this app, and that provider must cover the file's
	 * folder. The read-URI flag lets the chosen app open the URI.
	 */
	public void shareImage() {

		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		Uri contentUri = FileProvider.getUriForFile(MyWork.this, getApplicationContext().getPackageName() + ".my.package.name.provider", imageFile);
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
		startActivity(Intent.createChooser(shareIntent, "Share Image"));

	}

	public void shareToWhatsApp() {
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.setPackage("com.whatsapp");
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(imageFile));
		startActivity(Intent.createChooser(shareIntent, "Share Image"));

	}

	public void shareToTwitter() {
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		// Names an exact activity class in another package, rather than only a package.
		shareIntent.setClassName("com.twitter.android",
				"com.twitter.android.PostActivity");
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(imageFile));
		startActivity(Intent.createChooser(shareIntent, "Share Image"));
	}

	public void shareToInstagram() {

		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");

		shareIntent.setPackage("com.instagram.android");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
		startActivity(Intent.createChooser(shareIntent, "Share Image"));

	}

	/**
	 * Each listener class only forwards the click to one share method. Being inner classes, they
	 * reach the activity's fields.
	 */
	class ShareImageListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			shareImage();
		}

	}

	class WhatsAppListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			shareToWhatsApp();
		}

	}

	class TwitterListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			shareToTwitter();
		}

	}

	class InstagramListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			shareToInstagram();
		}

	}

	class SetWallpaperListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(MyWork.this);
			dialog.setTitle("Set Wallpapper");
			dialog.setIcon(R.drawable.wallpper);
			CharSequence items[] = new CharSequence[] { "ok", "cancel" };
			dialog.setItems(items, new AlertDialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// Item 0 is "ok", which needs a decoded image. Any other item, including "cancel",
					// only closes the dialog.
					if(which==0 && bitmap != null){
						try {
							WallpaperManager wpm = WallpaperManager
									.getInstance(getApplicationContext());
							wpm.setWallpaperOffsetSteps(1, 1);
							// startValue+=1 yields the incremented value, so the suggested size is
							// the new startValue by 1, and the static field keeps that new value.
							wpm.suggestDesiredDimensions(startValue+=1, 1);
							wpm.setBitmap(bitmap);

							Toast.makeText(getApplicationContext(),
									"Wallpaper Set", Toast.LENGTH_SHORT).show();
						} catch (IOException e) {

							// When setBitmap fails, the exception is only printed and no toast
							// appears.
							e.printStackTrace();
						}
					}

				}
			});
			dialog.show();

		}

	}


}
