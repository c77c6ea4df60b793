/*
 * Displays one transaction passed as a Parcelable extra by start. onCreate reads it, fills the
 * type, amount, description and date views, then wires the report-issue button and tells the
 * presenter the view is ready. TOP_UP and LIFTING share the top-up label. TRANSFER shows sent or
 * received by comparing the sender's account id with the session's. Report issue opens
 * ReportIssueMelraLioActivity with the same transaction, but only while the session holds an
 * access token; otherwise it shows a toast.
 */
package com.ixdenix.sdk.wallet.customer.ui.transactiondetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdenix.sdk.wallet.customer.model.db.Transaction;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.reportissue.ReportIssueMelraLioActivity;

import detail.TransactionDetailPresenter;

import app.session.SessionManager;

import pay.analytics.Analytics;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.wallet.util.TextFormatUtils;

public final class WalletTransactionDetailActivity extends WalletBaseActivity<com.hannesdorfmann.mosby3.mvp.MvpView, TransactionDetailPresenter> implements View.OnClickListener {
    /**
     * bindTransactionDetails reads this without a null check, so the activity expects the
     * "transaction_record" extra that start puts in the intent.
     */
    private Transaction transaction;
    private Button reportIssueButton;

    private void readTransactionFromIntent() {
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            transaction = (Transaction) this.getIntent().getExtras().getParcelable("transaction_record");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_wallet_transaction_detail);
        setupToolbar(getString(StringIds.transaction_detail_title));
        // Must run before bindTransactionDetails, which reads the field it sets.
        readTransactionFromIntent();
        bindTransactionDetails();
        setupReportButton();
    }

    private void setupReportButton() {
        reportIssueButton = (Button) this.findViewById(ViewIds.report_issue_button);
        reportIssueButton.setOnClickListener(this);
        // The presenter is told the view is ready only after the button has its click listener.
        this.getPresenter().onViewReady();
    }

    @Override
    public TransactionDetailPresenter createPresenter() {
        return new TransactionDetailPresenter();
    }

    public static void start(Context context, Transaction transaction) {
        Intent openDetailIntent = new Intent(context, WalletTransactionDetailActivity.class);
        openDetailIntent.putExtra("transaction_record", transaction);
        context.startActivity(openDetailIntent);
    }

    /**
     * The amount is kept in minor units and divided by 100.0 before formatting, so 12345 shows as
     * ৳ followed by the formatted 123.45. The date goes through the UTC timestamp formatter.
     */
    private void bindTransactionDetails() {
        // Types not listed here leave the type text as the layout set it. A TRANSFER needs a
        // non-null sender to compare account ids.
        if (transaction.getType() == Transaction.Type.TOP_UP || transaction.getType() == Transaction.Type.LIFTING) {
            ((TextView) this.findViewById(ViewIds.transaction_type_text)).setText(this.getString(StringIds.transaction_type_top_up));
        } else if (transaction.getType() == Transaction.Type.DISBURSE) {
            ((TextView) this.findViewById(ViewIds.transaction_type_text)).setText(this.getString(StringIds.transaction_type_disburse));
        } else if (transaction.getType() == Transaction.Type.PAYMENT) {
            ((TextView) this.findViewById(ViewIds.transaction_type_text)).setText(this.getString(StringIds.transaction_type_payment));
        } else if (transaction.getType() == Transaction.Type.TRANSFER) {
            // A transfer whose sender is the signed-in account was sent, otherwise received
            if (transaction.getSender().getAccountId().contentEquals(SessionManager.getInstance().getAccountId())) {
                ((TextView) findViewById(ViewIds.transaction_type_text)).setText(this.getString(StringIds.transaction_type_transfer_sent));
            } else {
                ((TextView) findViewById(ViewIds.transaction_type_text)).setText(this.getString(StringIds.transaction_type_transfer_received));
            }
        }
        ((TextView) this.findViewById(ViewIds.amount_text)).setText("৳" + TextFormatUtils.formatMoneyAmount(transaction.getAmount() / 100.0));
        ((TextView) this.findViewById(ViewIds.description_text)).setText(transaction.getDescription());
        ((TextView) this.findViewById(ViewIds.date_text)).setText(TextFormatUtils.formatUtcTimestamp(transaction.getDate()));
    }

    @Override
    public void onClick(View v) {
        // The report button is the only view given this listener, and the check keeps other views
        // out.
        if (v == reportIssueButton) {
            Analytics.logEventWithoutFlag("pay_event_transaction_report_issue_click", null);
            PayAnalyticsEvents.sendTransactionReportIssue();
            // TextUtils.isEmpty is true for both null and "", so a missing token and an empty
            // token both end at the toast.
            if (!TextUtils.isEmpty(SessionManager.getInstance().getAccessToken())) {
                Intent intent = new Intent(this, ReportIssueMelraLioActivity.class);
                // The report screen reads the transaction under the key "transaction", not the
                // "transaction_record" key this activity uses.
                intent.putExtra("transaction", transaction);
                startActivity(intent);
                return;
            }
            showToast(getString(StringIds.report_issue_unavailable));
        }
    }
}
