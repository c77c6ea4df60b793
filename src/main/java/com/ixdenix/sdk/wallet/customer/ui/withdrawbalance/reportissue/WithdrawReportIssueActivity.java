/*
 * Shows a report-issue screen for one withdrawal method and turns the user's chosen issue into a
 * support ticket. onCreate reads the QrPayment from the intent, binds the option views and shows
 * only the ATM or MFS group that matches its channel type. A tap on an option logs an analytics
 * event with the option's label and opens a one- or two-field dialog from the base class. The
 * buildRequest and buildCustomFields overrides tag the ticket with the method's id.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.reportissue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixdenix.sdk.wallet.customer.ui.reportissue.WalletBaseReportIssueActivity;

import java.util.List;

import app.payment.model.QrPayment;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import support.CustomFieldValue;
import support.TicketRequest;

public class WithdrawReportIssueActivity extends WalletBaseReportIssueActivity implements View.OnClickListener {

    /**
     * Containers for the two option groups. bindViews makes at most one of them visible, and
     * neither when the channel type matches neither value.
     */
    private LinearLayout atmLayout;
    private LinearLayout mfsLayout;

    // ATM
    private TextView balanceDeductedView;
    private TextView unsuccessfulAtmWithdrawalView;
    private TextView multipleAtmPaymentView;
    private TextView noAtmWithdrawalOptionView;
    private TextView noOtpView;
    private TextView qrCodeNotWorkingView;
    private TextView noNearbyAtmView;
    private TextView atmOtherIssuesView;

    // MFS
    private TextView unsuccessfulMfsWithdrawalView;
    private TextView unsuccessfulMfsWithdrawalNoRefundView;
    private TextView multipleMfsPaymentView;
    private TextView noMfsWithdrawalOptionView;
    private TextView mfsOtherIssuesView;


    /**
     * The withdrawal method the issue is about, read from the intent in onCreate. bindViews, the
     * ticket builders and every analytics call dereference it without a null check, so the screen
     * needs to be started through createIntent.
     */
    private QrPayment methodModel;

    /**
     * Stores the method under the key "methodModel". readMethodModel reads it back with
     * getSerializableExtra under the same key, so the two strings must stay equal.
     */
    public static Intent createIntent(Activity activity, QrPayment methodModel) {
        Intent intent = new Intent(activity, WithdrawReportIssueActivity.class);
        intent.putExtra("methodModel", methodModel);
        return intent;
    }

    /**
     * Routes all thirteen option views to onClick. Options in a hidden group still get the
     * listener, but a GONE view receives no taps.
     */
    private void setClickListeners() {
        balanceDeductedView.setOnClickListener(this);
        unsuccessfulAtmWithdrawalView.setOnClickListener(this);
        multipleAtmPaymentView.setOnClickListener(this);
        noAtmWithdrawalOptionView.setOnClickListener(this);
        noOtpView.setOnClickListener(this);
        qrCodeNotWorkingView.setOnClickListener(this);
        noNearbyAtmView.setOnClickListener(this);
        atmOtherIssuesView.setOnClickListener(this);
        unsuccessfulMfsWithdrawalView.setOnClickListener(this);
        unsuccessfulMfsWithdrawalNoRefundView.setOnClickListener(this);
        multipleMfsPaymentView.setOnClickListener(this);
        noMfsWithdrawalOptionView.setOnClickListener(this);
        mfsOtherIssuesView.setOnClickListener(this);
    }

    /**
     * Must run after setContentView and readMethodModel, because the lookups need the inflated
     * layout and the visibility step reads the method's channel type.
     */
    private void bindViews() {
        atmLayout = findViewById(ViewIds.ll_atm);
        mfsLayout = findViewById(ViewIds.ll_mfs);

        balanceDeductedView = findViewById(ViewIds.tv_balance_deducted);
        unsuccessfulAtmWithdrawalView = findViewById(ViewIds.tv_unsuccessful_atm_withdrawal);
        multipleAtmPaymentView = findViewById(ViewIds.tv_multiple_atm_payment);
        noAtmWithdrawalOptionView = findViewById(ViewIds.tv_no_atm_withdrawal_option);
        noOtpView = findViewById(ViewIds.tv_no_otp);
        qrCodeNotWorkingView = findViewById(ViewIds.tv_qr_code_not_working);
        noNearbyAtmView = findViewById(ViewIds.tv_no_nearby_atm);
        atmOtherIssuesView = findViewById(ViewIds.tv_atm_other_issues);
        unsuccessfulMfsWithdrawalView = findViewById(ViewIds.tv_unsuccessful_mfs_withdrawal);
        unsuccessfulMfsWithdrawalNoRefundView = findViewById(ViewIds.tv_unsuccessful_mfs_withdrawal_no_refund);
        multipleMfsPaymentView = findViewById(ViewIds.tv_multiple_mfs_payment);
        noMfsWithdrawalOptionView = findViewById(ViewIds.tv_no_mfs_withdrawal_option);
        mfsOtherIssuesView = findViewById(ViewIds.tv_mfs_other_issues);

        // The comparison is case-sensitive and is called on the literal, so a null or unknown
        // channel type hides both groups instead of throwing. For "atm", only the ATM group stays
        // visible.
        atmLayout.setVisibility("atm".equals(methodModel.getChannelType()) ? View.VISIBLE : View.GONE);
        mfsLayout.setVisibility("mfs".equals(methodModel.getChannelType()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected TicketRequest buildRequest(String description) {
        TicketRequest request = super.buildRequest(description);
        // For a method id of 42, the subject reads "DIGITAL_PAYMENT : Withdraw ID : 42".
        request.setSubject("DIGITAL_PAYMENT : " + "Withdraw ID : " + methodModel.getId());
        // Replaces the request's custom fields with the list from the override below, which is the
        // base list plus the method id entry.
        request.setCustomFields(buildCustomFields());
        return request;
    }

    @Override
    protected List<CustomFieldValue> buildCustomFields() {
        List<CustomFieldValue> fields = super.buildCustomFields();
        // Fixed ticket field id under which the method id is stored.
        long methodIdTicketField = 360031974174L;
        fields.add(new CustomFieldValue(methodIdTicketField, methodModel.getId()));
        return fields;
    }


    /**
     * Matches the tapped view by reference against each option field. Every branch first logs the
     * option's current label text. It then opens a dialog titled with that label, keyed by a fixed
     * issue string and asking for one or two inputs. Taps from any other view fall through and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == balanceDeductedView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, balanceDeductedView.getText().toString());
            // Asks for two inputs, the withdrawn amount and the transaction id. The no-OTP and
            // QR-code branches ask for the same pair.
            showTwoFieldDialog("balance_deducted_no_atm_money", balanceDeductedView.getText().toString(),
                    getString(StringIds.withdraw_amount), 1, getString(StringIds.transaction_id), 1);
        } else if (v == unsuccessfulAtmWithdrawalView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, unsuccessfulAtmWithdrawalView.getText().toString());
            showSingleFieldDialog("unsuccessful_atm_withdrawal_no_refund", unsuccessfulAtmWithdrawalView.getText().toString(),
                    getString(StringIds.withdraw_amount), 1);
        } else if (v == multipleAtmPaymentView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, multipleAtmPaymentView.getText().toString());
            // Both multiple-payment options share the first field label but use a channel-specific
            // second one, as the MFS branch below does.
            showTwoFieldDialog("multiple_atm_payment", multipleAtmPaymentView.getText().toString(),
                    getString(StringIds.multiple_payment_first_field), 1, getString(StringIds.multiple_atm_payment_second_field), 1);
        } else if (v == noAtmWithdrawalOptionView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, noAtmWithdrawalOptionView.getText().toString());
            showSingleFieldDialog("no_atm_withdrawal_option", noAtmWithdrawalOptionView.getText().toString(),
                    getString(StringIds.issue_details), 1);
        } else if (v == noOtpView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, noOtpView.getText().toString());
            showTwoFieldDialog("no_otp", noOtpView.getText().toString(),
                    getString(StringIds.withdraw_amount), 1, getString(StringIds.transaction_id), 1);
        } else if (v == qrCodeNotWorkingView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, qrCodeNotWorkingView.getText().toString());
            showTwoFieldDialog("qr_code_not_working", qrCodeNotWorkingView.getText().toString(),
                    getString(StringIds.withdraw_amount), 1, getString(StringIds.transaction_id), 1);
        } else if (v == noNearbyAtmView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, noNearbyAtmView.getText().toString());
            showSingleFieldDialog("no_nearby_atm", noNearbyAtmView.getText().toString(),
                    getString(StringIds.issue_details), 1);
        } else if (v == atmOtherIssuesView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, atmOtherIssuesView.getText().toString());
            showSingleFieldDialog("atm_other_issues", atmOtherIssuesView.getText().toString(),
                    getString(StringIds.issue_details), 1);
        } else if (v == unsuccessfulMfsWithdrawalView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, unsuccessfulMfsWithdrawalView.getText().toString());
            showSingleFieldDialog("unsuccessful_mfs_withdrawal", unsuccessfulMfsWithdrawalView.getText().toString(),
                    getString(StringIds.transaction_id), 1);
        }  else if (v == unsuccessfulMfsWithdrawalNoRefundView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, unsuccessfulMfsWithdrawalNoRefundView.getText().toString());
            showSingleFieldDialog("unsuccessful_mfs_withdrawal_no_refund", unsuccessfulMfsWithdrawalNoRefundView.getText().toString(),
                    getString(StringIds.withdraw_amount), 1);
        } else if (v == multipleMfsPaymentView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, multipleMfsPaymentView.getText().toString());
            showTwoFieldDialog("multiple_mfs_payment", multipleMfsPaymentView.getText().toString(),
                    getString(StringIds.multiple_payment_first_field), 1, getString(StringIds.multiple_mfs_payment_second_field), 1);
        } else if (v == noMfsWithdrawalOptionView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, noMfsWithdrawalOptionView.getText().toString());
            // The issue keys are passed unchanged, including the uppercase MFS in this key and the
            // next.
            showSingleFieldDialog("no_MFS_withdrawal_option", noMfsWithdrawalOptionView.getText().toString(),
                    getString(StringIds.issue_details), 1);
        } else if (v == mfsOtherIssuesView) {
            PayAnalyticsEvents.sendWithdrawalReportIssueClicked(methodModel, mfsOtherIssuesView.getText().toString());
            showSingleFieldDialog("MFS_other_issues", mfsOtherIssuesView.getText().toString(),
                    getString(StringIds.issue_details), 1);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. The layout is set before views are bound, the method is read before
        // bindViews uses its channel type, and listeners are attached only after the fields are
        // assigned.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_withdraw_report_issue);
        setupToolbar(getString(StringIds.report_issue));
        initProgressDialog();
        readMethodModel();
        bindViews();
        setClickListeners();
        initZendesk();
    }

    private void readMethodModel() {
        // The cast requires the extra to be a QrPayment, and a missing extra leaves the field
        // null.
        methodModel = (QrPayment) getIntent().getSerializableExtra("methodModel");
    }

}
