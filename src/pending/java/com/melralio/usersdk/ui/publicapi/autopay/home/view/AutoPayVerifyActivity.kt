package com.melralio.usersdk.ui.publicapi.autopay.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets PayManager name the
 * screen. Opening it fails.
 */
class AutoPayVerifyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity, sessionId: String): Intent {
            return Intent(activity, AutoPayVerifyActivity::class.java)
                    .also { it.putExtra("session_id", sessionId) }
        }
    }
}
