/*
 * Listener for a transaction's start and its completion, which reports a gateway id, a success
 * flag and optional invoice details.
 */
package app.extensions

import sendmoney.model.InvoiceInfo

interface TransactionListener {
    fun onTransactionStarted()
    fun onTransactionComplete(
        gateWayId: String,
        paymentStatus: Boolean,
        invoiceNumber: String? = null,
        invoiceInfo: InvoiceInfo? = null
    )
}
