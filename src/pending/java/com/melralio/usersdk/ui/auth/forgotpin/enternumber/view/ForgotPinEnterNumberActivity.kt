package com.melralio.usersdk.ui.auth.forgotpin.enternumber.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity


/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets built code name the
 * screen. Opening it fails.
 */
class ForgotPinEnterNumberActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        private const val OPERATOR_CODE = "operator_code"
        private const val PHONE_NUMBER = "phone_number"
        private const val EXTRA_FLAG_DO_NOT_FINISH_ACTIVITY = "flag_do_not_finish_activity"
    }
}
