package com.ixdenix.user.ui.parcels.details.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p10-parcel-shop-health, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class PrireToActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
