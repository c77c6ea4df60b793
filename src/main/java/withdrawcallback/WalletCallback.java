package withdrawcallback;

import android.app.Activity;

import pay.analytics.Analytics;

/**
 * What the withdraw screen hands the client's result listener: the screen the withdrawal runs on.
 */
public class WalletCallback implements Analytics.ResultData {

    private final Activity activity;

    public WalletCallback(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
