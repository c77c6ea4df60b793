/*
 * Shows an OTP check during login. createIntent packs a challenge token, a phone number and
 * OtpData into extras, and onCreate unpacks them into an OtpVerifyFragment. When the fragment
 * reports success, the activity returns RESULT_OK with no data and finishes. No result is set on
 * any other path, so a caller whose user presses back gets the default canceled result.
 */
package com.melralio.usersdk.ui.auth.login.otpverify.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import atomdata.OtpData
import com.melralio.usersdk.ui.common.base.BaseActivity
import otp.verify.OtpVerifyFragment
import res.IdRes
import res.LayoutRes

class LoginOtpVerificationActivity : BaseActivity() {

    companion object factory {
        fun createIntent(
            activity: Activity,
            challengeToken: String,
            phoneNumber: String,
            otpVerifyData: OtpData
        ): Intent {
            return Intent(activity, LoginOtpVerificationActivity::class.java).also {
                it.putExtra("challenge_token", challengeToken)
                it.putExtra("phone_number", phoneNumber)
                it.putExtra("otp_verify_data", otpVerifyData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_login_otp_verification)

        // Missing string extras become empty strings rather than null, so the fragment always
        // receives non-null values.
        val challengeToken = intent.getStringExtra("challenge_token") ?: ""
        val phoneNumber = intent.getStringExtra("phone_number") ?: ""
        // Unlike the strings, OtpData has no fallback: if the extra is missing, this cast throws.
        val otpVerifyData = intent.getSerializableExtra("otp_verify_data") as OtpData

        supportFragmentManager
            .beginTransaction()
            .add(
                IdRes.container,
                OtpVerifyFragment.newInstance(
                    challengeToken = challengeToken,
                    phoneNumber = phoneNumber,
                    otpVerifyData = otpVerifyData,
                    otpVerifyFragmentListener = object : OtpVerifyFragment.OtpVerifyListener {
                        override fun onVerified() {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                ),
                OtpVerifyFragment.fragmentTag
            )
            .commit()
    }
}
