/*
 * A grey button whose background and text colour follow its enabled state. When enabled it uses
 * the grey background and grey text, and when disabled it uses the disabled background and white
 * text. The constructors apply the look once from the current state, and setEnabled reapplies it
 * on every later change.
 */
package com.ixdenix.lib.uikit.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import resources.Colors;
import resources.Drawables;

public class CustomGeryButton extends AppCompatButton {

	public CustomGeryButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context);
	}

	private void applyStyle(Context context) {
		// android:enabled from the layout sets the state without calling setEnabled, so the look
		// follows the state here as well.
		setBackgroundResource(isEnabled() ? Drawables.greyButtonBackground : Drawables.disabledButtonBackground);
		setTextColor(getResources().getColor(isEnabled() ? Colors.greyButtonText : Colors.white));
		// Removing the state list animator drops the default press elevation and shadow animation.
		setStateListAnimator(null);
	}

	public CustomGeryButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle(context);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			setBackgroundResource(Drawables.greyButtonBackground);
			setTextColor(getResources().getColor(Colors.greyButtonText));
		} else {
			setBackgroundResource(Drawables.disabledButtonBackground);
			setTextColor(getResources().getColor(Colors.white));
		}
	}
}
