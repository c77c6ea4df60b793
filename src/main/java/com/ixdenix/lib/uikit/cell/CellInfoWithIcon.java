/*
 * An info cell with an icon, a title and a body text, inflated from its own layout in both
 * constructors. The three setters each write straight into one of the child views that initViews
 * looked up.
 */
package com.ixdenix.lib.uikit.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;

public class CellInfoWithIcon extends RelativeLayout {

    ImageView iconView;
    TextView titleView, bodyView;

    public CellInfoWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        // initViews must run before any setter, since the setters use the fields assigned here
        // without a null check.
        inflate(getContext(), Layouts.cellInfoWithIcon, this);
        iconView = (ImageView) findViewById(Ids.image);
        titleView = (TextView) findViewById(Ids.title);
        bodyView = (TextView) findViewById(Ids.body);

    }

    public CellInfoWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setBodyMsg(String mMsg) {

        bodyView.setText(mMsg);
    }

    /**
     * Passing null clears the icon, as ImageView.setImageDrawable allows.
     */
    public void setImage(Drawable mImage) {
        iconView.setImageDrawable(mImage);
    }

    public void setTitle(String mTitle) {

        titleView.setText(mTitle);
    }
}
