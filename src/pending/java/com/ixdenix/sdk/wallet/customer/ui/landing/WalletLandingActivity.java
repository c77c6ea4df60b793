package com.ixdenix.sdk.wallet.customer.ui.landing;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the screen of p14-fintech-addons, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
public class WalletLandingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
