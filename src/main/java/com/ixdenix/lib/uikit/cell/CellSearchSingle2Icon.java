/*
 * A single-line search cell with a title and two images. Both constructors inflate its layout and
 * look up the three child views. setImage and set2ndImage fill the first and second image views
 * independently, and setTitle sets the text.
 */
package com.ixdenix.lib.uikit.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;

public class CellSearchSingle2Icon extends RelativeLayout {

	ImageView imageView, secondImageView;
	TextView titleView;

	public CellSearchSingle2Icon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		
		// The layout is attached under this view, so all three ids are looked up within this
		// cell's children.
		inflate(getContext(), Layouts.cellSearchSingle2Icon, this);
		imageView = (ImageView) findViewById(Ids.image);
		titleView = (TextView) findViewById(Ids.title);
		secondImageView = (ImageView) findViewById(Ids.secondImage);

	}
	
	public CellSearchSingle2Icon(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	/**
	 * Affects only the second image view; null clears it.
	 */
	public void set2ndImage(Drawable mImage2) {
		secondImageView.setImageDrawable(mImage2);
	}

	public void setImage(Drawable mImage) {
		imageView.setImageDrawable(mImage);
	}
	
	public void setTitle(String mTitle) {
		titleView.setText(mTitle);
	}
}
