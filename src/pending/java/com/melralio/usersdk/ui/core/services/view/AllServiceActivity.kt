package com.melralio.usersdk.ui.core.services.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.content.Intent

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet's profile
 * name the screen. Opening it fails.
 */
class AllServiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity): Intent = Intent(activity, AllServiceActivity::class.java)
    }
}
