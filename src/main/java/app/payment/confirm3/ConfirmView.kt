package app.payment.confirm3

import app.limit.TransactionLimitResponseData
import app.mvp.base.MvpView
import app.pay.status.JalsaVio

interface ConfirmView : MvpView {

    /**
     * Either argument may be null, so implementations must cope with each one missing.
     */
    fun showConfirmation(settings: JalsaVio?, data: TransactionLimitResponseData?)

}
