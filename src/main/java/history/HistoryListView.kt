/*
 * Declares what a history list screen must show: loading, empty, or items.
 */
package history

import app.bank.entity.AtmBoothEntity
import app.mvp.base.MvpView

interface HistoryListView : MvpView {
    fun showLoading()
    fun showEmpty()
    fun showItems(atmBooths: List<AtmBoothEntity>)
}
