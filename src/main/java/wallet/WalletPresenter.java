/*
 * Runs two asynchronous Retrofit calls for a WalletView, each using the session's access token.
 * submitWithdrawal calls getResetPinStatus and reports either success or a submit error.
 * loadProfile fetches the user and either shows the profile or reports a load error. Both
 * callbacks use the same rules: a successful response with a body counts as success, other
 * responses go through ApiClient.parseApiError, and network failures are mapped to specific
 * ApiError types. Results are dropped when no view is attached.
 */
package wallet;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ConnectionError;
import app.api.error.ApiErrorDetail;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;

import okhttp3.ResponseBody;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.api.ProfileResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.session.SessionManager;

public final class WalletPresenter extends MvpBasePresenter<WalletView> {
    /**
     * One ApiService is taken when the presenter is created and is used for both calls.
     */
    private ApiService walletApi = ApiClient.getApiService();

    public void submitWithdrawal() {
        walletApi.getResetPinStatus(SessionManager.getInstance().getAccessToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // enqueue delivers the result later, possibly after the view has been detached,
                // and in that case getView would return null, so results are then ignored.
                if (isViewAttached()) {
                    // A 2xx response with a null body is treated as a failure, and its errorBody
                    // is passed to parseApiError.
                    if (response.isSuccessful() && response.body() != null) {
                        getView().showSuccess();
                        // showSuccess is called before finishAfterSuccess, so the success message
                        // is issued before the view is told to finish.
                        getView().finishAfterSuccess();
                    } else {
                        getView().showSubmitError(ApiClient.parseApiError(response.errorBody()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isViewAttached()) {
                    // The checks run in order and the first match wins; a SocketTimeoutException
                    // becomes a TimeoutError, an UnauthorizedException becomes an ApiErrorDetail,
                    // and any other Throwable becomes an UnknownError.
                    if (t instanceof ConnectException) {
                        getView().showSubmitError(new ConnectionError());
                    } else if (t instanceof SocketTimeoutException) {
                        getView().showSubmitError(new TimeoutError());
                    } else if (t instanceof UnauthorizedException) {
                        getView().showSubmitError(new ApiErrorDetail());
                    } else {
                        getView().showSubmitError(new UnknownError());
                    }
                }
            }
        });
    }

    public void loadProfile() {
        walletApi.getUser(SessionManager.getInstance().getAccessToken()).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (isViewAttached()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Only the body's getData value reaches the view; a success requires a
                        // non-null body, but the data inside it is passed on without a null check.
                        getView().showProfile(response.body().getData());
                    } else {
                        getView().showLoadError(ApiClient.parseApiError(response.errorBody()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                if (isViewAttached()) {
                    // The failure mapping is the same as in submitWithdrawal, but the errors go to
                    // showLoadError instead of showSubmitError.
                    if (t instanceof ConnectException) {
                        getView().showLoadError(new ConnectionError());
                    } else if (t instanceof SocketTimeoutException) {
                        getView().showLoadError(new TimeoutError());
                    } else if (t instanceof UnauthorizedException) {
                        getView().showLoadError(new ApiErrorDetail());
                    } else {
                        getView().showLoadError(new UnknownError());
                    }
                }
            }
        });
    }
}
