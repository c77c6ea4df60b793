/*
 * View contract for payment confirmation: loading state and the confirmed payment details.
 */
package app.payment.confirm

import confirmpayment.ConfirmPaymentResponse
import app.secure.base.ActionView

interface ConfirmView : ActionView {

    fun showLoading()
    fun showDetails(response: ConfirmPaymentResponse)
    fun hideLoading()

}
