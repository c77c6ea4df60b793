package com.ixdenix.user.ui.food.home.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p07-food-discovery, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class FoodHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
