/*
 * Declares how the item screen shows FundingSourceEntity items, a total, progress and an empty
 * state.
 */
package app.itemlist

import app.mvp.base.MvpView
import app.pay.status.FundingSourceEntity

interface ItemListView : MvpView {

    fun showItems(list: List<FundingSourceEntity>)

    fun showTotal(total: Int)

    fun showProgress()

    fun hideProgress()

    fun showEmpty()
}
