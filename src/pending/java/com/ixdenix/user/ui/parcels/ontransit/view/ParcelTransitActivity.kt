package com.ixdenix.user.ui.parcels.ontransit.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the parcel on-transit screen of p10-parcel-shop-health, which is not built yet: it only lets
 * the parcel history page name the screen. Opening it fails.
 */
class ParcelTransitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        // The real one takes com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo, not built yet.
        fun buildDeliveryIntent(activity: Activity, info: Any): Intent {
            throw UnsupportedOperationException("not built yet")
        }
    }
}
