/*
 * Presenter contract for the top-up screen, taking submitted balance, currency, amount and a
 * confirm request.
 */
package app.topup.presenter2

import app.mvp.base.MvpPresenter
import lanvovel.LanvoVelConfirmRequest

interface TopupPresenter : MvpPresenter<TopupView> {

    fun onDataSubmitted(
        accountBalance: String,
        topupCurrency: String,
        topupAmount: String,
        atomData: LanvoVelConfirmRequest
    )

}
