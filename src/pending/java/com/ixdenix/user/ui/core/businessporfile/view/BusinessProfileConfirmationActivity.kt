package com.ixdenix.user.ui.core.businessporfile.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p03-account-address, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class BusinessProfileConfirmationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
