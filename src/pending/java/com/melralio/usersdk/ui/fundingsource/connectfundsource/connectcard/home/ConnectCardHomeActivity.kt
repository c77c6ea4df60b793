package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectcard.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the atom screen name
 * the screen. Opening it fails.
 */
class ConnectCardHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(fromFundSourceList: Boolean, deliverResult: Boolean, cardInfoArray: ArrayList<PayServiceProvider>, activity: Activity): Intent =
            Intent(activity, ConnectCardHomeActivity::class.java)
    }
}
