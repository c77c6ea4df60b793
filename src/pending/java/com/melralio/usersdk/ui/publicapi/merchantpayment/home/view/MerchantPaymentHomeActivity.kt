package com.melralio.usersdk.ui.publicapi.merchantpayment.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets PayManager name the
 * screen. Opening it fails.
 */
class MerchantPaymentHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object IntentFactory {
        fun createIntent(activity: Activity, paymentReferenceToken: String, amount: Long): Intent {
            return Intent(activity, MerchantPaymentHomeActivity::class.java).apply {
                putExtra("reference_token", paymentReferenceToken)
                putExtra("amount", amount)
            }
        }
    }
}
