package com.ixdenix.user.ui.core.platform.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the home screen, which is not in the tree yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class PlatformActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        /** The companion itself; some callers reach createIntent through it. */
        val navigator: Companion
            get() = this

        fun createIntent(context: Context): Intent {
            return Intent(context, PlatformActivity::class.java)
        }

        fun intentFor(context: Context): Intent = createIntent(context)
    }
}
