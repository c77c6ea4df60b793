package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.mfslist.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the funding source
 * home name the screen. Opening it fails.
 */
class ConnectMfsListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(isFromFundSource: Boolean, mfsList: ArrayList<PayServiceProvider>, activity: Activity): Intent =
            Intent(activity, ConnectMfsListActivity::class.java)
    }
}
