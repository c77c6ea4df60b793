/*
 * A small single-line search cell showing only a title, inflated from its own layout in both
 * constructors; setTitle writes to the title view found then.
 */
package com.ixdenix.lib.uikit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;

public class CellSearchSingleSmall extends RelativeLayout{
	TextView titleView;

	public CellSearchSingleSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {

		// With this as the root, the title view becomes a child here, where findViewById can
		// locate it.
		inflate(getContext(), Layouts.cellSearchSingleSmall, this);
		titleView = (TextView) findViewById(Ids.title);

	}
	
	public CellSearchSingleSmall(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public void setTitle(String mTitle) {

		titleView.setText(mTitle);
	}
}
