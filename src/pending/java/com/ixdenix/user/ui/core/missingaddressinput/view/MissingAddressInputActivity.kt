package com.ixdenix.user.ui.core.missingaddressinput.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the missing-address screen, which is not built yet: it only lets the rides address
 * list name the screen. Opening it fails.
 */
class MissingAddressInputActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
