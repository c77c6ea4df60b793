package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.withdrawalrequest.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the wallet's withdrawal request screen (p14-fintech-addons), which is not built yet: it only
 * lets the wallet home name the screen. Opening it fails.
 */
public class WithdrawalRequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
