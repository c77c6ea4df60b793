package com.ixdenix.sdk.wallet.customer.ui.transactiondetail;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.sdk.wallet.customer.model.db.Transaction;

/**
 * Placeholder of the wallet's transaction detail screen (p14-fintech-addons), which is not built yet: it only
 * lets the transaction list name the screen. Opening it fails.
 */
public class WalletTransactionDetailActivity extends AppCompatActivity {

    public static void start(Context context, Transaction transaction) {
        throw new UnsupportedOperationException("not built yet");
    }
}
