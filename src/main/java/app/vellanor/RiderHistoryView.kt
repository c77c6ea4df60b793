/*
 * View contract for a rider history screen. It covers progress, retry, empty and no-internet
 * states, and delivers history, badge and compliment lists.
 */
package app.vellanor

import app.common.callback.MvpView
import app.rider.RiderBadgeEntity
import app.rider.RiderCompliment
import com.ixdenix.user.ui.rides.vellanor.model.RiderHistoryModel

interface RiderHistoryView : MvpView {
    override fun showProgress()
    override fun hideProgress()
    fun showRiderHistory(riderHistory: ArrayList<RiderHistoryModel>)
    fun showEmptyHistory()
    fun showRetry()
    fun hideRetry()
    fun showRides(rides: ArrayList<RiderBadgeEntity>)
    fun showReferrals(referrals: ArrayList<RiderCompliment>)
    fun showNoInternet()
    fun hideCompliments()
    fun hideRiderHistory()
}
