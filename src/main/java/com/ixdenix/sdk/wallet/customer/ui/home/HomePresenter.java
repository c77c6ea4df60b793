package com.ixdenix.sdk.wallet.customer.ui.home;

import android.text.TextUtils;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.RetryCallback;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;

import dto.AccountResponse;
import dto.AuthResponse;
import dto.LoginRidesRequest;
import dto.ProfileResponse;
import dto.ServerTimeResponse;
import dto.WalletInfoResponse;

import wallet.model.WalletLock;

import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import mvp.BasePresenter;

import pay.analytics.Analytics;
import pay.analytics.WalletManager;

import session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.wallet.util.TextFormatUtils;

/**
 * Presenter for the wallet home screen. It logs in when no credentials exist, then loads the
 * account, wallet and profile and pushes each result to the HomeView. Every callback returns early
 * once the view is detached, so a response arriving after the screen is gone touches nothing.
 */
public final class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Handed unchanged from loadWalletInfo to showWalletInfo; the presenter itself never branches
     * on it.
     */
    public enum LoadMode {
        DEFAULT,TRANSACTION,STATUS
    }

    private ApiService walletService;
    private WalletLock wallet;

    public HomePresenter() {
        super();
        walletService = ApiClient.getApiService();
    }

    /**
     * The three requests are fired back to back without waiting on each other, so their results
     * can arrive in any order. Only the wallet load shows and hides progress.
     */
    private void loadHomeData() {
        fetchAccountInfo();
        loadWalletInfo(HomePresenter.LoadMode.DEFAULT);
        fetchProfile();
    }

    /**
     * Progress stays up until the login callback hides it. On success loadHomeData shows it again
     * for the wallet load.
     */
    private void loginWithUser(PayUser user) {
        getView().showProgress();
        LoginRidesRequest loginRidesRequest = new LoginRidesRequest();
        loginRidesRequest.setUserId(user.getId());
        loginRidesRequest.setPhoneNumber(user.getPhoneNumber());
        login(loginRidesRequest);
    }

    /**
     * Uses the access token currently in the session. A successful result is cached in the field
     * that getBalance reads.
     */
    public void loadWalletInfo(LoadMode loadMode) {
        getView().showProgress();
        final Call<ServerTimeResponse> call = walletService.getWallet(SessionManager.getInstance().getAccessToken());
        call.P(new Callback<ServerTimeResponse>() {
            @Override
            public void onFailure(Call<ServerTimeResponse> call, Throwable ex) {
                if (!isViewAttached()) return;
                getView().hideProgress();
                // Same mapping in every callback here: connect failure, socket timeout and
                // UnauthorizedException each get their own error type, and anything else becomes
                // UnknownError.
                if (ex instanceof ConnectException) {
                    getView().showError(new ConnectionError());
                } else if (ex instanceof SocketTimeoutException) {
                    getView().showError(new TimeoutError());
                } else if (ex instanceof UnauthorizedException) {
                    getView().showError(new ApiErrorDetail());
                } else {
                    getView().showError(new UnknownError());
                }
            }

            @Override
            public void onResponse(Call<ServerTimeResponse> call, Response<ServerTimeResponse> response) {
                if (!isViewAttached()) return;
                getView().hideProgress();
                if (response.f() && response.a() != null) {
                    wallet = response.a().getWallet();
                    getView().showWalletInfo(wallet,loadMode);
                    // The server's "Date" header marks when the wallet data was produced
                    final Date date = TextFormatUtils.parseHttpDate(response.e().c("Date"));
                    response.a().getWallet().setStartTimeMillis(date.getTime());
                } else {
                    getView().showError(ApiClient.parseApiError(response.d()));
                }
            }
        });
    }

    /**
     * With credentials the data loads at once. Otherwise login runs first, and its success path
     * calls loadHomeData. The payment token is fetched on both paths, but only while none is
     * stored.
     */
    public void onScreenStart() {
        if (WalletManager.getInstance().hasCredentials()) {
            loadHomeData();
        } else {
            loginWithUser(getView().getPayUser());
        }
        if (TextUtils.isEmpty(SessionManager.getInstance().getPaymentToken())) {
            fetchToken();
        }
    }

    /**
     * Errors are ignored. The stored token then stays empty, so the next onScreenStart requests it
     * again.
     */
    private void fetchToken() {
        walletService.getPaymentToken(SessionManager.getInstance().getAccessToken()).P(new RetryCallback<WalletInfoResponse>() {
            @Override
            public void onResponse(Call<WalletInfoResponse> call, Response<WalletInfoResponse> response) {
                if (!isViewAttached()) return;
                if (response.f() && response.a() != null) {
                    SessionManager.getInstance().setPaymentToken(response.a().getData().getPaymentToken());
                }
            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }

    /**
     * On success the session is filled and saved before loadHomeData. That order matters because
     * the follow-up requests read the new access token from SessionManager.
     */
    private void login(final LoginRidesRequest request) {
        walletService.login(request).P(new RetryCallback<AuthResponse>() {
            @Override
            public void onError(Throwable ex) {
                if (!isViewAttached()) return;
                // The failure event is logged both here and for error responses below.
                Analytics.logEventWithoutFlag("pay_event_login_failure", null);
                getView().hideProgress();
                if (ex instanceof ConnectException) {
                    getView().showLoginError(new ConnectionError());
                } else if (ex instanceof SocketTimeoutException) {
                    getView().showLoginError(new TimeoutError());
                } else if (ex instanceof UnauthorizedException) {
                    getView().showLoginError(new ApiErrorDetail());
                } else {
                    getView().showLoginError(new UnknownError());
                }
            }

            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (!isViewAttached()) return;
                getView().hideProgress();
                if (response.f() && response.a() != null) {
                    SessionManager.getInstance().setLoginUserId(request.getUserId());
                    SessionManager.getInstance().setAccessToken(response.a().getData().getAccessToken());
                    SessionManager.getInstance().setTokenType(response.a().getData().getTokenType());
                    SessionManager.getInstance().setRefreshToken(response.a().getData().getRefreshToken());
                    // Expiry is stored as an absolute time in seconds: current seconds plus
                    // expiresIn, e.g. 1,700,000,000 + 3,600 = 1,700,003,600.
                    SessionManager.getInstance().setTokenExpiry(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + response.a().getData().getExpiresIn());
                    SessionManager.getInstance().save();
                    Analytics.logEventWithoutFlag("pay_event_login_success", null);
                    loadHomeData();
                } else {
                    getView().showLoginError(ApiClient.parseApiError(response.d()));
                    Analytics.logEventWithoutFlag("pay_event_login_failure", null);
                }
            }
        });
    }

    /**
     * Stores the account id and type in the session before handing the account info to the view.
     */
    private void fetchAccountInfo() {
        final Call<AccountResponse> call = walletService.getAccountInfo(SessionManager.getInstance().getAccessToken());
        call.P(new Callback<AccountResponse>() {
            @Override
            public void onFailure(Call<AccountResponse> call, Throwable ex) {
                if (!isViewAttached()) return;
                if (ex instanceof ConnectException) {
                    getView().showAccountError(new ConnectionError());
                } else if (ex instanceof SocketTimeoutException) {
                    getView().showAccountError(new TimeoutError());
                } else if (ex instanceof UnauthorizedException) {
                    getView().showAccountError(new ApiErrorDetail());
                } else {
                    getView().showAccountError(new UnknownError());
                }
            }

            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                if (!isViewAttached()) return;
                if (response.f() && response.a() != null) {
                    SessionManager.getInstance().setAccountId(response.a().getAccountInfo().getAccountId());
                    SessionManager.getInstance().setAccountType(response.a().getAccountInfo().getAccountType());
                    getView().showAuthInfo(response.a().getAccountInfo());
                } else {
                    getView().showAccountError(ApiClient.parseApiError(response.d()));
                }
            }
        });
    }

    /**
     * Copies the name, email and phone number into the session, then shows the profile.
     */
    public void fetchProfile() {
        final Call<ProfileResponse> request = walletService.getProfile(SessionManager.getInstance().getAccessToken());
        request.P(new Callback<ProfileResponse>() {
            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable ex) {
                if (!isViewAttached()) return;
                if (ex instanceof ConnectException) {
                    getView().showProfileError(new ConnectionError());
                } else if (ex instanceof SocketTimeoutException) {
                    getView().showProfileError(new TimeoutError());
                } else if (ex instanceof UnauthorizedException) {
                    getView().showProfileError(new ApiErrorDetail());
                } else {
                    getView().showProfileError(new UnknownError());
                }
            }

            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (!isViewAttached()) return;
                if (response.f() && response.a() != null) {
                    SessionManager.getInstance().setFullName(response.a().getProfile().getPersonalInfo().getFullName());
                    SessionManager.getInstance().setEmail(response.a().getProfile().getPersonalInfo().getEmail());
                    SessionManager.getInstance().setPhoneNumber(response.a().getProfile().getPhoneNumber());
                    getView().showProfile(response.a().getProfile());
                } else {
                    getView().showProfileError(ApiClient.parseApiError(response.d()));
                }
            }
        });
    }

    /**
     * May only be called after a wallet load has succeeded; until then the field is null.
     */
    public double getBalance(){
        return wallet.getBalance();
    }
}
