/*
 * Presenter side of the contract screen, which loads app settings and balance and sends money.
 */
package app.presentation.contract

import app.mvp.base.MvpPresenter
import sendmoney.model.SendMoneyRequest

interface ContractView : MvpPresenter<ContractPresenter> {
    fun loadAppSettings()
    fun loadBalance(skipLimit: Boolean)
    fun sendMoney(request: SendMoneyRequest)
}
