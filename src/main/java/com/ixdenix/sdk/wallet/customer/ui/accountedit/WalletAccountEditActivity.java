/*
 * Lets the user edit the profile name and save it through WalletAccountEditPresenter. onCreate
 * reads the Profile extra and then builds the views, which prefill the current name. Tapping save
 * runs validateName, shows progress and submits an UpdateUserRequest. The presenter's answer then
 * arrives at showUpdateSuccess, which returns RESULT_OK to WalletAccountActivity, or at
 * showUpdateError, which leaves the screen open.
 */
package com.ixdenix.sdk.wallet.customer.ui.accountedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixdenix.sdk.wallet.customer.model.db.Profile;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;

import app.api.error.ApiError;
import app.wallet.util.TextFormatUtils;
import editname.WalletAccountEditPresenter;
import editname.WalletAccountEditView;
import pay.analytics.Analytics;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.LayoutRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;
import request.UpdateUserRequest;

public final class WalletAccountEditActivity
        extends WalletBaseActivity<WalletAccountEditView, WalletAccountEditPresenter> implements WalletAccountEditView {

    private TextInputLayout nameLayout;
    private TextInputEditText nameInput;
    private Profile profile;

    /**
     * Extracts {@link Profile} extras from an intent.
     */
    private void loadProfileExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            profile = getIntent().getExtras().getParcelable("profile");
        }
    }

    private UpdateUserRequest buildProfileRequest() {
        UpdateUserRequest request = new UpdateUserRequest();
        // The name is trimmed before sending, so "  Ann " is submitted as "Ann".
        request.setName(nameInput.getText().toString().trim());

        return request;
    }

    private void setupViews() {
        nameLayout = findViewById(ViewIds.nameInputLayout);
        nameInput = findViewById(ViewIds.nameInput);

        // Needs profile and its name to be non-null; a null there throws here or on the next line,
        // which is why loadProfileExtras must run first.
        nameInput.setText(profile.getName());
        // Puts the cursor after the last character so that typing extends the existing name.
        nameInput.setSelection(profile.getName().length());
        nameInput.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // The hint appears only while the field has focus and is cleared when
                        // focus leaves.
                        if (hasFocus) {
                            nameInput.setHint(getString(StringIds.nameHint));
                        } else {
                            nameInput.setHint(null);
                        }
                    }
                });

        findViewById(ViewIds.saveButton)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Validation gates the request: an invalid name shows an error
                                // under the field and sends nothing, with no progress dialog.
                                if (validateName()) {
                                    showProgressDialog();

                                    Analytics.logEventWithoutFlag("pay_event_edit_name_req_click", null);
                                    PayAnalyticsEvents.sendEditNameRequest();

                                    getPresenter().submitName(buildProfileRequest());
                                }
                            }
                        });
    }

    private boolean validateName() {
        // Input that is only spaces trims to empty and gets the empty-name error before the format
        // check runs.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            nameLayout.setError(getString(StringIds.nameEmptyError));

            return false;
        } else if (!TextFormatUtils.isValidName(nameInput.getText().toString())) {
            nameLayout.setError(getString(StringIds.nameInvalidError));

            return false;
        } else {
            // Clears any earlier error so that a corrected name no longer shows it.
            nameLayout.setError(null);

            return true;
        }
    }

    public static void start(Activity context, Profile profile) {
        Intent starter = new Intent(context, WalletAccountEditActivity.class);
        starter.putExtra("profile", profile);
        // 567 is the request code WalletAccountActivity.onActivityResult checks before reloading
        // the profile.
        context.startActivityForResult(starter, 567);
    }

    @Override
    public void showUpdateSuccess() {
        dismissProgressDialog();

        // The result is set before finish so that it reaches the calling screen.
        setResult(Activity.RESULT_OK);

        Analytics.logEventWithoutFlag("pay_event_edit_name_success", null);
        PayAnalyticsEvents.sendEditNameSuccess();

        finish();
    }

    @Override
    public void showUpdateError(ApiError error) {
        dismissProgressDialog();

        showApiError(error);

        // Errors stay on this screen: the dialog closes, a toast may appear and the failure is
        // logged with its HTTP status, but the screen does not finish.
        Analytics.logEventWithoutFlag("pay_event_edit_name_failure", getPresenter().buildErrorBundle(error));
        PayAnalyticsEvents.sendEditNameFailure(error.getHttpStatus());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.walletAccountEdit);

        setupToolbar(getString(StringIds.editNameTitle));

        loadProfileExtras();

        setupViews();
    }

    @Override
    public WalletAccountEditPresenter createPresenter() {
        return new WalletAccountEditPresenter();
    }
}
