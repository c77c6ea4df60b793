package com.ixdenix.user.ui.food.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p07-food-discovery, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class FoodSetLocationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
