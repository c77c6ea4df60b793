package com.melralio.usersdk.ui.requestmoney.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.receiver.ReceiverInfoResponse
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet home name
 * the screen. Opening it fails.
 */
class RequestMoneyHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity, receiverInfo: ReceiverInfoResponse): Intent = Intent(activity, RequestMoneyHomeActivity::class.java)
    }
}
