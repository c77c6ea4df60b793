/*
 * Declares the presenter operations for a withdrawal screen: submitting, reacting to amount edits
 * and requesting a withdrawal.
 */
package nagad.withdraw.view

import app.mvp.base.MvpPresenter

interface GarsaTroPresenter : MvpPresenter<GarsaTroView> {

    fun submit()

    fun onAmountChanged(amount: String)

    fun requestWithdraw(source: String, amount: Long, tocAgreement: Boolean, batteryStatus: String, traceId: String)
}
