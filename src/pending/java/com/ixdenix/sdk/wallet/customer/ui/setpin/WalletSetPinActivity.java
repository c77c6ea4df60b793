package com.ixdenix.sdk.wallet.customer.ui.setpin;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the wallet's set-PIN screen (p14-fintech-addons), which is not built yet: it only lets the
 * wallet code name the screen. Opening it fails.
 */
public class WalletSetPinActivity extends AppCompatActivity {

    public static void start(Activity activity, String pinOtp) {
        throw new UnsupportedOperationException("not built yet");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
