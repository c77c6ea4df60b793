/*
 * View contract for a result screen: show a receipt and finish.
 */
package app.result

import app.mvp.base.MvpView
import app.profile2.ProfileInfoResponse

interface ResultPresenter : MvpView {

    fun showReceipt(profileInfo: ProfileInfoResponse)

    fun onDone()
}
