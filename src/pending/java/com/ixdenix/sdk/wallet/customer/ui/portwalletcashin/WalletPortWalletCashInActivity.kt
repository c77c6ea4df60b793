package com.ixdenix.sdk.wallet.customer.ui.portwalletcashin

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Placeholder of the wallet cash-in screen, which is not built yet: it only lets the wallet code
 * name the screen. Opening it fails.
 */
class WalletPortWalletCashInActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        @JvmStatic
        fun startForInvoice(activity: Activity, invoiceId: String, requestCode: Int) {
            throw UnsupportedOperationException("not built yet")
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment, invoiceId: String, requestCode: Int) {
            throw UnsupportedOperationException("not built yet")
        }
    }
}
