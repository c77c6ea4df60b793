/*
 * An info cell with an image, a title, a service line and a date line, inflated from its own
 * layout in both constructors. Each of the four setters writes into the child view looked up for
 * it during initViews. The date is taken as a ready-made string and is not formatted here.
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

public class CellInfoWithImage extends RelativeLayout {

    ImageView imageView;
    TextView titleView, serviceTextView, dateView;

    public CellInfoWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        // Inflating with this as the root makes the layout's views children of this cell, so the
        // lookups below search only this cell's tree.
        inflate(getContext(), Layouts.cellInfoWithImage, this);
        imageView = (ImageView) findViewById(Ids.image);
        titleView = (TextView) findViewById(Ids.title);
        serviceTextView = (TextView) findViewById(Ids.serviceText);
        dateView = (TextView) findViewById(Ids.date);

    }

    public CellInfoWithImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setDate(String mDate) {
        dateView.setText(mDate);
    }

    /**
     * A null drawable clears the image.
     */
    public void setImage(Drawable mImage) {
        imageView.setImageDrawable(mImage);
    }

    public void setServiceText(String mService) {
        serviceTextView.setText(mService);
    }

    public void setTitle(String mTitle) {

        titleView.setText(mTitle);
    }
}
