/*
 * Animates a text view between two hint positions: expand grows the text and moves it back to the
 * base offset, while shrink makes it smaller and lifts it by the shift amount. Sizes and offsets
 * come from dimension resources read once at construction. Each animation runs the text-size and
 * vertical-translation changes together for the same duration. A single optional listener hears
 * when the text-size part starts and ends. Text colour follows an integer state set by the owning
 * field.
 */
package com.ixdenix.inputfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import resources.Colors;
import resources.Dimens;

public class HintView extends AppCompatTextView {
    private float expandedTextSize;
    private float collapsedTextSize;
    /**
     * Resting vertical offset of the expanded hint; the shrunk hint sits hintShift above it.
     */
    private float baseTranslationY;
    private float hintShift;
    /**
     * Milliseconds; both parts of each animation share it, so they start and finish together.
     */
    private final int animationDuration = 167;
    /**
     * May be null, in which case animation callbacks are simply skipped.
     */
    private HintListener listener;

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // getDimension returns pixels, already scaled for the screen density.
        baseTranslationY = getContext().getResources().getDimension(Dimens.hintTranslationY);
        hintShift = getContext().getResources().getDimension(Dimens.hintShift);
        expandedTextSize = getContext().getResources().getDimension(Dimens.expandedTextSize);
        collapsedTextSize = getContext().getResources().getDimension(Dimens.collapsedTextSize);

        // The text-size animators call setTextSize(float), which takes scaled pixels, so the pixel
        // values are divided by density; for example 28 px at density 2 becomes 14.
        expandedTextSize = toDp(expandedTextSize);
        collapsedTextSize = toDp(collapsedTextSize);
    }

    interface HintListener {
        void onShrinkEnd();

        void onExpandStart();

        void onShrinkStart();

        void onExpandEnd();
    }

    public void setListener(HintListener listener) {
        this.listener = listener;
    }

    public void expand() {
        // The size always animates from the collapsed value, even if a shrink was interrupted part
        // way.
        ValueAnimator textSizeAnim = ObjectAnimator.ofFloat(this, "textSize", collapsedTextSize, expandedTextSize);
        textSizeAnim.setDuration(animationDuration);

        // Translation starts from the current offset, so an interrupted shrink continues smoothly
        // from wherever it stopped.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), baseTranslationY)
                .setDuration(animationDuration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(textSizeAnim, translateAnim);
        animatorSet.setInterpolator(new LinearInterpolator());
        // The listener sits on the text-size animator only; because both parts have the same
        // duration, its start and end match the whole set.
        textSizeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) listener.onExpandEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) listener.onExpandStart();
            }
        });
        animatorSet.start();
    }

    public void shrink() {
        ValueAnimator textSizeAnim = ObjectAnimator.ofFloat(this, "textSize", expandedTextSize, collapsedTextSize);
        textSizeAnim.setDuration(animationDuration);

        // Subtracting hintShift moves the hint upward, above the text line.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), baseTranslationY - hintShift)
                .setDuration(animationDuration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(textSizeAnim, translateAnim);
        animatorSet.setInterpolator(new LinearInterpolator());
        textSizeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) listener.onShrinkEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) listener.onShrinkStart();
            }
        });
        animatorSet.start();
    }

    /**
     * States 0 and 1 share the secondary text colour and 2 is red; any other value leaves the
     * colour unchanged.
     */
    public void updateTextColor(int state) {
        switch (state) {
            case 0:
                setTextColor(ContextCompat.getColor(getContext(), Colors.secondaryText));
                break;
            case 1:
                setTextColor(ContextCompat.getColor(getContext(), Colors.secondaryText));
                break;
            case 2:
                setTextColor(Color.RED);
                break;
        }
    }

    /**
     * Converts pixels to density-independent units by dividing by density, and yields 0 if the
     * resources cannot be read.
     */
    public float toDp(float px) {
        try {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            return px / scale;
        } catch (Exception ex) {
            return 0;
        }
    }
}
