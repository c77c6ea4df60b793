/*
 * submitCode is the main path: it checks the typed code's length, then either hands the code to
 * the set-PIN screen in PIN mode or sends it with the phone number to verifyOtp. A verified
 * wallet's tokens, phone, user id and expiry are written to the SessionManager singleton and saved
 * before home opens. The send and resend calls share sentCallback, which only hides progress and
 * reports errors. Every callback first checks that the view is still attached, and toError turns
 * network failures into the screen's error types.
 */
package walletverification;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.api.error.ApiError;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.model.api.AuthResponse;
import app.model.api.OtpRequest;
import app.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wallet.model.AuthToken;

/**
 * Checks the code sent to the wallet user's phone. A PIN recovery hands the code on to the new
 * PIN; otherwise the server checks it: a wrong code is refused, a wallet that exists signs in and
 * opens its home, a new one goes on to registration.
 */
public class WalletVerificationPresenter extends MvpBasePresenter<WalletVerificationView> {

    /**
     * The required code length; submitCode rejects any other length before sending anything.
     */
    private static final int CODE_LENGTH = 6;

    /** The code was sent by the previous screen: the screen waits for it, with resend offered. */
    public void requestOtp() {
        if (!isViewAttached()) return;
        getView().hideProgressLayout();
        getView().showResendButton();
    }

    public void resendOtp(String phone) {
        // Only the phone is sent, with no code; the reply matters only when it fails.
        ApiClient.getApiService().sendOtp(new OtpRequest(phone, null)).enqueue(sentCallback());
    }

    /** Asks for a code to recover the PIN. */
    public void requestWeltaNex() {
        // The request is authorised with the session's stored access token.
        ApiClient.getApiService().getResetPinStatus(SessionManager.getInstance().getAccessToken()).enqueue(sentCallback());
    }

    public void resendWeltaNex() {
        // A resend is the same request made again.
        requestWeltaNex();
    }

    public void submitCode() {
        if (!isViewAttached()) return;
        String code = getView().getEnteredPin();
        // The length is the only check: "12345" (5 characters) shows the error text and sends no
        // request.
        if (code.length() != CODE_LENGTH) {
            getView().showErrorText();
            return;
        }
        // In PIN mode the server does not check the code here; it goes on to the set-PIN screen.
        if (getView().isPinMode()) {
            getView().openSetPin();
            return;
        }
        getView().showProgress();
        ApiClient.getApiService().verifyOtp(new OtpRequest(getView().getPhoneNumber(), code)).enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                // When the view has gone, the reply is dropped: even a valid token is not saved.
                if (!isViewAttached()) return;
                getView().hideProgress();
                // A successful status with an empty body also takes this branch.
                if (!response.isSuccessful() || response.body() == null) {
                    // 422: the code is wrong
                    if (response.code() == 422) getView().showErrorText();
                    else getView().showErrorMessage(ApiClient.parseApiError(response.errorBody()));
                    return;
                }
                AuthToken token = response.body().getData();
                // A reply without an access token means the wallet is new; nothing is written to
                // the session.
                if (token == null || token.getAccessToken() == null) {
                    getView().openRegistration();
                    return;
                }
                SessionManager session = SessionManager.getInstance();
                session.setPhone(getView().getPhoneNumber());
                session.setAccessToken(token.getAccessToken());
                session.setRefreshToken(token.getRefreshToken());
                session.setUserId(getView().getPayUserId());
                // The expiry is stored as an absolute time in seconds: 1000 s now plus expiresIn
                // 3600 gives 4600.
                session.setExpiresAt(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + token.getExpiresIn());
                // All the fields are set before save persists them, and home opens only after
                // that.
                session.save();
                getView().openHome();
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                if (!isViewAttached()) return;
                getView().hideProgress();
                getView().showApiError(toError(t));
            }
        });
    }

    /**
     * A successful reply only hides progress. A non-2xx reply shows the parsed error body.
     */
    private <T> Callback<T> sentCallback() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (!isViewAttached()) return;
                getView().hideProgress();
                if (!response.isSuccessful()) getView().showApiError(ApiClient.parseApiError(response.errorBody()));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (!isViewAttached()) return;
                getView().hideProgress();
                getView().showApiError(toError(t));
            }
        };
    }

    /**
     * A refused connection becomes ConnectionError and a timeout becomes TimeoutError. Any other
     * Throwable becomes UnknownError.
     */
    private static ApiError toError(Throwable t) {
        if (t instanceof ConnectException) return new ConnectionError();
        if (t instanceof SocketTimeoutException) return new TimeoutError();
        return new UnknownError();
    }
}
