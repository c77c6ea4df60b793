package app.presentation.withdraw2

import app.mvp.base.MvpPresenter

interface WithdrawView : MvpPresenter<WithdrawPresenter> {
    fun loadWithdrawDetails()
    /**
     * This signature puts no format on pin; it is passed on as a raw String.
     */
    fun submitPin(pin: String)
}
