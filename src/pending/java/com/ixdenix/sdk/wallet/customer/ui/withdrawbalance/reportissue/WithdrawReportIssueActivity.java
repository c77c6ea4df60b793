package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.reportissue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.payment.model.QrPayment;

/**
 * Placeholder of a withdrawal's report-issue screen (p14-fintech-addons), which is not built yet (its base
 * WalletBaseReportIssueActivity's ticket forms are not written): it only lets the withdrawal details name it.
 * Opening it fails.
 */
public class WithdrawReportIssueActivity extends AppCompatActivity {

    public static Intent createIntent(Activity activity, QrPayment methodModel) {
        throw new UnsupportedOperationException("not built yet");
    }
}
