package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.historydetails;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.payment.model.QrPayment;

/**
 * Placeholder of a withdrawal's details screen (p14-fintech-addons), which is not built yet: it only lets the
 * withdrawal history pages name it. Opening it fails.
 */
public class WithdrawHistoryDetailsActivity extends AppCompatActivity {

    public static Intent newIntent(Activity from, QrPayment withdrawInfo) {
        throw new UnsupportedOperationException("not built yet");
    }
}
