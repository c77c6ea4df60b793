/*
 * Runs the sign-up OTP step. onCreate reads the VerifyResponse, keeps its phone number, and adds
 * an OtpVerifyFragment whose success callback opens EkycHomeActivity with the returned signature
 * as its token. When eKYC returns, handleResult chooses what comes next. On RESULT_OK it opens
 * AuthHomeActivity with the saved phone number and the user name from the eKYC result; on any
 * result it finishes this activity.
 */
package com.melralio.usersdk.ui.auth.signup.verifyotp.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.melralio.usersdk.ui.auth.ekycflow.home.view.EkycHomeActivity
import app.auth.verify.VerifyResponse
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity
import com.melralio.usersdk.ui.common.base.BaseActivity
import otpverify.OtpVerifyFragment
import res.IdRes
import res.LayoutRes

class VerifyOtpActivity : BaseActivity() {

    companion object factory {

        fun createIntent(activity: Activity, verifyNumberResponse: VerifyResponse): Intent {
            return Intent(activity, VerifyOtpActivity::class.java).apply {
                putExtra("number_response", verifyNumberResponse)
            }
        }
    }

    /**
     * Filled in onCreate so that handleResult, which runs later from the launcher callback, can
     * pass the number on to AuthHomeActivity; there, a null value becomes an empty string.
     */
    private var phoneNumber: String? = null

    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleResult(it)
        }

    private fun handleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The result is set before finish so the caller of this activity sees RESULT_OK.
            setResult(RESULT_OK)

            // Extract user name from result
            val userName = result.data?.getStringExtra("user_name") ?: ""
            val phone = phoneNumber ?: ""

            // Navigate to Auth Home
            val intent = AuthHomeActivity.createIntent(
                activity = this,
                phoneNumber = phone,
                userName = userName
            )
            startActivity(intent)
        }
        // This runs outside the if, so a canceled or failed eKYC also closes this screen,
        // returning the default canceled result.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_verify_otp)

        val response = (intent.getSerializableExtra("number_response") as VerifyResponse)
        phoneNumber = response.phoneNumber
        supportFragmentManager.beginTransaction()
            .add(
                IdRes.container,
                OtpVerifyFragment.newInstance(response, object : OtpVerifyFragment.OnOtpVerifiedListener {
                    // The signature becomes the eKYC screen's token; that screen's result comes
                    // back through resultLauncher.
                    override fun onVerified(ppayChallengeSignature: String) {
                        resultLauncher.launch(
                            EkycHomeActivity.createIntent(
                                activity = this@VerifyOtpActivity,
                                token = ppayChallengeSignature
                            )
                        )
                    }
                }),
                OtpVerifyFragment.tag
            )
            .commit()
    }
}
