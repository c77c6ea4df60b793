/*
 * A square, tinted image toggle that can only be switched on by a tap. The constructors load size,
 * padding, colors and background from resources and install an internal click listener that
 * selects the view; setSelected then recolors the drawable through updateTint. A caller's click
 * listener is stored rather than installed, so it runs only when a tap moves the view from
 * unselected to selected. onMeasure forces equal width and height.
 */
package com.ixdenix.lib.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import styles.AndroidModule;
import styles.AppSettings;
import styles.LatLngInterpolator;

public class PlaceTypeImageView extends AppCompatImageView {

    /**
     * Both colors are replaced from resources in initView, so these starting values only hold
     * until then.
     */
    int selectedColor = -1;
    int unselectedColor = Color.GRAY;
    /**
     * Set through the overridden setOnClickListener and called from the internal listener after
     * the selection change.
     */
    View.OnClickListener clickListener;
    int defaultSize;
    int padding;

    public PlaceTypeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PlaceTypeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // getDimension returns pixels as a float and the cast truncates it, e.g. 40.7 becomes 40.
        defaultSize = (int) context.getResources().getDimension(LatLngInterpolator.placeTypeSize);
        padding = (int) context.getResources().getDimension(LatLngInterpolator.placeTypePadding);
        selectedColor = ContextCompat.getColor(context, AppSettings.placeTypeSelected);
        unselectedColor = ContextCompat.getColor(context, AppSettings.placeTypeUnselected);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(AndroidModule.placeTypeBackground);
        // super is called because this class's setOnClickListener only stores the listener; going
        // through it here would leave the view with no tap handling.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an already selected view does nothing and skips the caller's listener,
                // so deselection only happens through setSelected(false).
                if (!isSelected()) {
                    setSelected(!isSelected());
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            }
        });
    }

    private void updateTint() {
        // Reads the state that super.setSelected has already stored, so it must run after that
        // call.
        int color = isSelected() ? selectedColor : unselectedColor;
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            final Drawable wrappedDrawable = DrawableCompat.r(drawable).mutate();
            DrawableCompat.n(wrappedDrawable, color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int size;

        // Fall back to the default size only when neither dimension is exact
        if ((widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) &&
                (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST)) {
            size = defaultSize;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            size = widthSize;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            size = heightSize;
        } else {
            // When either side is exact and neither is unspecified, the smaller spec size is used
            // for both so the view stays square; e.g. 120x80 gives 80x80.
            size = Math.min(widthSize, heightSize);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The tint is only refreshed here, so a drawable set later keeps its own colors until the
        // next setSelected call.
        updateTint();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Does not call super, so the internal selection listener stays in place.
        this.clickListener = l;
    }
}
