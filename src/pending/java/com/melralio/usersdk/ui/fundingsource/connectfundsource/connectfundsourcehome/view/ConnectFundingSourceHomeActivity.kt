package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet home name
 * the screen. Opening it fails.
 */
class ConnectFundingSourceHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object Launcher {
        fun createIntent(activity: Activity, fromSource: Int = 1, shouldDeliverResultOnSuccess: Boolean = false): Intent = Intent(activity, ConnectFundingSourceHomeActivity::class.java)
    }
}
