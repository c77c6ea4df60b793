/*
 * Contract the home screen implements for HomePresenter. It covers progress toggles, display of
 * wallet, profile and account data, and one error method per request kind. getPayUser supplies the
 * user to log in with when no credentials are stored.
 */
package com.ixdenix.sdk.wallet.customer.ui.home;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.model.db.Profile;

import app.api.error.ApiError;

import wallet.model.WalletLock;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import dto.AccountResponse;

public interface HomeView extends MvpView {

    void showProgress();

    void hideProgress();

    void showWalletInfo(WalletLock wallet, HomePresenter.LoadMode loadMode);

    void showProfile(Profile profile);

    void showError(ApiError apiError);

    void showLoginError(ApiError apiError);

    void showAccountError(ApiError apiError);

    void showProfileError(ApiError apiError);

    void showAuthInfo(AccountResponse.AccountInfo accountInfo);

    PayUser getPayUser();
}
