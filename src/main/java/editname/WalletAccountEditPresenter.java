/*
 * submitName sends the new name with the session's access token. When the call ends, it makes at
 * most one call on the attached view: showUpdateSuccess, or showUpdateError with an ApiError.
 * Transport failures are sorted into connection, timeout, unauthorized and unknown errors.
 * buildErrorBundle separately packs an error's code into a Bundle.
 */
package editname;

import android.os.Bundle;
import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.model.api.ProfileResponse;
import app.session.SessionManager;
import request.UpdateUserRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the wallet owner's new name and reports the outcome to the edit-name screen.
 */
public class WalletAccountEditPresenter extends MvpBasePresenter<WalletAccountEditView> {
    /**
     * The presenter takes this service once from ApiClient and reuses it for every submit.
     */
    private final ApiService walletService = ApiClient.getApiService();

    public void submitName(UpdateUserRequest request) {
        // enqueue runs the request asynchronously, so the callbacks may arrive after the screen
        // has gone.
        walletService.updateUser(SessionManager.getInstance().getAccessToken(), request).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // The view can detach while the request is in flight. This check skips reporting
                // in that case.
                if (!isViewAttached()) return;
                // A success status with no body still counts as an error, so success needs both
                // conditions.
                if (response.isSuccessful() && response.body() != null) {
                    getView().showUpdateSuccess();
                } else {
                    // The server's error body is parsed into an ApiError for the view.
                    getView().showUpdateError(ApiClient.parseApiError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                if (!isViewAttached()) return;
                // The checks run in this order: refused connection, timeout, unauthorized session.
                // Any other Throwable becomes UnknownError.
                if (t instanceof ConnectException) {
                    getView().showUpdateError(new ConnectionError());
                } else if (t instanceof SocketTimeoutException) {
                    getView().showUpdateError(new TimeoutError());
                } else if (t instanceof UnauthorizedException) {
                    // onFailure has no response to parse, so an unauthorized failure is reported
                    // as a bare ApiErrorDetail.
                    getView().showUpdateError(new ApiErrorDetail());
                } else {
                    getView().showUpdateError(new UnknownError());
                }
            }
        });
    }

    /** The error's code under "pay_key_error_code", or an empty bundle when it has none. */
    public Bundle buildErrorBundle(ApiError error) {
        Bundle payload = new Bundle();
        // A null code and an empty code both leave the key absent. Readers then get null from
        // getString.
        if (!TextUtils.isEmpty(error.getErrorCode())) {
            payload.putString("pay_key_error_code", error.getErrorCode());
        }
        return payload;
    }
}
