/*
 * Sticker variant showing single-line white 20 sp text on the backpatti drawable, built lazily by
 * getMainView during StickerView construction. Setters and getText forward to that text view;
 * before it exists they do nothing or return null. Unlike StickerTextView, it has no shadow
 * setter.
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

public class StickerTextView1 extends StickerView
{

	/**
	 * No initializer, on purpose: the StickerView constructor may create this view through
	 * getMainView before subclass initializers run, and an initializer would reset it.
	 */
	private AutoResizeTextView textView;

	public StickerTextView1 (Context context)
	{
		super(context);
	}

	public StickerTextView1 (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public StickerTextView1 (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public View getMainView () {
		// Returns the cached view after the first call, because StickerView calls this hook both
		// to add the content and to flip it.
		if(textView != null)
			return textView;
		textView = new AutoResizeTextView(getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(20f);
		textView.setTextColor(Color.WHITE);
		textView.setMaxLines(1);
		// With MATCH_PARENT params, the background fills the content area inside StickerView's
		// margins.
		textView.setBackgroundResource(R.drawable.backpatti);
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
	
	public void setStayle(int value){
		if(textView != null)
			textView.setTypeface(null, value);
	}
	
	/**
	 * Returns null only before getMainView has run.
	 */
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
