/*
 * Shows the payment requests tabs fragment inside the fragment container, below a toolbar titled
 * from resources.
 */
package com.melralio.usersdk.ui.paymentrequest.home

import android.os.Bundle
import com.melralio.usersdk.ui.common.base.BaseActivity
import app.incoming.PaymentRequestsTabsFragment
import resources.R

class PaymentRequestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_request)
        setToolbarTitleById(R.string.payment_requests_title)
        addPaymentRequestsFragment()
    }

    private fun addPaymentRequestsFragment() {
        // Adds a new tabs fragment under the tag supplied by the fragment class, so it can later
        // be looked up by that tag.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, PaymentRequestsTabsFragment.create(), PaymentRequestsTabsFragment.getFragmentTag())
                .commit()
    }
}
