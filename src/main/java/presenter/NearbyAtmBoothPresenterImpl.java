/*
 * Fetches ATM booths for one channel around a latitude and longitude with a single Retrofit call.
 * It shows the progress dialog first and hides it when the call ends. Booths go to showAtmBooths,
 * while every failure, whether returned or thrown, becomes an error object passed to
 * onAtmBoothSelected.
 */
package presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.api.ApiClient;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.model.withdrawal.AtmBoothResponse;
import app.session.SessionManager;
import contract.NearbyAtmBoothPresenter;
import contract.NearbyAtmBoothView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The booth map's presenter: the channel's booths near the position, under the progress dialog.
 */
public class NearbyAtmBoothPresenterImpl extends MvpBasePresenter<NearbyAtmBoothView> implements NearbyAtmBoothPresenter {

    @Override
    public void fetchNearbyAtms(String channel, double latitude, double longitude) {
        // This call does not check isViewAttached, so the view must already be attached when
        // fetchNearbyAtms runs.
        getView().showProgressDialog();
        // The Call is not stored, so it can't be cancelled here, and calling again while one runs
        // starts a second request alongside the first.
        ApiClient.getApiService().getNearbyAtms(SessionManager.getInstance().getAccessToken(), channel, latitude, longitude)
                .enqueue(new Callback<AtmBoothResponse>() {
                    @Override
                    public void onResponse(Call<AtmBoothResponse> call, Response<AtmBoothResponse> response) {
                        // A reply that arrives after the view detaches is dropped, and the dialog
                        // is left as it was.
                        if (!isViewAttached()) return;
                        getView().hideProgressDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            getView().showAtmBooths(response.body().getData());
                        } else {
                            // An unsuccessful response, or a successful one with no body, is
                            // passed on as whatever parseApiError makes of the error body.
                            getView().onAtmBoothSelected(ApiClient.parseApiError(response.errorBody()));
                        }
                    }

                    @Override
                    public void onFailure(Call<AtmBoothResponse> call, Throwable t) {
                        if (!isViewAttached()) return;
                        getView().hideProgressDialog();
                        // Thrown failures are mapped by type: connection, timeout and unauthorized
                        // each get their own error object, and anything else becomes an
                        // UnknownError.
                        if (t instanceof ConnectException) {
                            getView().onAtmBoothSelected(new ConnectionError());
                        } else if (t instanceof SocketTimeoutException) {
                            getView().onAtmBoothSelected(new TimeoutError());
                        } else if (t instanceof UnauthorizedException) {
                            getView().onAtmBoothSelected(new ApiErrorDetail());
                        } else {
                            getView().onAtmBoothSelected(new UnknownError());
                        }
                    }
                });
    }
}
