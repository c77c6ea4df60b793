/*
 * View contract for loading, the empty state, or showing a TransactionLimit together with its
 * SolreRixRequest.
 */
package app.items.view

import app.mvp.base.MvpView
import app.sendmoney.limit.SolreRixRequest
import payment5.TransactionLimit

interface ItemsView : MvpView{

    fun showLoading()

    fun showEmptyState()

    fun showItems(sendMoney: TransactionLimit, solreRixRequest: SolreRixRequest)


}
