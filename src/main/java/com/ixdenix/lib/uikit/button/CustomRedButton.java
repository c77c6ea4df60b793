/*
 * A red button with white text in both states. Its background switches between the red and
 * red-disabled drawables according to the enabled state. The constructors pick the background from
 * the state set by the layout, and setEnabled swaps it on every later change.
 */
package com.ixdenix.lib.uikit.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import resources.Colors;
import resources.Drawables;

public class CustomRedButton extends AppCompatButton {

	public CustomRedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context);
	}
	
	private void applyStyle(Context context) {
		
		// android:enabled from the layout sets the state without calling setEnabled, so the look
		// follows the state here as well.
		setBackgroundResource(isEnabled() ? Drawables.redButtonBackground : Drawables.redButtonDisabledBackground);
		setTextColor(getResources().getColor(Colors.white));
		// Without a state list animator, the button does not raise or cast a shadow when pressed.
		setStateListAnimator(null);
	}

	public CustomRedButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle(context);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			setBackgroundResource(Drawables.redButtonBackground);
			setTextColor(getResources().getColor(Colors.white));
		} else {
			setBackgroundResource(Drawables.redButtonDisabledBackground);						
			setTextColor(getResources().getColor(Colors.white));
		}
	}
}
