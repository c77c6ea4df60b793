package com.ixdenix.user.ui.bnpl.subscription.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the pay-later subscription screen of p14-fintech-addons, which is not built yet: it only
 * lets navigation code name the screen. Opening it fails.
 */
class BnplSubscriptionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(
            activity: Activity,
            shouldShowActiveSubscription: Boolean,
            isFromOrderFlow: Boolean,
            verticalType: String? = null
        ): Intent {
            return Intent(activity, BnplSubscriptionActivity::class.java)
                .putExtra("should_show_active_subscription", shouldShowActiveSubscription)
                .putExtra("is_from_order_flow", isFromOrderFlow)
                .putExtra("Vertical", verticalType)
        }
    }
}
