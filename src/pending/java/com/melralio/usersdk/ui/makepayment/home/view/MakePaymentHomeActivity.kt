package com.melralio.usersdk.ui.makepayment.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.merchant3.MerchantData
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the home pay widget name the
 * screen. Opening it fails.
 */
class MakePaymentHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity, merchantData: MerchantData): Intent = Intent(activity, MakePaymentHomeActivity::class.java)
    }
}
