/*
 * Withdrawal home screen. It requires a user from the launching intent, logs that user in through
 * the presenter, and shows the wallet balance and a list of payout channels. For mobile-money
 * channels it swaps the list for a phone-and-amount form. Text changes from both inputs are
 * combined into a validity stream that enables or disables submit, and a 500 ms lock drops
 * repeated channel taps. Submit hands the channel, amount and phone to the presenter, and
 * confirming the reported fees sends the withdrawal. Session flags for a pending payment and a
 * finished withdrawal, checked on resume, decide whether the wallet is reloaded or the screen
 * closes.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.home.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.error.ApiError;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.home.HomePresenter;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.nearbyatm.view.NearbyAtmBoothActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.withdrawalrequest.view.WithdrawalRequestActivity;

import java.util.List;

import wallet.model.WalletLock;

import pay.analytics.Analytics;
import pay.analytics.ColorRes;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.session.SessionManager;

import app.wallet.util.DialogHelper;
import app.wallet.util.IntCallback;
import app.wallet.util.SingleClickListener;
import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;

import withdrawcallback.WalletCallback;

import app.model.payment.ChannelInfo;
import app.model.payment.ChannelResponse;

import fee.FeeAmounts;

import app.withdraw.WithdrawHomePresenter;
import app.withdraw.WithdrawHomeView;

import app.promo.ui.PromoPresenter;

import app.payment.model.QrPaymentResponse;

public class WithdrawHomeActivity
extends WalletBaseActivity<WithdrawHomeView, WithdrawHomePresenter>
implements WithdrawHomeView,
SingleClickListener.SingleClickCallback {
    private SwipeRefreshLayout refreshLayout;
    private io.reactivex.Flowable<CharSequence> amountObservable;
    private View infoView;
    private TextView submitButton;
    private ProgressDialog progressDialog;
    private EditText phoneInput;
    private TextView feeText;
    private RecyclerView channelList;
    private io.reactivex.subscribers.DisposableSubscriber<Boolean> enableObserver;
    private RelativeLayout contentLayout;
    private io.reactivex.Flowable<CharSequence> phoneObservable;
    private NestedScrollView scrollView;
    /**
     * Set by throttleClick and cleared 500 ms later. Channel taps are ignored while it is set.
     */
    private boolean clickLocked;
    private EditText amountInput;
    private CardView balanceCard;
    private PayUser payUser;
    private TextView inputLabel;
    private TextView balanceText;
    /**
     * Channel picked from the list. It is null until the first tap, and validation, submit and the
     * dialogs all read it.
     */
    private ChannelInfo selectedMethod;
    /**
     * The same list handed to the adapter, so adapter positions index directly into it.
     */
    private List<ChannelInfo> channels;

    private void bindViews() {
        this.refreshLayout = (SwipeRefreshLayout)this.findViewById(ViewIds.swipeRefreshLayout);
        this.refreshLayout.setColorSchemeResources(new int[]{ColorRes.colorAccent});
        // The swipe gesture is disabled; the layout is used only to show the spinner for
        // showLoading and hideLoading.
        this.refreshLayout.setEnabled(false);
        this.balanceText = (TextView)this.findViewById(ViewIds.balanceText);
        this.contentLayout = (RelativeLayout)this.findViewById(ViewIds.channelContainer);
        this.balanceCard = (CardView)this.findViewById(ViewIds.balanceCard);
        this.submitButton = (TextView)this.findViewById(ViewIds.submitButton);
        this.infoView = this.findViewById(ViewIds.inputContainer);
        this.scrollView = (NestedScrollView)this.findViewById(ViewIds.scrollView);
        this.channelList = (RecyclerView)this.findViewById(ViewIds.channelList);
        this.phoneInput = (EditText)this.findViewById(ViewIds.phoneInput);
        this.inputLabel = (TextView)this.findViewById(ViewIds.phoneLabel);
        this.feeText = (TextView)this.findViewById(ViewIds.amountHintText);
        this.amountInput = (EditText)this.findViewById(ViewIds.amountInput);
        this.channelList.setLayoutManager(new LinearLayoutManager(this));
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(StringIds.pleaseWait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Submit goes through SingleClickListener, which calls back onSingleClick.
        this.submitButton.setOnClickListener(new SingleClickListener(this));
    }

    private Boolean isFormValid(CharSequence phone, CharSequence amount) {
        // Returns false instead of throwing. A blank or non-numeric amount makes parseDouble
        // throw, and so does a channel not yet selected; both are caught below.
        try {
            double enteredAmount = Double.parseDouble(amount.toString());
            String phoneText = phone.toString();
            // Runs before the phone checks, so the limit hint updates on every change even while
            // the phone number is still wrong.
            this.validateAmount(enteredAmount);

            boolean validPhone;
            if (this.selectedMethod.getChannel().equals("bkash")) {
                // For the "bkash" channel a number has 11 characters: 01, then 1 or 3-9, then
                // eight digits, e.g. 01712345678. The "rocket" check below uses the same prefix
                // with nine more digits, 12 in all. Any other channel never validates.
                validPhone = phoneText.length() == 11 && phoneText.matches("^01[13-9]\\d{8}$");
            } else {
                validPhone = this.selectedMethod.getChannel().equals("rocket")
                        && phoneText.length() == 12
                        && phoneText.matches("^01[13-9]\\d{9}$");
            }

            // The amount must be at least the minimum and, when a maximum is set, no more than it;
            // a null maximum means no upper limit. Example: with a minimum of 50 and a maximum of
            // 25000, an entry of 60 passes and 30 fails.
            boolean validAmount = validPhone
                    && enteredAmount >= this.selectedMethod.getMinAmount().longValue()
                    && (this.selectedMethod.getMaxAmount() == null || enteredAmount <= this.selectedMethod.getMaxAmount().longValue());
            return validPhone && validAmount;
        } catch (Exception e) {
            return false;
        }

    }

    private void showChannelList() {
        // Returns from the form to the channel list, restores the default title and hides submit.
        this.infoView.setVisibility(View.GONE);
        this.getSupportActionBar().setTitle(StringIds.withdrawTitle);
        this.submitButton.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    private void onWithdrawStatus(String status) {
        // Leaves the form first. A failed status then clears the session, raises the
        // pending-payment flag and consumes it at once, so the wallet is fetched again.
        this.handleBack();
        if ("failed".equals(status)) {
            SessionManager.getInstance().clearSession();
            SessionManager.getInstance().setPendingPayment(true);
            this.checkPendingPayment();
        }
    }

    private void submitWithdrawal(FeeAmounts fees) {
        // Sends the raw text of both inputs together with the charge from the fees the user
        // confirmed.
        this.getPresenter().redeemOffer(this.selectedMethod, this.amountInput.getText().toString(), fees.getCharge(), this.phoneInput.getText().toString());
    }

    private void showFee(int color, int feeFormat, long amount) {
        // Shows a limit hint: the amount is formatted into the given string resource and the text
        // takes the given color.
        this.feeText.setText(this.getString(feeFormat, new Object[]{amount}));
        this.feeText.setTextColor(ContextCompat.getColor(this, color));
    }

    private void applyBkashInput() {
        this.inputLabel.setText(StringIds.bkashNumberLabel);
        this.phoneInput.setHint(StringIds.bkashNumberHint);
        // A length limit of 11 matches the bkash pattern in isFormValid, so the field cannot hold
        // more characters than a valid number.
        this.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        this.setProvider("bkash");
    }

    private void applyRocketInput() {
        this.inputLabel.setText(StringIds.rocketNumberLabel);
        this.phoneInput.setHint(StringIds.rocketNumberHint);
        // The limit of 12 likewise matches the rocket pattern.
        this.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        this.setProvider("rocket");
    }

    private void validateAmount(double amount) {
        // Picks the limit hint while the user types. minDigits is the digit count of the minimum.
        // With a minimum of 50, an entry of 5 has fewer digits and shows the minimum in the
        // neutral color. An entry of 30 shows the minimum in the error color, and an entry above
        // the maximum shows the maximum as an error.
        int minDigits = String.valueOf(this.selectedMethod.getMinAmount()).length();
        // The cast to int drops decimals, so 49.9 counts as two digits here.
        String amountText = String.valueOf((int)amount);
        if (amountText.length() < minDigits) {
            this.showFee(ColorRes.colorSecondary, StringIds.minAmountFormat, this.selectedMethod.getMinAmount());
        } else if (amount < this.selectedMethod.getMinAmount().longValue()) {
            this.showFee(ColorRes.colorError, StringIds.minAmountFormat, this.selectedMethod.getMinAmount());
        } else if (this.selectedMethod.getMaxAmount() != null && amount > this.selectedMethod.getMaxAmount().longValue()) {
            this.showFee(ColorRes.colorError, StringIds.maxAmountFormat, this.selectedMethod.getMaxAmount());
        } else {
            this.showFee(ColorRes.colorSecondary, StringIds.minAmountFormat, this.selectedMethod.getMinAmount());
        }
    }

    private void checkPendingPayment() {
        if (SessionManager.getInstance().hasPendingPayment()) {
            // The flag is cleared before the fetch, so each time it is raised it triggers at most
            // one reload.
            SessionManager.getInstance().setPendingPayment(false);
            this.getPresenter().fetchWallet();
        }
    }

    private void setupInputs() {
        // skip(1) drops the current text that is emitted on subscription, so validation starts
        // only after a real edit.
        io.reactivex.Observable<CharSequence> phoneChanges = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(this.phoneInput).skip(1L);
        // LATEST backpressure keeps only the newest text if the subscriber falls behind.
        io.reactivex.BackpressureStrategy strategy = io.reactivex.BackpressureStrategy.LATEST;
        this.phoneObservable = phoneChanges.toFlowable(strategy);
        this.amountObservable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(this.amountInput).skip(1L).toFlowable(strategy);
        this.enableObserver = this.createEnableObserver();
        this.bindFormValidation(this.enableObserver);
    }

    private void bindFormValidation(io.reactivex.subscribers.DisposableSubscriber<Boolean> observer) {
        // combineLatest emits only once both fields have changed at least once, then on every
        // later change, pairing the newest phone with the newest amount.
        io.reactivex.Flowable.combineLatest(this.phoneObservable, this.amountObservable, (phone, amount) -> WithdrawHomeActivity.this.isFormValid(phone, amount)).subscribe(observer);
    }

    private void init() {
        // The host must pass a PayUser that has a user type; if either is missing, onCreate ends
        // in a RuntimeException. The type's enum name is stored in the session.
        this.payUser = (PayUser)this.getIntent().getParcelableExtra("pay_user");
        if (this.payUser == null) {
            throw new RuntimeException("Client must supply payUser");
        }
        if (this.payUser.getUserType() == null) {
            throw new RuntimeException("Client must supply user type: PayUser.UserType");
        }
        SessionManager.getInstance().setUserType(this.payUser.getUserType().name());
    }

    private void finishAfterWithdraw() {
        // Clears the shared finished flag before closing, so a later launch of this screen does
        // not close itself in onResume.
        SessionManager.getInstance().setWithdrawFinished(false);
        this.finish();
    }

    private void registerCallback() {
        Analytics.ResultListener listener = SessionManager.getInstance().getResultListener();
        // Acts only when the host registered a listener in the session; that listener receives a
        // WalletCallback wrapping this activity.
        if (listener != null) {
            listener.onResult(new WalletCallback(this));
        }
    }

    /**
     * With the form open, back shows the channel list 150 ms later so the
     * keyboard can close first; otherwise it performs the default back. This must call
     * super.onBackPressed because onBackPressed routes here.
     */
    private void handleBack() {
        if (this.infoView.getVisibility() == View.VISIBLE) {
            WalletUtils.hideKeyboard(this);
            new Handler().postDelayed(() -> WithdrawHomeActivity.this.showChannelList(), 150L);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onChannelsLoaded(ChannelResponse response) {
        // The list is kept for click lookups, and the adapter reports taps by position to
        // ChannelItemClickListener.
        this.channels = response.getData();
        WithdrawMethodAdapter adapter = new WithdrawMethodAdapter(response.getData(), new ChannelItemClickListener());
        this.channelList.setAdapter(adapter);
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStatusDialog(String status, int message) {
        String messageText = this.getString(message);
        // The status is captured for the dialog's action, which runs onWithdrawStatus.
        DialogHelper.showErrorDialog(this, messageText, () -> WithdrawHomeActivity.this.onWithdrawStatus(status));
    }


    @Override
    public void showWithdrawSuccess(QrPaymentResponse response) {
        // Shows the amount in whole units with the channel name; the dialog's action closes the
        // screen through finishAfterWithdraw.
        DialogHelper.showCountDialog(this, WalletUtils.paisaToWholeTaka(response.getData().getAmount()), response.getData().getChannelName(), () -> WithdrawHomeActivity.this.finishAfterWithdraw());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.layoutWithdrawHome);
        // init must run first: it throws on a missing user, and the login call at the end needs
        // that user. setupInputs needs the views bound just before it.
        this.init();
        this.bindViews();
        this.setupToolbar();
        this.setupInputs();
        this.registerCallback();
        this.getPresenter().loginWithUser(this.payUser);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.enableObserver != null) {
            // Disposing ends the combined text subscription, so no more enable updates reach the
            // button.
            this.enableObserver.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same path as the system back button.
        if (item.getItemId() == android.R.id.home) {
            this.handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the wallet if a pending payment was flagged, and closes the screen when the
        // session says a withdrawal finished.
        this.checkPendingPayment();
        if (SessionManager.getInstance().isWithdrawFinished()) {
            this.finishAfterWithdraw();
        }
    }

    @Override
    public void onSingleClick(View view) {
        if (view == this.submitButton) {
            // Hands the current channel and the raw input text to the presenter. The button is
            // enabled only while the form stream last reported the inputs as valid.
            this.getPresenter().applyPromoCode(this.selectedMethod, this.amountInput.getText().toString(), this.phoneInput.getText().toString());
        }
    }

    @Override
    public void showWalletInfo(WalletLock mode, HomePresenter.LoadMode loadMode) {
        // The stored amount is divided by 100 before formatting, so 12345 becomes 123.45, and the
        // currency sign is put in front.
        this.balanceText.setText("\u09f3" + TextFormatUtils.formatMoneyAmount(mode.getAmount() / 100.0));
        this.balanceCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWithdrawError(ApiError error) {
        this.showApiError(error);
        // Unlike the other error callbacks, this one closes the screen after showing the error.
        this.finish();
    }

    public void throttleClick() {
        // Arms the lock only when it is not already set, so each accepted tap schedules one reset.
        if (!this.clickLocked) {
            this.clickLocked = true;
            new Handler().postDelayed(() -> WithdrawHomeActivity.this.resetClickLock(), 500L);
        }
    }

    public void setupToolbar() {
        this.setSupportActionBar((Toolbar)this.findViewById(ViewIds.toolbar));
        this.getSupportActionBar().setTitle(StringIds.withdrawTitle);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void resetClickLock() {
        this.clickLocked = false;
    }

    private void setProvider(String channel) {
    }

    private io.reactivex.subscribers.DisposableSubscriber<Boolean> createEnableObserver() {
        return new io.reactivex.subscribers.DisposableSubscriber<Boolean>(){

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean isValid) {
                // Mirrors each validity result onto submit; completion and errors do nothing.
                WithdrawHomeActivity.this.submitButton.setEnabled(isValid.booleanValue());
            }
        };
    }

    @Override
    public void onLoadError(ApiError error) {
        this.showApiError(error);
    }

    @Override
    public void onFeeError(ApiError error) {
        this.showApiError(error);
    }

    @Override
    public void onWalletError(ApiError error) {
        this.showApiError(error);
    }

    @Override
    public void showConfirmation(FeeAmounts fees) {
        // The fees are captured, so the confirmation action submits with exactly these amounts.
        DialogHelper.showTransferDialog(this, this.selectedMethod, fees, () -> WithdrawHomeActivity.this.submitWithdrawal(fees));
    }

    @Override
    public void showProgressDialog() {
        this.progressDialog.show();
    }

    @Override
    public void openNearbyAtmBooth() {
        this.startActivity(NearbyAtmBoothActivity.createIntent(this, this.selectedMethod));
    }

    @Override
    public void showWithdrawOptions() {
        // The first choice opens the withdrawal request screen for the user; the second opens the
        // nearby ATM booth screen for the selected channel.
        DialogHelper.showChoiceDialog(this, new DialogHelper.ChoiceListener(){

            @Override
            public void onFirstChoice() {
                WithdrawHomeActivity.this.startActivity(WithdrawalRequestActivity.createIntent(WithdrawHomeActivity.this, WithdrawHomeActivity.this.payUser));
            }

            @Override
            public void onSecondChoice() {
                WithdrawHomeActivity.this.startActivity(NearbyAtmBoothActivity.createIntent(WithdrawHomeActivity.this, WithdrawHomeActivity.this.selectedMethod));
            }
        });
    }

    @Override
    public void showLoading() {
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through handleBack, which calls the superclass only when the form
        // is closed.
        this.handleBack();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideProgressDialog() {
        try {
            // Any exception from dismiss is ignored.
            this.progressDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public WithdrawHomePresenter createPresenter() {
        return new PromoPresenter();
    }

    private class ChannelItemClickListener
    implements IntCallback {
        private ChannelItemClickListener() {
        }

        @Override
        public void onValue(int position) {
            // Drops taps that come within 500 ms of the last accepted one.
            if (WithdrawHomeActivity.this.clickLocked) {
                return;
            }
            WithdrawHomeActivity.this.selectedMethod = WithdrawHomeActivity.this.channels.get(position);
            PayAnalyticsEvents.sendWithdrawSelected(WithdrawHomeActivity.this.selectedMethod);
            // Mobile-money channels open the inline form; any other type asks the presenter for
            // promo offers instead.
            if (WithdrawHomeActivity.this.selectedMethod.getType().equals("mfs")) {
                // Clears both inputs so the form starts fresh for the new channel.
                WithdrawHomeActivity.this.phoneInput.setText("");
                WithdrawHomeActivity.this.amountInput.setText("");
                if (WithdrawHomeActivity.this.selectedMethod.getChannel().equals("bkash")) {
                    WithdrawHomeActivity.this.applyBkashInput();
                } else if (WithdrawHomeActivity.this.selectedMethod.getChannel().equals("rocket")) {
                    WithdrawHomeActivity.this.applyRocketInput();
                }
                WithdrawHomeActivity.this.getSupportActionBar().setTitle(WithdrawHomeActivity.this.getString(StringIds.withdrawViaFormat, new Object[]{WithdrawHomeActivity.this.selectedMethod.getName()}));
                // The form opens with the minimum-amount hint in the neutral color.
                WithdrawHomeActivity.this.showFee(ColorRes.colorSecondary, StringIds.minAmountFormat, WithdrawHomeActivity.this.selectedMethod.getMinAmount());
                WithdrawHomeActivity.this.contentLayout.setVisibility(View.GONE);
                WithdrawHomeActivity.this.infoView.setVisibility(View.VISIBLE);
                WithdrawHomeActivity.this.submitButton.setVisibility(View.VISIBLE);
                WithdrawHomeActivity.this.phoneInput.requestFocus();
                WalletUtils.showKeyboard(WithdrawHomeActivity.this, WithdrawHomeActivity.this.phoneInput);
                // The 200 ms delay lets the keyboard opening just above resize the layout before
                // the scroll runs.
                new Handler().postDelayed(() -> this.scrollAfterSelect(), 200L);
            } else {
                WithdrawHomeActivity.this.getPresenter().fetchPromoOffers();
            }
            // Runs in both branches, locking channel taps for the next 500 ms.
            WithdrawHomeActivity.this.throttleClick();
        }

        private void scrollAfterSelect() {
            WithdrawHomeActivity.this.scrollView.fullScroll(130);
        }
    }

}
