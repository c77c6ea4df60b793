/*
 * A two-line info cell with a title and a subtitle, inflated from its own layout when constructed.
 * Each setter writes text into one of the two text views found during inflation.
 */
package com.ixdenix.lib.uikit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;

public class CellInfoRegular extends RelativeLayout {

	TextView titleView, subtitleView;
	public CellInfoRegular(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {

		// The layout is attached under this view, so the ids below are looked up among its
		// children; if an id is missing, the field is null and its setter throws.
		inflate(getContext(), Layouts.cellInfoRegular, this);
		titleView = (TextView) findViewById(Ids.title);
		subtitleView = (TextView) findViewById(Ids.subtitle);
	}

	public CellInfoRegular(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public void setSubtitle(String mSubtitle) {
		subtitleView.setText(mSubtitle);
	}

	public void setTitle(String mTitle) {
		titleView.setText(mTitle);
	}
}
