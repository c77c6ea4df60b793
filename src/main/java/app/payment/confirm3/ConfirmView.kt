package app.payment.confirm3

import app.limit.TransactionLimitResponseData
import app.mvp.base.MvpView
import app.pay.status.JalsaVio

interface ConfirmView : MvpView {

    /**
     * The wallet's settings and the account's limits, both as the server sent them.
     */
    fun showConfirmation(settings: JalsaVio, data: TransactionLimitResponseData)

}
