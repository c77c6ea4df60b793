package rewards

import app.common.callback.MvpPresenter
import contract.PromotionView

/**
 * Contract of the rewards store that ServiceModule builds for the application component: the
 * promotions screen's list of codes and offers, and adding a code.
 */
interface RewardsStore : MvpPresenter<PromotionView> {
    fun loadPromotions()
    fun applyPromoCode(promoCode: String, serviceType: String)
}
