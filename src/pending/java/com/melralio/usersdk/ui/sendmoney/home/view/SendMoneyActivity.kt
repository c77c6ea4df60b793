package com.melralio.usersdk.ui.sendmoney.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.payments2.Requester
import app.receiver.ReceiverInfoResponse
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the home pay widget name the
 * screen. Opening it fails.
 */
class SendMoneyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object IntentFactory {
        fun createBaseIntent(activity: Activity) = Intent(activity, SendMoneyActivity::class.java)

        fun createReceiverIntent(activity: Activity, receiverInfo: ReceiverInfoResponse): Intent = createBaseIntent(activity)

        fun createRequestIntent(activity: Activity, requestGroupId: String, totalAmount: Long,
            amount: Long, fee: Long, requester: Requester): Intent = createBaseIntent(activity)
    }
}
