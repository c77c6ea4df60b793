package com.ixdenix.user.ui.pocket.onboarding.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p14-fintech-addons, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class PocketOnboardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
