/*
 * Shows the progress of one ATM cash-out record: it reads the record passed in by newIntent, shows
 * its code and amount, and styles the status area by the record's status. The presenter is asked
 * for the record once in onCreate and again by refreshStatus. showQrPayment, the view callback
 * that receives a record, replaces the held record and picks a pending, failed, expired or success
 * view. While the record is pending with a nonzero timeout, a one-second countdown disables the
 * check and refresh controls and queries again when it ends. Terminal states swap those controls
 * for a report button that opens the issue screen with the current record.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.atmwithdrawsteps.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.error.ApiError;

import app.payment.view.QrPaymentPresenter;
import app.payment.view.QrPaymentView;

import wallet.presenter.PinPresenter;

import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.reportissue.WithdrawReportIssueActivity;

import pay.analytics.ColorRes;
import pay.analytics.DrawableRes;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.wallet.util.DialogHelper;
import app.wallet.util.PinDialogUtils;
import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;

import app.payment.model.QrPayment;

public class ObteNoStepsActivity
extends WalletBaseActivity<QrPaymentView, QrPaymentPresenter>
implements QrPaymentView,
View.OnClickListener {
    /**
     * Only one countdown runs at a time. startCountdown cancels any earlier timer, and onDestroy
     * cancels the last one so its onFinish does not query after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    private TextView checkButton;
    private String channelName;
    private TextView refreshButton;
    private TextView reportButton;
    private ProgressDialog progressDialog;
    private TextView statusText;
    private TextView amountText;
    private TextView infoText;
    /**
     * Latest record for this screen. Its id drives every status query and its timeout sets the
     * countdown length; showQrPayment replaces it on each answer.
     */
    private QrPayment withdrawInfo;

    /**
     * Pending view: a timeout of 0 means the wait is over, so check and refresh are enabled at
     * once. Any other value starts the countdown and keeps both disabled until it ends and
     * triggers a fresh query. The status text is set here only in the ready branch; in the waiting
     * branch the countdown ticks write it.
     */
    private void showPendingState() {
        if (this.withdrawInfo.getTimeout() == 0L) {
            this.statusText.setText(this.getString(StringIds.atmStatusReady));
            this.statusText.setTextColor(PinDialogUtils.getColorCompat(this, ColorRes.colorPrimary));
            this.checkButton.setTextColor(ContextCompat.getColor(this, ColorRes.colorEnabled));
            this.checkButton.setEnabled(true);
            this.refreshButton.setBackgroundResource(DrawableRes.drawableButtonEnabled);
            this.refreshButton.setEnabled(true);
        } else {
            this.startCountdown();
            this.statusText.setTextColor(PinDialogUtils.getColorCompat(this, ColorRes.colorError));
            this.checkButton.setTextColor(ContextCompat.getColor(this, ColorRes.colorSecondary));
            this.checkButton.setEnabled(false);
            this.refreshButton.setBackgroundResource(DrawableRes.drawableButtonDisabled);
            this.refreshButton.setEnabled(false);
        }
        // The report button stays hidden while the record is
        // pending.
        this.refreshButton.setVisibility(View.VISIBLE);
        this.checkButton.setVisibility(View.VISIBLE);
        this.reportButton.setVisibility(View.GONE);
    }

    private void readArguments() {
        // The keys must match those written by newIntent; the record arrives as a serialized
        // extra.
        this.channelName = this.getIntent().getExtras().getString("channelName");
        this.withdrawInfo = (QrPayment)this.getIntent().getSerializableExtra("withdrawInfo");
    }

    /**
     * Builds the launch intent. The QrPayment goes in as a Serializable extra, which readArguments
     * casts back.
     */
    public static Intent newIntent(Activity from, String channelName, QrPayment withdrawInfo) {
        Intent intent = new Intent(from, ObteNoStepsActivity.class);
        intent.putExtra("channelName", channelName);
        intent.putExtra("withdrawInfo", withdrawInfo);
        return intent;
    }

    private void bindClickListeners() {
        this.refreshButton.setOnClickListener(this);
        this.checkButton.setOnClickListener(this);
        this.reportButton.setOnClickListener(this);
    }

    private void initProgressDialog() {
        // The dialog is not cancelable, so back presses and outside taps cannot dismiss it while a
        // query runs. showLoading and hideLoading toggle it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(StringIds.pleaseWait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    private void bindViews() {
        this.amountText = (TextView)this.findViewById(ViewIds.atmCodeText);
        this.statusText = (TextView)this.findViewById(ViewIds.atmStatusText);
        this.refreshButton = (TextView)this.findViewById(ViewIds.atmRefreshButton);
        this.checkButton = (TextView)this.findViewById(ViewIds.atmCheckButton);
        this.reportButton = (TextView)this.findViewById(ViewIds.reportIssueButton);
        this.infoText = (TextView)this.findViewById(ViewIds.atmInfoText);
    }

    private void startCountdown() {
        // Any running timer is cancelled and dropped before a new one is made, so repeated pending
        // answers never leave two timers querying.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        // The timeout is taken as seconds. For example, a timeout of 90 gives a 90000 ms timer
        // that ticks every 1000 ms.
        this.countDownTimer = new CountDownTimer(1000L * this.withdrawInfo.getTimeout(), 1000L){

            @Override
            public void onFinish() {
                // When time runs out, the record is queried again. A new pending answer with a
                // timeout can restart the countdown through showPendingState.
                ObteNoStepsActivity.this.refreshStatus();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining milliseconds with the countdown string resource and
                // replaces the status text each second.
                ObteNoStepsActivity.this.statusText.setText(TextFormatUtils.formatElapsedTime(ObteNoStepsActivity.this, StringIds.atmCountdownFormat, millisUntilFinished));
            }
        };
        this.countDownTimer.start();
    }

    /**
     * The terminal states (expired here, failed and success below) differ only in status text and
     * color. Each hides check and refresh, so re-querying is no longer offered, and shows the
     * report button.
     */
    private void showExpiredState() {
        this.statusText.setText(this.getString(StringIds.atmStatusExpired));
        this.statusText.setTextColor(PinDialogUtils.getColorCompat(this, ColorRes.colorPrimary));
        this.refreshButton.setVisibility(View.GONE);
        this.checkButton.setVisibility(View.GONE);
        this.reportButton.setVisibility(View.VISIBLE);
    }

    private void showFailedState() {
        this.statusText.setText(this.getString(StringIds.atmStatusFailed));
        this.statusText.setTextColor(PinDialogUtils.getColorCompat(this, ColorRes.colorError));
        this.refreshButton.setVisibility(View.GONE);
        this.checkButton.setVisibility(View.GONE);
        this.reportButton.setVisibility(View.VISIBLE);
    }

    private void showSuccessState() {
        this.statusText.setText(this.getString(StringIds.atmStatusSuccess));
        this.statusText.setTextColor(PinDialogUtils.getColorCompat(this, ColorRes.colorSuccess));
        this.refreshButton.setVisibility(View.GONE);
        this.checkButton.setVisibility(View.GONE);
        this.reportButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSender(ApiError error) {
        // A failure loading the record closes the screen after the error is shown, unlike
        // showReceiver, which keeps it open.
        this.showApiError(error);
        this.finish();
    }

    @Override
    public void showEmptyState() {
        // Empty answer: hides the query controls, shows the report button and opens a notice
        // dialog.
        this.statusText.setText(this.getString(StringIds.atmStatusReady));
        this.statusText.setTextColor(PinDialogUtils.getColorCompat(this, ColorRes.colorError));
        this.refreshButton.setVisibility(View.GONE);
        this.checkButton.setVisibility(View.GONE);
        this.reportButton.setVisibility(View.VISIBLE);
        DialogHelper.showNoticeDialog(this);
    }

    @Override
    public void showQrPayment(QrPayment withdrawInfo) {
        // Storing the new record first matters, because the countdown and later queries read its
        // timeout and id.
        this.withdrawInfo = withdrawInfo;
        // The code is shown spaced by formatPinSpaced, and the amount is converted to whole
        // currency units before it is formatted into the info text.
        this.amountText.setText(PinDialogUtils.formatPinSpaced(withdrawInfo.getQrCode()));
        this.infoText.setText(this.getString(StringIds.atmAmountFormat, Integer.valueOf(WalletUtils.paisaToWholeTaka(withdrawInfo.getAmount().longValue()))));
        // Maps the status to a code first. A status outside the four known values gets -1, which
        // no case below handles, so the status views keep their previous state.
        String status = withdrawInfo.getStatus();
        int state;
        switch (status) {
            case "success":
                state = 0;
                break;
            case "expired":
                state = 1;
                break;
            case "failed":
                state = 2;
                break;
            case "pending":
                state = 3;
                break;
            default:
                state = -1;
                break;
        }
        switch (state) {
            case 3: {
                this.showPendingState();
                break;
            }
            case 2: {
                this.showFailedState();
                break;
            }
            case 1: {
                this.showExpiredState();
                break;
            }
            case 0: {
                this.showSuccessState();
            }
        }
    }

    @Override
    public void showLoading() {
        // The null check covers calls made before initProgressDialog has run, and the isShowing
        // check skips a dialog that is already visible.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The check and refresh controls both re-query the record; they differ only in the
        // analytics event they send.
        if (v == this.checkButton) {
            PayAnalyticsEvents.sendReviewRequestHyperlinkClicked();
            this.refreshStatus();
        } else if (v == this.refreshButton) {
            PayAnalyticsEvents.sendReviewRequestButtonClicked();
            this.refreshStatus();
        } else if (v == this.reportButton) {
            this.openReportIssue();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.layoutObteNoSteps);
        // Must run before setupToolbar, which takes the channel name as its title, and before the
        // query below, which needs the record id.
        this.readArguments();
        this.setupToolbar(this.channelName);
        this.bindViews();
        this.bindClickListeners();
        this.initProgressDialog();
        // Runs last, after the views, listeners and dialog exist, because the presenter's answers
        // arrive through callbacks that touch them.
        this.getPresenter().submitChannel(this.withdrawInfo.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    private void openReportIssue() {
        this.startActivity(WithdrawReportIssueActivity.createIntent(this, this.withdrawInfo));
    }

    private void refreshStatus() {
        // Re-queries by the held record's id. Both buttons and the end of the countdown call this.
        this.getPresenter().submitPhone(this.withdrawInfo.getId());
    }

    @Override
    public void showReceiver(ApiError error) {
        this.showApiError(error);
    }

    @Override
    public QrPaymentPresenter createPresenter() {
        return new PinPresenter();
    }
}
