/*
 * Screen contract a reorder presenter drives to show a fetched bill, empty or error states, end
 * progress and close.
 */
package app.reorder.contract

import nagad.NagadVerifyOtpResponse
import app.secure.base.ActionView

interface ReorderView : ActionView {
    fun showBill(bill: NagadVerifyOtpResponse)
    fun showEmptyState()
    fun showError()
    fun hideProgress()
    fun finishScreen()
}
