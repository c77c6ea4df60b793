/*
 * Builds a service tile from a layout holding an icon, a disabled-state icon, a name label and a
 * disabled-name placeholder, then fills it from XML attributes. Both constructors run the same two
 * steps in the same order. initViews inflates the layout, caches the child views and sets name
 * visibility from state. applyAttributes then sets images, background and the name from the styled
 * attributes, so the children must be looked up before any attribute is applied.
 */
package com.ixdenix.user.ui.core.components.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.Styleable;

public class IxdenixServiceView extends RelativeLayout {
    private ImageView iconView, disableIconView;
    private TextView nameView;
    private View disableNameView;
    private RelativeLayout containerView;

    // constants
    private static final int DISABLED = 0;
    /**
     * Only read in this class and never assigned, so it keeps its default 0, which equals
     * DISABLED; updateVisibility therefore shows the placeholder and hides the name label.
     */
    private int state;
    /**
     * Not changed anywhere in this class, so applyAttributes takes its first name branch on every
     * pass.
     */
    private boolean nameEnabled = true;

    public IxdenixServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();

        applyAttributes(context, attrs);
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_ixdenix_service, this);
        containerView = findViewById(R.id.rlViewContainer);
        iconView = findViewById(R.id.ivIcon);
        disableIconView = findViewById(R.id.ivDisableIcon);
        nameView = findViewById(R.id.tvServiceName);
        disableNameView = findViewById(R.id.viewDisableName);

        updateVisibility();
    }

    public void setContainerBackground(int resId) {
        containerView.setBackgroundResource(resId);
    }

    /**
     * Public so callers can refresh the tile; it shows exactly one of the name label and the
     * placeholder, chosen by comparing state to DISABLED.
     */
    public void updateVisibility() {
        nameView.setVisibility(state == DISABLED ? GONE : VISIBLE);
        disableNameView.setVisibility(state == DISABLED ? VISIBLE : GONE);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The returned array must be recycled once it has been read, which happens after the loop.
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleable.IxdenixServiceView);

        // iterate over all tag attributes
        for (int i = 0; i < attributes.getIndexCount(); i++) {
            // get the attribute at index i
            int currentAttr = attributes.getIndex(i);

            // set the attribute values based on the ui object
            if (currentAttr == 0) {
                // Only the presence of the attribute at index 0 matters here: its value is not
                // read, and a fixed disabled background is applied instead.
                setContainerBackground(R.drawable.bg_disable_service);
            }
            if (currentAttr == 2) {
                iconView.setImageDrawable(attributes.getDrawable(2));
            }
            if (currentAttr == 1) {
                disableIconView.setImageDrawable(attributes.getDrawable(1));
            }
            if (nameEnabled) {
                if (currentAttr == 5) {
                    nameView.setVisibility(VISIBLE);
                    nameView.setText(attributes.getString(5));
                } else {
                    nameView.setVisibility(GONE);
                }
            } else {
                nameView.setVisibility(GONE);
            }
        }
        attributes.recycle();
    }

    public IxdenixServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();

        applyAttributes(context, attrs);
    }
}
