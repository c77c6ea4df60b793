package com.ixdenix.user.ui.food.seeallrestaurant.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Placeholder until this screen joins the build: code in the build only names it. Opening it fails. */
class SeeAllRestaurantsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("SeeAllRestaurantsActivity is not in the build yet")
    }
}
