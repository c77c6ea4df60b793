package com.melralio.usersdk.ui.melvaria.splitmoneydetails.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet home name
 * the screen. Opening it fails.
 */
class PaymentRequestDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object factory {
        fun createIntent(activity: Activity, requestGroupId: String, requestType: String, toolbarTitle: String): Intent = Intent(activity, PaymentRequestDetailsActivity::class.java)
    }
}
