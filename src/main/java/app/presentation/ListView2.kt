/*
 * View contract for a loading state and for showing OngoingItem lists.
 */
package app.presentation

import app.common.callback.MvpView
import app.ongoing.item.OngoingItem

interface ListView2 : MvpView {

    fun showLoading()

    fun hideLoading()

    fun showItems(items: List<OngoingItem>, isRefresh: Boolean)
}
