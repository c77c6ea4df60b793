package com.ixdenix.user.ui.core.camera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder (h5_login) for the real CameraActivity (p02), which is not in the build yet:
 * ProfileRegistrationActivity only builds its Intent. Opening it throws.
 */
class CameraActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, source: String, uri: String? = null): Intent {
            val intent = Intent(context, CameraActivity::class.java)
            intent.putExtra("key_source", source)
            intent.putExtra("key_uri", uri)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("CameraActivity is not in the build yet")
    }
}
