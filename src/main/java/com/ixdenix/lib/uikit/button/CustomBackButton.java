/*
 * An image button styled as a back control, with a default icon, background, elevation and centred
 * scaling. It measures to a fixed 40dp square whenever its parent gives either side as AT_MOST.
 * Each constructor calls applyStyle, which also computes the square size that onMeasure uses.
 */
package com.ixdenix.lib.uikit.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

import resources.Dimens;
import resources.Drawables;

public class CustomBackButton extends AppCompatImageButton {
	int size;
	public CustomBackButton(Context context, AttributeSet attrs) {
		super(context, attrs);	
		applyStyle(context);
	}
	
	public CustomBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle(context);
	}
	
	private void applyStyle(Context context) {
		// 40dp converted to pixels for this display; at density 2.0 this gives 80px.
		size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
		// An icon already given by the layout is kept, and the default back icon is set only when
		// there is none.
		if(getDrawable() == null)
		setImageResource(Drawables.backIcon);
		setBackgroundResource(Drawables.backButtonBackground);
		setElevation(context.getResources().getDimension(Dimens.backButtonElevation));
		setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
	    // If either side is AT_MOST, as with wrap_content, both sides become size; when both are
	    // EXACTLY or UNSPECIFIED, the measure from super stands.
	    if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
	        setMeasuredDimension(size, size);
	    } else {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
	}
}
