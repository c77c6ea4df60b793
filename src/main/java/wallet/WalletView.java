package wallet;

import com.ixdenix.sdk.wallet.customer.model.db.Profile;

import app.api.error.ApiError;

import mvp.BaseView;

/**
 * Callbacks for WalletPresenter. Submit and load failures arrive through separate methods.
 */
public interface WalletView extends BaseView {
    void finishAfterSuccess();
    void showSuccess();
    void showSubmitError(ApiError apiError);
    void showLoadError(ApiError apiError);
    void showProfile(Profile profile);
}
