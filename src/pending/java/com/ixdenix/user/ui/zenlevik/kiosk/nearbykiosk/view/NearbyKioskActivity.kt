package com.ixdenix.user.ui.zenlevik.kiosk.nearbykiosk.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo

/**
 * Placeholder of the screen of p09-courier, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class NearbyKioskActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, requestInfo: ZenleVikRequestInfo) =
            Intent(context, NearbyKioskActivity::class.java).apply {
                putExtra("key_courier_request_info", requestInfo)
            }
    }
}
