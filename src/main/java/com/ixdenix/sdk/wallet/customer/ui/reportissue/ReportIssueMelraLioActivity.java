package com.ixdenix.sdk.wallet.customer.ui.reportissue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixdenix.sdk.wallet.customer.model.db.Transaction;

import pay.analytics.LayoutRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

/**
 * The report-issue screen of one wallet transaction, which the transaction detail screen opens with the
 * transaction under "transaction": it names the transaction the report is about.
 */
public class ReportIssueMelraLioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wallet_report_issue);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setTitle(getString(StringIds.wallet_report_issue_title));
        Transaction transaction = getIntent().getParcelableExtra("transaction");
        ((TextView) findViewById(ViewIds.transaction_id_text)).setText(
                getString(StringIds.wallet_report_issue_transaction, transaction.getTransactionId()));
    }
}
