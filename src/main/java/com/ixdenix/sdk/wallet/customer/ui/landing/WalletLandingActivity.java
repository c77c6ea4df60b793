/*
 * Landing screen of the wallet flow. onCreate reads a PayUser from the launching intent's
 * "pay_user" extra, records its type and id in SessionManager, and shows either the user layout or
 * the driver layout. The activity finishes if the user is missing. Tapping the get-started button
 * asks WalletLandingPresenter to send an OTP to the user's phone. openVerification starts
 * WalletVerificationActivity, and a RESULT_OK result from it closes this screen. Users get a
 * cancel button and a back arrow; drivers get neither, and the back button is ignored for them.
 */
package com.ixdenix.sdk.wallet.customer.ui.landing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.api.error.ApiError;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.verification.WalletVerificationActivity;

import app.session.SessionManager;

import landing.WalletLandingPresenter;
import landing.WalletLandingView;

import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

public class WalletLandingActivity extends WalletBaseActivity<WalletLandingView, WalletLandingPresenter>
        implements WalletLandingView {

    /**
     * Set only by readPayUser. It stays null when the intent lacks the extra.
     */
    private PayUser payUser;
    /**
     * Creation time in milliseconds. For example, a tap on the get-started button 4,500 ms after
     * onCreate reports 4500.
     */
    private long startTime;
    /**
     * onRequestPermissionsResult compares incoming request codes against this value.
     */
    private final int requestCode = 123;

    /**
     * Besides reading the user, this switches between the user and driver layouts. It throws when
     * the phone number is empty, because startLogin sends the OTP to that number.
     */
    private void readPayUser() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            payUser = getIntent().getExtras().getParcelable("pay_user");
            if (payUser != null) {
                SessionManager.getInstance().setUserType(payUser.getUserType().name());
                SessionManager.getInstance().setUserId(payUser.getId());
                if (payUser.getUserType() == PayUser.UserType.USER) {
                    findViewById(ViewIds.userLayout).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.driverLayout).setVisibility(View.GONE);
                } else {
                    findViewById(ViewIds.userLayout).setVisibility(View.GONE);
                    findViewById(ViewIds.driverLayout).setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(payUser.getPhoneNumber())) {
                    throw new RuntimeException("Client must supply phone number");
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void startLogin() {
        showProgressDialog();
        // The progress dialog is dismissed later by showApiError or onOtpSent.
        getPresenter().sendOtp(payUser.getPhoneNumber());
    }

    /**
     * Must run after readPayUser because it branches on payUser. When payUser is null, the
     * non-user branch applies.
     */
    private void init() {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setTitle(getString(StringIds.walletTitle));
        TextView cancelButton = findViewById(ViewIds.cancelText);
        if (payUser != null && payUser.getUserType() == PayUser.UserType.USER) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayAnalyticsEvents.sendCancel("landing");
                    finish();
                }
            });
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            cancelButton.setVisibility(View.GONE);
        }


        findViewById(ViewIds.getStartedButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports how long the screen was open before the tap, measured from startTime.
                PayAnalyticsEvents.sendGetStarted(System.currentTimeMillis()-startTime);
                startLogin();
            }
        });
    }

    @Override
    public void showApiError(ApiError apiError) {
        dismissProgressDialog();
        showError4(apiError);
    }

    @Override
    public void openVerification() {
        Intent intent = new Intent(this, WalletVerificationActivity.class);
        intent.putExtra("pay_user", payUser);
        // onActivityResult checks for 636 to close this screen after verification.
        startActivityForResult(intent, 636);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful verification closes the landing screen; other results leave it open.
        if (requestCode == 636 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Drivers cannot leave the landing screen with the back button
        if (payUser.getUserType() == PayUser.UserType.DRIVER) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before setContentView, so the get-started timing includes layout inflation.
        startTime = System.currentTimeMillis();
        setContentView(LayoutRes.layoutLanding);
        // Must precede init, which reads payUser to configure the toolbar and the cancel button.
        readPayUser();
        init();
        PayAnalyticsEvents.sendEvent("pay_first_visit",true);
    }

    @Override
    public void onOtpSent(long duration) {
        dismissProgressDialog();
        showToast(getString(StringIds.otpSentMessage));
        PayAnalyticsEvents.sendOtpSent(duration);
    }

    @Override
    public WalletLandingPresenter createPresenter() {
        return new WalletLandingPresenter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When a result for this request code arrives, the OTP request is sent again through
        // startLogin.
        if(requestCode==this.requestCode){
            startLogin();
        }
    }
}
