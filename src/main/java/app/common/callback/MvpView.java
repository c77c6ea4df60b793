/*
 * Base screen contract shared by the views presenters drive: show or hide progress, snackbars and
 * messages, reach the activity or context, and check internet access.
 */
package app.common.callback;

import android.app.Activity;
import android.content.Context;

public interface MvpView {
    void hideProgress();
    void showSnackbar(String message, int duration);
    Activity getBaseActivity();
    Context getContext();
    boolean checkInternet();
    void showProgress();
    void showMessage(String message);
}
