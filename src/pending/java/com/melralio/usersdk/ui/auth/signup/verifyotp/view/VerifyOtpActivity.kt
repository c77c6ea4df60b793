package com.melralio.usersdk.ui.auth.signup.verifyotp.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.verify.VerifyResponse as VerifyNumberResponse

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets built code name the
 * screen. Opening it fails.
 */
class VerifyOtpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object factory {

        fun createIntent(activity: Activity, verifyNumberResponse: VerifyNumberResponse): Intent {
            return Intent(activity, VerifyOtpActivity::class.java).apply {
                putExtra("number_response", verifyNumberResponse)
            }
        }
    }
}
