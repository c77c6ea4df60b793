/*
 * Checks the new PIN typed on this screen and asks the server to change it; the activity makes the
 * call itself, and its presenter is an empty MvpBasePresenter. submit runs the local checks first.
 * Only when they pass does it send the current and new PIN with the session's access token. The
 * Retrofit callback then either closes the screen or shows an error. The progress dialog opened
 * before the call is dismissed in both callback branches.
 */
package com.ixdenix.sdk.wallet.customer.ui.changepin;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;

import app.api.ApiClient;
import app.api.error.ConnectionError;
import app.pin.model.ChangePinRequest;
import app.session.SessionManager;
import okhttp3.ResponseBody;
import pay.analytics.LayoutRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the wallet PIN, which the account screen opens when a PIN is set: the current PIN and a new 4-digit
 * one, entered twice. A changed PIN closes the screen.
 */
public final class WalletChangePinActivity extends WalletBaseActivity<MvpView, MvpBasePresenter<MvpView>> {

    /**
     * Sent to the server as typed, with no local check; only the server judges whether it is
     * right.
     */
    private EditText currentPin;
    private EditText newPin;
    private EditText confirmPin;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.walletChangePin);
        setupToolbar(getString(StringIds.changePinLabel));
        currentPin = findViewById(ViewIds.currentPinInput);
        newPin = findViewById(ViewIds.newPinInput);
        // Bound to the view id pinInput, and used as the repeat of newPin.
        confirmPin = findViewById(ViewIds.pinInput);
        errorText = findViewById(ViewIds.pinErrorText);
        findViewById(ViewIds.submitButton).setOnClickListener(v -> submit());
    }

    /**
     * Checks run in order, and the first failure wins. New "123" with confirm "123" gives the
     * length error; new "1234" with confirm "1243" gives the mismatch error.
     */
    private void submit() {
        String pin = newPin.getText().toString();
        if (pin.length() != 4) {
            errorText.setText(StringIds.pinLengthError);
        } else if (!pin.equals(confirmPin.getText().toString())) {
            errorText.setText(StringIds.pinMismatchError);
        } else {
            // Cleared before the request, so an earlier check's message is not left on screen
            // while the call runs.
            errorText.setText(null);
            showProgressDialog();
            // The access token is read from SessionManager when the button is pressed, so the call
            // uses whatever session is current then.
            ApiClient.getApiService().changePin(SessionManager.getInstance().getAccessToken(),
                    new ChangePinRequest(currentPin.getText().toString(), pin)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dismissProgressDialog();
                    // A 2xx status counts as success; the body is not read.
                    if (response.isSuccessful()) {
                        showToast(getString(StringIds.pinChanged));
                        finish();
                    } else {
                        // A non-2xx response keeps the screen open and shows the error parsed from
                        // the error body.
                        showApiError(ApiClient.parseApiError(response.errorBody()));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissProgressDialog();
                    // A call that never got a response, for example with no network, is reported
                    // as a ConnectionError rather than a parsed server error.
                    showApiError(new ConnectionError());
                }
            });
        }
    }

    /**
     * The base activity's generic type needs a presenter, but this screen keeps all of its logic
     * in the activity.
     */
    @Override
    public MvpBasePresenter<MvpView> createPresenter() {
        return new MvpBasePresenter<>();
    }
}
