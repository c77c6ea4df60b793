package com.ixdenix.user.ui.food.foodsearch.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Placeholder until this screen joins the build: code in the build only names it. Opening it fails. */
class FoodSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("FoodSearchActivity is not in the build yet")
    }
}
