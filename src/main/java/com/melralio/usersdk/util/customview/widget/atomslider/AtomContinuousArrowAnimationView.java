/*
 * Drives an arrow image in a repeating nudge. A sequential AnimatorSet shifts the arrow's
 * translationX forward in four 250 ms steps, then moves it back from initialOffset to 0, and a
 * listener restarts the set whenever it ends. startAnimation first tears down the previous set
 * through stopAnimation and then builds a new one, so two sets never drive the arrow together. The
 * constructor has to inflate the layout first, because both methods rely on arrowIcon and
 * initialOffset being set there.
 */
package com.melralio.usersdk.util.customview.widget.atomslider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import res.Layouts;
import res.ViewIds;

import app.extensions.WalletHomeViewsKt;

/**
 * An Animation View to show a looping arrow animation continuously.
 * Start it with {@link #startAnimation()} and stop it with {@link #stopAnimation()}.
 */
public final class AtomContinuousArrowAnimationView extends RelativeLayout {

    public static final Companion companion = new Companion();

    private ImageView arrowIcon;
    private float initialOffset;
    /**
     * Starts as an empty set so stopAnimation can run before the first startAnimation without a
     * null check.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    public static final class Companion {
        private Companion() {
        }
    }

    public AtomContinuousArrowAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    // Moves the arrow from (step * 2) to (step * 2 + 2), both converted by dpToPx.
    private final Animator createStepAnimator(int step) {
        ImageView imageView = arrowIcon;
        Context context = getContext();
        // Steps 0 to 3 give the ranges 0→2, 2→4, 4→6 and 6→8 before dpToPx, so each step begins
        // where the previous one ended and the last ends at dpToPx(8), the same value as
        // initialOffset.
        int start = step * 2;
        float from = WalletHomeViewsKt.dpToPx(context, start);
        Context context2 = getContext();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, "translationX", from, WalletHomeViewsKt.dpToPx(context2, start + 2));
        ofFloat.setDuration(250L);
        ofFloat.setStartDelay(1L);
        return ofFloat;
    }

    private final void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(Layouts.atomContinuousArrowAnimation, this, true);
        View findViewById = findViewById(ViewIds.arrowIcon);
        arrowIcon = (ImageView) findViewById;
        initialOffset = WalletHomeViewsKt.dpToPx(context, 8);
    }

    /**
     * To start the animation
     */
    public final void startAnimation() {
        stopAnimation();
        animatorSet = new AnimatorSet();
        ImageView imageView = arrowIcon;
        // Takes the arrow from the end of the last step back to 0; with five 250 ms parts one pass
        // lasts about 1.25 s plus the 1 ms start delays.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, "translationX", initialOffset, 0.0f);
        ofFloat.setStartDelay(1L);
        ofFloat.setDuration(250L);
        animatorSet.playSequentially(
                createStepAnimator(0),
                createStepAnimator(1),
                createStepAnimator(2),
                createStepAnimator(3),
                ofFloat
        );
        // Restart the whole sequence each time it finishes so it loops.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting from inside onAnimationEnd reuses the same set, so every loop replays
                // the same five child animators.
                animatorSet.start();
            }
        });
        animatorSet.start();
    }

    /**
     * To stop the animation
     */
    public final void stopAnimation() {
        // Listeners are removed first because end() fires onAnimationEnd on a running set, which
        // would otherwise call start() again and keep the loop alive.
        animatorSet.removeAllListeners();
        animatorSet.end();
        animatorSet.cancel();
    }
}
