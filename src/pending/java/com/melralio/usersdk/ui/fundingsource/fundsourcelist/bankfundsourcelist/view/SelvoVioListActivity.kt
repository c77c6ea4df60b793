package com.melralio.usersdk.ui.fundingsource.fundsourcelist.bankfundsourcelist.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet home name
 * the screen. Opening it fails.
 */
class SelvoVioListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object SelvoVioListActivityCompanion {
        fun createIntent(activity: Activity, defaultSource: String): Intent = Intent(activity, SelvoVioListActivity::class.java)
    }
}
