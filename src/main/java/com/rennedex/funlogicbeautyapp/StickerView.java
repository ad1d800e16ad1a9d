/*
 * Abstract frame that wraps a subclass-supplied content view with a white border and three 40 dp
 * controls: a scale and rotate icon at bottom right, a delete icon at top right and a flip icon at
 * top left. Every constructor runs initViews, which calls getMainView before any subclass field
 * initializer runs. One touch listener serves both the sticker, where a drag moves it, and the
 * scale icon, where a drag resizes and rotates it about its centre. A static weak set of all
 * stickers lets the static methods change the controls of every instance at once.
 */
package com.rennedex.funlogicbeautyapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class StickerView extends FrameLayout
{

	/*
	 The view that displays the outer border of the sticker
	 */
	private BorderView borderView;

	/*
	 The ImageView that displays the delete icon at the top right corner of the sticker
	 */
	private ImageView deleteIcon;
	/**
	 * Found by the touch listener through its "iv_scale" tag.
	 */
	private ImageView scaleIcon;
	private ImageView flipIcon;
	/**
	 * Every sticker created, so the static show and hide methods reach the controls of each.
	 */
	private static final Set<StickerView> stickers = Collections.newSetFromMap(new WeakHashMap<StickerView, Boolean>());
	/**
	 * Estimate of the sticker centre in the same screen coordinates as getRawX and getRawY, taken
	 * on each scale-icon press.
	 */
	private double centerX;
	private double centerY;

	public StickerView (Context context)
	{
		super(context);
		initViews(context);
	}

	public StickerView (Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public StickerView (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Returns the view that shows the sticker
	 */
	protected abstract View getMainView();

	/*
	 This initializes the sticker view.
	 */
	private void initViews (Context context) {

		borderView = new BorderView(context);
		scaleIcon = new ImageView(context);
		deleteIcon = new ImageView(context);
		flipIcon = new ImageView(context);
		// Registered on every constructor path, since each one calls initViews.
		stickers.add(this);
		scaleIcon.setImageResource(R.drawable.zoominout);
		deleteIcon.setImageResource(R.drawable.jango);
		flipIcon.setImageResource(R.drawable.flip);
		// The touch listener tells the sticker from the scale icon by these tags.
		setTag("DraggableViewGroup");
		borderView.setTag("iv_border");
		scaleIcon.setTag("iv_scale");
		deleteIcon.setTag("iv_delete");	
		flipIcon.setTag("iv_flip");

		//Determine the radius of the scale and del icons and then add some margins
		int widthHeightSticker = 100;
		int marginInPx = dpToPx(40, getContext());
		// Half of 40 dp in pixels: at 480 dpi, 40 dp is 120 px, so the margin is 60 px.
		int margin = marginInPx / 2;

		//Determine the size of the left/right bounds of the sticker view
		int offset = dpToPx(widthHeightSticker, getContext());
		// This bound is plain pixels, not dp; at 480 dpi the square is 300 + 200 = 500 px.
		int leftRightBound = 100 * 2;
		int totalWidthHeight = (offset + leftRightBound);

		//Define the size of the sticker view
		FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(totalWidthHeight,
				totalWidthHeight);
		parentParams.gravity = Gravity.CENTER;

		//Define the size of the contents of the sticker
		FrameLayout.LayoutParams contentsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The content keeps an extra 100 px on its right beyond the border's margin.
		contentsParams.setMargins(margin, margin, margin + 100, margin);

		FrameLayout.LayoutParams borderViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		borderViewParams.setMargins(margin, margin, margin, margin);

		//Define the size of the scale and del icons
		FrameLayout.LayoutParams scaleParams = new FrameLayout.LayoutParams(dpToPx(40, getContext()),
				dpToPx(40, getContext()));
		scaleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(dpToPx(40, getContext()),
				dpToPx(40, getContext()));
		deleteParams.gravity = Gravity.TOP | Gravity.RIGHT;


		FrameLayout.LayoutParams flipParams = new FrameLayout.LayoutParams(dpToPx(40, getContext()),
				dpToPx(40, getContext()));
		flipParams.gravity = Gravity.TOP | Gravity.LEFT;

		//Add the views
		setLayoutParams(parentParams);
		//Main view of text
		addView(getMainView(), contentsParams);
		// Children draw in the order added: content first, the border over it, then the three
		// icons on top.
		addView(borderView, borderViewParams);
		addView(scaleIcon, scaleParams);
		addView(deleteIcon, deleteParams);
		addView(flipIcon, flipParams);

		//Set on touch listeners

		setOnTouchListener(touchListener);
		// The same listener serves the scale icon and branches on the view's tag.
		scaleIcon.setOnTouchListener(touchListener);
		deleteIcon.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick (View v)
			{
				// Removes the sticker only from its current parent; a detached sticker ignores the
				// click.
				if(getParent() != null)
					((ViewGroup) getParent()).removeView(StickerView.this);
			}
		});

		flipIcon.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("LongLogTag")
			@Override public void onClick (View v) {
				Log.v("com.", "flip the view");
				View mainView = getMainView();
				// Toggles rotationY between 0 and -180, so each click mirrors the content or
				// restores it.
				mainView.setRotationY(mainView.getRotationY() == -180f ? 0 : -180f);
				mainView.invalidate();
				requestLayout();
			}
		});
	}


	/**Displays the border that is visible around the sticker.
	 * It is a hollow rectangle with only the edges colored.
	 *
	 */
	private class BorderView extends View{
		public BorderView(Context context) {
			super(context);
		}

		@Override protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
			Log.v("com.","params.leftMargin: "+params.leftMargin);
			Rect rect = new Rect();
			// Subtracting the margins turns parent-relative bounds into local ones. With margin m
			// in a W by H sticker the view spans m to W-m, so the rect runs from 0,0 to W-2m,H-2m,
			// its own full size.
			rect.left = getLeft() - params.leftMargin;
			rect.top = getTop() - params.topMargin;
			rect.right = getRight() - params.rightMargin;
			rect.bottom = getBottom() - params.bottomMargin;
			Paint paint = new Paint();
			paint.setStrokeWidth(6f);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(rect, paint);
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Raw screen coordinates from the last touch events; each is -1 until the first press.
	 */
	private float lastTouchX = -1, lastTouchY = -1,currentRawX = -1, currentRawY = -1, lastScaleRawX = -1, lastScaleRawY = -1, downRawX = -1, downRawY = -1;
    private double initialWidth = -1, initialHeight = -1;
	private float startX = -1, startY = -1;

    /*
    this is the main touch listener: moves, rotates, and scales are all handled here!
     */
	private View.OnTouchListener touchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch (View v, MotionEvent event)
		{
			// Scale-icon events are handled here first; the move switch below then runs for events
			// from either view.
			if(!v.getTag().equals("DraggableViewGroup") && v.getTag().equals("iv_scale")){
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						Log.v("com.","iv_scale action down");
                        startX = getX();
						startY = getY();
						downRawX = event.getRawX();
						downRawY = event.getRawY();
						initialWidth = getLayoutParams().width;
						initialHeight = getLayoutParams().height;
						lastScaleRawX = event.getRawX();
						lastScaleRawY = event.getRawY();
						centerX = getX() + ((View)getParent()).getX() + (getWidth()/2f);
						int statusBarHeight = 0;
						// The status bar height comes from the system dimen resource and stays 0
						// when that resource is absent. It is added only to Y because raw
						// coordinates count from the top of the screen.
						int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
						if (resourceId > 0) {
							statusBarHeight = getResources().getDimensionPixelSize(resourceId);
						}
						centerY = (double) (getY() + ((View)getParent()).getY()) + statusBarHeight + (getHeight()/2f);
						break;
					case MotionEvent.ACTION_UP:
						Log.v("com.","iv_scale action up");
						break;
					case MotionEvent.ACTION_MOVE:
						Log.v("com.","iv_scale action move");
						currentRawX = event.getRawX();
						currentRawY = event.getRawY();
						// The angle of this finger step minus the angle of the centre-to-press
						// line; near 0 or 180 degrees the finger moves along the radius. Centre
						// 0,0, press 100,0, move to 110,0: both angles are 0 and the length grows
						// from 100 to 110, so width and height each grow by max(10, 0) = 10 px.
						double diffRadianAngle = Math.atan2(event.getRawY() - downRawY, event.getRawX() - downRawX)
								- Math.atan2(downRawY - centerY, downRawX - centerX);
						 double angle_diff = Math.abs(diffRadianAngle) * 180.0 / Math.PI;
						Log.v("com.","angle_diff: "+angle_diff);
						double lastLength = distance(centerX, centerY, downRawX, downRawY);
						double currentLength = distance(centerX, centerY, event.getRawX(), event.getRawY());
						int minimumSize = dpToPx(100, getContext());
						if(currentLength > lastLength && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25)){
							double unrounded_scale = Math.max(Math.abs(event.getRawX() - downRawX), Math.abs(event.getRawY() - downRawY));
							double scaleAmount = Math.round(unrounded_scale);
							ViewGroup.LayoutParams params = getLayoutParams();
							// Edits the current LayoutParams in place; requestLayout at the end
							// applies the new size.
							params.width += scaleAmount;
							params = getLayoutParams();
							params.height += scaleAmount;

							onScaleChanged(true);
						}else if(currentLength < lastLength && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25)){
							// Shrinking stops once either side is no more than half of 100 dp,
							// which is 150 px at 480 dpi.
							if(getLayoutParams().width > (minimumSize / 2) && getLayoutParams().height > (minimumSize / 2)){
								double unrounded_scale = Math.max(Math.abs(event.getRawX() - downRawX), Math.abs(event.getRawY() - downRawY));
								double scaleAmount = Math.round(unrounded_scale);
								ViewGroup.LayoutParams params = getLayoutParams();
								params.width -= scaleAmount;
								params = getLayoutParams();
								params.height -= scaleAmount;
								onScaleChanged(false);
							}
						}

						double unroundedRotationAngle = Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX) * 180.0 / Math.PI;
						Log.v("com.","log angle: "+unroundedRotationAngle);
						// The icon sits at the bottom right, 45 degrees from the centre of a
						// square, so that position gives rotation 0 and the sticker turns with the
						// finger.
						setRotation((float)unroundedRotationAngle - 45.0f);
						Log.v("com.","getRotation(): "+getRotation());
						onRotationChanged();

						lastScaleRawX = currentRawX;
						lastScaleRawY = currentRawY;
						// Each move becomes the next reference point, so scale steps are measured
						// between successive events.
						downRawX = event.getRawX();
						downRawY = event.getRawY();
						postInvalidate();
						requestLayout();
						break;
				}
			}
			switch ( event.getAction() ) {
				case MotionEvent.ACTION_DOWN:
				{
					Log.v("com.","sticker view action down");
					lastTouchX = event.getRawX();
					lastTouchY = event.getRawY();
					break;
				}
				case MotionEvent.ACTION_UP:
					Log.v("com.","sticker view action up");
					break;
				case MotionEvent.ACTION_MOVE:

				{
					Log.v("com.","sticker view action move");
					float diffY = event.getRawY() - lastTouchY;
					// Moves by the raw finger delta in screen pixels, whatever the sticker's
					// rotation.
					setX(getX() + (event.getRawX() - lastTouchX));
					setY(getY() + diffY);

					lastTouchX = event.getRawX();
					lastTouchY = event.getRawY();
				}
			}
			// Returning true for every event keeps the rest of the gesture coming to this
			// listener.
			return true;
		}
	};

	/**
	 * Empty hook called after each rotation step.
	 */
	protected void onRotationChanged(){

	}

	/**
	 * Empty hook called after each scale step, with true for growth and false for shrinking.
	 */
	protected void onScaleChanged(boolean scaleAdd){

	}

	/**calculates the distance between two points
	 */
	private double distance(double x1, double y1, double x2, double y2){
		return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
	}

	/**
	 hides the border and the scale, delete and flip buttons
	 */
	public static void setControlItemsHidden(boolean hide) {
		// Only stickers not yet garbage collected remain in the weak set; a deleted sticker stays
		// until it is collected.
		for (StickerView sticker : stickers) {
			sticker.borderView.setVisibility(View.INVISIBLE);
			sticker.scaleIcon.setVisibility(View.INVISIBLE);
			sticker.deleteIcon.setVisibility(View.INVISIBLE);
			sticker.flipIcon.setVisibility(View.INVISIBLE);
		}
	}

	/*
	 makes the buttons and border visible again.
	 */
	public static void restoreControlItems() {
		for (StickerView sticker : stickers) {
			sticker.borderView.setVisibility(View.VISIBLE);
			sticker.scaleIcon.setVisibility(View.VISIBLE);
			sticker.deleteIcon.setVisibility(View.VISIBLE);
			sticker.flipIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 converts dp into pixels
	 */
	private static int dpToPx(float dp, Context context){
		float density = context.getResources().getDisplayMetrics().densityDpi;
		// Scales by densityDpi over 160 and truncates: 40 dp at 480 dpi gives 120 px.
		float px = dp * (density / DisplayMetrics.DENSITY_DEFAULT );
		return (int)px;
	}

	/**
	 * Exposes the flip icon to subclasses.
	 */
	protected View getImageViewFlip() {
		return this.flipIcon;
	}
}
