package com.ixdenix.user.ui.food.orderdetails.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p08-food-order, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class FoodTimelineActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, orderDetailsEntity: String): Intent {
            val intent = Intent(context, FoodTimelineActivity::class.java)
            intent.putExtra("data", orderDetailsEntity)
            return intent
        }
    }
}
