package app.wallet.presenter;

import java.util.List;

import base.BaseView;

import dto.UserSearchResult;

import app.api.error.ApiError;

import wallet.model.Contact2;
import wallet.model.WalletLock;

/**
 * Callbacks from WalletPresenter, each invoked only while the view is still attached.
 */
public interface WalletView extends BaseView {
    void showProfileError(ApiError error);
    void showAccounts(List<Contact2> accounts);
    void showSubmitError(ApiError error);
    void onSubmitSuccess();
    void showBalance(WalletLock walletLock);
    void showBalanceError(ApiError error);
    void showPhoneError(ApiError error);
    void showPhoneUpdated(UserSearchResult result);
}
