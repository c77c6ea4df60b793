/*
 * Row of star ImageViews built from styled attributes, each weighted equally. Every star's view id
 * is its 1-based rate, so a tap calls setRate with that id unless the bar is view-only. Star
 * images come per position from an array resource, or from a single drawable repeated for every
 * position. setRate marks stars selected, either all stars up to the rate or only that rate's
 * star, swaps in filled or empty images and notifies the RateChangeListener.
 */
package com.ixdenix.user.ui.food.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.resources.AttrIds;

public class RatingBarLayout extends LinearLayout {

    //Properties
    private int totalRate = 0;
    /**
     * 0 means no rate is chosen. setRate ignores a repeat of the current value, so tapping the
     * same star again fires no callback.
     */
    private int currentRate = 0;
    private Drawable filledDrawable;
    private Drawable emptyDrawable;
    /**
     * The two lists hold one drawable per star position, indexed 0 to totalRate - 1.
     */
    private ArrayList<Drawable> filledDrawables = new ArrayList<>();
    private ArrayList<Drawable> emptyDrawables = new ArrayList<>();

    private boolean selectableMode = false;
    private boolean viewOnly;

    private RateChangeListener rateChangeListener;


    public RatingBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Positions in AttrIds.ratingBarLayoutAttrs: 0 is total stars, 1 is the default rate, 2 is
        // selectable mode (default true), 3 is the filled array resource, 4 is the filled
        // drawable, 5 is the empty drawable, 6 is the empty array resource, 7 is view-only.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrIds.ratingBarLayoutAttrs);

        // Reading properties
        filledDrawable = typedArray.getDrawable(4);
        int filledDrawableId = typedArray.getResourceId(3, 0);
        int emptyDrawableId = typedArray.getResourceId(6, 0);
        emptyDrawable = typedArray.getDrawable(5);
        totalRate = typedArray.getInteger(0, 0);
        int defaultRate = typedArray.getInteger(1, 0);
        selectableMode = typedArray.getBoolean(2, true);
        viewOnly = typedArray.getBoolean(7, false);

        // Load and Set Rating images
        if (emptyDrawableId != 0) {
            TypedArray drawables = getResources().obtainTypedArray(emptyDrawableId);
            fillDrawables(emptyDrawables, drawables);
            drawables.recycle();
        } else {
            fillWithDrawable(emptyDrawables, emptyDrawable);
        }
        if (filledDrawableId != 0) {
            TypedArray drawables = getResources().obtainTypedArray(filledDrawableId);
            fillDrawables(filledDrawables, drawables);
            drawables.recycle();
        } else {
            fillWithDrawable(filledDrawables, filledDrawable);
        }

        typedArray.recycle();

        // Stars must exist before setRate, which reads children by index. The default rate 0
        // equals the initial currentRate, so nothing changes then and no callback fires.
        buildStars();
        setRate(defaultRate);
    }

    private void buildStars() {
        // A weight sum of totalRate with weight 1 per star splits the width evenly. Five stars
        // each take a fifth.
        this.setWeightSum(totalRate);
        for (int i = 0; i < totalRate; i++) {
            ImageView imageView = new ImageView(getContext());
            setEmptyImage(imageView, i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            // View ids are the 1-based rate each star stands for
            imageView.setId(i + 1);
            imageView.setLayoutParams(params);
            // The right padding is 4 raw pixels, not density-scaled.
            imageView.setPadding(0, 0, 4, 0);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!viewOnly) {
                        setRate(view.getId());
                    }
                }
            });
            addView(imageView);
        }
    }

    private void fillDrawables(ArrayList<Drawable> drawables, TypedArray typedArray) {
        for (int i = 0; i < totalRate; i++) {
            drawables.add(typedArray.getDrawable(i));
        }
    }

    private void fillWithDrawable(ArrayList<Drawable> drawables, Drawable drawable) {
        for (int i = 0; i < totalRate; i++) {
            drawables.add(drawable);
        }
    }

    public void setRate(int i) {
        // Rates above totalRate are ignored, and a rate of 0 empties every star.
        if (i != currentRate && i <= totalRate) {
            currentRate = i;
            for (int j = 0; j < totalRate; j++) {
                View view = this.getChildAt(j);
                if (selectableMode) {
                    // With five stars and rate 3, selectable mode fills stars 0 to 2, while the
                    // other mode fills only star 2.
                    view.setSelected(j <= currentRate - 1);
                } else {
                    view.setSelected(j == currentRate - 1);
                }

                if (view.isSelected()) {
                    // Every filled star takes the image at the chosen rate's index, not its own.
                    // At rate 3, all three filled stars show filledDrawables[2], while empty stars
                    // keep their own position's image.
                    setFilledImage((ImageView) view, i - 1);
                } else {
                    setEmptyImage((ImageView) view, j);
                }
            }
            if (rateChangeListener != null) {
                rateChangeListener.onRateChanged(currentRate);
            }
        }
    }

    private void setFilledImage(ImageView imageView, int index) {
        imageView.setImageDrawable(filledDrawables.get(index));
    }

    private void setEmptyImage(ImageView imageView, int index) {
        imageView.setImageDrawable(emptyDrawables.get(index));
    }

    public int getCurrentRate() {
        return currentRate;
    }

    /**
     * This constructor reads no attributes and builds no stars, so totalRate stays 0 and setRate
     * changes nothing.
     */
    public RatingBarLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public int getTotalRate() {
        return totalRate;
    }

    public void setOnRateChangeListener(RateChangeListener rateChangeListener) {
        this.rateChangeListener = rateChangeListener;
    }

    /**
     * Blocks taps only. A direct call to setRate still changes the rate.
     */
    public void setViewOnly(boolean viewOnly) {
        this.viewOnly = viewOnly;
    }

    public interface RateChangeListener {
        void onRateChanged(int newRate);
    }
}
