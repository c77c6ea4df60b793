/*
 * Sends a create-user request through the API service, reports the outcome to the attached
 * WalletPaymentView, and packs request and response fields into Bundles under fixed keys. Each
 * outcome reaches the view together with the original request, unless the view has detached by
 * then.
 */
package walletpayment;

import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiClient;
import app.api.ApiService;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import mvp.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import user.AuthResponse;
import user.CreateUserRequest;

public final class WalletPaymentPresenter extends BasePresenter<WalletPaymentView> {

    private ApiService walletService = ApiClient.getApiService();

    /**
     * Calls authResponse.getUser().getId(), so the response must carry a user or this throws
     * NullPointerException.
     */
    public Bundle createPaymentBundle(final CreateUserRequest createUserRequest, final AuthResponse
            authResponse) {
        Bundle bundle = new Bundle();
        bundle.putString("pay_key_name", createUserRequest.getName());
        bundle.putString("pay_key_phone", createUserRequest.getPhone());
        bundle.putString("pay_key_email", createUserRequest.getEmail());
        bundle.putString("pay_key_user_id", authResponse.getUser().getId());
        return bundle;
    }

    public Bundle createErrorBundle(final CreateUserRequest createUserRequest, final ApiError error) {
        Bundle bundle = new Bundle();
        // TextUtils.isEmpty covers null too, so the code is added only when present and non-empty,
        // and the Bundle can come back empty.
        if (!TextUtils.isEmpty(error.getErrorCode())) {
            bundle.putString("pay_key_error_code", error.getErrorCode());
        }
        return bundle;
    }

    public void requestPayment(final CreateUserRequest createUserRequest) {
        final Call<AuthResponse> authResponseApiCall = walletService.createUser(createUserRequest);
        // Both callback paths check isViewAttached first, because the result can arrive after the
        // view has gone.
        authResponseApiCall.P(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (!isViewAttached())
                    return;
                // Success needs f() to be true and a() to be non-null; every other response
                // becomes an error built by ApiClient.parseApiError from d().
                if (response.f() && response.a() != null)
                    getView().onPaymentSuccess(createUserRequest, response.a());
                else
                    getView().onPaymentFailure(createUserRequest, ApiClient.parseApiError(response.d()));
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                if (!isViewAttached())
                    return;
                // Failures map by type: ConnectException to ConnectionError,
                // SocketTimeoutException to TimeoutError, UnauthorizedException to ApiErrorDetail,
                // and any other Throwable to UnknownError.
                if (t instanceof ConnectException)
                    getView().onPaymentFailure(createUserRequest, new ConnectionError());
                else if (t instanceof SocketTimeoutException)
                    getView().onPaymentFailure(createUserRequest, new TimeoutError());
                else if (t instanceof UnauthorizedException) {
                    getView().onPaymentFailure(createUserRequest, new ApiErrorDetail());
                } else {
                    getView().onPaymentFailure(createUserRequest, new UnknownError());
                }
            }
        });
    }
}
