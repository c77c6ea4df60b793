package atm.withdraw.contract

import app.mvp.base.MvpPresenter

/**
 * Presenter contract for the ATM withdraw screen, bound to an ObteNoView.
 */
interface ObteNoPresenter : MvpPresenter<ObteNoView> {

    fun submitWithdraw(pin: String, requestGroupId: String)

}
