package util;

import android.content.Context;

import app.city.AppSettings;
import app.topup.TopUpManager;

/**
 * Switches the top-up SDK on or off by the top-up flag of the app's saved service settings. Runs
 * after TopUpManager.init.
 */
public final class TopUpInitializer {

    private TopUpInitializer() {
    }

    public static void init(Context context) {
        TopUpManager.Companion.getInstance().setEnabled(
                AppSettings.getInstance(context).loadServiceFlags().getTopUp());
    }
}
