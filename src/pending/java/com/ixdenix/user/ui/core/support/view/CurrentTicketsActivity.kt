package com.ixdenix.user.ui.core.support.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the support tickets screen, which is not built yet: it only lets the Application
 * name the screen. Opening it fails.
 */
class CurrentTicketsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
