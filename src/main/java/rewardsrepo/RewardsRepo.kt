/*
 * Backs the promotions screen: loadPromotions fetches promotions through AppRepository and shows
 * one merged list, and applyPromoCode sends the code and service type through ProfileApi. Each
 * request's subscription joins the shared CompositeDisposable, and the callbacks read view anew,
 * so results arriving after the view detaches do nothing.
 */
package rewardsrepo

import app.api.services.AppRepository
import app.api.services.ProfileApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.promo.AddPromoRequest
import app.promo.model.PromoCodeResponse
import contract.PromotionView
import io.reactivex.disposables.CompositeDisposable
import offermodel.OfferItem
import okhttp3.ResponseBody
import rewards.RewardsStore

/**
 * The rewards store of the application component: loads the promotions screen's digital offers
 * and promo codes, and adds a code for a service.
 */
class RewardsRepo(
    compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository,
    private val userApiRepository: ProfileApi
) : BasePresenter<PromotionView>(compositeDisposable), RewardsStore {

    override fun loadPromotions() {
        view?.showLoading()
        compositeDisposable.add(coreApiRepository.getPromotions(object : ResultCallback<PromoCodeResponse> {
            override fun onSuccess(result: PromoCodeResponse) {
                // Digital offers come first and the codes after them, as the list's headers expect.
                val items = ArrayList<OfferItem>()
                // A null digitalOffers is skipped, while codes is added as it comes; with no
                // offers and three codes the list holds just those three.
                result.digitalOffers?.let { items.addAll(it) }
                items.addAll(result.codes)
                view?.apply {
                    trackPageVisit(result.codes.isNotEmpty())
                    showPromotions(items)
                }
            }

            override fun onError(error: ApiError) {
                view?.apply {
                    // On failure the list is set to empty, and the message shows only when
                    // handleError returns false.
                    showPromotions(ArrayList())
                    if (!handleError(error)) showMessage(error.getMessage())
                }
            }
        }))
    }

    override fun applyPromoCode(promoCode: String, serviceType: String) {
        compositeDisposable.add(userApiRepository.addAddress(AddPromoRequest(promoCode, serviceType), object : ResultCallback<ResponseBody> {
            override fun onSuccess(result: ResponseBody) {
                view?.onPromoApplied()
            }

            override fun onError(error: ApiError) {
                view?.apply {
                    // There is no loading indicator for this call; a failure reaches onPromoFailed
                    // only if handleError returns false.
                    if (!handleError(error)) onPromoFailed(error.getMessage())
                }
            }
        }))
    }
}
