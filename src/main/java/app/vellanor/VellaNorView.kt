/*
 * Extends MvpPresenter with RiderHistoryView as its view, and adds profile and error callbacks.
 */
package app.vellanor

import app.common.callback.MvpPresenter
import com.ixdenix.user.ui.rides.vellanor.model.VellaNorModel

interface VellaNorView : MvpPresenter<RiderHistoryView> {
    fun showProfile(model: VellaNorModel)
    fun showError(message: String)
    fun showUpdatedProfile(model: VellaNorModel)
}
