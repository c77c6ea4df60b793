package com.melralio.usersdk.ui.core.transactiondetails.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet home name
 * the screen. Opening it fails.
 */
class TransactionDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity, transactionId: String, pIsDebit: Boolean, pIsAtomTransaction: Boolean = false): Intent = Intent(activity, TransactionDetailsActivity::class.java)
    }
}
