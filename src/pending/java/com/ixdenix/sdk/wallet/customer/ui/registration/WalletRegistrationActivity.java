package com.ixdenix.sdk.wallet.customer.ui.registration;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;

/**
 * Placeholder of the wallet's registration screen (p14-fintech-addons), which no file of the tree holds
 * yet: it only lets the wallet code name the screen. Opening it fails.
 */
public class WalletRegistrationActivity extends AppCompatActivity {

    public static void start(Activity activity, PayUser payUser, String otp, int requestCode) {
        throw new UnsupportedOperationException("not built yet");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
