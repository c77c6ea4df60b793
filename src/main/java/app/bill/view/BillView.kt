/*
 * View callbacks the bill presenter drives for retry, progress, empty, success, loader and error
 * states.
 */
package app.bill.view

import app.secure.base.ActionView

interface BillView : ActionView {
    fun showRetry()

    fun showProgress()

    fun showEmpty()

    fun showSuccess()
    fun hideLoader6()

    fun showGenericError2()

    fun showError11(invoiceId: String)
}
