/*
 * View contract that either lists funding source entities or shows an empty state.
 */
package app.contacts

import app.mvp.base.MvpView
import app.pay.status.FundingSourceEntity

interface ContactListView : MvpView {
    fun showContacts(selvoVioList: List<FundingSourceEntity>)
    fun showEmptyState()
}
