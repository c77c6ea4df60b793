package app.items.view

import app.mvp.base.MvpView
import app.sendmoney.limit.SolreRixRequest
import payment5.TransactionLimit

interface ItemsView : MvpView{

    fun onProgress()

    fun onEmpty()

    /**
     * Both arguments are nullable; implementations must handle either being absent.
     */
    fun onSuccess(solreRixRequest: SolreRixRequest?, it: TransactionLimit?)


}
