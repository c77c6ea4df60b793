/*
 * Presenter that drives two withdrawal calls for a QR payment view. submitPhone sends a
 * verification with a phone number and, on success, flags the session for refresh before showing
 * the empty state. submitChannel fetches a withdrawal for a channel and shows its QR payment data.
 * Both show loading first; each callback ignores results once the view is detached, hides loading,
 * then shows success or an error object, with submitPhone errors going to showReceiver and
 * submitChannel errors to showSender.
 */
package wallet.presenter;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.payment.model.QrPaymentResponse;
import app.payment.view.QrPaymentPresenter;
import app.payment.view.QrPaymentView;
import app.session.SessionManager;
import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinPresenter extends MvpBasePresenter<QrPaymentView>
        implements QrPaymentPresenter {

    private final ApiService api;
    private final SessionManager session;

    /**
     * Takes the API service and session once at construction; the access token is read from the
     * session anew on each submit.
     */
    public PinPresenter() {
        this.api = ApiClient.getApiService();
        this.session = SessionManager.getInstance();
    }

    @Override
    public void submitPhone(String phone) {
        // The view must be attached when submitPhone is called, because getView() is used here
        // without the isViewAttached check the callbacks make.
        getView().showLoading();
        this.api.verifyWithdraw(this.session.getAccessToken(), phone).enqueue(new Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Callbacks run after the request finishes, possibly after the view has detached;
                // returning here skips every view call in that case.
                if(!PinPresenter.this.isViewAttached()) {
                    return;
                }
                PinPresenter.this.getView().hideLoading();
                // Maps the throwable to a view error: refused connection, timeout and unauthorized
                // each get their own type, and anything else becomes UnknownError.
                if (t instanceof ConnectException) {
                    PinPresenter.this.getView().showReceiver(new ConnectionError());
                } else if (t instanceof SocketTimeoutException) {
                    PinPresenter.this.getView().showReceiver(new TimeoutError());
                } else if (t instanceof UnauthorizedException) {
                    PinPresenter.this.getView().showReceiver(new ApiErrorDetail());
                } else {
                    PinPresenter.this.getView().showReceiver(new UnknownError());
                }
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if(!PinPresenter.this.isViewAttached()) {
                    return;
                }
                PinPresenter.this.getView().hideLoading();
                // Both checks must pass; a successful response with a null body still
                // takes the error branch.
                if(response.isSuccessful() && response.body() != null) {
                    // Both flags are set before the view update, so anything reading the session
                    // afterwards sees that refreshes are required.
                    session.setHistoryRefreshNeeded(true);
                    session.setRefreshRequired(true);
                    PinPresenter.this.getView().showEmptyState();
                } else {
                    // The error body goes to ApiClient.parseApiError, whose result is shown the
                    // same way as the network errors above.
                    PinPresenter.this.getView().showReceiver(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });
    }

    @Override
    public void submitChannel(String channel) {
        getView().showLoading();
        this.api.getWithdraw(this.session.getAccessToken(), channel).enqueue(new Callback<QrPaymentResponse>() {
            @Override
            public void onFailure(Call<QrPaymentResponse> call, Throwable t) {
                if(!PinPresenter.this.isViewAttached()) {
                    return;
                }
                PinPresenter.this.getView().hideLoading();
                // Same mapping as in submitPhone, but every error goes to showSender instead of
                // showReceiver.
                if (t instanceof ConnectException) {
                    PinPresenter.this.getView().showSender(new ConnectionError());
                } else if (t instanceof SocketTimeoutException) {
                    PinPresenter.this.getView().showSender(new TimeoutError());
                } else if (t instanceof UnauthorizedException) {
                    PinPresenter.this.getView().showSender(new ApiErrorDetail());
                } else {
                    PinPresenter.this.getView().showSender(new UnknownError());
                }
            }

            @Override
            public void onResponse(Call<QrPaymentResponse> call,
                                                   Response<QrPaymentResponse> response) {
                if(!PinPresenter.this.isViewAttached()) {
                    return;
                }
                PinPresenter.this.getView().hideLoading();
                if(response.isSuccessful() && response.body() != null) {
                    // The body is non-null by the check above, so getData() is called directly and
                    // its result passed to showQrPayment.
                    PinPresenter.this.getView().showQrPayment(response.body().getData());
                } else {
                    PinPresenter.this.getView().showSender(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });
    }
}
