/*
 * Runs the set-PIN and recover-PIN screen: it reads an optional one-time code extra, shows a
 * PinVerifyFragment, and onPinChanged swaps in a PinEntryFragment that carries the new PIN. On
 * submit, the presenter either sends an OTP, when no code was given, or changes the PIN using the
 * code. Its callbacks close the progress dialog that submit opened. A caller that used start, with
 * request code 888, gets RESULT_OK only from onChangeSuccess.
 */
package com.ixdenix.sdk.wallet.customer.ui.setpin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;

import app.api.error.ApiError;

import app.pin3.PinEntryFragment;
import app.pin3.PinListener;
import app.pin3.PinPresenter;
import app.pin3.PinVerifyFragment;
import app.pin3.PinView;

import pay.analytics.Analytics;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

public class WalletSetPinActivity extends WalletBaseActivity<PinView, PinPresenter> implements PinView, PinListener {
    /**
     * Null when the intent has no extras or no "pin_otp" key, and null or empty selects the
     * sendOtp path in onPinSubmit instead of changePin.
     */
    private String pinOtp;

    private void readPinOtpFromIntent() {
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            pinOtp = this.getIntent().getExtras().getString("pin_otp");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wallet_set_pin);
        setupToolbar(getString(StringIds.set_pin_title));
        // Read before the first fragment is committed, so the field is set before any PIN can be
        // submitted.
        readPinOtpFromIntent();
        init();
    }

    private void init() {
        // replace keeps one fragment in the container, and the verify step is always the first one
        // shown.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, new PinVerifyFragment()).commit();
    }

    @Override
    public PinPresenter createPresenter() {
        return new PinPresenter();
    }

    public static void start(Activity activity, String pinOtp) {
        Intent intent = new Intent(activity, WalletSetPinActivity.class);
        intent.putExtra("pin_otp", pinOtp);
        // Request code under which the caller receives the result
        activity.startActivityForResult(intent, 888);
    }

    @Override
    protected void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onPinChanged(String newPin) {
        PinEntryFragment pinEntryFragment = new PinEntryFragment();
        // The entry fragment gets the new PIN and replaces the verify fragment in the same
        // container.
        pinEntryFragment.setExpectedPin(newPin);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, pinEntryFragment).commit();
    }

    @Override
    public void onPinSubmit(String pin) {
        // Every presenter callback in this class dismisses this dialog, whichever branch below
        // runs.
        showProgressDialog();
        if (TextUtils.isEmpty(this.pinOtp)) {
            // The early return means the recover-PIN analytics below fire only when a code was
            // supplied and changePin is called.
            getPresenter().sendOtp(pin);
            return;
        }
        getPresenter().changePin(this.pinOtp, pin);
        Analytics.logEventWithoutFlag("pay_event_recover_pin_req_click", null);
        PayAnalyticsEvents.sendRecoverPinRequest();
    }

    @Override
    public void onChangeSuccess() {
        Analytics.logEventWithoutFlag("pay_event_recover_pin_success", null);
        PayAnalyticsEvents.sendRecoverPinStatusSuccess();
        dismissProgressDialog();
        showToast(getString(StringIds.pin_recover_success));
        // onPinSuccess sets no result, so its caller gets the default
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showError(ApiError error) {
        // The presenter turns the error into the analytics bundle, and the HTTP status from the
        // same error goes to the second tracker.
        Analytics.logEventWithoutFlag("pay_event_recover_pin_failure", getPresenter().buildErrorBundle(error));
        PayAnalyticsEvents.sendRecoverPinStatusFailure(error.getHttpStatus());
        dismissProgressDialog();
        showApiError(error);
    }

    @Override
    public void showErrorDialog(ApiError error) {
        dismissProgressDialog();
        showApiError(error);
    }

    @Override
    public void onPinSuccess() {
        dismissProgressDialog();
        // The set-success message, unlike the recover-success message shown by onChangeSuccess.
        showToast(getString(StringIds.pin_set_success));
        finish();
    }
}
