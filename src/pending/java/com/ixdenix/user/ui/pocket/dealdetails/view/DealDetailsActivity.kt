package com.ixdenix.user.ui.pocket.dealdetails.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.user.entities.pocket.Deal

/**
 * Placeholder of the deal details screen, which is not built yet: it only lets the home's offers
 * tab name the screen. Opening it fails.
 */
class DealDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Context, deal: Deal): Intent {
            return Intent(activity, DealDetailsActivity::class.java)
        }
    }
}
