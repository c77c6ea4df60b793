/*
 * A location preset cell with an image and a title, inflated from its own layout when constructed.
 * setImage and setTitle write into the two child views that initViews looks up.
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

public class CellLocPresetTwoLine extends RelativeLayout {

	ImageView imageView;
	TextView titleView;

	public CellLocPresetTwoLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		
		// The layout is attached to this view, so both ids resolve among its children; a missing
		// id leaves its field null and its setter throws.
		inflate(getContext(), Layouts.cellLocPresetTwoLine, this);
		imageView = (ImageView) findViewById(Ids.image);
		titleView = (TextView) findViewById(Ids.title);

	}
	
	public CellLocPresetTwoLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public void setImage(Drawable mImage) {
		imageView.setImageDrawable(mImage);
	}

	public void setTitle(String mTitle) {

		titleView.setText(mTitle);
	}
}
