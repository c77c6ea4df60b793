/*
 * An outlined badge label whose text and border share one colour, over a white fill with rounded
 * corners. init reads the colour, corner radius and text size from layout attributes, falling back
 * to dimension and colour resources. It then builds a GradientDrawable, keeps it in badgeDrawable
 * as the background, and stores the context. The setters later use these to restyle the same
 * drawable without building a new one.
 */
package com.ixdenix.lib.uikit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import resources.Colors;
import resources.Dimens;
import resources.Styleables;

public class BadgeView extends AppCompatTextView {

	/**
	 * The same instance that is set as the background, so changes made to it by the setters show
	 * on the view.
	 */
	private GradientDrawable badgeDrawable;
	private Context context;

	public BadgeView(Context context, AttributeSet attrs) {
		// The two-argument form delegates with defStyle 0, so both paths run init once.
		this(context, attrs, 0);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		// Both paddings are truncated to whole pixels, and the vertical one is used for top and
		// bottom.
		int padding_top = (int) context.getResources().getDimension(Dimens.badgeVerticalPadding);
		int padding_side = (int) context.getResources().getDimension(Dimens.badgeHorizontalPadding);
		setPadding(padding_side, padding_top, padding_side, padding_top);
		// With default style and resource both 0, values come only from the layout attributes and
		// theme, and anything missing takes the fallbacks below.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				Styleables.badgeView, 0, 0);
		// This one colour serves for both the text and the border stroke.
		int strokeColor = typedArray.getColor(Styleables.badgeViewColor, ContextCompat.getColor(getContext(), Colors.badgeDefault));
		float cornorRadius = typedArray.getDimension(Styleables.badgeViewCornerRadius, context.getResources().getDimension(Dimens.badgeCornerRadius));
		float textSize = typedArray.getDimension(Styleables.badgeViewTextSize, context.getResources().getDimension(Dimens.badgeTextSize));
		// COMPLEX_UNIT_PX is used because getDimension already returns pixels; sp here would scale
		// the size a second time.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setTextColor(strokeColor);
		// Recycled only after every attribute has been read, since a TypedArray must not be used
		// once recycled.
		typedArray.recycle();

		badgeDrawable = new GradientDrawable();
		badgeDrawable.setColor(ContextCompat.getColor(getContext(), Colors.white));
		int borderWidth = (int) context.getResources().getDimension(Dimens.badgeStrokeWidth);
		badgeDrawable.setStroke(borderWidth, strokeColor);
		badgeDrawable.setShape(GradientDrawable.RECTANGLE);
		badgeDrawable.setCornerRadius(cornorRadius);
		setBackground(badgeDrawable);
	}

	/**
	 * Recolours the text and the border together so they stay matched, while the fill stays white;
	 * the stroke width is read again from resources each call.
	 */
	public void setBadgeColor(int color) {
		this.setTextColor(color);
		int borderWidth = (int) context.getResources().getDimension(Dimens.badgeStrokeWidth);
		badgeDrawable.setStroke(borderWidth, color);
	}

	/**
	 * The size is taken in pixels, not sp.
	 */
	public void setBadgeTextSize(float textSize) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * The radius is in pixels and is applied to the existing background drawable.
	 */
	public void setBadgeCorner(float corner) {
		badgeDrawable.setCornerRadius(corner);
	}

}
