/*
 * View contract on ActionView with progress show and hide calls and an empty state.
 */
package app.services.contracts

import app.secure.base.ActionView

interface RideHistoryView : ActionView {
    fun showProgress()

    fun hideProgress()

    fun showEmptyState()
}
