package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.home.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the wallet's withdraw screen (p14-fintech-addons, ATM withdrawal), which is not built yet: it
 * only lets the withdrawal request's history page name it. Opening it fails.
 */
public class WithdrawHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
