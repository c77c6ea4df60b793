package com.ixdenix.lib.uikit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;

public class CellLocationPreset extends RelativeLayout {
	TextView titleView;

	public CellLocationPreset(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CellLocationPreset(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {

		// Attaching the layout to this view lets findViewById locate the title among its children.
		inflate(getContext(), Layouts.cellLocationPreset, this);
		titleView = (TextView) findViewById(Ids.title);
	}

	public void setTitle(String mTitle) {

		titleView.setText(mTitle);
	}

}
