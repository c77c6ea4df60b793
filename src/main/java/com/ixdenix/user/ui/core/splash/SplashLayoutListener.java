package com.ixdenix.user.ui.core.splash;

import android.view.View;
import android.view.ViewTreeObserver;

public final class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;

    final SplashActivity activity;

    public SplashLayoutListener(View view, SplashActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    // Runs once after the first layout pass, then starts the splash animation
    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not start the animation again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        SplashActivity.startAnimation(activity);
    }
}
