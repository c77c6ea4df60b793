/*
 * View contract for the promos screen. It shows promo lists, deals, apply results and errors,
 * manages the promo input and keyboard, and supplies the request for available promos.
 */
package promos

import app.common.callback.MvpView
import app.promo.model.AppliedRidesAvailableCode
import com.ixdenix.user.domain.model.rides.RidesAvailablePromosRequest
import com.ixdenix.user.entities.pocket.Deal

interface PromosView : MvpView {

    fun showNoPromos()
    fun hideKeyboard()
    override fun showProgress()
    fun showLoading()
    fun hideLoading()
    fun showPromoItems(promoList: ArrayList<AppliedRidesAvailableCode>)
    override fun hideProgress()
    fun showDeals(deals: List<Deal>)
    override fun showMessage(message: String)
    fun showPromoResult(
        message: String,
        isSuccess: Boolean
    )
    /**
     * Unlike the other members, this returns data to its caller instead of updating the screen.
     */
    fun getAvailablePromosRequest(): RidesAvailablePromosRequest
    fun showError(message: String)
    fun clearPromoInput()
    fun onPromoApplied(promo: String)
}
