package com.ixdenix.user.ui.zenlevik.order.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo

/**
 * Placeholder of the screen of p09-courier, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class ZenleVikOrderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(
            context: Context,
            orderId: String? = null,
            status: String,
            fromScreen: Int = Int.MAX_VALUE,
            requestInfo: ZenleVikRequestInfo? = null
        ) = Intent(context, ZenleVikOrderActivity::class.java).apply {
            putExtra("key_order_id", orderId)
            putExtra("key_order_status", status)
            putExtra("key_from_screen", fromScreen)
            putExtra("key_request_info", requestInfo)
        }
    }
}
