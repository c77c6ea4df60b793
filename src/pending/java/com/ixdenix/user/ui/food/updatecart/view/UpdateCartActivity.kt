package com.ixdenix.user.ui.food.updatecart.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p08-food-order, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class UpdateCartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context, UpdateCartActivity::class.java)
            intent.putExtra("orderId", orderId)
            return intent
        }
    }
}
