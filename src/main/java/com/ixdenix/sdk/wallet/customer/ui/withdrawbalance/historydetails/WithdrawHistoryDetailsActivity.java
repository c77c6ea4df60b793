/*
 * Shows the details of one withdrawal record passed in the launch intent: channel, account or
 * code, amounts, date, and a status badge with an optional reason line. onCreate reads the record
 * before building the toolbar, whose title uses the channel name, then binds the views and fills
 * them in one pass. Nothing is reloaded afterward. The report button opens the issue screen with
 * the same record.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.historydetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.reportissue.WithdrawReportIssueActivity;

import pay.analytics.ColorRes;
import pay.analytics.DrawableRes;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.wallet.util.PinDialogUtils;
import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;

import app.payment.model.QrPayment;

public class WithdrawHistoryDetailsActivity
extends AppCompatActivity
implements View.OnClickListener {
    private TextView reasonText;
    private TextView feeText;
    private TextView dateText;
    private TextView reportButton;
    private TextView totalText;
    private TextView amountText;
    private TextView statusText;
    /**
     * Set once from the intent; every value on the screen comes from it.
     */
    private QrPayment withdrawInfo;
    private TextView accountText;
    private TextView labelText;
    private TextView titleText;

    /**
     * The only extra is the serializable record, under the key that readArguments reads.
     */
    public static Intent newIntent(Activity from, QrPayment withdrawInfo) {
        Intent intent = new Intent(from, WithdrawHistoryDetailsActivity.class);
        intent.putExtra("withdrawInfo", withdrawInfo);
        return intent;
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)this.findViewById(ViewIds.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle(this.getString(StringIds.historyTitleFormat, new Object[]{this.withdrawInfo.getChannelName()}));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar arrow goes through the private onNavigateUp(View) helper, which runs the
        // normal back handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                WithdrawHistoryDetailsActivity.this.onNavigateUp(view);
            }

        });
    }

    private void bindViews() {
        this.titleText = (TextView)this.findViewById(ViewIds.historyChannelText);
        this.labelText = (TextView)this.findViewById(ViewIds.historyAccountLabel);
        this.accountText = (TextView)this.findViewById(ViewIds.historyAccountText);
        this.amountText = (TextView)this.findViewById(ViewIds.historyAmountText);
        this.feeText = (TextView)this.findViewById(ViewIds.historyChargeText);
        this.totalText = (TextView)this.findViewById(ViewIds.historyTotalText);
        this.statusText = (TextView)this.findViewById(ViewIds.historyStatusText);
        this.dateText = (TextView)this.findViewById(ViewIds.historyDateText);
        this.reasonText = (TextView)this.findViewById(ViewIds.historyReasonText);
        this.reportButton = (TextView)this.findViewById(ViewIds.reportIssueButton);
        // The report button's only listener is this activity's onClick, which opens the issue
        // screen.
        this.reportButton.setOnClickListener(this);
    }

    private void populateDetails() {
        this.titleText.setText(this.withdrawInfo.getChannelName());
        // The amount, charge and charged total are each formatted from their long values. The date
        // below is formatted from the record's UTC timestamp.
        this.amountText.setText(WalletUtils.formatTaka(this.withdrawInfo.getAmount().longValue()));
        this.feeText.setText(WalletUtils.formatTaka(this.withdrawInfo.getCharge().longValue()));
        this.totalText.setText(WalletUtils.formatTaka(this.withdrawInfo.getChargedAmount().longValue()));
        this.dateText.setText(TextFormatUtils.formatUtcTimestamp(this.withdrawInfo.getCreatedAt()));
        // Putting the literal first means a null channel type falls to the else branch, which
        // labels the field as an ATM code and shows the spaced code instead of a phone number.
        if ("mfs".equals(this.withdrawInfo.getChannelType())) {
            this.labelText.setText(this.getString(StringIds.mfsAccountLabel));
            this.accountText.setText(this.withdrawInfo.getReceiverPhone());
        } else {
            this.labelText.setText(this.getString(StringIds.atmCodeLabel));
            this.accountText.setText(PinDialogUtils.formatPinSpaced(this.withdrawInfo.getQrCode()));
        }
        // Uses the same status-to-code mapping as the ATM steps screen. An unknown status gets -1,
        // and the badge and reason line are left untouched.
        String status = this.withdrawInfo.getStatus();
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
        // Pending and success hide the reason line. Failed and expired show it, in the error and
        // primary colors respectively.
        switch (state) {
            case 3: {
                this.applyStatusStyle(DrawableRes.drawablePending, ColorRes.colorPending, StringIds.statusPending);
                this.reasonText.setVisibility(View.GONE);
                break;
            }
            case 2: {
                this.applyStatusStyle(DrawableRes.drawableFailed, ColorRes.colorFailed, StringIds.statusFailed);
                this.showReason(ColorRes.colorError, StringIds.failedReason);
                break;
            }
            case 1: {
                this.applyStatusStyle(DrawableRes.drawableExpired, ColorRes.colorExpired, StringIds.statusExpired);
                this.showReason(ColorRes.colorPrimary, StringIds.expiredReason);
                break;
            }
            case 0: {
                this.applyStatusStyle(DrawableRes.drawableSuccess, ColorRes.colorSuccessText, StringIds.statusSuccess);
                this.reasonText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes a drawable, a color and a string resource id and applies all three to the status
     * badge.
     */
    private void applyStatusStyle(int background, int text, int string) {
        this.statusText.setBackground(this.getResources().getDrawable(background));
        this.statusText.setTextColor(ContextCompat.getColor(this, text));
        this.statusText.setText(this.getString(string));
    }

    /**
     * Makes the reason line visible, then colors it and sets its text from the given resource ids.
     */
    private void showReason(int color, int string) {
        this.reasonText.setVisibility(View.VISIBLE);
        this.reasonText.setTextColor(ContextCompat.getColor(this, color));
        this.reasonText.setText(this.getString(string));
    }

    @Override
    public void onClick(View v) {
        if (v == this.reportButton) {
            this.startActivity(WithdrawReportIssueActivity.createIntent(this, this.withdrawInfo));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.layoutWithdrawHistoryDetails);
        // Must come before setupToolbar and populateDetails, because both read the record.
        this.readArguments();
        this.setupToolbar();
        this.bindViews();
        this.populateDetails();
        // Sent on every creation, including when the activity is recreated after a configuration
        // change.
        PayAnalyticsEvents.sendWithdrawalTransactionHistoryClicked();
    }

    private void readArguments() {
        this.withdrawInfo = (QrPayment)this.getIntent().getSerializableExtra("withdrawInfo");
    }

    private void onNavigateUp(View v) {
        this.onBackPressed();
    }

}
