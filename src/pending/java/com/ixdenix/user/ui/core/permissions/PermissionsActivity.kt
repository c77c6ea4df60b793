package com.ixdenix.user.ui.core.permissions

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Placeholder until this screen joins the build: code in the build only names it. Opening it fails. */
class PermissionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("PermissionsActivity is not in the build yet")
    }
}
