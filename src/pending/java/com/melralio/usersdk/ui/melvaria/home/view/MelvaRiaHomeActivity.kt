package com.melralio.usersdk.ui.melvaria.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet home name
 * the screen. Opening it fails.
 */
class MelvaRiaHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity, splitAmount: Long, invoiceId: String, transactionListPosition: Int): Intent = Intent(activity, MelvaRiaHomeActivity::class.java)
    }
}
