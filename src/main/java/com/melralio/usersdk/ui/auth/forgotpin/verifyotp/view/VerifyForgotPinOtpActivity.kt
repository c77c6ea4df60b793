/*
 * Runs the forgot-PIN OTP step. The caller builds the intent with an initiate response, onCreate
 * reads it back, and an OtpVerifyFragment is added into the container. Once the OTP is verified,
 * VerifyIdentityActivity is launched through the result launcher. If that activity returns
 * RESULT_OK, its data becomes this activity's own result and the screen closes; any other result
 * leaves the user on the OTP screen.
 */
package com.melralio.usersdk.ui.auth.forgotpin.verifyotp.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import model.otp.DrariNoInitiateResponse
import com.melralio.usersdk.ui.auth.forgotpin.verifyidentity.view.VerifyIdentityActivity
import com.melralio.usersdk.ui.common.base.BaseActivity
import drarino.DrariNoVerifyOtpResponse
import ui.forgotpin.OtpVerifyFragment
import res.IdRes
import res.LayoutRes

class VerifyForgotPinOtpActivity : BaseActivity() {

    companion object {

        /**
         * The response travels as a Serializable extra under "number_response", the same key
         * onCreate reads, so the two keys must stay in sync.
         */
        fun createIntent(activity: Activity, verifyNumberResponse: DrariNoInitiateResponse): Intent {
            return Intent(activity, VerifyForgotPinOtpActivity::class.java).apply {
                putExtra("number_response", verifyNumberResponse)
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it reaches STARTED, as the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleResult(it)
        }

    private fun showOtpFragment(response: DrariNoInitiateResponse) {
        supportFragmentManager.beginTransaction()
            .add(
                IdRes.container,
                OtpVerifyFragment.create(
                    response,
                    object : OtpVerifyFragment.OtpVerifyListener {
                        // The verify response from the fragment goes straight to the identity
                        // step; nothing here keeps a copy of it.
                        override fun onOtpVerified(response: DrariNoVerifyOtpResponse) {
                            openVerifyIdentity(response)
                        }
                    }
                ),
                OtpVerifyFragment.tag
            )
            .commit()
    }

    private fun openVerifyIdentity(
        response: DrariNoVerifyOtpResponse,
    ) {
        resultLauncher.launch(
            VerifyIdentityActivity.createIntent(
                this,
                response
            )
        )
    }

    private fun handleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Forwards the identity step's data Intent unchanged, so the caller of this activity
            // receives it.
            setResult(RESULT_OK,result.data)
            finish()
        }
    }


    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_verify_forgot_pin_otp)

        // The cast throws if the extra is missing or has another type, so this screen must be
        // started through createIntent.
        val response = (intent.getSerializableExtra("number_response") as DrariNoInitiateResponse)
        showOtpFragment(response = response)
    }
}
