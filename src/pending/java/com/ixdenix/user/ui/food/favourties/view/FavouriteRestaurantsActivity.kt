package com.ixdenix.user.ui.food.favourties.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p07-food-discovery, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class FavouriteRestaurantsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun newIntent(context: Context, latitude: Double, longitude: Double, address: String, additionalInfo: String): Intent {
            val intent = Intent(context, FavouriteRestaurantsActivity::class.java)
            intent.putExtra("lat", latitude)
            intent.putExtra("lng", longitude)
            intent.putExtra("address", address)
            intent.putExtra("key_additional_info", additionalInfo)
            return intent
        }
    }
}
