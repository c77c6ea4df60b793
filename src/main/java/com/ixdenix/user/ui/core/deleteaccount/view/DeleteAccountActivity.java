/*
 * Runs the account deletion screen, acting as the view of DeleteAccountPresenter and as the
 * listener of DeletionFragment. onCreate sets the binding and attaches the presenter, which loads
 * account info, and the presenter then fills the points and digital-payment sections through
 * showPoints and showDigitalPayment. Delete is enabled only while the terms box is checked, and it
 * opens a reason picker whose choice goes to requestDeletion. The presenter then drives the OTP
 * panel and ends in onDeleteSuccess, which opens onboarding, or in showDeletionError.
 * selectedReason is kept so onDeleteConfirmed can resend it.
 */
package com.ixdenix.user.ui.core.deleteaccount.view;

import accountdeletion.DeleteAccountPresenter;
import accountdeletion.DeleteAccountView;

import alerts.DialogHelper;
import alerts.SuccessDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity;
import com.ixdenix.user.ui.core.onboarding.view.OnboardingActivity;
import com.ixdenix.user.ui.model.PassData;
import com.ixdenix.user.utils.AppUtils;
import com.ixdenix.user.utils.ActivityUtils;
import com.ixdenix.user.utils.LoadingUtils;

import dialogs.DialogOption;
import dialogs.OptionsDialog;

import extensions.SpannableUtils;
import extensions.ThemeResourceUtils;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.ActivityDeleteAccountBinding;

public final class DeleteAccountActivity extends BaseActivity implements DeleteAccountView, DeletionFragment.Listener {
    /**
     * The binding is assigned in onCreate, and each later access throws if it is still unset.
     */
    private ActivityDeleteAccountBinding binding;
    private DeleteAccountPresenter presenter;
    private DeletionFragment deletionFragment;
    /**
     * This starts empty, so onDeleteConfirmed before any pick sends an empty reason.
     */
    private String selectedReason = "";

    public static final DeleteAccountLauncher LAUNCHER = new DeleteAccountLauncher(null);

    public static final class DeleteAccountLauncher {
        private DeleteAccountLauncher() {
        }

        /**
         * The extra key must match the one updatePayLaterVisibility reads, where a missing extra
         * counts as false.
         */
        public final Intent createIntent(Context context, boolean isPayLaterActive) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, DeleteAccountActivity.class);
            intent.putExtra("key_pay_later_active", isPayLaterActive);
            return intent;
        }

        public DeleteAccountLauncher(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityDeleteAccountBinding binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        this.binding = binding;
        setContentView(binding.getRoot());

        // The binding is already assigned here, so presenter callbacks such as showPoints can use
        // it.
        initPresenter();
        setupViews();
    }

    private void initPresenter() {
        DeleteAccountPresenter presenter = di.PresenterFactory.getInstance().getDeleteAccountPresenter();
        this.presenter = presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        presenter.attachView(this);
        if (this.presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        presenter.loadAccountInfo();
    }

    private void setupViews() {
        setupToolbar();
        setToolbarTitle(getString(R.string.delete_account));

        ActivityDeleteAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        TextView tvTerms = binding.tvTerms;
        Intrinsics.checkNotNullExpressionValue(tvTerms, "tvTerms");
        // Only the terms_conditions text inside tvTerms is made clickable, in red, and it opens
        // the terms page.
        SpannableUtils.setClickableText(tvTerms, new Pair[]{new Pair(
                getString(R.string.terms_conditions),
                (View.OnClickListener) view -> openTermsPage())
        }, ThemeResourceUtils.resolveColor(this, R.color.text_color_red));

        // Delete starts disabled, and the listener below keeps it enabled exactly while cbTerms is
        // checked.
        binding.btnDelete.setEnabled(false);

        ActivityDeleteAccountBinding views = binding;
        binding.cbTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                views.btnDelete.setEnabled(isChecked);
            }
        });

        // Tapping the terms text flips the checkbox, and through the listener above that also
        // flips the delete button.
        binding.tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CompoundButton compoundButton = views.cbTerms;
                compoundButton.setChecked(!compoundButton.isChecked());
            }
        });

        binding.btnDelete.setOnClickListener(view -> showDeletionReasonDialog());

        binding.btnCancel.setOnClickListener(view -> finish());

        updatePayLaterVisibility();
    }

    private void updatePayLaterVisibility() {
        ActivityDeleteAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The pay-later shimmer is always hidden, and the section is shown only when the launch
        // intent set the flag.
        binding.shimmerPayLater.getRoot().setVisibility(View.GONE);

        if (getIntent().getBooleanExtra("key_pay_later_active", false)) {
            binding.llPayLater.setVisibility(View.VISIBLE);
        } else {
            binding.llPayLater.setVisibility(View.GONE);
        }
    }

    // region: Actions

    private void showDeletionReasonDialog() {
        OptionsDialog dialog = OptionsDialog.Companion.newInstance$default(OptionsDialog.Companion, R.string.select_deletion_reason, 0, 2, null);
        
        String[] reasons = getResources().getStringArray(R.array.account_deletion_reason);
        Intrinsics.checkNotNullExpressionValue(reasons, "getStringArray(...)");
        
        ArrayList<DialogOption> options = new ArrayList<>();
        for (String reason : reasons) {
            // Each string in the reasons array becomes one option with that string as its title,
            // in array order.
            options.add(new DialogOption(null, reason, false, null, 13, null));
        }

        dialog.show(getSupportFragmentManager(), "tag_reason_dialog");

        // The options are handed to the dialog shortly after it is shown
        AppUtils.runDelayed(() -> {
            // The options are attached 100 ms after show. A pick always closes the dialog, but the
            // reason is stored and sent only while connected, so an offline pick changes nothing.
            dialog.setOptions(options, position -> {
                dialog.dismiss();
                if (isConnected()) {
                    // position indexes options, which keep the same order as the reasons array.
                    selectedReason = options.get(position).getTitle();
                    presenter.requestDeletion(selectedReason);
                }
            });
            return Unit.INSTANCE;
        }, 100L);
    }

    private void openTermsPage() {
        if (isConnected()) {
            String title = getString(R.string.terms_and_conditions);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            startActivity(IxdenixBrowserActivity.Companion.createIntent(this, title, "https://company.example/terms"));
        }
    }

    private void navigateToOnboarding() {
        try {
            PassData passData = new PassData();
            // The onboarding screen receives this PassData under the "passData" extra with the
            // action "account_deleted".
            passData.setAction("account_deleted");

            Intent intent = OnboardingActivity.Companion.createIntent(this);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP, then FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(335544320);
            intent.addFlags(32768);
            intent.putExtra("passData", passData);
            startActivity(intent);
            getBaseActivity().finish();
            ActivityUtils.applyTransition(this);
        } catch (Exception e) {
            getErrorReporter().report(e);
        }
    }

    // endregion

    @Override
    protected void handleBackPress() {
        ActivityDeleteAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        View flOtpSubmit = binding.flOtpSubmit;
        Intrinsics.checkNotNullExpressionValue(flOtpSubmit, "flOtpSubmit");

        // Back closes a visible OTP panel first, and only otherwise does the default back
        // handling.
        if (flOtpSubmit.getVisibility() == View.VISIBLE) {
            this.hideOtpFragment();
        } else {
            super.handleBackPress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        // This throws if initPresenter never assigned the presenter.
        this.presenter.detachView();
    }

    @Override
    public void showPoints(String points) {
        ActivityDeleteAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.shimmerPoints.getRoot().setVisibility(View.GONE);
        
        // The shimmer is hidden in every case. A null value or exactly "0" hides the section,
        // while a string such as "00" is not equal to "0" and is shown.
        if (points == null || Intrinsics.areEqual(points, "0")) {
            binding.llPoints.setVisibility(View.GONE);
        } else {
            binding.llPoints.setVisibility(View.VISIBLE);
            binding.tvPointsTitle.setText(getString(R.string.deletion_points_title, points));
            binding.tvPointsDescription.setText(getString(R.string.deletion_points_description, points));
        }
    }

    @Override
    public void showDigitalPayment(Double amount) {
        ActivityDeleteAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.shimmerDigitalPayment.getRoot().setVisibility(View.GONE);

        // A null amount or 0.0 hides the section. For 150.0, the formatted amount gets the
        // currency symbol and is highlighted in red inside the description text.
        if (amount != null && !Intrinsics.areEqual(amount, 0.0)) {
            binding.llDigitalPayment.setVisibility(View.VISIBLE);
            String formattedAmount = SpannableUtils.withCurrency(ThemeResourceUtils.formatAmount(amount), "৳");
            SpannableString spannableString = SpannableUtils.highlight(new SpannableString(getString(R.string.deletion_digital_payment_description, formattedAmount)),
                    this, formattedAmount, R.color.text_color_red);
            binding.tvDigitalPaymentDescription.setText(spannableString);
        } else {
            binding.llDigitalPayment.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOtpFragment(Long validity) {
        ActivityDeleteAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        View flOtpSubmit = binding.flOtpSubmit;
        Intrinsics.checkNotNullExpressionValue(flOtpSubmit, "flOtpSubmit");
        
        // If the panel is already showing, the existing fragment restarts its countdown and this
        // validity is not used. Otherwise the panel is shown and a new fragment is created with
        // the validity and added under "deletion_fragment_tag".
        if (flOtpSubmit.getVisibility() == View.VISIBLE) {
            if (deletionFragment != null) {
                deletionFragment.restartCountdown();
            }
        } else {
            binding.flOtpSubmit.setVisibility(View.VISIBLE);
            deletionFragment = DeletionFragment.Companion.newInstance(validity);
            getSupportFragmentManager().beginTransaction()
                    .c(R.id.flOtpSubmit, deletionFragment, "deletion_fragment_tag")
                    .j();
        }
    }

    @Override
    public void hideOtpFragment() {
        ActivityDeleteAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The container is hidden before the fragment is removed. deletionFragment still holds the
        // removed instance afterwards.
        binding.flOtpSubmit.setVisibility(View.GONE);
        if (deletionFragment != null) {
            getSupportFragmentManager().beginTransaction().t(deletionFragment).j();
        }
    }

    @Override
    public void onDeleteConfirmed() {
        // The reason stored by the picker is sent again, and only while connected.
        if (isConnected()) {
            presenter.requestDeletion(selectedReason);
        }
    }

    @Override
    public void onOtpSubmitted(String otp) {
        Intrinsics.checkNotNullParameter(otp, "otp");
        ActivityDeleteAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Unchecking the terms box also disables delete through the checkbox listener, before the
        // OTP goes to the presenter.
        binding.cbTerms.setChecked(false);
        presenter.submitOtp(otp);
    }

    @Override
    public void refreshOtpFragment() {
        ActivityDeleteAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        View flOtpSubmit = binding.flOtpSubmit;
        Intrinsics.checkNotNullExpressionValue(flOtpSubmit, "flOtpSubmit");
        
        // A refresh is passed on only while the OTP panel is visible.
        if (flOtpSubmit.getVisibility() == View.VISIBLE && deletionFragment != null) {
            deletionFragment.refresh();
        }
    }

    @Override
    public void showDeletionError() {
        // The dialog cannot be cancelled or dismissed by touching outside it, so Okay, which
        // finishes the activity, is the only way out.
        SuccessDialogBuilder dialogBuilder = new SuccessDialogBuilder(107)
                .setType(1)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIcon(R.drawable.ic_deletion_error)
                .setTitle(getString(R.string.something_went_wrong_title))
                .setMessage(getString(R.string.deletion_error_description))
                .setPositiveText(getString(R.string.okay))
                .setPositiveClickListener(view -> finish());

        DialogHelper.getInstance().show(dialogBuilder, getSupportFragmentManager());
    }

    @Override
    public void onDeleteSuccess() {
        // The loading state is cleared before onboarding is started.
        LoadingUtils.setLoading(this, false);
        navigateToOnboarding();
    }
}
