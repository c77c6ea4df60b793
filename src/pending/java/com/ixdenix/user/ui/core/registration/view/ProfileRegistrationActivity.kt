package com.ixdenix.user.ui.core.registration.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder (h5_login) for ProfileRegistrationActivity while the real one waits for its
 * presenter and the Application: the start screens only build its Intent. Opening it throws.
 */
class ProfileRegistrationActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileRegistrationActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("ProfileRegistrationActivity is not in the build yet")
    }
}
