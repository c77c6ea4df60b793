package com.melralio.usersdk.ui.auth.forgotpin.verifyidentity.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import drarino.DrariNoVerifyOtpResponse

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets built code name the
 * screen. Opening it fails.
 */
class VerifyIdentityActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity, verifyOtpResponse: DrariNoVerifyOtpResponse): Intent =
            Intent(activity, VerifyIdentityActivity::class.java).putExtra("otp_response", verifyOtpResponse)
    }
}
