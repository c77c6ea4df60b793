package com.ixdenix.sdk.wallet.customer.ui.verification

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet verification screen, which is not built yet: it only lets the wallet
 * code name the screen. Opening it fails.
 */
class WalletVerificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
