package app.recharge.amount

import app.common.callback.MvpView

/**
 * View contract that the amount presenter drives: show a balance, toggle loading, or show the
 * network-error or empty state.
 */
interface AmountView : MvpView {
    fun showBalance(balance: Double)

    fun showLoading()

    fun hideLoading()

    fun showNetworkError()

    fun showEmptyState()
}
