/*
 * Lets the user choose an ATM withdrawal amount for one channel, either from six preset tabs or
 * from a custom entry, and submits it through the presenter. onCreate reads the ChannelInfo extra,
 * which supplies the toolbar title and the min/max limits, builds the views, and asks the
 * presenter for the wallet balance that showBalance displays. Confirm takes the amount from the
 * selected tab or from the validated custom field and calls checkPayment. The fee dialog's accept
 * action then calls submitPayment with that amount and the fee charge. Success opens the steps
 * screen, failure shows the error, and both finish this screen.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.obteno.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.home.HomePresenter;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.atmwithdrawsteps.view.ObteNoStepsActivity;

import app.api.error.ApiError;
import app.ui.wallet.WalletPresenter;
import app.withdraw.contract.ObteNoPresenter;
import app.withdraw.contract.ObteNoView;
import fee.FeeAmounts;
import app.payment.model.QrPaymentResponse;
import app.model.payment.ChannelInfo;
import wallet.model.WalletLock;
import pay.analytics.ColorRes;
import pay.analytics.DrawableRes;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.StyleIds;
import pay.analytics.ViewIds;
import app.wallet.util.DialogHelper;
import app.wallet.util.PinDialogUtils;
import app.wallet.util.SingleClickListener;
import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;

public class ObteNoActivity extends WalletBaseActivity<ObteNoView, ObteNoPresenter>
        implements ObteNoView, View.OnClickListener, SingleClickListener.SingleClickCallback {

    /**
     * Used only as a progress spinner for showProgress and hideProgress; initViews disables its
     * pull gesture.
     */
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout balanceLayout;
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    private TextView tabFour;
    private TextView tabFive;
    private TextView tabSix;
    private TextView tabCustom;
    /**
     * The tab currently drawn as selected, starting at tabOne. Its label supplies the amount
     * whenever the custom field is hidden.
     */
    private TextView selectedTab;
    private LinearLayout customAmountLayout;
    private EditText customAmountInput;
    private TextView hintText;
    private TextView balanceText;
    private TextView confirmButton;
    private ChannelInfo methodModel;

    /**
     * A second, non-cancelable dialog that is shown and dismissed only through showProgressDialog2
     * and dismissProgressDialog2, separate from the refresh spinner.
     */
    private ProgressDialog progressDialog2;

    /**
     * The amount to submit: either a tab label with the currency symbol stripped, or custom input.
     * The custom field writes it only when the value passes validateAmount.
     */
    private String amount;

    private void setHintColor(int colorRes) {
        hintText.setText(getString(StringIds.atm_hint));
        hintText.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * The checks run in order, and the first one that fails disables confirm. Example, with a
     * minimum whose text form is "500" and no maximum: "50" is shorter than 3 characters, so the
     * hint stays green but confirm is off. "400" turns red as below the minimum. "1200" turns red
     * because 1200 % 500 is 200. "1500" passes, is stored in amount and enables confirm.
     */
    private void validateAmount(String amount) {

        double amountCount = Double.parseDouble(amount);
        // The character length of the minimum's text acts as a still-typing threshold, so shorter
        // input is not judged yet and no red hint appears mid-entry.
        int limit = String.valueOf(methodModel.getMinAmount()).length();

        if (amount.length() < limit) {
            setHintColor(ColorRes.pay_green);
            disableConfirm();
        } else if (amountCount < methodModel.getMinAmount()) {//min check
            setHintColor(ColorRes.pay_red);
            disableConfirm();
        } else if (methodModel.getMaxAmount() != null && amountCount > methodModel.getMaxAmount()) {//max check
            hintText.setText(getString(StringIds.pay_atm_max_withdraw, methodModel.getMaxAmount()));
            hintText.setTextColor(ContextCompat.getColor(this, ColorRes.pay_red));
            disableConfirm();
        } else if (amountCount % 500 != 0) {//only multiple of 500
            setHintColor(ColorRes.pay_red);
            disableConfirm();
        } else {
            setHintColor(ColorRes.pay_green);
            this.amount = amount;
            enableConfirm();
        }
    }

    /**
     * Confirm's state is carried by both its color and its enabled flag, so the two helpers always
     * change them together.
     */
    private void disableConfirm() {
        confirmButton.setBackgroundColor(ContextCompat.getColor(this, ColorRes.btn_disable_color));
        confirmButton.setEnabled(false);
    }

    private void enableConfirm() {
        confirmButton.setBackgroundColor(ContextCompat.getColor(this, ColorRes.btn_bg_color));
        confirmButton.setEnabled(true);
    }

    public static Intent createIntent(Activity activity, ChannelInfo withModel) {
        Intent intent = new Intent(activity, ObteNoActivity.class);
        intent.putExtra("methodModel", withModel);
        return intent;
    }

    /**
     * Acts only when the custom field is visible. Clearing the text fires the watcher, which
     * disables confirm, so callers must enable confirm afterwards.
     */
    private void hideCustomAmount() {
        if (customAmountLayout.getVisibility() == View.VISIBLE) {
            customAmountLayout.setVisibility(View.GONE);
            customAmountInput.clearFocus();
            customAmountInput.setText("");
            PinDialogUtils.hideKeyboard(this, customAmountInput);
        }
    }

    private void bindClickListeners() {
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        tabFive.setOnClickListener(this);
        tabSix.setOnClickListener(this);
        tabCustom.setOnClickListener(this);

        // Confirm goes through SingleClickListener, which calls onSingleClick, while the tabs use
        // plain onClick.
        confirmButton.setOnClickListener(new SingleClickListener(this));
    }

    private void initProgressDialog() {

        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setMessage(getString(StringIds.atm_progress_message));
        progressDialog2.setCancelable(false);
        progressDialog2.setCanceledOnTouchOutside(false);
    }

    private void initViews() {

        refreshLayout = findViewById(ViewIds.refresh_layout);
        refreshLayout.setColorSchemeResources(ColorRes.pay_progress_color);
        refreshLayout.setEnabled(false);

        balanceLayout = findViewById(ViewIds.balance_layout);
        tabOne = findViewById(ViewIds.tab_one);
        tabTwo = findViewById(ViewIds.tab_two);
        tabThree = findViewById(ViewIds.tab_three);
        tabFour = findViewById(ViewIds.tab_four);
        tabFive = findViewById(ViewIds.tab_five);
        tabSix = findViewById(ViewIds.tab_six);
        tabCustom = findViewById(ViewIds.tab_custom);
        customAmountLayout = findViewById(ViewIds.amount_layout);
        customAmountInput = findViewById(ViewIds.amount_input);
        hintText = findViewById(ViewIds.error_text);
        balanceText = findViewById(ViewIds.balance_text);
        confirmButton = findViewById(ViewIds.view_confirm);

        // tabOne starts selected, so selectTab always has a previous tab to reset.
        tabOne.setTextAppearance(this, StyleIds.ItemTitleSelect);
        tabOne.setBackgroundResource(DrawableRes.selected_button_background);
        selectedTab = tabOne;

        customAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field disables confirm without parsing, since Double.parseDouble
                // rejects an empty string.
                if (TextUtils.isEmpty(s.toString())) {
                    disableConfirm();
                } else {
                    validateAmount(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void selectTab(TextView selected) {
        // Selecting the tab that is already selected returns early and leaves the styles as they
        // are.
        if (selectedTab == selected) return;

        selectedTab.setTextAppearance(this, StyleIds.ItemTitleUnselect);
        selectedTab.setBackgroundResource(DrawableRes.unselected_button_background);

        selected.setTextAppearance(this, StyleIds.ItemTitleSelect);
        selected.setBackgroundResource(DrawableRes.selected_button_background);

        selectedTab = selected;
    }

    private void showCustomAmount() {
        customAmountLayout.setVisibility(View.VISIBLE);
        customAmountInput.requestFocus();
        PinDialogUtils.showKeyboard(customAmountInput);
    }

    @Override
    public void onWithdrawFailed(ApiError error) {

        showError4(error);
        finish();
    }

    @Override
    public void showProgressDialog2() {
        if (progressDialog2 != null && !progressDialog2.isShowing()) {
            progressDialog2.show();
        }
    }

    @Override
    public void openWithdrawSteps(QrPaymentResponse model) {
        startActivity(
            ObteNoStepsActivity.newIntent(
                this,
                methodModel.getName(),
                model.getData()
            )
        );
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each preset tab selects itself, hides the custom field, then enables confirm. The order
        // matters: hiding the field clears its text, and the watcher then disables confirm.
        if (v == tabOne) {
            selectTab(tabOne);
            hideCustomAmount();
            enableConfirm();
        } else if (v == tabTwo) {
            selectTab(tabTwo);
            hideCustomAmount();
            enableConfirm();
        } else if (v == tabThree) {
            selectTab(tabThree);
            hideCustomAmount();
            enableConfirm();
        } else if (v == tabFour) {
            selectTab(tabFour);
            hideCustomAmount();
            enableConfirm();
        } else if (v == tabFive) {
            selectTab(tabFive);
            hideCustomAmount();
            enableConfirm();
        } else if (v == tabSix) {
            selectTab(tabSix);
            hideCustomAmount();
            enableConfirm();
        } else if (v == tabCustom) {
            //send analytics event for atm: other amount clicked
            PayAnalyticsEvents.sendAtmOtherAmountClicked();
            // Reopening the field after a preset tab finds it cleared, so confirm stays disabled
            // until a valid amount is typed.
            selectTab(tabCustom);
            showCustomAmount();
            if (TextUtils.isEmpty(customAmountInput.getText())) disableConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.pay_activity_atm_withdraw);
        loadMethodModel();

        setupToolbar(methodModel.getName());
        initViews();
        bindClickListeners();
        initProgressDialog();
        getPresenter().loadWallet();
    }

    @Override
    public void onSingleClick(View v) {
        if (v == confirmButton) {

            if (customAmountLayout.getVisibility() == View.GONE) {
                // With the custom field gone, the amount is the selected tab's label without the
                // currency symbol; a label of the symbol followed by 1000 gives "1000".
                amount = selectedTab.getText().toString().replace("৳", "");
            }
            //analytics event for atm: amount clicked
            PayAnalyticsEvents.sendAtmNextClicked(Integer.parseInt(amount),
                customAmountLayout.getVisibility() == View.VISIBLE);
            // The presenter receives the amount as a string; Integer.parseInt is used only for the
            // analytics value.
            getPresenter().checkPayment(methodModel, amount);
        }
    }

    @Override
    public void showBalance(WalletLock model, HomePresenter.LoadMode loadMode) {
        balanceLayout.setVisibility(View.VISIBLE);
        // The wallet amount is divided by 100 before formatting, so 150000 shows as 1500 after the
        // currency symbol.
        double availableAmount = model.getAmount() / 100.0;
        String formatAmount = TextFormatUtils.formatMoneyAmount(availableAmount);
        balanceText.setText("৳" + formatAmount);
    }

    /**
     * Must run before setupToolbar and before any validation, because both read the channel's name
     * and limits. It reads the Serializable extra that createIntent stores under the same key.
     */
    private void loadMethodModel() {
        methodModel = (ChannelInfo) getIntent().getSerializableExtra("methodModel");
    }

    /**
     * Submits the current amount together with the charge from the fee quote shown in the confirm
     * dialog.
     */
    private void confirmWithdraw(FeeAmounts feeAmounts) {
        getPresenter().submitPayment(methodModel, amount, feeAmounts.getCharge());
    }

    @Override
    public void showPaymentError(ApiError error) {
        showError4(error);
    }

    @Override
    public void showNetworkError(ApiError error) {
        showError4(error);
    }

    @Override
    public void showConfirmDialog(FeeAmounts feeAmounts) {
        // The dialog's accept action runs confirmWithdraw with the same fee amounts the dialog
        // displayed.
        DialogHelper.showTransferDialog(this, methodModel, feeAmounts, () -> confirmWithdraw(feeAmounts));
    }

    @Override
    public ObteNoPresenter createPresenter() {
        // The presenter is a WalletPresenter used through the ObteNoPresenter contract.
        return new WalletPresenter();
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void dismissProgressDialog2() {
        WalletUtils.dismissDialog(progressDialog2);
    }
}
