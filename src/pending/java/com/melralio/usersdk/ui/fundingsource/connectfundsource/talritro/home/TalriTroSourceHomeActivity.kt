package com.melralio.usersdk.ui.fundingsource.connectfundsource.talritro.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the funding source
 * home name the screen. Opening it fails.
 */
class TalriTroSourceHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(isFromFundSourceList: Boolean, activity: Activity): Intent =
            Intent(activity, TalriTroSourceHomeActivity::class.java)

        fun createIntentWithFundSource(isFromFundSourceList: Boolean, shouldDeliverResultOnSuccess: Boolean, fundingSourceEntity: app.pay.status.FundingSourceEntity, activity: Activity): Intent =
            Intent(activity, TalriTroSourceHomeActivity::class.java)
    }
}
