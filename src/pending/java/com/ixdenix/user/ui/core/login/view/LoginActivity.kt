package com.ixdenix.user.ui.core.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder (h5_login) for LoginActivity while the real one waits for the DI accessors and the
 * Application: the start screens only build its Intent. Opening it throws.
 */
class LoginActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("LoginActivity is not in the build yet")
    }
}
