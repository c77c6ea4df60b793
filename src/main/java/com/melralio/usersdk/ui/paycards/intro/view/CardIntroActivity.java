/*
 * Shows the pay card intro screen, whose visible sections and submit action depend on the card
 * application status in the launching intent. onCreate builds and attaches the presenter before
 * binding views, so the presenter exists before the submit listeners can call it.
 * handleCardEligibility and showWishlistState are the view callbacks that change the screen. When
 * the user is not eligible, a dialog offers identity verification, and a successful result leads
 * to the card request steps, where an eligible user goes directly.
 */
package com.melralio.usersdk.ui.paycards.intro.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melralio.usersdk.ui.common.base.BaseActivity;
import com.melralio.usersdk.ui.core.profile.identityverification.home.IdentityVerificationHomeActivity;
import com.melralio.usersdk.ui.paycards.onboarding.steplist.view.CardRequestStepsActivity;
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay;

import contract.CardIntroPresenter;
import contract.CardIntroView;

import dialogs.ConfirmationDialog;

import injection.DaggerCardIntroComponent;

import resources.Drawables;
import resources.Layouts;
import resources.Strings;
import resources.ViewIds;

import utils.FragmentUtils;
import utils.ServiceLocator;

public final class CardIntroActivity extends BaseActivity implements CardIntroView {
    /**
     * Set in initPresenter, which onCreate calls before bindViews and the status switch; detached
     * in onDestroy.
     */
    private CardIntroPresenter mPresenter;
    private LoadingButtonPay btnGoBack;
    private LoadingButtonPay btnSubmit;
    private ConstraintLayout clWishlist;
    private RelativeLayout rlApplyCard;
    private TextView tvWishlist;

    // Opens the card request steps once identity verification finishes successfully
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            FragmentUtils.launchActivity(this, CardRequestStepsActivity.class);
            finish();
        }
    });

    /**
     * This is the only IntentFactory instance, because its constructor is private; callers use it
     * to build the launching intent.
     */
    public static final IntentFactory companion = new IntentFactory();

    private final void bindViews() {
        btnGoBack = findViewById(ViewIds.btn_go_back);
        btnSubmit = findViewById(ViewIds.btn_submit);
        clWishlist = findViewById(ViewIds.cl_wishlist);
        rlApplyCard = findViewById(ViewIds.rl_apply_card);
        tvWishlist = findViewById(ViewIds.tv_wishlist);
        btnGoBack.setOnClickListener(view -> finish());
    }

    /**
     * The negative button closes this screen. The positive button starts identity verification
     * through resultLauncher, and an OK result there continues to the card request steps.
     */
    private final void showVerificationDialog() {
        new ConfirmationDialog.Builder()
                .setTitle(getString(Strings.verification_required_title))
                .setMessage(getString(Strings.verification_required_message))
                .setIcon(Drawables.ic_verification_required)
                .setPositiveButtonText(getString(Strings.verify_now))
                .setNegativeButtonText(getString(Strings.not_now))
                .setType(0)
                .setListener(new ConfirmationDialog.Listener() {
                    @Override
                    public void onNegativeClick() {
                        CardIntroActivity.this.finish();
                    }

                    @Override
                    public void onPositiveClick() {
                        resultLauncher.launch(IdentityVerificationHomeActivity.Companion.createIntent(false, true, CardIntroActivity.this));
                    }
                })
                .build()
                .show(getSupportFragmentManager(), null);
    }

    private final void initPresenter() {
        // The toolbar gets an empty title and is hidden straight away, so this screen shows no
        // toolbar.
        initToolbar("");
        hideToolbar();
        // The presenter comes from a Dagger component built on the app component from
        // ServiceLocator, and is then attached to this view.
        mPresenter = DaggerCardIntroComponent.builder().appComponent(ServiceLocator.Companion.getAppComponent()).build().getPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void showWishlistState() {
        FragmentUtils.hide(btnSubmit);
        FragmentUtils.show(clWishlist);
        FragmentUtils.hide(rlApplyCard);
    }

    @Override
    public void handleCardEligibility(boolean isEligible) {
        // Eligible users go straight to the card request steps and this screen closes; everyone
        // else sees the verification dialog.
        if (isEligible) {
            FragmentUtils.launchActivity(this, CardRequestStepsActivity.class);
            finish();
            return;
        }
        showVerificationDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_card_intro);
        initPresenter();
        bindViews();
        // The key must match the one IntentFactory.createIntent writes. A missing extra skips the
        // switch and keeps the layout's default visibility.
        String cardStatus = getIntent().getStringExtra("card_application_status");
        if (cardStatus != null) {
            // The visible section and the submit action depend on the card application status
            switch (cardStatus) {
                // closed and cohorted show the apply section without the wishlist text, and submit
                // checks eligibility.
                case "closed":
                case "cohorted":
                    FragmentUtils.show(rlApplyCard);
                    FragmentUtils.hide(tvWishlist);
                    FragmentUtils.hide(clWishlist);
                    FragmentUtils.show(btnSubmit);
                    btnSubmit.setButtonText(getString(Strings.apply_for_card));
                    btnSubmit.setOnClickListener(view -> mPresenter.checkCardEligibility());
                    break;
                case "cohort_applied":
                case "cohort_rejected":
                    FragmentUtils.show(clWishlist);
                    FragmentUtils.hide(rlApplyCard);
                    FragmentUtils.hide(btnSubmit);
                    break;
                // not_cohorted also shows the apply section, but with the wishlist text, and
                // submit joins the wishlist instead.
                case "not_cohorted":
                    FragmentUtils.show(rlApplyCard);
                    FragmentUtils.show(tvWishlist);
                    FragmentUtils.hide(clWishlist);
                    FragmentUtils.show(btnSubmit);
                    btnSubmit.setButtonText(getString(Strings.join_wishlist));
                    btnSubmit.setOnClickListener(view -> mPresenter.joinWishlist());
                    break;
                // Any other status keeps the views as the layout defines them, and submit gets no
                // listener here.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attachView call from initPresenter.
        mPresenter.detachView();
    }

    public static final class IntentFactory {

        private IntentFactory() {
        }

        /**
         * Stores cardStatus under the key that onCreate reads; a null status makes onCreate skip
         * the status switch.
         */
        public final Intent createIntent(String cardStatus, Activity activity) {
            Intent intent = new Intent(activity, CardIntroActivity.class);
            intent.putExtra("card_application_status", cardStatus);
            return intent;
        }
    }
}
