/*
 * Splash screen that first starts the ad SDK, then either shows an ad or plays its own animation
 * before opening CroperClassExample. AdManager.init receives the handler below, which reacts to
 * message 100 by showing an ad, and to 101 or any thrown error by starting the animations. The ad
 * path opens the next screen when the ad closes or completes. The animation path scales two texts,
 * explodes an image after 3 seconds and opens the next screen 1 second later. Both paths finish
 * this activity after starting the next one.
 */
package com.rennedex.funlogicbeautyapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.adcoresdk.api.AdListener;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.util.Logger;

import tyrantgit.explosionfield.ExplosionField;

public class Splash extends Activity
	{
	ImageView breakImage;
	private ExplosionField explosionField;
	private FrameLayout adContainer;
	int delayMillis = 5000;
	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so messages are handled on the main looper.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {  
		@Override
		public void handleMessage(Message msg) 
		{
		   try {
		    	switch(msg.what) 
		    	{   
		    		// ad SDK initialised: show the splash ad
		    		case 100: 
		    		{
		                AdManager.getInstance().showAd(3, Splash.this, new AdListener() {
		                    @Override
		                    public void onAdLoaded() {
		                    	
		                    }
		                    @Override
		                    public void onAdFailed(int i, String s) {
		                    	startAnimations();
		                    }
		                    @Override
		                    public void onAdClicked(View view, int action) {
		                    }
		                    @Override
		                    public void onAdShown(View view, int action) {
		                    }
		                    @Override
		                    public void onAdClosed() {
		                    	Intent intent1 = new Intent(getApplicationContext(),CroperClassExample.class);
		                    	startActivity(intent1);
		                    	finish();
		                    }
		                    
		    				@Override
		    				public void onAdCompleted() {
		    					Intent intent1 = new Intent(getApplicationContext(),
		    							CroperClassExample.class);
		    					startActivity(intent1);
		    					finish();
		    				}
		                    
		                }, adContainer, 0, 0);
		    		}break;
		    		// ad SDK initialisation failed
		    		case 101:
		    		{
		    			startAnimations();
		    		}break;
		    		default: break;
		    	}
		     } catch (Throwable t) {
		    	 // Any error while showing the ad falls back to the animation path and is logged.
		    	 startAnimations();
		         Logger.logException(t);
		     }
		     super.handleMessage(msg);
		    }
	};
		@Override
			protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN); }
				setContentView(R.layout.splash);
				adContainer = findViewById(R.id.splash_container);
				AdManager.getInstance().init(this.getApplicationContext(), handler);
			}

		
		private void startAnimations() 
		{
			// The same scale animation instance runs on both text views.
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
			Animation rot = AnimationUtils.loadAnimation(this, R.anim.rotate);
			anim.reset();
			rot.reset();
		
			TextView et = (TextView) findViewById(R.id.text1);
			TextView t = (TextView) findViewById(R.id.text);
			t.startAnimation(anim);
			et.startAnimation(anim);
				    // attach2Window overlays the window so the explosion can be drawn over the
				    // layout.
				    explosionField = ExplosionField.attach2Window(this);
					breakImage = (ImageView) findViewById(R.id.breakit);

					Handler handler = new Handler();
					// explode runs 3000 ms after the animations start and the next screen opens
					// 1000 ms after that, about 4 seconds in all.
					handler.postDelayed(new ExplodeRunnable(), 3000);
		}


	class ExplodeRunnable implements Runnable{

		@Override
		public void run() {
			explosionField.explode(breakImage);
			Handler handler = new Handler();
			handler.postDelayed(new LaunchRunnable(),1000);
		}
				/**
				 * Nested in ExplodeRunnable yet still an inner class of Splash, so it can call
				 * isFinishing, startActivity and finish.
				 */
				class LaunchRunnable implements  Runnable{

					@Override public void
					run() {
						// Back during the splash has finished it: the next screen is not opened.
						if (isFinishing()) {
							return;
						}
						Intent i = new Intent(getApplicationContext(), CroperClassExample.class);

						startActivity(i);

						// Finishing removes the splash from the back stack, so Back from the next
						// screen does not return here.
						finish();

					}
				}

	}
}
