/*
 * Sends PIN set and PIN change requests to the API with the session access token and routes each
 * outcome to the attached PinView. Both requests run asynchronously through Retrofit enqueue, and
 * each callback returns early when no view is attached. A response counts as success only when it
 * is 2xx and has a body. Other responses are parsed into an ApiError, and transport failures are
 * mapped to fixed error types.
 */
package app.pin3;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.api.model.ResetPinRequest;
import app.api.model.SetPinRequest;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.session.SessionManager;

import okhttp3.ResponseBody;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

public class PinPresenter extends MvpBasePresenter<PinView> {

    /**
     * Obtained once in the constructor and reused for every request.
     */
    private ApiService repository;

    public PinPresenter() {
        repository = ApiClient.getApiService();
    }

    /**
     * Returns an empty Bundle when the error has no code; otherwise it stores the code under a
     * fixed key.
     */
    public Bundle buildErrorBundle(ApiError err) {
       Bundle b = new Bundle();
        if (!TextUtils.isEmpty(err.getErrorCode()))
            b.putString("pay_key_error_code", err.getErrorCode());
        return b;
    }

    public void sendOtp(String pin) {
        String token = SessionManager.getInstance().getAccessToken();
        retrofit2.Call<ResponseBody> call = repository.setPin(token, new SetPinRequest(pin));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // The response can arrive after the view detaches, so results are dropped instead
                // of being sent to a missing view.
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    getView().onPinSuccess();
                } else {
                    getView().showErrorDialog(ApiClient.parseApiError(response.errorBody()));
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                if (!isViewAttached()) return;
                // Maps a refused connection, a timeout and UnauthorizedException to their own
                // error types; any other throwable becomes UnknownError.
                if (t instanceof ConnectException) {
                    getView().showErrorDialog(new ConnectionError());
                } else if (t instanceof SocketTimeoutException) {
                    getView().showErrorDialog(new TimeoutError());
                } else if (t instanceof UnauthorizedException) {
                    getView().showErrorDialog(new ApiErrorDetail());
                } else {
                    getView().showErrorDialog(new UnknownError());
                }
            }
        });
    }

    public void changePin(String oldPin, String newPin) {
        String token = SessionManager.getInstance().getAccessToken();
        retrofit2.Call<ResponseBody> call = repository.resetPin(token, new ResetPinRequest(oldPin, newPin));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // The view is notified first and the session is cleared afterwards, so
                    // onChangeSuccess still runs with the old session in place.
                    getView().onChangeSuccess();
                    SessionManager.getInstance().clearSession();
                } else {
                    // Unlike the set-PIN flow, change-PIN errors go to showError instead of
                    // showErrorDialog.
                    getView().showError(ApiClient.parseApiError(response.errorBody()));
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                if (!isViewAttached()) return;
                if (t instanceof ConnectException) {
                    getView().showError(new ConnectionError());
                } else if (t instanceof SocketTimeoutException) {
                    getView().showError(new TimeoutError());
                } else if (t instanceof UnauthorizedException) {
                    getView().showError(new ApiErrorDetail());
                } else {
                    getView().showError(new UnknownError());
                }
            }
        });
    }

}
