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

	/**
	 * The fare before the discount, struck through, and the fare to pay after it.
	 */
	public void setFareWithDiscount(String fare, String discountedFare) {
		android.text.SpannableString text = new android.text.SpannableString(fare + " " + discountedFare);
		text.setSpan(new android.text.style.StrikethroughSpan(), 0, fare.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(text);
	}
}
