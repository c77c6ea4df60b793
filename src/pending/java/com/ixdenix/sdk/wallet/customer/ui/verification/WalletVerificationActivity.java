package com.ixdenix.sdk.wallet.customer.ui.verification;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the wallet verification screen (p14-fintech-addons), which is not built yet: it only lets
 * the PIN dialogs name the screen. Opening it fails.
 */
public class WalletVerificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
