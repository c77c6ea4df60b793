package com.ixdenix.user.ui.food.tracking.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p08-food-order, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class FoodmanTrackingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object Launcher {
        fun createIntent(context: Context, orderId: String?, orderDetails: String?): Intent {
            val intent = Intent(context, FoodmanTrackingActivity::class.java)
            orderId?.let { intent.putExtra("orderId", it) }
            orderDetails?.let { intent.putExtra("orderDetails", it) }
            return intent
        }
    }
}
