package com.ixdenix.user.ui.rides.cancellationfee.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p06-rides-trip, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class CancellationFeeListListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
