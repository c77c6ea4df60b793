/*
 * A button with the promo background, a leading promo icon, uniform padding taken from a dimension
 * resource, and promo text colour. Both constructors apply this fixed look once, and it does not
 * react to the enabled state.
 */
package com.ixdenix.lib.uikit.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import resources.Colors;
import resources.Dimens;
import resources.Drawables;

public class PromoButton extends AppCompatButton {
	public PromoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context);
	}

	private void applyStyle(Context context) {
		
		// getDimension returns pixels as a float, and the cast truncates them.
		int padding = (int) context.getResources().getDimension(Dimens.buttonPadding);
		setBackgroundResource(Drawables.promoButtonBackground);
		setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, Drawables.promoIcon), null, null, null);
		// Set after the background, because setting a background resource can replace the padding
		// with the drawable's own.
		setPadding(padding, padding, padding, padding);
		setTextColor(ContextCompat.getColor(context, Colors.promoButtonText));
	}

	public PromoButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle(context);
	}
}
