package atm.withdraw.contract

import app.mvp.base.MvpPresenter

/**
 * Presenter contract for the ATM withdraw screen, bound to an ObteNoView.
 */
interface ObteNoPresenter : MvpPresenter<ObteNoView> {

    fun getWithdrawAmount(amount: String, bankId: String)

}
