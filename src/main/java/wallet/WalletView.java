/*
 * Lists the calls WalletPresenter makes back to its screen: a success step and a finish step after
 * a submit, separate error handlers for the submit and the profile load, and a call that shows the
 * loaded profile.
 */
package wallet;

import com.ixdenix.sdk.wallet.customer.model.db.Profile;

import app.api.error.ApiError;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface WalletView extends MvpView {
    void finishAfterSuccess();
    void showSuccess();
    void showSubmitError(ApiError apiError);
    void showLoadError(ApiError apiError);
    void showProfile(Profile profile);
}
