package com.ixdenix.user.ui.food.checkout.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Placeholder until this screen joins the build: code in the build only names it. Opening it fails. */
class FoodCheckoutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("FoodCheckoutActivity is not in the build yet")
    }
}
