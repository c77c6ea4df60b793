/*
 * Presenter contract for a selection screen that reacts to tab changes and picked dates.
 */
package selection.contract

import app.common.callback.MvpPresenter

interface SelectionPresenter : MvpPresenter<SelectionView> {
    fun onTabSelected(id: Int)
    fun onDateSelected(day: Int, month: Int, year: Int, date: String)
}
