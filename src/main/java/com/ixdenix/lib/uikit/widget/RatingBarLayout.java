/*
 * A row of equally weighted image views that shows and edits a rating from 0 to a configured
 * total. Construction reads style attributes, builds one drawable per position for the selected
 * and unselected states, creates the child views and applies the initial rate. A tap on a child
 * passes its id, which is its position plus one, to setRate, which swaps images, updates selection
 * state and notifies the listener, and then to animateRating. setRate and animateRating look
 * children up by index, so they depend on the child order created in initViews.
 */
package com.ixdenix.lib.uikit.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import styles.Styleables;

public class RatingBarLayout extends LinearLayout {
    private int currentRate = 0, totalRate;
    private Drawable selectedDrawable, unselectedDrawable;
    private ArrayList<Drawable> selectedDrawables = new ArrayList<>(), unselectedDrawables = new ArrayList<>();
    /**
     * cumulative is overwritten from the attribute, which defaults to true; enableAnimation is not
     * read from attributes and stays false until setEnableAnimation is called.
     */
    private boolean cumulative = false, enableAnimation, viewOnly;
    private OnRateChangeListener onRateChangeListener;

    public RatingBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // The weight sum equals the child count and each child has weight 1, so each gets an equal
        // share, e.g. one fifth for a total of 5.
        setWeightSum(totalRate);
        for (int i = 0; i < totalRate; i++) {
            ImageView iv = new ImageView(getContext());
            setUnselectedImage(iv, i);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            // Ids start at 1, so a tapped child's id is directly the rating it stands for; tapping
            // the third child sets the rate to 3.
            iv.setId(i + 1);
            iv.setLayoutParams(params);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // viewOnly is read at tap time, so setViewOnly takes effect at once for
                    // existing children.
                    if (!viewOnly) {
                        setRate(v.getId());
                        animateRating(v.getId());
                    }
                }
            });
            addView(iv);
        }
    }

    /**
     * Takes the first totalRate entries of the array in order, so position i of the bar uses entry
     * i.
     */
    private void loadDrawables(ArrayList<Drawable> drawableList, TypedArray ta) {
        for (int i = 0; i < totalRate; i++) {
            drawableList.add(ta.getDrawable(i));
        }
    }

    /**
     * Every position gets the same drawable instance; if the attribute is missing, getDrawable
     * gave null and the positions show no image.
     */
    private void fillDrawables(ArrayList<Drawable> drawables, Drawable drawable) {
        for (int i = 0; i < totalRate; i++) {
            drawables.add(drawable);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.ratingBarLayout);
        selectedDrawable = ta.getDrawable(Styleables.ratingBarLayoutSelectedDrawable);
        int unselectedDrawableId = ta.getResourceId(Styleables.ratingBarLayoutUnselectedDrawables , 0);
        int selectedDrawableId = ta.getResourceId(Styleables.ratingBarLayoutSelectedDrawables , 0);
        unselectedDrawable = ta.getDrawable(Styleables.ratingBarLayoutUnselectedDrawable);
        totalRate = ta.getInteger(Styleables.ratingBarLayoutTotalRate, 0);
        // This local, not the field, holds the attribute, so the field is still 0 when setRate
        // runs below; an attribute of 0 therefore makes setRate return early and leaves the
        // unselected images from initViews.
        int currentRate = ta.getInteger(Styleables.ratingBarLayoutCurrentRate, 0);
        cumulative = ta.getBoolean(Styleables.ratingBarLayoutCumulative, true);
        viewOnly = ta.getBoolean(Styleables.ratingBarLayoutViewOnly, false);
        // A resource array of per-position drawables takes precedence over the single drawable
        // attribute.
        if (unselectedDrawableId != 0) {
            TypedArray array = getResources().obtainTypedArray(unselectedDrawableId);
            loadDrawables(unselectedDrawables, array);
            array.recycle();
        } else fillDrawables(unselectedDrawables, unselectedDrawable);
        if (selectedDrawableId != 0) {
            TypedArray array = getResources().obtainTypedArray(selectedDrawableId);
            loadDrawables(selectedDrawables, array);
            array.recycle();
        } else fillDrawables(selectedDrawables, selectedDrawable);
        ta.recycle();
        // The children must exist before setRate, which looks them up by index.
        initViews();
        setRate(currentRate);
    }

    public void animateRating(int id) {
        if (enableAnimation) {
            // Clamped to totalRate so only existing children are animated.
            int idx = Math.min(id, totalRate);
            AnimatorSet animatorSet;
            List<Animator> animatorList;
            animatorList = new ArrayList<>();
            animatorSet = new AnimatorSet();

            for (int i = 0; i < idx; i++) {
                View v = getChildAt(i);
                // Each animator shrinks the child to zero and, with one reverse repeat, grows it
                // back, giving a single pulse; all children up to the rate pulse together.
                ObjectAnimator star1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
                ObjectAnimator star2 = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0f);
                star1.setRepeatMode(ValueAnimator.REVERSE);
                star1.setRepeatCount(1);
                star2.setRepeatMode(ValueAnimator.REVERSE);
                star2.setRepeatCount(1);
                animatorList.add(star1);
                animatorList.add(star2);
            }
            animatorSet.playTogether(animatorList);
            animatorSet.start();
        }
    }

    public void setRate(int i) {
        // A repeat of the current rate and any rate above the total are ignored, so the listener
        // fires only on a real change; values below 0 are not rejected here.
        if (i != currentRate && i <= totalRate) {
            this.currentRate = i;
            for (int idx = 0; idx < totalRate; idx++) {
                View iv = getChildAt(idx);

                // Cumulative mode selects every child up to the rate, e.g. rate 3 of 5 selects
                // children 0 to 2; otherwise only child 2 is selected. A rate of 0 selects none.
                if (cumulative)
                    iv.setSelected((idx <= currentRate - 1));
                else iv.setSelected((idx == currentRate - 1));
                if (iv.isSelected()) {
                    // Every selected child shows the selected drawable at the rate's index (rate 3
                    // uses entry 2), while unselected children show the entry at their own
                    // position.
                    setSelectedImage((ImageView) iv, i - 1);
                } else setUnselectedImage((ImageView) iv, idx);
            }
            if (onRateChangeListener != null) {
                onRateChangeListener.onRateChanged(currentRate);
            }
        }
    }

    private void setSelectedImage(ImageView iv, int idx) {
        iv.setImageDrawable(selectedDrawables.get(idx));
    }

    private void setUnselectedImage(ImageView iv, int idx) {
        iv.setImageDrawable(unselectedDrawables.get(idx));
    }

    public int getCurrentRate() {
        return currentRate;
    }

    public int getTotalRate() {
        return totalRate;
    }

    public void setEnableAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
    }

    public void setOnRateChangeListener(OnRateChangeListener onRateChangeListener) {
        this.onRateChangeListener = onRateChangeListener;
    }

    /**
     * Only blocks taps; setRate called from code still changes the rating.
     */
    public void setViewOnly(boolean b){
        viewOnly = b;
    }

    public interface OnRateChangeListener {
        void onRateChanged(int rate);
    }
}
