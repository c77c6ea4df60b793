/*
 * A location caption cell with a title, a body text, a leading image and a trailing image,
 * inflated from its own layout in both constructors. The setters cover the title, the body and the
 * leading image. The trailing image is only looked up, and whatever the layout gives it stays as
 * is.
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

public class CellLocationCaption extends RelativeLayout {
	TextView titleView, bodyView;
	ImageView imageView, trailingImageView;

	public CellLocationCaption(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CellLocationCaption(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {

		// The layout's children are attached under this view before the four lookups run, so the
		// ids must be present in that layout.
		inflate(getContext(), Layouts.cellLocationCaption, this);
		titleView = (TextView) findViewById(Ids.title);
		bodyView = (TextView) findViewById(Ids.body);
		imageView = (ImageView) findViewById(Ids.image);
		trailingImageView = (ImageView) findViewById(Ids.trailingImage);

	}

	public void setBodyMsg(String mMsg) {

		bodyView.setText(mMsg);
	}

	public void setImage(Drawable mImage) {
		imageView.setImageDrawable(mImage);
	}

	public void setTitle(String mTitle) {

		titleView.setText(mTitle);
	}

}
