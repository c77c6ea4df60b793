/*
 * Runs the phone-code verification screen for a pay user. This screen is the view and
 * WalletVerificationPresenter makes the requests. onCreate reads the user and a pin-mode flag from
 * the intent extras and wires up the code field, the submit control and the resend control. It
 * then starts one request: requestWeltaNex when the intent asks for a recover call and the phone
 * is valid, otherwise requestOtp. The presenter calls back into the view methods to show progress,
 * messages or errors, or to move on to home, set-pin or registration.
 */
package com.ixdenix.sdk.wallet.customer.ui.verification;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser.UserType;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.home.WalletHomeActivity;
import com.ixdenix.sdk.wallet.customer.ui.other.PinEntryEditText;
import com.ixdenix.sdk.wallet.customer.ui.registration.WalletRegistrationActivity;
import com.ixdenix.sdk.wallet.customer.ui.setpin.WalletSetPinActivity;
import com.ixdenix.sdk.wallet.customer.util.VerificationCodeReceiver;

import app.api.error.ApiError;
import app.extensions.SimpleTextWatcher;
import pay.analytics.Analytics;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.RawResourceIds;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;
import app.wallet.util.TextFormatUtils;
import walletverification.WalletVerificationPresenter;
import walletverification.WalletVerificationView;

/**
 * Verification screen where the pay user enters the verification code sent to
 * their phone, also used to recover a forgotten pin.
 */

public class WalletVerificationActivity extends WalletBaseActivity<WalletVerificationView, WalletVerificationPresenter>
        implements WalletVerificationView {

    /**
     * Set only when onCreateOptionsMenu inflates the menu for non-driver users; showSwitchMenuItem
     * reads it to reveal the cancel action.
     */
    private Menu optionsMenu;
    private PayUser payUser;
    /**
     * True when the screen was opened with the "mode_is_pin" extra (default false). It chooses
     * which resend request runs and is exposed to the presenter through isPinMode.
     */
    private boolean pinMode;
    private PinEntryEditText pinEntry;
    private TextView errorText;
    private LinearLayout resendLayout;
    private RelativeLayout progressLayout;
    private TextView messageText;
    private Button submitButton;

    /**
     * Registered in onResume and unregistered in onPause only when non-null, so the two calls stay
     * paired across the lifecycle.
     */
    private VerificationCodeReceiver smsReceiver;

    /**
     * Reads the user and the pin flag from the launching intent; without extras both keep their
     * defaults. An empty phone number shows a toast, records an exception and finishes, because
     * the info text and OTP resend are built from that phone.
     */
    private void loadPayUserExtras() {

        if (getIntent() != null
                && getIntent().getExtras() != null) {
            payUser = getIntent().getExtras().getParcelable("pay_user");
            pinMode = getIntent().getExtras().getBoolean("mode_is_pin", false);
        }

        if (TextUtils.isEmpty(payUser.getPhone())) {
            showToast("Phone number not available");
            Analytics.recordException(new RuntimeException("Client must supply phone number"));
            finish();
        }
    }

    /**
     * Shows the blocking progress dialog before the presenter request; showGenericError and
     * showApiError dismiss it again.
     */
    private void startWeltaNex() {
        showProgressDialog();
        getPresenter().requestWeltaNex();
    }

    /**
     * Passes the same user to the home screen and finishes, so back does not return to
     * verification.
     */
    @Override
    public void openHome() {

        Intent intent = new Intent(WalletVerificationActivity.this, WalletHomeActivity.class);
        intent.putExtra("pay_user", payUser);
        startActivity(intent);
        finish();
    }

    /**
     * Only USER accounts get the cancel action revealed. The menu change is posted to the UI
     * thread so the presenter can call this from any thread.
     */
    @Override
    public void showSwitchMenuItem() {

        if (payUser.getType() == UserType.USER) {
            WalletVerificationActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    optionsMenu.findItem(ViewIds.action_cancel).setVisible(true);
                }
            });
        }
    }

    /**
     * Both error paths dismiss the progress dialog first so the error is not left behind a
     * blocking spinner.
     */
    @Override
    public void showGenericError() {
        dismissProgressDialog();
        showToast(getString(StringIds.generic_error));
    }

    @Override
    public void showApiError(ApiError error) {
        dismissProgressDialog();
        showError4(error);
    }

    /**
     * Request code 456 is the one openRegistration uses: a successful registration is passed back
     * to this screen's caller as RESULT_OK before finishing. A successful result for 888 only
     * finishes, and any other result leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 456
                && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 888
                && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.pay_activity_wallet_verification);
        setupToolbar(getString(StringIds.verification_title));

        loadPayUserExtras();

        pinEntry = (PinEntryEditText) findViewById(ViewIds.pin_entry);
        errorText = (TextView) findViewById(ViewIds.pin_error_text);
        resendLayout = (LinearLayout) findViewById(ViewIds.resend_layout);
        progressLayout = (RelativeLayout) findViewById(ViewIds.progress_layout);
        messageText = (TextView) findViewById(ViewIds.message_text);
        submitButton = (Button) findViewById(ViewIds.submit_button);

        TextView topText = (TextView) findViewById(ViewIds.verification_info_text);
        // The info text is HTML built from a string resource with the user's phone inserted, so
        // markup in the resource renders as styling.
        topText.setText(Html.fromHtml(getString(StringIds.verification_code_sent, payUser.getPhone())));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().submitCode();
            }
        });

        resendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is shown before either resend. The branch follows the flag that
                // opened the screen: a plain OTP resend to the phone, or the WeltaNex resend in
                // pin mode.
                showProgressDialog();
                // Analytics event for OTP resend
                PayAnalyticsEvents.sendOtpResend();

                if (!pinMode) {
                    getPresenter().resendOtp(payUser.getPhone());
                } else {
                    getPresenter().resendWeltaNex();
                }
            }
        });

        // Any edit to the code hides a visible error, so a wrong-code message goes away as soon as
        // the user retypes.
        pinEntry.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                if (errorText.getVisibility() == View.VISIBLE) {
                    hideErrorText();
                }
            }
        });

        // The recover flag is removed right after it is read, so a later read of this intent does
        // not repeat the recover request. Without the flag a normal OTP is requested. With an
        // invalid phone only an exception is recorded and no request starts.
        if (getIntent().hasExtra("need_recover_api_call")) {

            getIntent().removeExtra("need_recover_api_call");

            if (TextFormatUtils.isValidPhone(getPhoneNumber())) {

                // Analytics event for recover pin click
                Analytics.logEventWithoutFlag("pay_event_recover_pin_click", null);
                // Analytics event for recover pin phone
                PayAnalyticsEvents.sendRecoverPinPhone(getPhoneNumber());

                startWeltaNex();
            } else {
                Analytics.recordException(new RuntimeException("Client must supply phone number"));
            }
        } else {
            getPresenter().requestOtp();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Drivers fall back to the default menu, so optionsMenu is never set for them.
        if (payUser.getType() == UserType.DRIVER) {
            // Drivers get no options menu
            return super.onCreateOptionsMenu(menu);
        }

        getMenuInflater().inflate(RawResourceIds.menu_verification, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The cancel action and the toolbar's up arrow both just close the screen, and every item
        // is reported as handled by returning true.
        if (item.getItemId()== ViewIds.action_cancel) {
            // Analytics event for OTP cancel
            PayAnalyticsEvents.sendCancel("otp");
            finish();
        } else if (item.getItemId()== android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (smsReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            registerReceiver(smsReceiver, filter);
        }
    }

    @Override
    public void hideResendButton() {

        // The resend, progress-layout and message setters post through runOnUiThread, so the
        // presenter can call them from any thread.
        WalletVerificationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resendLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns the typed code with surrounding whitespace removed. The same value is forwarded to
     * the set-pin and registration screens.
     */
    @Override
    public String getEnteredPin() {
        return pinEntry.getText().toString().trim();
    }

    @Override
    public boolean isPinMode() {
        return pinMode;
    }

    @Override
    public void showProgressLayout() {

        WalletVerificationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public String getPhoneNumber() {
        return payUser.getPhone();
    }

    @Override
    public String getPayUserId() {
        return payUser.getId();
    }

    @Override
    public void setMessage(final String message) {

        WalletVerificationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageText.setText(message);
            }
        });
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * Unlike the runOnUiThread setters, the two error-text methods change the view directly, so
     * they must run on the main thread. INVISIBLE keeps the error's space in the layout, so the
     * field does not shift when it toggles.
     */
    @Override
    public void hideErrorText() {
        errorText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void openSetPin() {

        // Hands the entered code to the set-pin screen; this screen stays open.
        WalletSetPinActivity.start(this, getEnteredPin());
    }

    @Override
    public void openRegistration() {
        // Started with request code 456 so that onActivityResult can close this screen when
        // registration succeeds.
        WalletRegistrationActivity.start(this,payUser, getEnteredPin(),
                456);
    }

    @Override
    public void showResendButton() {

        WalletVerificationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resendLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public WalletVerificationPresenter createPresenter() {
        return new WalletVerificationPresenter();
    }

    @Override
    public void showErrorText() {
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressLayout() {

        WalletVerificationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showErrorMessage(ApiError error) {
        showError4(error);
    }
}
