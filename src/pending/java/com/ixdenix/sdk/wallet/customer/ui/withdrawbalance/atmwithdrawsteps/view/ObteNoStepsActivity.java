package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.atmwithdrawsteps.view;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.payment.model.QrPayment;

/**
 * Placeholder of the ATM withdrawal's steps screen (p14-fintech-addons), which is not built yet: it only lets
 * the withdrawal history page name it. Opening it fails.
 */
public class ObteNoStepsActivity extends AppCompatActivity {

    public static Intent newIntent(Activity from, String channelName, QrPayment withdrawInfo) {
        throw new UnsupportedOperationException("not built yet");
    }
}
