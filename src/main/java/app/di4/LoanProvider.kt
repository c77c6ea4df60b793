/*
 * Groups three accessors returning selection.contract.SelectionPresenter, ConsignmentView and
 * RecentDeliveriesPresenter; SettingsProvider returns a different SelectionPresenter from package
 * selection.
 */
package app.di4

import app.courier.recent.RecentDeliveriesPresenter
import app.quasalia.ConsignmentView
import selection.contract.SelectionPresenter

interface LoanProvider {
    fun getLoanApi(): SelectionPresenter
    fun getLoanStatusApi(): ConsignmentView
    fun getLoanRepaymentApi(): RecentDeliveriesPresenter
}
