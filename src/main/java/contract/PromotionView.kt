package contract

import app.common.callback.MvpView
import offermodel.OfferItem

/**
 * The promotions screen as its store sees it.
 */
interface PromotionView : MvpView {
    fun showLoading()
    fun showPromotions(mPromotionList: ArrayList<OfferItem>)
    fun onPromoApplied()
    fun onPromoFailed(message: String)
    fun trackPageVisit(has_promo_applied: Boolean)
}
