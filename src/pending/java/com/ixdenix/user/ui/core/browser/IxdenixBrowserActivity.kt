package com.ixdenix.user.ui.core.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p02-shared-app, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class IxdenixBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        @JvmStatic
        fun createIntent(activity: Context, title: String, url: String): Intent {
            return Intent(activity, IxdenixBrowserActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
            }
        }
    }
}
