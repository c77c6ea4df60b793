/*
 * Declares the callbacks WalletPresenter invokes once its requests finish. The profile error and
 * account callbacks have empty default bodies, so a screen can leave them out and calls to them do
 * nothing. Every other callback must be implemented.
 */
package app.wallet.presenter;

import java.util.List;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.model.api.UserSearchResult;

import app.api.error.ApiError;

import wallet.model.Contact2;
import wallet.model.WalletLock;

public interface WalletView extends MvpView {
    // The transfer screen, which shares this view, lists no accounts.
    default void showProfileError(ApiError error) {}
    default void showAccounts(List<Contact2> accounts) {}
    void showSubmitError(ApiError error);
    void onSubmitSuccess();
    /**
     * Receives the data object whose start time loadBalance has already set from the response
     * headers.
     */
    void showBalance(WalletLock walletLock);
    void showBalanceError(ApiError error);
    void showPhoneError(ApiError error);
    void showPhoneUpdated(UserSearchResult result);
}
