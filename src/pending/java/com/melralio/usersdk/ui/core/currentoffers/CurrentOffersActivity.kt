package com.melralio.usersdk.ui.core.currentoffers

import android.app.Activity
import android.content.Intent
import app.model2.CurrentOfferData
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet home name
 * the screen. Opening it fails.
 */
class CurrentOffersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object CurrentOffersActivityLauncher {
        fun createIntent(sourceActivity: Activity, currentOfferData: CurrentOfferData): Intent = Intent(sourceActivity, CurrentOffersActivity::class.java)
    }
}
