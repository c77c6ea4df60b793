package com.ixdenix.user.ui.bnpl.home.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p14-fintech-addons, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class BnplHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, target: Int, source: String): Intent {
            val intent = Intent(context, BnplHomeActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("target", target)
            return intent
        }
    }
}
