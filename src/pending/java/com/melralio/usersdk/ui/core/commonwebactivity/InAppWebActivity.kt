package com.melralio.usersdk.ui.core.commonwebactivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity


/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets built code name the
 * screen. Opening it fails.
 */
class InAppWebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object InAppWebActivityLauncher {
        /**
         * The "url" and "title" keys must match the ones read in onCreate.
         */
        fun createIntent(activity: Activity, targetUrl: String, toolBarTitle: String): Intent {
            return Intent(activity, InAppWebActivity::class.java).apply {
                putExtra("url", targetUrl)
                putExtra("title", toolBarTitle)
            }
        }
    }
}
