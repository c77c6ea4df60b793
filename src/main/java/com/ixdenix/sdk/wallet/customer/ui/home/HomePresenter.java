/*
 * Drives the home screen. When credentials are stored, it loads data right away. Otherwise it
 * first logs in with the PayUser the view supplies, then loads. Loading enqueues separate calls
 * for account info, wallet and profile, plus a payment-token fetch. Each call is authenticated
 * with the access token from SessionManager, so a login must store that token before loadHomeData
 * runs. Results are copied into SessionManager and pushed to HomeView, and every callback returns
 * early once the view has detached. The wallet from the last successful response is cached for
 * getBalance.
 */
package com.ixdenix.sdk.wallet.customer.ui.home;

import android.text.TextUtils;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.RetryCallback;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;

import dto.AccountResponse;
import app.model.api.AuthResponse;
import app.model.api.LoginRidesRequest;
import app.model.api.ProfileResponse;
import app.model.api.ServerTimeResponse;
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

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import pay.analytics.Analytics;
import pay.analytics.WalletManager;

import app.session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.wallet.util.TextFormatUtils;

public final class HomePresenter extends MvpBasePresenter<HomeView> {

    /**
     * loadWalletInfo passes this mode unchanged to showWalletInfo, so the view knows why the
     * wallet was reloaded. The presenter itself never branches on it.
     */
    public enum LoadMode {
        DEFAULT,TRANSACTION,STATUS
    }

    /**
     * Obtained from ApiClient once per presenter and used for every request.
     */
    private ApiService walletService;
    /**
     * Set from each successful wallet response and null until the first one.
     */
    private WalletLock wallet;

    public HomePresenter() {
        super();
        walletService = ApiClient.getApiService();
    }

    /**
     * The three calls are enqueued one after another without waiting, so their responses can reach
     * the view in any order.
     */
    private void loadHomeData() {
        fetchAccountInfo();
        loadWalletInfo(HomePresenter.LoadMode.DEFAULT);
        fetchProfile();
    }

    /**
     * Progress is shown here and hidden by the login callbacks. The request carries only the
     * user's id and phone number.
     */
    private void loginWithUser(PayUser user) {
        getView().showProgress();
        LoginRidesRequest loginRidesRequest = new LoginRidesRequest();
        loginRidesRequest.setId(user.getId());
        loginRidesRequest.setPhone(user.getPhoneNumber());
        login(loginRidesRequest);
    }

    /**
     * Failures are mapped by exception type. ConnectException becomes ConnectionError,
     * SocketTimeoutException becomes TimeoutError, UnauthorizedException becomes ApiErrorDetail,
     * and anything else becomes UnknownError. Progress is hidden on every outcome while the view
     * is attached.
     */
    public void loadWalletInfo(LoadMode loadMode) {
        getView().showProgress();
        final Call<ServerTimeResponse> call = walletService.getWallet(SessionManager.getInstance().getAccessToken());
        call.enqueue(new Callback<ServerTimeResponse>() {
            @Override
            public void onFailure(Call<ServerTimeResponse> call, Throwable ex) {
                if (!isViewAttached()) return;
                getView().hideProgress();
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
                if (response.isSuccessful() && response.body() != null) {
                    // Replaces the cached wallet, so getBalance reflects the latest successful
                    // load.
                    wallet = response.body().getData();
                    // The server's "Date" header marks when the wallet data was produced
                    final String dateHeader = response.headers().get("Date");
                    // If the header is absent, or parseHttpDate yields null, the wallet's start
                    // time is left as it came in the body.
                    final Date date = dateHeader != null ? TextFormatUtils.parseHttpDate(dateHeader) : null;
                    if (date != null) {
                        // getTime gives epoch milliseconds, so the start time follows the server's
                        // clock rather than the device's.
                        wallet.setStartTimeMillis(date.getTime());
                    }
                    getView().showWalletInfo(wallet,loadMode);
                } else {
                    // A non-2xx response, or a 2xx response with no body, reaches this branch. The
                    // error body is parsed into an ApiError for the view.
                    getView().showError(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });
    }

    /**
     * With stored credentials, loading starts at once. Otherwise loadHomeData and fetchToken run
     * only after a successful login response.
     */
    public void onScreenStart() {
        if (WalletManager.getInstance().hasCredentials()) {
            loadHomeData();
            fetchToken();
        } else {
            loginWithUser(getView().getPayUser());
        }
    }

    /**
     * Does nothing while a token is stored. Errors are ignored. The stored token then stays empty,
     * so the next onScreenStart requests it again.
     */
    private void fetchToken() {
        if (!TextUtils.isEmpty(SessionManager.getInstance().getPaymentToken())) return;
        walletService.getPaymentToken(SessionManager.getInstance().getAccessToken()).enqueue(new RetryCallback<WalletInfoResponse>() {
            @Override
            public void onResponse(Call<WalletInfoResponse> call, Response<WalletInfoResponse> response) {
                if (!isViewAttached()) return;
                // If the view has detached, the token is not stored either, so the next
                // onScreenStart requests it again.
                if (response.isSuccessful() && response.body() != null) {
                    SessionManager.getInstance().setPaymentToken(response.body().getData().getPaymentToken());
                }
            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }

    /**
     * The request is final so the success callback can read its id.
     */
    private void login(final LoginRidesRequest request) {
        walletService.loginWithRides(request).enqueue(new RetryCallback<AuthResponse>() {
            @Override
            public void onError(Throwable ex) {
                if (!isViewAttached()) return;
                // The failure is logged before the exception is mapped to a login error, using the
                // same mapping as loadWalletInfo.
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
                if (response.isSuccessful() && response.body() != null) {
                    // All session values are set and saved before loadHomeData and fetchToken run,
                    // because those requests read the access token from SessionManager.
                    SessionManager.getInstance().setLoginUserId(request.getId());
                    SessionManager.getInstance().setAccessToken(response.body().getData().getAccessToken());
                    SessionManager.getInstance().setTokenType(response.body().getData().getTokenType());
                    SessionManager.getInstance().setRefreshToken(response.body().getData().getRefreshToken());
                    // The expiry is stored as absolute epoch seconds, with expiresIn treated as
                    // seconds. For example, a current time of 1,000,000 s and expiresIn of 3600
                    // store 1,003,600.
                    SessionManager.getInstance().setTokenExpiry(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + response.body().getData().getExpiresIn());
                    SessionManager.getInstance().save();
                    Analytics.logEventWithoutFlag("pay_event_login_success", null);
                    loadHomeData();
                    fetchToken();
                } else {
                    getView().showLoginError(ApiClient.parseApiError(response.errorBody()));
                    Analytics.logEventWithoutFlag("pay_event_login_failure", null);
                }
            }
        });
    }

    /**
     * Result handling follows the pattern of loadWalletInfo but reports through showAccountError
     * and never touches progress.
     */
    private void fetchAccountInfo() {
        final Call<AccountResponse> call = walletService.getAccountInfo(SessionManager.getInstance().getAccessToken());
        call.enqueue(new Callback<AccountResponse>() {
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
                if (response.isSuccessful() && response.body() != null) {
                    // The account id and type are cached in SessionManager before the account info
                    // reaches the view.
                    SessionManager.getInstance().setAccountId(response.body().getAccountInfo().getAccountId());
                    SessionManager.getInstance().setAccountType(response.body().getAccountInfo().getAccountType());
                    getView().showAuthInfo(response.body().getAccountInfo());
                } else {
                    getView().showAccountError(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });
    }

    /**
     * This is public, so the profile can be refreshed on its own as well as from loadHomeData.
     */
    public void fetchProfile() {
        final Call<ProfileResponse> request = walletService.getUser(SessionManager.getInstance().getAccessToken());
        request.enqueue(new Callback<ProfileResponse>() {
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
                if (response.isSuccessful() && response.body() != null) {
                    // Name, email, phone number and PIN status are cached in SessionManager before
                    // the whole profile is handed to the view.
                    SessionManager.getInstance().setFullName(response.body().getData().getPersonalInfo().getFullName());
                    SessionManager.getInstance().setEmail(response.body().getData().getPersonalInfo().getEmail());
                    SessionManager.getInstance().setPhoneNumber(response.body().getData().getPhoneNumber());
                    SessionManager.getInstance().setPinSet(response.body().getData().isPinSet());
                    getView().showProfile(response.body().getData());
                } else {
                    getView().showProfileError(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });
    }

    /**
     * Returns the amount of the most recently loaded wallet. A successful loadWalletInfo must have
     * completed first.
     */
    public double getBalance(){
        return wallet.getAmount();
    }
}
