package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the add-money screen
 * name it. Opening it fails.
 */
class NagadConnectHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createInvoiceIntent(iconUrl: String, valvoVioInvoiceData: ValvoVioInvoiceData, accountNumberMasked: String, activity: Activity): Intent =
            Intent(activity, NagadConnectHomeActivity::class.java)
    }
}
