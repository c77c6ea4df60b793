/*
 * A white button that uses a plain white colour and its own text colour when enabled. When
 * disabled it switches to the shared disabled drawable with white text. The constructors always
 * apply the enabled look through applyStyle, and setEnabled sets one of the two looks on each
 * call.
 */
package com.ixdenix.lib.uikit.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import resources.Colors;
import resources.Drawables;

public class CustomWhiteButton extends AppCompatButton {
	public CustomWhiteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}

	private void applyStyle() {
		// The enabled look sets a colour rather than a drawable, so it has no shape or
		// state-dependent background of its own.
		setBackgroundColor(getResources().getColor(Colors.white));
		setTextColor(getResources().getColor(Colors.whiteButtonText));
		setStateListAnimator(null);
	}

	public CustomWhiteButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			setBackgroundColor(getResources().getColor(Colors.white));
			setTextColor(getResources().getColor(Colors.whiteButtonText));
		} else {
			setBackgroundResource(Drawables.disabledButtonBackground);
			setTextColor(getResources().getColor(Colors.white));
		}
	}
}
