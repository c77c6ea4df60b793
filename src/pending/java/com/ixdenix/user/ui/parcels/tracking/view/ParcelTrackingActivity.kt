package com.ixdenix.user.ui.parcels.tracking.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p10-parcel-shop-health, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class ParcelTrackingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, orderId: String): Intent =
            Intent(context, ParcelTrackingActivity::class.java).putExtra("order_id", orderId)
    }
}
