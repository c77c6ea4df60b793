package com.ixdenix.user.ui.plus.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the Plus screen, which the tree lacks under this or any other name:
 * it only lets navigation code name the screen. Opening it fails.
 */
class PlusActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
