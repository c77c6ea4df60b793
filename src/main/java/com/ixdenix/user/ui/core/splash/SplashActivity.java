/*
 * Plays a branded Lottie animation at launch and then routes to the next screen. onCreate
 * initializes the app, inflates the binding, logs an app-open event and stores a tracking id taken
 * from the launch intent. It also registers a one-shot layout listener that starts the animation
 * once the view has been laid out. When the animation ends, navigateNext picks setup, login,
 * profile setup, intro or the platform screen from the stored settings.
 */
package com.ixdenix.user.ui.core.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.ixdenix.user.R;
import com.ixdenix.user.settings.AppSettings;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.utils.ActivityUtils;
import com.ixdenix.user.utils.AppPreferences;
import com.ixdenix.user.utils.AppUtils;

import analytics.AnalyticsTracker;

import launch.AppInitializer;
import launch.LaunchRouter;

import runtime.ConstructorMarker;
import runtime.NullChecks;

import ui.SplashBinding;

public final class SplashActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned in onCreate. Any read before that raises the uninitialized-property error.
     */
    private SplashBinding binding;

    // Entry point for the layout listener, which lives outside this class
    public static final void startAnimation(SplashActivity activity) {
        activity.startLottieAnimation();
    }

    private final void startLottieAnimation() {
        SplashBinding splashBinding = this.binding;
        if (splashBinding == null) {
            NullChecks.throwUninitializedProperty("binding");
            splashBinding = null;
        }
        LottieAnimationView lottieAnimationView = splashBinding.viewLottieAnimation;
        lottieAnimationView.setAnimation(R.raw.splash_branding_animation);
        lottieAnimationView.v();
        lottieAnimationView.i(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                NullChecks.checkParameterIsNotNull(animation, "animation");
                // Navigation waits for the whole animation to play.
                SplashActivity.this.navigateNext();
            }
        });
    }

    private final void navigateNext() {
        AppSettings settings = AppSettings.getInstance(this);
        // Trace: if setup is incomplete, a logged-in user goes to setup and anyone else to login.
        // If setup is complete, a logged-out user goes to login, then an incomplete profile or a
        // pending update goes to profile setup, then the intro if it is due, and otherwise the
        // platform screen.
        if (!settings.isSetupComplete(this)) {
            if (settings.isLoggedIn()) {
                LaunchRouter.openSetup(this);
                return;
            } else {
                LaunchRouter.openLogin(this);
                return;
            }
        }
        if (!settings.isLoggedIn()) {
            LaunchRouter.openLogin(this);
        } else if (settings.getUserProfile(this).isIncomplete() || settings.isProfileUpdatePending()) {
            LaunchRouter.openProfileSetup(this, true);
        } else if (AppPreferences.getInstance().shouldShowIntro(this)) {
            LaunchRouter.openIntro(this);
        } else {
            // Forward the launch intent's data, action and extras to the platform screen
            Intent intent = PlatformActivity.Companion.createIntent(this);
            intent.setData(getIntent().getData());
            intent.setAction(getIntent().getAction());
            Bundle extras = getIntent().getExtras();
            // getExtras returns null when the launch intent carries no extras, so putExtras is
            // skipped then.
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
            ActivityUtils.applyTransition(this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Initialization runs before anything else in this activity, ahead of inflation and
        // analytics.
        AppInitializer.initialize(this);
        SplashBinding splashBinding = SplashBinding.inflate(getLayoutInflater());
        NullChecks.checkExpressionValueIsNotNull(splashBinding, "inflate(...)");
        this.binding = splashBinding;
        SplashBinding splashBinding2 = null;
        // splashBinding was just assigned from a non-null inflate result, so this branch cannot be
        // taken.
        if (splashBinding == null) {
            NullChecks.throwUninitializedProperty("binding");
            splashBinding = null;
        }
        setContentView(splashBinding.getRoot());
        AnalyticsTracker tracker = getAnalyticsTracker();
        AnalyticsTracker.logEventWithDefaults(tracker, "FV2_AppOpen", null, 2, null);
        SplashBinding splashBinding3 = this.binding;
        if (splashBinding3 == null) {
            NullChecks.throwUninitializedProperty("binding");
        } else {
            splashBinding2 = splashBinding3;
        }
        View viewLottieAnimation = splashBinding2.viewLottieAnimation;
        NullChecks.checkExpressionValueIsNotNull(viewLottieAnimation, "viewLottieAnimation");
        // Waiting for the first layout pass gives the animation view its size before the animation
        // starts.
        viewLottieAnimation.getViewTreeObserver().addOnGlobalLayoutListener(new SplashLayoutListener(viewLottieAnimation, this));
        // getStringExtra returns null when the extra is absent, so a null tracking id is passed on
        // in that case.
        AppUtils.setTrackingId(getIntent().getStringExtra("key_dakpeon_tracking_id"));
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Explicit intent for starting this splash screen from another screen.
         */
        public final Intent createIntent(Context context) {
            NullChecks.checkParameterIsNotNull(context, "context");
            return new Intent(context, SplashActivity.class);
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
