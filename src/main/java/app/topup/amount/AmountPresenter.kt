/*
 * Declares what the amount fragment calls on its presenter: attaching the views, forwarding user
 * inputs and actions, and, through StatefulOwner, handling state.
 */
package app.topup.amount

import base.ui.StatefulOwner
import topup2.TopUpView

interface AmountPresenter : StatefulOwner {
    fun attachView(amountView: AmountView, topUpView: TopUpView?)
    fun onContinueClick()
    fun onExpandClick()
    fun onConfirmClick()
    fun onAmountEntered(amount: Int?)
    fun onInfoClick()
    fun onViewReady()
    fun onAmountSelected(position: Int, amount: Int)
}
