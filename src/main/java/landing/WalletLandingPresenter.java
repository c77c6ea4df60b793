/*
 * Requests a one-time code for a phone number and reports the outcome to the attached landing
 * view. sendOtp queues the call asynchronously and gets one callback back. A successful status
 * gives the view the elapsed time and then opens verification. An error status shows the parsed
 * error body, and a transport failure shows an error chosen by toError. Every callback first
 * checks that the view is still attached, so a result that arrives after detaching is dropped.
 */
package landing;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.api.ApiClient;
import app.api.error.ApiError;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.model.api.OtpRequest;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the verification code to the wallet user's phone; once it is sent, verification opens.
 */
public class WalletLandingPresenter extends MvpBasePresenter<WalletLandingView> {

    public void sendOtp(String phone) {
        // Wall-clock start, used for the duration on success; for example, sent at 1000 ms and
        // answered at 1350 ms reports 350.
        final long start = System.currentTimeMillis();
        ApiClient.getApiService().sendOtp(new OtpRequest(phone, null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view may have detached while the call was in flight, and getView() would
                // then have nothing to call.
                if (!isViewAttached()) return;
                // Only a 2xx status counts as sent; any other status goes to the error branch
                // below.
                if (response.isSuccessful()) {
                    getView().onOtpSent(System.currentTimeMillis() - start);
                    // onOtpSent runs before navigation, so the view gets the timing while it is
                    // still this screen.
                    getView().openVerification();
                } else {
                    getView().showApiError(ApiClient.parseApiError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrived at all, so there is no error body to parse
                // and the throwable's type picks the error.
                if (isViewAttached()) getView().showApiError(toError(t));
            }
        });
    }

    /**
     * instanceof also matches subclasses, and the checks run in order; any other throwable becomes
     * UnknownError.
     */
    static ApiError toError(Throwable t) {
        if (t instanceof ConnectException) return new ConnectionError();
        if (t instanceof SocketTimeoutException) return new TimeoutError();
        return new UnknownError();
    }
}
