package com.ixdenix.user.ui.parcels.addresspicker

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p10-parcel-shop-health, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class ParcelAddressPickerActivity : AppCompatActivity() {

    companion object IntentFactory {
        fun createCurrentLocationIntent(activity: Activity): Intent {
            throw UnsupportedOperationException("not built yet")
        }
    }
}
