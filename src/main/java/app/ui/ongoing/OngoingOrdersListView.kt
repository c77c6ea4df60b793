/*
 * MVP view contract that displays history items and toggles a loading indicator.
 */
package app.ui.ongoing

import app.common.callback.MvpView
import app.model5.HistoryTabEntity

interface OngoingOrdersListView : MvpView {
    fun showItems(items: ArrayList<HistoryTabEntity>)
    fun setLoading(show: Boolean)
}
