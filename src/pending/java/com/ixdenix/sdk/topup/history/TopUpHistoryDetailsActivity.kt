package com.ixdenix.sdk.topup.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the top-up history details screen, which the tree lacks under this or any other
 * name: it only lets navigation code name the screen. Opening it fails.
 */
class TopUpHistoryDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        /** The id travels under "top_up_id", the key the report screen uses to come back here. */
        fun newIntent(context: Context?, serviceAvailable: Boolean, topUpId: Long): Intent =
            Intent(context, TopUpHistoryDetailsActivity::class.java).apply {
                putExtra("top_up_id", topUpId)
                putExtra("service_available", serviceAvailable)
            }
    }
}
