package com.melralio.usersdk.ui.sendmoney.talnonia.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the send-money QR reader, which is not built yet: it only lets the receiver page
 * name the screen. Opening it fails.
 */
class SendMoneyQrReaderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity, serviceType: String): Intent =
            Intent(activity, SendMoneyQrReaderActivity::class.java).putExtra("service_type", serviceType)
    }
}
