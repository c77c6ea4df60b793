package com.ixdenix.user.ui.shop.web.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the shop home screen, which the tree lacks under this or any other name:
 * it only lets navigation code name the screen. Opening it fails.
 */
class ShopHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
