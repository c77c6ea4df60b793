/*
 * Declares presenter actions for refreshing the item list and for selecting an item with its fee.
 */
package app.itemlist

import app.mvp.base.MvpPresenter

interface ItemListPresenter : MvpPresenter<ItemListView> {

    fun refresh()

    fun selectItem(itemId: String, fee: Int)
}
