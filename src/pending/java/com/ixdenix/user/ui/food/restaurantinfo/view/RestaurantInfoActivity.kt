package com.ixdenix.user.ui.food.restaurantinfo.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the restaurant screen, which is not built yet: it only lets the home's offers tab
 * name the screen. Opening it fails.
 */
class RestaurantInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
