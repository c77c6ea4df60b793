package app.pinlock;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.verification.WalletVerificationActivity;

import app.api.ApiClient;
import app.api.error.ApiError;
import app.api.error.ConnectionError;
import app.api.error.ApiErrorDetail;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.model.api.ServerTimeResponse;
import app.callback2.PaymentListener;
import app.http.EmptyResponse;
import app.session.SessionManager;
import app.wallet.util.TextFormatUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;

import pay.analytics.Analytics;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * DialogFragment that displays a PIN lock timer countdown and manages PIN recovery.
 * Shows remaining time until the PIN lock expires and provides options to dismiss or recover PIN.
 */
public class PinLockDialogFragment extends DialogFragment {

    /**
     * Tag identifier for this dialog fragment.
     */
    public static final String tag = PinLockDialogFragment.class.getName();

    /**
     * Listener notified when the countdown ends or the dialog closes.
     */
    private PaymentListener listener;

    /**
     * Timer for countdown functionality.
     */
    private Timer timer;

    /**
     * Number of seconds remaining in the countdown.
     */
    private int remainingSeconds = 0;

    /**
     * TextView for displaying the countdown timer.
     */
    private TextView timerText;

    /**
     * Progress dialog for displaying loading indicators during API operations.
     */
    private ProgressDialog progressDialog;

    /**
     * Syncs server time with the client to calculate the remaining PIN lock time.
     * Retrieves server date from response headers and starts countdown.
     */
    private void syncServerTime() {
        // A failed call, an unsuccessful response or an empty body falls back to a 300 second
        // countdown, so a timer starts whenever the call returns while the fragment is attached.
        showLoading();
        ApiClient.getApiService()
                .getWallet(SessionManager.getInstance().getAccessToken())
                .enqueue(new Callback<ServerTimeResponse>() {
                    @Override
                    public void onResponse(Call<ServerTimeResponse> call,
                            Response<ServerTimeResponse> response) {

                        // The callback can arrive after the fragment is detached, and returning
                        // early avoids touching the activity or starting a timer then.
                        if (!isAdded()) return;
                        hideProgress();

                        if (!response.isSuccessful() || response.body() == null) {
                            startDefaultTimer();
                            return;
                        }

                        //update the server date to client
                        String dateHeader = response.headers().get("Date");
                        response.body().getData().setStartTimeMillis(TextFormatUtils.parseHttpDate(dateHeader).getTime());

                        startTimerFrom(response.body().getData().getRemainingSeconds());
                    }

                    @Override
                    public void onFailure(Call<ServerTimeResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        hideProgress();
                        startDefaultTimer();

                    }
                });

    }

    /**
     * Opens the wallet verification activity to allow user to recover/change PIN.
     * Passes user ID and flag indicating PIN mode to the verification screen.
     */
    private void openWalletVerification() {

        Intent walletVerificationIntent = new Intent(getActivity(), WalletVerificationActivity.class);
        PayUser user = new PayUser();
        user.setUserId(SessionManager.getInstance().getUserId());
        walletVerificationIntent.putExtra("pay_user", user);
        walletVerificationIntent.putExtra("mode_is_pin", true);
        startActivity(walletVerificationIntent);
    }

    /**
     * Hides the loading progress dialog if it is currently showing.
     */
    private void hideProgress() {
        // This does nothing when the fragment is detached, when showLoading never ran, or when the
        // dialog is already closed.
        if (isAdded() && progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Creates a new PinLockDialogFragment instance with the specified listener.
     *
     * @param listener listener notified when the countdown ends or the dialog closes
     * @return A new instance of PinLockDialogFragment
     */
    public static PinLockDialogFragment newInstance(PaymentListener listener) {
        Bundle args = new Bundle();

        // instantiate fragment
        PinLockDialogFragment fragment = new PinLockDialogFragment();
        fragment.setArguments(args);
        // The listener lives only in a field, not in the arguments Bundle, so a fragment recreated
        // by the system has no listener.
        fragment.setListener(listener);

        // return fragment
        return fragment;
    }

    /**
     * Initiates the PIN recovery process by calling the API.
     * Sends a recover PIN request and handles the response or error.
     */
    private void recoverPin() {

        showLoading();

        String accessToken = SessionManager.getInstance().getAccessToken();
        ApiClient.getApiService().recoverPin(accessToken)
                .enqueue(new Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        if (!isAdded()) {
                            return;
                        }

                        // The progress dialog is closed on both the error path and the success
                        // path before anything else is shown.
                        if (!response.isSuccessful() || response.body() == null) {
                            hideProgress();
                            showErrorMessage(ApiClient.parseApiError(response.errorBody()));
                            return;
                        }

                        hideProgress();
                        // The event, toast and verification screen all run before dismiss, while
                        // the fragment is still attached, since the toast and the intent both use
                        // getActivity().
                        Analytics.logEventWithoutFlag("pay_event_recover_pin_click", null);
                        PayAnalyticsEvents.setUserId(SessionManager.getInstance().getUserId());
                        String message = getString(StringIds.recoverPinMessage);
                        showToast(message);
                        openWalletVerification();
                        dismiss();
                    }

                    @Override
                    public void onFailure(Call<EmptyResponse> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        hideProgress();
                        if (t instanceof ConnectException) {
                            showErrorMessage(new ConnectionError());
                        } else if (t instanceof SocketTimeoutException) {
                            showErrorMessage(new TimeoutError());
                        } else if (t instanceof UnauthorizedException) {
                            // Unauthorized failures map to ApiErrorDetail, and showErrorMessage
                            // displays nothing for that type.
                            showErrorMessage(new ApiErrorDetail());
                        } else {
                            showErrorMessage(new UnknownError());
                        }
                    }
                });
    }

    /**
     * Shows the PIN lock dialog with the given listener.
     *
     * @param context Android context used to access the activity
     * @param listener listener notified when the countdown ends or the dialog closes
     */
    public static void show2(Context context, PaymentListener listener) {

        // instantiate dialog
        PinLockDialogFragment dialog = PinLockDialogFragment.newInstance(listener);

        // show dialog
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), PinLockDialogFragment.tag);
    }

    /**
     * Displays an error message to the user based on the error type.
     * Unauthorized errors show no message.
     *
     * @param error ApiError to display
     */
    private void showErrorMessage(ApiError error) {
        // The checks run in this order. An ApiErrorDetail shows no message, and any other ApiError
        // shows its own text in the device language, falling back to the unknown-error string if
        // that throws a NullPointerException.
        if (error instanceof ConnectionError) {
            String unknownError = getString(StringIds.connectionError);
            showToast(unknownError);
        } else if (error instanceof UnknownError) {
            String unknownError = getString(StringIds.unknownError);
            showToast(unknownError);
        } else if (error instanceof TimeoutError) {
            String unknownError = getString(StringIds.timeoutError);
            showToast(unknownError);
        } else if (!(error instanceof ApiErrorDetail)) {
            try {
                String language = getResources().getConfiguration().locale.getLanguage();
                String message = error.localizedMessage(language);

                showToast(message);
            } catch (NullPointerException e) {
                String unknownError = getString(StringIds.unknownError);
                showToast(unknownError);
            }

        }
    }

    /**
     * Displays a loading progress dialog.
     */
    private void showLoading() {
        // Each call builds a new dialog and overwrites the field, so hideProgress only closes the
        // latest one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        String loggingInString = getActivity().getResources().getString(StringIds.loadingMessage);
        progressDialog.setMessage(loggingInString);
        // The dialog cannot be cancelled by back or by an outside touch, so only hideProgress
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (isAdded() && getView() != null) {
            progressDialog.show();
        }
    }

    /**
     * Starts a countdown timer with the specified number of seconds.
     *
     * @param seconds Initial number of seconds to countdown from
     */
    private void startTimer(final int seconds) {
        // Nothing starts while detached, so remainingSeconds and timer keep their earlier values.
        if(isAdded()){
            remainingSeconds = seconds;
            timer = new Timer();
            // Ticks run on the Timer's background thread, the first at once and then every 1000
            // ms. The text update is posted to the UI thread and reads remainingSeconds whenever
            // it runs.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    //update UI, make sure it's run on UI thread
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                timerText.setText(getActivity().getString(StringIds.timerFormat,formatSeconds(remainingSeconds)));
                            }catch (NullPointerException exception){
                                exception.printStackTrace();
                            }

                        }
                    });

                    // The tick that sees 0 cancels the timer, calls onClose and dismisses, which
                    // with 300 is about 300 seconds after start. remainingSeconds then drops to
                    // -1.
                    if (remainingSeconds == 0) {
                        timer.cancel();
                        timer.purge();

                        if (listener != null) {
                            listener.onClose();
                        }
                        dismiss();
                    }
                    //update timer
                    remainingSeconds--;
                }
            }, 0, 1000);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PayAnalyticsEvents.sendEventName("pay_pin_lock");
        View view = inflater.inflate(LayoutRes.pinLockDialog, container);

        timerText = (TextView) view.findViewById(ViewIds.timerText);
        Button okButton = (Button) view.findViewById(ViewIds.okButton);
        Button recoverButton = (Button) view.findViewById(ViewIds.recoverButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverPin();
            }
        });
        // The back key is consumed and dismisses the dialog, which runs onDismiss and notifies the
        // listener.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });

        // The countdown starts only after the server call returns, so the timer text is not set
        // until then.
        syncServerTime();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A recover reply that arrives after this is ignored, so its progress dialog closes here.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (listener != null) {
            // Clearing the reference keeps this fragment from holding the listener after it is
            // destroyed.
            listener = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onStart fires at most once through this path, since the reference is cleared right
        // after.
        if (listener != null) {
            listener.onStart();
            listener = null;
        }
    }

    @Override
    public void onPause() {
        // Pausing always notifies the listener and dismisses the dialog, so the dialog never stays
        // open once the screen is left.
        super.onPause();

        // cancel timer
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        if (listener != null) {
            listener.onStart();
            listener = null;
        }

        this.dismiss();
    }

    /**
     * Starts the default countdown timer with 300 seconds.
     */
    private void startDefaultTimer() {
        // 300 seconds is the fallback when the server's remaining time is unavailable, and it
        // shows as 05:00.
        startTimer(300);
    }

    /**
     * Starts the countdown timer from the specified number of seconds.
     *
     * @param seconds Number of seconds to countdown from
     */
    private void startTimerFrom(int seconds) {
        startTimer(seconds);
    }

    /**
     * Sets the listener notified when the countdown ends or the dialog closes.
     *
     * @param listener listener to notify
     */
    private void setListener(PaymentListener listener) {
        this.listener = listener;
    }

    /**
     * Displays a toast message to the user.
     *
     * @param toastLabel The message to display in the toast
     */
    private void showToast(String toastLabel){
        Toast.makeText(getActivity().getApplicationContext(), toastLabel, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats the given seconds into a MM:SS time format string.
     *
     * @param seconds Number of seconds to format
     * @return Formatted time string in MM:SS format
     */
    public String formatSeconds(int seconds) {
        // 125 gives "02:05". Minutes are not capped, so 3600 gives "60:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
