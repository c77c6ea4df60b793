package app.util2;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Applies the app's activity-wide setting that AppUtils.setUpActivity asks for: portrait screens.
 */
public final class ActivityConfigurator {

    private ActivityConfigurator() {
    }

    public static void configure(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
