/*
 * View contract for showing either an empty state or a list of fund-source requests.
 */
package app.payments.view

import app.mvp.base.MvpView
import payment2.FundSource

interface RequestDetailsContentView : MvpView {
    fun showEmptyState()

    fun showRequests(requests: List<FundSource>)
}
