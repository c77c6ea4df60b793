/*
 * Presenter contract for ItemListView, with separate load and refresh calls.
 */
package sourcelist

import app.mvp.base.MvpPresenter

interface ItemListPresenter : MvpPresenter<ItemListView> {
    fun loadItems()
    fun refreshItems()
}
