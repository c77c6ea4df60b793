/*
 * Sends the wallet screen's network requests and forwards each result to the attached WalletView.
 * Every public request reads the access token from SessionManager and enqueues a Retrofit call; in
 * both callbacks it does nothing if the view has detached. Transport failures are mapped to
 * ConnectionError, TimeoutError or UnknownError. HTTP failures become an ApiError that ApiClient
 * parses from the error body, so the view receives either an ApiError or the result data.
 */
package app.wallet.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiClient;
import app.api.ApiService;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import dto.SendMoneyRequest;
import app.model.api.ServerTimeResponse;
import dto.TransferListResponse;
import app.model.api.UserSearchResult;

import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Date;

import app.session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.wallet.util.TextFormatUtils;

public class WalletPresenter extends MvpBasePresenter<WalletView> {
    /**
     * Taken once, when the presenter is created, and shared by all four requests.
     */
    private ApiService walletService = ApiClient.getApiService();

    /**
     * Searches users by the "phone" field with the given value.
     */
    public void updatePhone(String phone) {
        walletService.searchUsers(SessionManager.getInstance().getAccessToken(), "phone", phone).enqueue(new Callback<UserSearchResult>() {
            @Override
            public void onFailure(Call<UserSearchResult> call, Throwable t) {
                // Callbacks may arrive after the view is detached, so getView is used only after
                // isViewAttached; the same check guards every callback below.
                if (isViewAttached()) {
                    if (t instanceof ConnectException) {
                        getView().showPhoneError(new ConnectionError());
                    } else if (t instanceof SocketTimeoutException) {
                        getView().showPhoneError(new TimeoutError());
                    } else {
                        getView().showPhoneError(new UnknownError());
                    }
                }
            }

            @Override
            public void onResponse(Call<UserSearchResult> call, Response<UserSearchResult> response) {
                if (!isViewAttached()) return;

                // A 2xx status with a null body is also sent down the error path through
                // parseApiError.
                if (response.isSuccessful() && response.body() != null) {
                    getView().showPhoneUpdated(response.body());
                } else {
                    getView().showPhoneError(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });
    }

    /**
     * Returns an empty Bundle when the code is null or empty, so "pay_key_error_code" is present
     * only when the error carried a code.
     */
    public Bundle buildErrorBundle(ApiError error) {
        Bundle payload = new Bundle();

        if (!TextUtils.isEmpty(error.getErrorCode())) {
            payload.putString("pay_key_error_code", error.getErrorCode());
        }

        return payload;
    }

    /**
     * Both calls are asynchronous and independent, so balance and profile results can reach the
     * view in either order.
     */
    public void refresh() {
        loadBalance();
        loadProfile();
    }

    /**
     * Fetches the transfer list and hands it to showAccounts; failures go to showProfileError.
     */
    private void loadProfile() {
        walletService.getTransfers(SessionManager.getInstance().getAccessToken()).enqueue(new Callback<TransferListResponse>() {
            @Override
            public void onFailure(Call<TransferListResponse> call, Throwable t) {
                if (isViewAttached()) {
                    if (t instanceof ConnectException) {
                        getView().showProfileError(new ConnectionError());
                    } else if (t instanceof SocketTimeoutException) {
                        getView().showProfileError(new TimeoutError());
                    } else if (t instanceof UnauthorizedException) {
                        getView().showProfileError(new ApiErrorDetail());
                    } else {
                        getView().showProfileError(new UnknownError());
                    }
                }
            }

            @Override
            public void onResponse(Call<TransferListResponse> call, Response<TransferListResponse> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    getView().showAccounts(response.body().getTransfers());
                } else {
                    getView().showProfileError(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });

    }

    /**
     * Fetches the wallet and passes its data to showBalance. As in loadProfile but unlike
     * updatePhone and submitRequest, an UnauthorizedException is reported as ApiErrorDetail.
     */
    public void loadBalance() {
        walletService.getWallet(SessionManager.getInstance().getAccessToken()).enqueue(new Callback<ServerTimeResponse>() {
            @Override
            public void onFailure(Call<ServerTimeResponse> call, Throwable t) {
                if (isViewAttached()) {
                    if (t instanceof ConnectException) {
                        getView().showBalanceError(new ConnectionError());
                    } else if (t instanceof SocketTimeoutException) {
                        getView().showBalanceError(new TimeoutError());
                    } else if (t instanceof UnauthorizedException) {
                        getView().showBalanceError(new ApiErrorDetail());
                    } else {
                        getView().showBalanceError(new UnknownError());
                    }
                }
            }

            @Override
            public void onResponse(Call<ServerTimeResponse> call, Response<ServerTimeResponse> response) {
                if (!isViewAttached()) return;

                if (response.isSuccessful() && response.body() != null) {
                    // Start time is taken from the server's "Date" response header
                    Date serverTime = TextFormatUtils.parseHttpDate(response.headers().get("Date"));
                    // The parsed header must yield a non-null Date, because getTime is called on
                    // it directly. The data object is changed in place before the view receives
                    // it.
                    response.body().getData().setStartTimeMillis(serverTime.getTime());
                    getView().showBalance(response.body().getData());
                } else {
                    getView().showBalanceError(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });
    }

    /**
     * Posts the request with the access token. On success nothing is passed to the view: the body
     * is typed as Object and is only checked for null, never read.
     */
    public void submitRequest(SendMoneyRequest sendRequest) {
        walletService.sendMoney(SessionManager.getInstance().getAccessToken(), sendRequest).enqueue(new Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (isViewAttached()) {
                    if (t instanceof ConnectException) {
                        getView().showSubmitError(new ConnectionError());
                    } else if (t instanceof SocketTimeoutException) {
                        getView().showSubmitError(new TimeoutError());
                    } else {
                        getView().showSubmitError(new UnknownError());
                    }
                }
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (!isViewAttached()) return;

                if (response.isSuccessful() && response.body() != null) {
                    getView().onSubmitSuccess();
                } else {
                    getView().showSubmitError(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });
    }
}
