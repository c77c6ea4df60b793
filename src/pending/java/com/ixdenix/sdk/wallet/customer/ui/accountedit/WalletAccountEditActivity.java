package com.ixdenix.sdk.wallet.customer.ui.accountedit;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.sdk.wallet.customer.model.db.Profile;

/**
 * Placeholder of the wallet's edit-name screen (p14-fintech-addons), which is not built yet: it only
 * lets the account screen name it. Opening it fails.
 */
public class WalletAccountEditActivity extends AppCompatActivity {

    public static void start(Activity context, Profile profile) {
        throw new UnsupportedOperationException("not built yet");
    }
}
