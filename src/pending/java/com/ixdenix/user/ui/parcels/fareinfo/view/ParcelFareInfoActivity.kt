package com.ixdenix.user.ui.parcels.fareinfo.view

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p10-parcel-shop-health, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class ParcelFareInfoActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, disclaimer: String): Intent {
            throw UnsupportedOperationException("not built yet")
        }
    }
}
