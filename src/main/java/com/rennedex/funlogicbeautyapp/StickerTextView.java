/*
 * Sticker whose content is a centered, single-line AutoResizeTextView in black at 400 sp, placed
 * in StickerView's frame with its controls. Each setter forwards to that text view and does
 * nothing while the view does not exist yet.
 */
package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StickerTextView extends StickerView
{

	/**
	 * Set by getMainView when the StickerView constructor adds the content, so it is non-null once
	 * construction ends.
	 */
	private AutoResizeTextView textView;

	public StickerTextView (Context context)
	{
		super(context);
	}

	public StickerTextView (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public StickerTextView (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public View getMainView () {
		// Later calls return the cached view, so the flip handler in StickerView rotates the same
		// view it added.
		if(textView != null)
			return textView;
		textView = new AutoResizeTextView(getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(400f);
		textView.setTextColor(Color.BLACK);
		textView.setMaxLines(1);
		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textParams);
		return textView;
	}

	public void setText(String text){
		if(textView != null)
			textView.setText(text);
	}
	
	public void setColor(int color){
		if(textView != null)
			textView.setTextColor(color);
	}
	
	public void setTypface(Typeface typeface){
		if(textView != null)
			textView.setTypeface(typeface);
	}
	
	public void setTextSi(float textSize){
		if(textView != null)
			textView.setTextSize(textSize);
	}
	
	/**
	 * A null typeface with a style such as Typeface.BOLD selects the default family in that style.
	 * This replaces any typeface set through setTypface.
	 */
	public void setStayle(int value){
		if(textView != null)
			textView.setTypeface(null, value);
	}
	
	public void setTextShadow(float radius, float dx, float dy, int color){
		if(textView != null)
			textView.setShadowLayer(radius, dx, dy, color);
	}
	
	public String getText(){
		if(textView!=null)
			return textView.getText().toString();
		else return null;
	}
	
	@Override
	protected void onScaleChanged(boolean plus) {
		super.onScaleChanged(plus);
	}

}
