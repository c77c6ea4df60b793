/*
 * TabLayout that gives every tab view a horizontal margin taken from a styled attribute and bolds
 * the selected tab's label. Margins are applied on each onDraw by walking the first child, the
 * strip that holds the tab views. The selection listener finds the label as the second child of
 * each tab's LinearLayout. It remembers the first typeface it sees and restores that typeface when
 * a tab is unselected.
 */
package com.ixdenix.user.ui.food.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.resources.AttrIds;

public class RestaurantTabLayout extends TabLayout {

    private int tabPadding = 0;
    private Typeface selectedTypeface;

    /**
     * This constructor reads no margin and adds no listener, so tabs get no margin and labels are
     * never bolded.
     */
    public RestaurantTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RestaurantTabLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.restaurantTabLayoutAttrs, 0, 0);
        // Attribute position 0 holds the margin, which defaults to 0 when unset.
        tabPadding = ta.getDimensionPixelSize(0, tabPadding);
        ta.recycle();
        setupTabSelectionListener();
    }

    private void applyTabMargins(int tabPadding){
        View tabStrip = getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // The margin fields are changed in place without requesting a layout, so they take
                // effect on the strip's next layout pass.
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((MarginLayoutParams) tabView.getLayoutParams()).leftMargin = tabPadding;
                    ((MarginLayoutParams) tabView.getLayoutParams()).rightMargin = tabPadding;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on every draw, so tabs added after construction also receive the margin.
        applyTabMargins(tabPadding);
    }

    private void setupTabSelectionListener(){
        this.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // The label is taken as the tab view's second child, and the cast requires the tab
                // view to be a LinearLayout.
                LinearLayout layout = (LinearLayout) ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());
                View tabContent = layout.getChildAt(1);
                if (tabContent instanceof TextView) {
                    TextView tabTextView = (TextView) tabContent;
                    // Captures the label's typeface before the first bolding, so unselect can
                    // restore the non-bold face.
                    if (selectedTypeface == null) {
                        selectedTypeface = tabTextView.getTypeface();
                    }
                    // Keeps the current face and applies bold style.
                    tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                LinearLayout layout = (LinearLayout) ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());
                View tabContent = layout.getChildAt(1);
                ((TextView) tabContent).setTypeface(selectedTypeface, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }
}
