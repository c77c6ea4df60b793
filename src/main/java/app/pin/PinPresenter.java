/*
 * Sends a PIN change with the current session's access token and reports the outcome to the
 * attached PinView. Both callbacks return early when no view is attached, so a detached screen is
 * never updated. On success the view is told first and the session is cleared afterwards. Any
 * other response is parsed into an ApiError, and transport failures are mapped to error types by
 * exception class. buildErrorBundle packs an error's code into a Bundle.
 */
package app.pin;

import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import errors.UnexpectedError;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import session.SessionManager;

import http.EmptyResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import calls.ApiCall;
import calls.ApiResponse;
import calls.Callback;

import base.BasePresenter;

import request.ChangePinRequest;

public final class PinPresenter extends BasePresenter<PinView> {
    private ApiService repository;

    public PinPresenter() {
        this.repository = ApiClient.getApiService();
    }

    public void submitRequest(ChangePinRequest request){
        repository.changePin(SessionManager.getInstance().getAccessToken(), request).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(ApiCall<EmptyResponse> call, ApiResponse<EmptyResponse> response) {
                if (!isViewAttached()) {
                    return;
                }
                // A successful status with a null body is still treated as an error and parsed
                // from the error body.
                if (response.isSuccessful() && response.body() != null) {
                    getView().onSuccess();
                    // Runs after onSuccess, so the view's handler still sees the session before it
                    // is cleared.
                    SessionManager.getInstance().clearSession();
                } else {
                    ApiError error = ApiClient.parseApiError(response.errorBody());
                    getView().showError(error);
                }
            }

            @Override
            public void onFailure(ApiCall<EmptyResponse> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                if (t instanceof ConnectException) {
                    getView().showError(new ConnectionError());
                } else if (t instanceof SocketTimeoutException) {
                    getView().showError(new TimeoutError());
                } else if (t instanceof UnauthorizedException) {
                    getView().showError(new ApiErrorDetail());
                } else {
                    getView().showError(new UnexpectedError());
                }
            }
        });
    }

    public Bundle buildErrorBundle(ApiError error) {
        Bundle bundle = new Bundle();
        // A null or empty code is left out, so the returned bundle may be empty. The error
        // argument itself must not be null.
        if (!TextUtils.isEmpty(error.getErrorCode())) {
            bundle.putString("pay_key_error_code", error.getErrorCode());
        }
        return bundle;

    }
}
