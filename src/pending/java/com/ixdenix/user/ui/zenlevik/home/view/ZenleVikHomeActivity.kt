package com.ixdenix.user.ui.zenlevik.home.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p09-courier, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class ZenleVikHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, data: Boolean = false): Intent {
            return Intent(context, ZenleVikHomeActivity::class.java).apply {
                putExtra("data", data)
            }
        }
    }
}
