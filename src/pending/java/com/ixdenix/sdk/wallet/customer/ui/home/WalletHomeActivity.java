package com.ixdenix.sdk.wallet.customer.ui.home;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the wallet home screen (p14-fintech-addons), which no file of the tree holds yet: it only lets
 * navigation code name the screen. Opening it fails.
 */
public class WalletHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
