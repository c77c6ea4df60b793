/*
 * Wraps the wallet API calls (login, user search, profile, wallet data with server time, PIN
 * payment nonce, PIN reset status) and the screens they open. It is a lazily created singleton
 * that holds one ApiService and one progress dialog shared by every call. Each call runs
 * asynchronously through Retrofit. Network failures are mapped to ConnectionError, TimeoutError,
 * ApiErrorDetail or UnknownError before the caller's callback receives them. Login writes the
 * phone number, tokens, user id and expiry into SessionManager, and the later calls read their
 * access token from there, so they depend on a successful login having stored one.
 */
package pay.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.other.PinEntryEditText;
import com.ixdenix.sdk.wallet.customer.ui.portwalletcashin.WalletPortWalletCashInActivity;
import com.ixdenix.sdk.wallet.customer.ui.verification.WalletVerificationActivity;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.RetryCallback;
import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.callback2.PaymentListener;
import app.callback2.ProfileCallback;
import app.callback2.ItemCallback;
import app.callback2.SuccessCallback;
import app.callback2.WalletCallback;
import app.model.amount.AmountRecord;
import app.model.api.AuthResponse;
import app.model.api.LoginRidesRequest;
import app.model.api.PaymentNonceRequest;
import app.model.api.PaymentNonceResponse;
import app.model.api.ProfileResponse;
import app.model.api.ServerTimeResponse;
import app.model.api.UserSearchResult;
import app.pinlock.PinLockDialogFragment;
import app.session.SessionManager;
import app.wallet.WalletWeltaNexDialog;
import app.wallet.util.SingleClickListener;
import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.extensions.SimpleTextWatcher;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

public final class WalletManager {

    /**
     * A single shared reference: each showProgress call replaces it, so hideProgress can only
     * dismiss the dialog opened last.
     */
    private ProgressDialog progressDialog;
    /**
     * Set before the login request is queued and cleared at the end of both the response path and
     * the error path. While it is set, further login calls are dropped.
     */
    private boolean inProgress;
    /**
     * Package-private so that PinSubmitListener can queue the nonce request through
     * walletManager.api.
     */
    ApiService api;
    private static WalletManager instance;

    private WalletManager() {
        api = ApiClient.getApiService();
    }

    /**
     * Cannot be cancelled by the user or by touches outside it, so it stays up until hideProgress
     * is called.
     */
    final void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(StringIds.progressMessage));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot each create a separate
     * instance.
     */
    public static synchronized WalletManager getInstance() {
        if (instance == null) {
            instance = new WalletManager();
        }

        return instance;
    }

    /**
     * Dismisses any progress dialog first, then picks a toast text by error subtype.
     * ApiErrorDetail gets no toast. Any other error is asked for a message in the device language,
     * and a NullPointerException there falls back to the generic unknown-error text.
     */
    private void showError(Context context, ApiError error) {
        hideProgress();

        if (error instanceof ConnectionError) {
            showToast(context, context.getResources().getString(StringIds.errorNoConnection));
        } else if (error instanceof UnknownError) {
            showToast(context, context.getResources().getString(StringIds.errorUnknown));
        } else if (error instanceof TimeoutError) {
            showToast(context, context.getResources().getString(StringIds.errorTimeout));
        } else if (error instanceof ApiErrorDetail) {
            // unauthorized errors show no toast
        } else {
            try {
                showToast(context, error.localizedMessage(context.getResources().getConfiguration().locale.getLanguage()));
            } catch (NullPointerException ne) {
                showToast(context, context.getResources().getString(StringIds.errorUnknown));
            }
        }
    }


    public void login(LoginRidesRequest request, SuccessCallback callback) {
        // A second call made while a login is running returns at once and never invokes its
        // callback.
        if (inProgress) return;

        inProgress = true;
        api.loginWithRides(request).enqueue(new RetryCallback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                // A 2xx response with an empty body also counts as a failure here.
                if (!response.isSuccessful() || response.body() == null) {
                    try {
                        Analytics.logMessage(response.raw().request().url().toString());
                        ApiError error = ApiClient.parseApiError(response.errorBody());
                        // A 401 is logged as a user-not-found attempt; every other failed status
                        // is logged as a plain login failure.
                        if (error.getHttpStatus() == 401) {
                            Analytics.logEventWithoutFlag("pay_event_try_login_user_not_found", null);

                        } else {
                            Analytics.logEventWithoutFlag("pay_event_login_failure", null);
                        }

                        if (callback != null) {
                            if (error.getHttpStatus() == 401) {
                                // a 401 is reported wrapped in the unauthorized error
                                ApiErrorDetail detail = new ApiErrorDetail();
                                // The original parsed error is kept as the source, so the caller
                                // can still reach its HTTP status through the wrapper.
                                detail.setSource(error);
                                callback.onError(detail);
                            } else {
                                callback.onError(error);
                            }
                        }

                    } catch (Exception e) {
                        // If parsing the error body throws, the callback is not called, but
                        // inProgress is still cleared below.
                        e.printStackTrace();
                        Analytics.recordException(e);
                    }


                } else {
                    SessionManager.getInstance().setPhone(request.getPhone());
                    SessionManager.getInstance().setAccessToken(response.body().getData().getAccessToken());
                    SessionManager.getInstance().setRefreshToken(response.body().getData().getRefreshToken());
                    SessionManager.getInstance().setUserId(response.body().getData().getUserData());
                    // Expiry is stored in epoch seconds. For example, a clock at 1000 s and an
                    // expiresIn of 3600 give an expiresAt of 4600.
                    SessionManager.getInstance().setExpiresAt(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + response.body().getData().getExpiresIn());
                    // Called after every setter, so all the session fields are persisted together.
                    SessionManager.getInstance().save();
                    hideProgress();
                    Analytics.logEventWithoutFlag("pay_event_login_success", null);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
                inProgress = false;
            }

            @Override
            public void onError(Throwable t) {
                try {
                    // Every transport failure is logged as a login failure before it is mapped to
                    // an error type for the caller.
                    Analytics.logEventWithoutFlag("pay_event_login_failure", null);
                    if (callback != null) {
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
                } catch (Exception e) {
                    e.printStackTrace();
                }

                inProgress = false;
            }
        });
    }


    /**
     * Sends the stored access token and searches users by the field "phone". It has no progress
     * dialog and no in-progress guard, and a null callback makes the result be ignored.
     */
    public void verifyPhoneNumber(String phone, final WalletCallback callback) {

        api.searchUsers(SessionManager.getInstance().getAccessToken(), "phone", phone).enqueue(new Callback<UserSearchResult>() {
            @Override
            public void onResponse(Call<UserSearchResult> call, Response<UserSearchResult> response) {
                if (callback != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        callback.onResult(response.body());
                    } else {
                        callback.onError(ApiClient.parseApiError(response.errorBody()));
                    }
                }
            }

            @Override
            public void onFailure(Call<UserSearchResult> call, Throwable t) {
                if (callback != null) {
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
            }
        });
    }

    /**
     * Carries everything a single PIN submit needs: the dialog views, the shared request object,
     * the amount, the reference and the payment listener.
     */
    private class PinSubmitListener implements SingleClickListener.SingleClickCallback {

        final WalletManager walletManager;
        final PinEntryEditText pinEntry;
        final TextView errorText;
        final Context context;
        final PaymentNonceRequest request;
        final long amount;
        final String reference;
        final PaymentListener callback;
        final AlertDialog dialog;

        PinSubmitListener(WalletManager walletManager, PinEntryEditText pinEntry, TextView errorText, Context context, PaymentNonceRequest request, long amount, String reference, PaymentListener callback, AlertDialog alertDialog) {
            this.walletManager = walletManager;
            this.pinEntry = pinEntry;
            this.errorText = errorText;
            this.context = context;
            this.request = request;
            this.amount = amount;
            this.reference = reference;
            this.callback = callback;
            this.dialog = alertDialog;
        }

        /**
         * Returns an empty bundle when there is no error or its code is empty, so the failure
         * event is still logged, just without a code.
         */
        final Bundle buildErrorBundle(ApiError error) {
            final Bundle params = new Bundle();
            if (error != null && !TextUtils.isEmpty(error.getErrorCode())) {
                params.putString("pay_key_error_code", error.getErrorCode());
            }

            return params;
        }

        @Override
        public void onSingleClick(View v) {
            // Only a non-blank PIN of exactly 4 characters is sent; anything else shows the inline
            // error and makes no request.
            if (!TextFormatUtils.isBlank(pinEntry.getText().toString()) && pinEntry.getText().length() == 4) {
                errorText.setVisibility(View.GONE);
                walletManager.showProgress(context);
                // The same request object is reused for every submit from one dialog, so each
                // click overwrites its PIN, amount and reference.
                request.setPin(pinEntry.getText().toString());
                request.setAmount(amount);
                request.setReference(reference);

                walletManager.api.createPaymentNonce(SessionManager.getInstance().getAccessToken(), request).enqueue(new Callback<PaymentNonceResponse>() {

                    @Override
                    public void onResponse(Call<PaymentNonceResponse> call, Response<PaymentNonceResponse> response) {
                        // Progress is hidden before the callback check, so it closes even when no
                        // listener was given.
                        walletManager.hideProgress();
                        if (callback != null) {
                            if (response.isSuccessful() && response.body() != null) {
                                Analytics.logEventWithoutFlag("pay_event_nonce_success", null);
                                PayAnalyticsEvents.sendNonceSuccess();
                                callback.onData(response.body().getData());
                            } else {
                                ApiError error = ApiClient.parseApiError(response.errorBody());

                                Analytics.logEventWithoutFlag("pay_event_nonce_failure", buildErrorBundle(error));
                                PayAnalyticsEvents.sendNonceFailure(error.getHttpStatus());

                                if (error.getErrorCode() != null) {
                                    // This error code clears the cached PIN, stops the payment and
                                    // opens PIN creation.
                                    if (error.getErrorCode().contentEquals("403013")) {
                                        SessionManager.getInstance().clearPinCache();
                                        callback.onStop();
                                        walletManager.showPinCreationFlow(context, callback);
                                    } else if (error.getErrorCode().contentEquals("403020")) {
                                        SessionManager.getInstance().clearPinCache();
                                        callback.onRetry();
                                        walletManager.showWeltaNexFlow(context, callback);
                                    } else {
                                        callback.onError(error);
                                    }
                                } else {
                                    callback.onError(error);
                                }
                            }
                            // Closes the PIN dialog after the outcome has been passed to the
                            // listener.
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<PaymentNonceResponse> call, Throwable t) {

                        walletManager.hideProgress();

                        // Stays null when there is no callback; buildErrorBundle then yields an
                        // empty bundle for the failure event.
                        ApiError error = null;

                        if (callback != null) {
                            if (t instanceof ConnectException) {
                                error = new ConnectionError();
                                callback.onError(error);
                            } else if (t instanceof SocketTimeoutException) {
                                error = new TimeoutError();
                                callback.onError(error);
                            } else if (t instanceof UnauthorizedException) {
                                error = new ApiErrorDetail();
                                callback.onError(error);
                            } else {
                                error = new UnknownError();
                                callback.onError(error);
                            }
                        }

                        Analytics.logEventWithoutFlag("pay_event_nonce_failure", buildErrorBundle(error));

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                errorText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new non-cancellable dialog and a new request for each call. The PIN field, the
     * forgot-PIN link, the submit button and the not-now button are wired from the inflated
     * layout.
     */
    public void showPinDialog(Context context, String reference, long amount, PaymentListener callback) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        PaymentNonceRequest request = new PaymentNonceRequest();

        View dialogLayout = LayoutInflater.from(context).inflate(LayoutRes.pinDialogLayout, null);
        PinEntryEditText pinEntry = (PinEntryEditText) dialogLayout.findViewById(ViewIds.pinEntry);
        pinEntry.setMask("*");

        TextView forgetPass = (TextView) dialogLayout.findViewById(ViewIds.forgotPin);
        // The forgot-PIN link opens wallet verification and closes this dialog; closeLinkDialog
        // casts context to Activity.
        forgetPass.setText(WalletUtils.makeClickableSpan(context, view -> closeLinkDialog(context, dialog, view)));
        forgetPass.setMovementMethod(LinkMovementMethod.getInstance());

        Button submitButton = (Button) dialogLayout.findViewById(ViewIds.submitButton);
        TextView notNow = (TextView) dialogLayout.findViewById(ViewIds.cancelButton);

        TextView errorText = (TextView) dialogLayout.findViewById(ViewIds.pinError);

        // Typing any character hides the inline PIN error again.
        pinEntry.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                errorText.setVisibility(View.GONE);
            }
        });

        dialog.setView(dialogLayout);

        PinSubmitListener listener = new PinSubmitListener(this, pinEntry, errorText, context, request, amount, reference, callback, dialog);
        submitButton.setOnClickListener(new SingleClickListener(listener));
        notNow.setOnClickListener(view -> hideDialog(dialog, view));
        // Clearing these window flags lets the dialog take keyboard input, and the soft-input mode
        // asks for the keyboard to be shown when the dialog opens.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        // Focus is requested after show so that the keyboard targets the PIN field.
        pinEntry.requestFocus();
    }

    public void showWeltaNexFlow(Context context, PaymentListener callback) {
        WalletWeltaNexDialog.showDialog(context, callback);
    }

    public void showPinCreationFlow(Context context, PaymentListener callback) {
        PinLockDialogFragment.show2(context, callback);
    }

    private static void closeLinkDialog(Context context, AlertDialog dialog, View view) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        WalletUtils.openWalletVerification((Activity) context);
        dialog.dismiss();
    }

    public AmountRecord getReactivePayment(Intent intent) {
        // Returns null unless the intent exists, carries ixdenix_pay_data set to true and also has
        // is_reactive_payment set to true.
        if (!isPayIntent(intent)) return null;

        if (intent.getBooleanExtra("is_reactive_payment", false)) {
            return readReactiveData(intent);
        }
        return null;
    }

    public boolean hasCredentials() {
        // True only when both the stored phone and the refresh token are non-empty; the access
        // token is not checked.
        return !TextUtils.isEmpty(SessionManager.getInstance().getPhone()) && !TextUtils.isEmpty(SessionManager.getInstance().getRefreshToken());
    }

    public void resetLoginState() {
        // Changes only the logged-in flag; the stored phone and tokens remain.
        SessionManager.getInstance().setLoggedIn(false);
    }

    public void fetchWalletInfo(ProfileCallback callback) {

        // Sends the stored access token. A successful body goes to onProfile, and a failed status
        // goes to onError as the parsed API error.
        api.getUser(SessionManager.getInstance().getAccessToken()).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onProfile(response.body().getData());
                } else {
                    callback.onError(ApiClient.parseApiError(response.errorBody()));
                }
            }


            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                if (callback != null) {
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
            }
        });
    }

    public void syncServerTime(ItemCallback callback) {
        // Calls the wallet endpoint. On success, the returned data's start time is set from the
        // response "Date" header before the data is handed to onItem.
        api.getWallet(SessionManager.getInstance().getAccessToken()).enqueue(new RetryCallback<ServerTimeResponse>() {
            @Override
            public void onResponse(Call<ServerTimeResponse> call, Response<ServerTimeResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // server time is taken from the response's "Date" header
                    response.body().getData().setStartTimeMillis(TextFormatUtils.parseHttpDate(response.headers().get("Date")).getTime());
                    // The data passed on already carries the server clock in epoch milliseconds,
                    // taken from the header rather than the device clock.
                    callback.onItem(response.body().getData());
                } else {
                    callback.onError(ApiClient.parseApiError(response.errorBody()));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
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
            }
        });

    }

    public String getWalletPhone() {
        return SessionManager.getInstance().getPhone();
    }

    public void openCashIn(Activity activity, String invoice, int codeCashIn) {
        WalletPortWalletCashInActivity.startForInvoice(activity, invoice, codeCashIn);
    }

    public void openCashInFromFragment(Fragment fragment, String invoice, int codeCashIn) {
        WalletPortWalletCashInActivity.startFromFragment(fragment, invoice, codeCashIn);
    }

    private AmountRecord readReactiveData(Intent intent) {
        AmountRecord record = new AmountRecord();
        record.setAmount(intent.getDoubleExtra("paid_amount", 0.0));
        record.setBalance(intent.getDoubleExtra("discount_amount", 0.0));
        // Extras that are missing fall back to 0.0 for the two amounts and to 20000 for the
        // timestamp field.
        record.setTimestampMillis(intent.getLongExtra("processing_delay", 20000));
        return record;
    }

    /**
     * A null intent counts as not a pay intent, so the caller gets null instead of an exception.
     */
    private boolean isPayIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra("ixdenix_pay_data", false);
    }

    public void startWalletActivation(Activity activity) {
        // Goes through the singleton, which is this same object whenever it was obtained from
        // getInstance.
        WalletManager.getInstance().activateWallet(activity);
    }

    /**
     * Shows progress, then asks for the PIN reset status with the stored access token. On success
     * it hides progress, shows a toast and opens verification in PIN mode. Every failure goes
     * through showError, which also hides the progress dialog.
     */
    public void activateWallet(Context context) {

        showProgress(context);

        api.getResetPinStatus(SessionManager.getInstance().getAccessToken()).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    hideProgress();
                    showToast(context, context.getResources().getString(StringIds.pinResetRequested));

                    openVerification(context);
                } else {
                    showError(context, ApiClient.parseApiError(response.errorBody()));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof ConnectException) {
                    showError(context, new ConnectionError());
                } else if (t instanceof SocketTimeoutException) {
                    showError(context, new TimeoutError());
                } else if (t instanceof UnauthorizedException) {
                    showError(context, new ApiErrorDetail());
                } else {
                    showError(context, new UnknownError());
                }
            }
        });
    }

    private void openVerification(Context context) {
        // Opens verification with a PayUser that carries only the stored user id, and sets
        // mode_is_pin to true.
        Intent intent = new Intent(context, WalletVerificationActivity.class);
        PayUser user = new PayUser();
        user.setUserId(SessionManager.getInstance().getUserId());
        intent.putExtra("pay_user", user);
        intent.putExtra("mode_is_pin", true);
        context.startActivity(intent);
    }

    private void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static void hideDialog(AlertDialog dialog, View view) {
        // Guards against a null dialog so the not-now button can be tapped without an exception.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
