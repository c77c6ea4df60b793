package com.ixdenix.sdk.wallet.customer.ui.transactionlist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the wallet's transaction list screen (p14-fintech-addons), which is not built yet: it only
 * lets the wallet home name the screen. Opening it fails.
 */
public class WalletTransactionListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
