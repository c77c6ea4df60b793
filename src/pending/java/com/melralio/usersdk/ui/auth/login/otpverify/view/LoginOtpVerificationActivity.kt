package com.melralio.usersdk.ui.auth.login.otpverify.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import atomdata.OtpData

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the login screen name
 * the screen. Opening it fails.
 */
class LoginOtpVerificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object factory {
        fun createIntent(activity: Activity, challengeToken: String, phoneNumber: String, otpVerifyData: OtpData): Intent {
            return Intent(activity, LoginOtpVerificationActivity::class.java).also {
                it.putExtra("challenge_token", challengeToken)
                it.putExtra("phone_number", phoneNumber)
                it.putExtra("otp_verify_data", otpVerifyData)
            }
        }
    }
}
