package screen;

import android.app.Activity;

import app.util2.AppUtils;

/**
 * Applies the app's screen chrome that AppUtils.setUpActivity asks for: its status bar.
 */
public final class ScreenConfigurator {

    private ScreenConfigurator() {
    }

    public static void configure(Activity activity) {
        AppUtils.setupStatusBar(activity);
    }
}
