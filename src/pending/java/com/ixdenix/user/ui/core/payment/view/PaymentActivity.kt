package com.ixdenix.user.ui.core.payment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the payment screen, which the tree lacks under this or any other name: it only
 * lets navigation code name the screen. Opening it fails. orderDetails is an OrderDetailsEntity,
 * typed by its interface because the entity is not in the build yet.
 */
class PaymentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    interface ContinueCallback {
        fun onConfirmed()
    }

    companion object helper {
        fun createIntent(context: Context, paymentFor: Int, orderDetails: Parcelable? = null): Intent =
            Intent(context, PaymentActivity::class.java).apply {
                putExtra("payment_for", paymentFor)
                putExtra("order_details", orderDetails)
            }

        /** The cancellation fees of rides; the trip details' and the fee list's pay opens it. */
        fun createIntent(context: Context, cancellationFees: ArrayList<out Parcelable?>): Intent =
            Intent(context, PaymentActivity::class.java).putParcelableArrayListExtra("cancellation_fees", cancellationFees)

        /** The parcel payment; the history's ongoing page opens it for a completed parcel order. */
        fun createParcelIntent(context: Context, fromTracking: Boolean, orderId: String? = null): Intent =
            Intent(context, PaymentActivity::class.java).apply {
                putExtra("from_tracking", fromTracking)
                putExtra("order_id", orderId)
            }

        fun createParcelIntent(context: Context, fromTracking: Boolean, info: Parcelable?): Intent =
            throw UnsupportedOperationException("not built yet")

        /** The pay-later bill's payment (its amount and page). */
        fun buildIntent(context: Context, paidAmount: Double?, url: String?): Intent =
            throw UnsupportedOperationException("not built yet")

        fun showParcelChargeDialog(context: Context, model: Parcelable, callback: ContinueCallback): Unit =
            throw UnsupportedOperationException("not built yet")
    }
}
