package com.ixdenix.lib.uikit.cell;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shows a fare already formatted by the caller (currency symbol and amount).
 */
public class FareTextView extends AppCompatTextView {

	public FareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FareTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A null fare clears the text.
	 */
	public void setFare(String fare) {
		setText(fare);
	}
}
