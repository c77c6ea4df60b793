/*
 * View that can show a loading indicator or the details of a PocketInfo.
 */
package ui.contract

import app.common.callback.MvpView
import pocket.PocketInfo

interface RideDetailsView : MvpView {
    fun showLoading()
    fun showDetails(pocketInfo: PocketInfo)
}
