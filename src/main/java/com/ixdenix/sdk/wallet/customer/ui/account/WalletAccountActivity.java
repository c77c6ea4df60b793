/*
 * Shows the wallet account screen: name and phone from a Profile passed in the launching intent, a
 * row to set or change the PIN, and a row to recover the PIN. Taps reach onClick, which opens a
 * PIN screen or calls recoverPin; recoverPin shows a progress dialog and calls the presenter, and
 * the WalletView callbacks showSuccess, showSubmitError and finishAfterSuccess then close it or
 * move on to verification. Editing the name opens WalletAccountEditActivity with request code 567.
 * When that edit succeeds, this screen reloads the profile through the presenter and rebinds it in
 * showProfile. The walletLocked flag decides whether the change-PIN row reacts to taps.
 */
package com.ixdenix.sdk.wallet.customer.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.error.ApiError;
import app.session.SessionManager;
import pay.analytics.Analytics;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.LayoutRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;
import wallet.WalletPresenter;
import wallet.WalletView;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.model.db.Profile;
import com.ixdenix.sdk.wallet.customer.ui.accountedit.WalletAccountEditActivity;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.changepin.WalletChangePinActivity;
import com.ixdenix.sdk.wallet.customer.ui.setpin.WalletSetPinActivity;
import com.ixdenix.sdk.wallet.customer.ui.verification.WalletVerificationActivity;

public final class WalletAccountActivity extends WalletBaseActivity<WalletView, WalletPresenter>
        implements WalletView, View.OnClickListener {

    /**
     * Compared in onRequestPermissionsResult; a permission result with any other code is ignored.
     */
    private final int requestCode = 123;
    private boolean walletLocked;
    private TextView nameView;
    private Profile profile;

    /**
     * Extracts {@link Profile} extras from an intent.
     */
    private void loadProfileExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            profile = getIntent().getExtras().getParcelable("profile");
            walletLocked = getIntent().getExtras().getBoolean("isWalletPermanentLocked");
        }
    }

    /**
     * Launches for result with request code 777, so the caller's onActivityResult sees 777
     * together with the result set here or in the base class.
     */
    public static void start(Activity context, Profile profile, boolean isWalletLocked) {
        Intent starter = new Intent(context, WalletAccountActivity.class);
        starter.putExtra("profile", profile);
        starter.putExtra("isWalletPermanentLocked", isWalletLocked);
        context.startActivityForResult(starter, 777);
    }

    /**
     * The progress dialog shown here stays up until showSuccess or showSubmitError dismisses it,
     * or until onStop does.
     */
    private void recoverPin() {
        showProgressDialog();

        getPresenter().submitWithdrawal();
    }

    private void updateChangePinButton() {
        // A locked wallet dims the change-PIN row to half opacity and removes its listener, so
        // taps do nothing; otherwise the row is fully opaque and routed to onClick.
        if (walletLocked) {
            findViewById(ViewIds.changePin).setAlpha(0.5f);

            findViewById(ViewIds.changePin).setOnClickListener(null);
        } else {
            findViewById(ViewIds.changePin).setAlpha(1f);

            findViewById(ViewIds.changePin).setOnClickListener(this);
        }
    }

    private void bindProfileViews() {
        if (profile != null) {
            ((TextView) findViewById(ViewIds.nameText)).setText(profile.getName());
            ((TextView) findViewById(ViewIds.phoneText)).setText(profile.getPhone());
        }
    }

    @Override
    public void onResume2() {
        // Clears the lock flag whenever this callback runs, so the change-PIN row becomes tappable
        // whatever the launching intent said.
        walletLocked = false;
        updateChangePinButton();
    }

    @Override
    public void showProfile(Profile profile) {
        this.profile = profile;

        bindProfileViews();

        // Marks the result as OK, so the screen that started this one learns that the profile was
        // refreshed.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void showLoadError(ApiError apiError) {

    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();

        showToast(getString(StringIds.weltaNexMessage));
    }

    @Override
    public void showSubmitError(ApiError error) {
        dismissProgressDialog();

        showApiError(error);
    }

    @Override
    public void finishAfterSuccess() {
        Intent intent = new Intent(this, WalletVerificationActivity.class);

        PayUser payUser = new PayUser();
        // Relies on profile being set, either from the intent extras or from showProfile.
        payUser.setPhone(profile.getPhone());

        intent.putExtra("pay_user", payUser);

        // The flag tells the verification screen that this flow is for the PIN.
        intent.putExtra("mode_is_pin", true);

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 567 is the request code WalletAccountEditActivity.start uses, and RESULT_OK comes from
        // its showUpdateSuccess, so only a saved name edit triggers a reload.
        if (requestCode == 567 && resultCode == Activity.RESULT_OK) {
            getPresenter().loadProfile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == this.requestCode) {
            recoverPin();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.changePin) {
            Analytics.logEventWithoutFlag("pay_event_change_pin_click", null);
            PayAnalyticsEvents.sendRecoverPin();

            // The session decides the target: with a PIN already set, the user goes to the change
            // screen, otherwise to the set screen.
            if (SessionManager.getInstance().isPinSet()) {
                startActivity(new Intent(WalletAccountActivity.this, WalletChangePinActivity.class));
            } else {
                startActivity(new Intent(WalletAccountActivity.this, WalletSetPinActivity.class));
            }
        } else if (v.getId() == ViewIds.recoverPin) {
            // Recovery needs a non-empty phone; without one, only an exception is recorded and no
            // request is sent.
            if (hasPhoneNumber()) {

                Analytics.logEventWithoutFlag("pay_event_recover_pin_click", null);
                PayAnalyticsEvents.sendRecoverPinPhone(profile.getPhone());

                recoverPin();
            } else {
                Analytics.recordException(new RuntimeException("Client must supply phone number"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.walletAccount);

        setupToolbar(getString(StringIds.accountTitle));

        nameView = findViewById(ViewIds.editName);
        nameView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.logEventWithoutFlag("pay_event_edit_name_click", null);
                        PayAnalyticsEvents.sendEditName();

                        WalletAccountEditActivity.start(
                                WalletAccountActivity.this, profile);
                    }
                });

        // Must run before updateChangePinButton and bindProfileViews, because both of them read
        // walletLocked and profile.
        loadProfileExtras();

        // The recover row is wired only when a PIN exists; without a PIN it is hidden, so onClick
        // never receives the recoverPin id.
        if (SessionManager.getInstance().isPinSet()) {
            ((TextView) findViewById(ViewIds.pinLabel)).setText(getString(StringIds.changePinLabel));
            findViewById(ViewIds.recoverPin).setOnClickListener(this);
        } else {
            ((TextView) findViewById(ViewIds.pinLabel)).setText(getString(StringIds.setPinLabel));
            findViewById(ViewIds.recoverPin).setVisibility(View.GONE);
        }

        updateChangePinButton();

        bindProfileViews();
    }

    /**
     * Check if client provided the phone number
     *
     * @return true if client provided the phone number. false otherwise
     */
    private boolean hasPhoneNumber() {
        // Dereferences profile, so it must be non-null; TextUtils.isEmpty treats both null and ""
        // as missing.
        return !TextUtils.isEmpty(profile.getPhone());
    }

    @Override
    public void onBack() {
        // The ScreenListener back callback just closes the screen, without the 1013 result that
        // the base onBackPressed sets.
        finish();
    }

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter();
    }
}
