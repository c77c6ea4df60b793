/*
 * WalletVerificationPresenter calls this contract. The getters supply the typed code, the mode,
 * the phone number and the pay user id. The show and hide methods report progress, resend and
 * errors, and the open methods lead to home, set-PIN or registration.
 */
package walletverification;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.api.error.ApiError;

/**
 * The wallet's verification screen: the code the user typed, and where a checked code leads.
 */
public interface WalletVerificationView extends MvpView {

    void openHome();

    void showSwitchMenuItem();

    void showGenericError();

    void showApiError(ApiError error);

    void hideResendButton();

    String getEnteredPin();

    boolean isPinMode();

    void showProgressLayout();

    String getPhoneNumber();

    String getPayUserId();

    void setMessage(String message);

    void showProgress();

    void hideProgress();

    void hideErrorText();

    void openSetPin();

    void openRegistration();

    void showResendButton();

    void showErrorText();

    void hideProgressLayout();

    void showErrorMessage(ApiError error);
}
