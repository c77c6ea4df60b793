/*
 * A card title row inflated from its own layout, whose only behaviour is setting the title text.
 * Both constructors inflate it at once, so setTitle can be used right after creation.
 */
package com.ixdenix.lib.uikit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;

public class CellCardTitle extends RelativeLayout {

	TextView titleView;

	public CellCardTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public CellCardTitle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLayout();
	}

	private void initLayout() {

		// With this as the root, the layout's views are added as children here, and findViewById
		// then finds them among those children.
		inflate(getContext(), Layouts.cellCardTitle, this);
		titleView = (TextView) findViewById(Ids.cardTitle);
	}

	public void setTitle(String title) {

		titleView.setText(title);
	}

}
