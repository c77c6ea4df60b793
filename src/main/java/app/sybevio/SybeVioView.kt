/*
 * Declares what a rating screen must support: toggling loading, errors or an empty state, showing
 * a SybeVioModel, and tag ratings grouped by integer key.
 */
package app.sybevio

import app.common.callback.MvpView
import app.promo.model.SybeVioFeedback
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel
import dalritia.SybeVioTagModel

interface SybeVioView  : MvpView {

    fun showLoading()

    fun hideLoading()

    fun showError(msg: String)

    fun showSybeVio(result: SybeVioModel)

    fun showTagRatings(feedback: HashMap<Int, ArrayList<SybeVioTagModel>>, ratingOptions : ArrayList<SybeVioFeedback>)

    fun showEmptyState()

}
