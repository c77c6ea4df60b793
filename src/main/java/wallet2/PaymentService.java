/*
 * Runs a PIN-authorised wallet payment in two asynchronous steps. startPayment asks WalletManager
 * to show a PIN dialog for amount plus charge. When the SDK delivers a ChallengeToken, it builds a
 * PaymentRequest carrying the token's nonce and hands it to submitPayment. submitPayment posts it
 * through ApiService.createWithdraw with the session's access token, updates SessionManager flags
 * on success, and reports the outcome through PaymentCallback.
 */
package wallet2;

import android.content.Context;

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
import app.callback2.PaymentListener;
import app.payment.model.QrPaymentResponse;
import pay.analytics.WalletManager;
import app.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wallet.model.ChallengeToken;

public class PaymentService {
    private final ApiService paymentApi;
    private final WalletManager walletSdk;
    private final SessionManager sessionStore;

    public PaymentService(ApiService paymentApi, WalletManager walletSdk, SessionManager sessionStore) {
        this.paymentApi = paymentApi;
        this.walletSdk = walletSdk;
        this.sessionStore = sessionStore;
    }

    private void submitPayment(PaymentRequest request, PaymentCallback callback) {
        // onStart fires only once a token has been received; an error raised by the PIN dialog
        // reaches onError without a preceding onStart.
        callback.onStart();
        paymentApi.createWithdraw(sessionStore.getAccessToken(), request).enqueue(new Callback<QrPaymentResponse>() {
            @Override
            public void onFailure(Call<QrPaymentResponse> call, Throwable t) {
                // Transport failures map to error types by exception class: ConnectException to
                // ConnectionError, SocketTimeoutException to TimeoutError, UnauthorizedException
                // to ApiErrorDetail, and anything else to UnknownError.
                if (t instanceof ConnectException) {
                    callback.onError(new ConnectionError());
                } else if (t instanceof SocketTimeoutException) {
                    callback.onError(new TimeoutError());
                } else if (t instanceof UnauthorizedException) {
                    callback.onError(new ApiErrorDetail());
                } else {
                    callback.onError(new UnknownError());
                }
            }

            @Override
            public void onResponse(Call<QrPaymentResponse> call, Response<QrPaymentResponse> response) {
                // A 2xx status with an empty body is treated as a failure and goes to the
                // errorBody branch.
                if (response.isSuccessful() && response.body() != null) {
                    // The three session updates run before onSuccess, so code reacting to the
                    // callback already sees the flags set and the PIN cache cleared.
                    sessionStore.setHistoryRefreshNeeded(true);
                    sessionStore.clearPinCache();
                    sessionStore.setRefreshRequired(true);
                    callback.onSuccess(response.body());
                } else {
                    // Covers non-2xx responses and empty bodies; ApiClient.parseApiError turns the
                    // error body into the ApiError passed on.
                    callback.onError(ApiClient.parseApiError(response.errorBody()));
                }
            }
        });
    }

    public void startPayment(Context context, String channel, long amount, long charge, String receiverPhone, PaymentCallback callback) {
        // The dialog is shown the sum, while the request carries the parts separately: amount 500
        // and charge 20 show 520 and send amount=500, charge=20. The long addition wraps silently
        // on overflow.
        long total = amount + charge;
        // The wallet SDK asks for the PIN first; its nonce authorises the request.
        walletSdk.showPinDialog(context, "YOUR_WALLET_APP_ID", total, new PaymentListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onData(ChallengeToken token) {
                // A new request is built per token, so each PIN confirmation submits exactly one
                // withdraw call with its own nonce.
                PaymentRequest request = new PaymentRequest();
                request.setReceiverPhone(receiverPhone);
                request.setChannel(channel);
                request.setAmount(amount);
                request.setCharge(charge);
                request.setNonce(token.getNonce());
                submitPayment(request, callback);
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(ApiError error) {
                // SDK errors are forwarded unchanged to the caller's callback; onStop, onClose and
                // onRetry report nothing.
                callback.onError(error);
            }

            @Override
            public void onRetry() {
            }
        });
    }

    /**
     * Caller-side listener: onStart precedes the network call, then exactly one of onSuccess or
     * onError follows per submitted request.
     */
    public interface PaymentCallback {
        void onStart();

        void onSuccess(QrPaymentResponse response);

        void onError(ApiError error);
    }
}
