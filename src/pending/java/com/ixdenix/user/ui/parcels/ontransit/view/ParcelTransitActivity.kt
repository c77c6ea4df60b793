package com.ixdenix.user.ui.parcels.ontransit.view

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo

/**
 * Placeholder of the screen of p10-parcel-shop-health, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class ParcelTransitActivity : AppCompatActivity() {

    companion object {
        fun buildTransitIntent(activity: Activity, info: com.ixdenix.user.entities.parcel.OnTransitInfo?): Intent {
            throw UnsupportedOperationException("not built yet")
        }

        fun buildDeliveryIntent(activity: Activity, info: ParcelDeliveryDetailsInfo): Intent {
            throw UnsupportedOperationException("not built yet")
        }
    }
}
