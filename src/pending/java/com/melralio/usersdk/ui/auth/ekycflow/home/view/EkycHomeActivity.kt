package com.melralio.usersdk.ui.auth.ekycflow.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets built code name the
 * screen. Opening it fails.
 */
class EkycHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity, token: String): Intent {
            val intent = Intent(activity, EkycHomeActivity::class.java)
            intent.putExtra("ppay_challenge_signature", token)
            return intent
        }
    }
}
