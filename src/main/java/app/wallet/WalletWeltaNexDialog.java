/*
 * Dialog that offers to recover a wallet PIN or cancel. Recover shows a blocking spinner and sends
 * the session access token to getResetPinStatus through Retrofit. On success it logs analytics,
 * shows a toast, opens WalletVerificationActivity in PIN mode and closes itself. On failure it
 * maps the problem to an ApiError and shows it as a toast. The PaymentListener has onStart called
 * once, on dismiss or pause, and is then cleared, so it fires no more than once per dialog.
 */
package app.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.api.ApiClient;
import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.UnknownError;
import app.api.error.TimeoutError;
import app.callback2.PaymentListener;
import app.session.SessionManager;
import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.verification.WalletVerificationActivity;
import okhttp3.ResponseBody;
import pay.analytics.Analytics;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class WalletWeltaNexDialog extends DialogFragment {
    /**
     * Fragment-manager tag used by showDialog.
     */
    public static final String TAG = WalletWeltaNexDialog.class.getName();

    /**
     * Replaced with a new dialog on each showProgressDialog call; only the latest one can be
     * dismissed.
     */
    private ProgressDialog progressDialog;
    private PaymentListener callback;

    /**
     * Passes a new PayUser holding the session phone, plus mode_is_pin set to true, to the
     * verification screen.
     */
    private void startWalletVerification() {
        Intent intent = new Intent(getActivity(), WalletVerificationActivity.class);
        PayUser user = new PayUser();
        user.setPhone(SessionManager.getInstance().getPhone());
        intent.putExtra("pay_user", user);
        intent.putExtra("mode_is_pin", true);
        startActivity(intent);
    }

    /**
     * Skips dismissing when the fragment is detached or when the spinner was never shown or has
     * already closed.
     */
    private void dismissProgressDialog() {
        if (isAdded() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The arguments bundle is empty; the callback goes straight onto the instance field.
     */
    public static WalletWeltaNexDialog newInstance(PaymentListener callback) {
        Bundle arguments = new Bundle();
        WalletWeltaNexDialog dialog = new WalletWeltaNexDialog();
        dialog.setArguments(arguments);
        dialog.setCallback(callback);
        return dialog;
    }

    /**
     * The request is asynchronous; both callbacks check isAdded first, because getString and
     * getResources need the fragment attached.
     */
    private void recoverPin() {
        showProgressDialog();
        ApiClient.getApiService().getResetPinStatus(SessionManager.getInstance().getAccessToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (WalletWeltaNexDialog.this.isAdded()) {
                    dismissProgressDialog();
                    // Maps transport failures to display errors: ConnectException to
                    // ConnectionError, SocketTimeoutException to TimeoutError,
                    // UnauthorizedException to ApiErrorDetail (which showError leaves silent), and
                    // anything else to UnknownError.
                    if (throwable instanceof ConnectException) {
                        showError(new ConnectionError());
                    } else if (throwable instanceof SocketTimeoutException) {
                        showError(new TimeoutError());
                    } else if (throwable instanceof UnauthorizedException) {
                        showError(new ApiErrorDetail());
                    } else {
                        showError(new UnknownError());
                    }
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (WalletWeltaNexDialog.this.isAdded()) {
                    // Success needs both a 2xx status and a non-null body; a 2xx with an empty
                    // body is treated like an error response.
                    if (response.isSuccessful() && response.body() != null) {
                        dismissProgressDialog();
                        Analytics.logEventWithoutFlag("pay_event_recover_pin_click", null);
                        PayAnalyticsEvents.sendRecoverPinPhone(SessionManager.getInstance().getPhone());
                        showToast(getString(StringIds.weltaNexRequested));
                        // Opens verification before dismiss; dismiss then runs onDismiss, which
                        // notifies the callback.
                        startWalletVerification();
                        dismiss();
                    } else {
                        dismissProgressDialog();
                        // The error body is converted into an ApiError subtype, and showError
                        // picks the message from that subtype.
                        showError(ApiClient.parseApiError(response.errorBody()));
                    }
                }
            }
        });
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    public static void showDialog(Context context, PaymentListener callback) {
        WalletWeltaNexDialog dialog = WalletWeltaNexDialog.newInstance(callback);
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
    }

    /**
     * ConnectionError, UnknownError and TimeoutError get fixed strings, and ApiErrorDetail shows
     * nothing. Other errors use the message for the device language code, such as "en". A null
     * apiError matches no instanceof check, so it reaches localizedMessage, throws
     * NullPointerException, and ends up as the unknown-error toast.
     */
    private void showError(ApiError apiError) {
        if (apiError instanceof ConnectionError) {
            showToast(getString(StringIds.errorNoConnection));
        } else if (apiError instanceof UnknownError) {
            showToast(getString(StringIds.errorUnknown));
        } else if (apiError instanceof TimeoutError) {
            showToast(getString(StringIds.errorTimeout));
        } else if (!(apiError instanceof ApiErrorDetail)) {
            try {
                showToast(apiError.localizedMessage(getResources().getConfiguration().locale.getLanguage()));
            } catch (NullPointerException ex) {
                showToast(getString(StringIds.errorUnknown));
            }
        }
    }

    /**
     * Not cancellable by back press or outside touch, so it stays until dismissProgressDialog; it
     * is shown only when the fragment is attached and has a view.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getActivity().getResources().getString(StringIds.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (isAdded() && getView() != null) {
            progressDialog.show();
        }
    }

    /**
     * Recover starts the reset request and cancel just closes the dialog, which still notifies the
     * callback through onDismiss.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.layoutWeltaNex, container);
        Button positiveButton = (Button) view.findViewById(ViewIds.recoverButton);
        Button negativeButton = (Button) view.findViewById(ViewIds.cancelButton);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverPin();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Clears the callback without notifying it; onDismiss or onPause has usually done so already.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * Nulling after onStart stops a later onPause from notifying a second time.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onStart();
            callback = null;
        }
    }

    /**
     * Leaving the screen notifies the callback, closes the spinner and dismisses the dialog, so it
     * does not survive being paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (callback != null) {
            callback.onStart();
            callback = null;
        }
        dismissProgressDialog();
        dismiss();
    }

    private void setCallback(PaymentListener callback) {
        this.callback = callback;
    }

    /**
     * Uses the application context, but still needs getActivity to be non-null when called.
     */
    private void showToast(String message) {
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
