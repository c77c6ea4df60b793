/*
 * A section header cell with one title, inflated from its own layout when constructed; setTitle
 * writes into the header's title view.
 */
package com.ixdenix.lib.uikit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;

public class CellSectionHeader extends RelativeLayout {

	TextView titleView;

	public CellSectionHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {

		// The header layout uses its own title id, not the shared one the other cells use.
		inflate(getContext(), Layouts.cellSectionHeader, this);
		titleView = (TextView) findViewById(Ids.sectionTitle);

	}

	public CellSectionHeader(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public void setTitle(String mTitle) {

		titleView.setText(mTitle);
	}
}
