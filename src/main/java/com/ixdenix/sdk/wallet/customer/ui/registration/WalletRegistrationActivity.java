/*
 * Creates a wallet for the phone in the passed PayUser and signs it in. start puts "pay_user" and
 * "otp" in the Intent and starts this screen for a result. onCreate reads both extras, and fills
 * the name field from payUser, so the extra is required. register checks the name, the PIN and its
 * repeat, then sends phone, code, name and PIN. A response that carries an access token is written
 * into SessionManager and saved, then the screen returns RESULT_OK. Any failure shows text in
 * errorText and leaves the screen open for another try.
 */
package com.ixdenix.sdk.wallet.customer.ui.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.user.R;

import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.model.api.AuthResponse;
import app.model.api.RegistrationRequest;
import app.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wallet.model.AuthToken;

/**
 * Opens a wallet for a verified phone that has none (the verification screen's code goes with it):
 * the owner's name and a 4-digit PIN, entered twice. The new wallet signs in and the caller gets
 * RESULT_OK.
 */
public class WalletRegistrationActivity extends AppCompatActivity {

    private PayUser payUser;
    /**
     * Sent back unchanged in the registration request; it is never checked here.
     */
    private String otp;
    private EditText nameInput;
    private EditText pinInput;
    private EditText confirmPinInput;
    private TextView errorText;

    /**
     * Uses startActivityForResult, so the caller gets RESULT_OK on success under requestCode.
     */
    public static void start(Activity activity, PayUser payUser, String otp, int requestCode) {
        Intent intent = new Intent(activity, WalletRegistrationActivity.class);
        intent.putExtra("pay_user", payUser);
        intent.putExtra("otp", otp);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_registration);
        // payUser is read without a null check here and in register, so callers must supply
        // "pay_user".
        payUser = getIntent().getParcelableExtra("pay_user");
        otp = getIntent().getStringExtra("otp");
        nameInput = findViewById(R.id.nameInput);
        pinInput = findViewById(R.id.pinInput);
        confirmPinInput = findViewById(R.id.confirmPinInput);
        errorText = findViewById(R.id.error_text);
        nameInput.setText(payUser.getName());
        findViewById(R.id.saveButton).setOnClickListener(v -> register());
    }

    private void register() {
        // The name is trimmed, so "  " counts as empty. The PIN is not trimmed.
        String name = nameInput.getText().toString().trim();
        String pin = pinInput.getText().toString();
        if (name.isEmpty()) {
            showError(getString(R.string.wallet_registration_name_error));
        } else if (!pin.matches("[0-9]{4}")) {
            showError(getString(R.string.wallet_registration_pin_error));
        } else if (!pin.equals(confirmPinInput.getText().toString())) {
            showError(getString(R.string.wallet_registration_pin_mismatch));
        } else {
            // INVISIBLE hides the old error but keeps its space in the layout.
            errorText.setVisibility(View.INVISIBLE);
            ApiClient.getApiService().register(new RegistrationRequest(payUser.getPhone(), otp, name, pin)).enqueue(new Callback<AuthResponse>() {
                @Override
                public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                    // The token is null when the body or its data is missing.
                    AuthToken token = response.body() == null ? null : response.body().getData();
                    // A 2xx response without a token or access token is treated like a failed one.
                    // The message comes from the error body, localized for "en".
                    if (!response.isSuccessful() || token == null || token.getAccessToken() == null) {
                        showError(ApiClient.parseApiError(response.errorBody()).localizedMessage("en"));
                        return;
                    }
                    SessionManager session = SessionManager.getInstance();
                    session.setPhone(payUser.getPhone());
                    session.setAccessToken(token.getAccessToken());
                    session.setRefreshToken(token.getRefreshToken());
                    session.setUserId(payUser.getId());
                    // Expiry is stored in seconds since the epoch. At 5,000 ms with expiresIn 3600
                    // it becomes 5 + 3600 = 3605.
                    session.setExpiresAt(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + token.getExpiresIn());
                    // Saved after every field is set, so the stored session is written with all of
                    // them at once.
                    session.save();
                    // Setting the result before finish is what the caller of start receives.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(Call<AuthResponse> call, Throwable t) {
                    // A call with no response shows a generic message; the form keeps its input.
                    showError(getString(R.string.wallet_registration_failed));
                }
            });
        }
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
