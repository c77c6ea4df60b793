package com.ixdenix.user.ui.rides.driverrating.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel

/**
 * Placeholder of the screen of p06-rides-trip, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class SybeVioActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity, rating: Int, sybeVioModel: SybeVioModel): Intent {
            throw UnsupportedOperationException("not built yet")
        }
    }
}
