/*
 * A small button with a leading icon, its own background and text colour, and one padding value
 * used both around the content and between the icon and the text. Both constructors apply this
 * fixed look once and remove the press elevation animation.
 */
package com.ixdenix.lib.uikit.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import resources.Colors;
import resources.Dimens;
import resources.Drawables;

public class SmallBtnWithIcon extends AppCompatButton {
	public SmallBtnWithIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context);
	}

	private void applyStyle(Context context) {
		int padding = (int) context.getResources().getDimension(Dimens.buttonPadding);
		setBackgroundResource(Drawables.smallButtonBackground);
		setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, Drawables.smallButtonIcon), null, null, null);
		// The gap between the icon and the label equals the outer padding, so one dimension change
		// moves both together.
		setCompoundDrawablePadding(padding);
		// Applied after setBackgroundResource so that the background drawable's padding does not
		// override it.
		setPadding(padding, padding, padding, padding);
		setTextColor(ContextCompat.getColor(context, Colors.smallButtonText));
		setStateListAnimator(null);
	}

	public SmallBtnWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle(context);
	}
}
