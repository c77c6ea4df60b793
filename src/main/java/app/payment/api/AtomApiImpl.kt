/*
 * Implements OfferService as a thin adapter over PaymentAtomApi. Every override calls one service
 * endpoint and subscribes its stream with subscribeWithCallback, so results and failures go
 * straight to the given Callback and the Disposable comes back to the caller. No response-mapping
 * step is applied and no state is held, so the calls are independent of each other.
 */
package app.payment.api

import app.atom.UpdateAtomRequest
import app.atom.model.AtomStatusResponse
import app.callback.Callback
import app.model2.CommonSuccessResponse
import app.extensions.subscribeWithCallback
import app.invoice.AtomInvoiceRequest
import app.invoice.LanvoVelInvoiceResponse
import app.network.api.OfferService
import app.quickauth.model.UpdateQuickAuthRequestModel
import app.settlements.api.PaymentAtomApi
import lanvovel.LanvoVelConfirmRequest
import confirmpayment.ConfirmPaymentResponse
import io.reactivex.rxjava3.disposables.Disposable
import payment2.FundingSourceListResponse

class AtomApiImpl(private val atomApiService: PaymentAtomApi) : OfferService{
    override fun fetchOffers(createAtomInvoiceRequest: AtomInvoiceRequest, apiCallBack: Callback<LanvoVelInvoiceResponse>): Disposable {
        return atomApiService.makePaymentAtom(createAtomInvoiceRequest).subscribeWithCallback(apiCallBack)
    }

    /**
     * Sends the quick-auth update to loginBiometric and reports a CommonSuccessResponse, the same
     * type fetchRewards reports.
     */
    override fun fetchCategories(updateQuickAuthRequestModel: UpdateQuickAuthRequestModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return atomApiService.loginBiometric(updateQuickAuthRequestModel).subscribeWithCallback(apiCallBack)
    }

    override fun fetchCampaign(lanvoVelConfirmRequest: LanvoVelConfirmRequest, apiCallBack: Callback<ConfirmPaymentResponse>): Disposable {
        return atomApiService.confirmLanvoVel(lanvoVelConfirmRequest).subscribeWithCallback(apiCallBack)
    }

    override fun fetchRewards(atomRequestModel: UpdateAtomRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return atomApiService.updateAtom(atomRequestModel).subscribeWithCallback(apiCallBack)
    }

    /**
     * Takes no request body. getCardFundSources answers with FundingSourceListResponse, the type
     * AddMoneyApiImpl.fetchBalance also receives.
     */
    override fun fetchPromotions(apiCallBack: Callback<FundingSourceListResponse>): Disposable {
        return atomApiService.getCardFundSources().subscribeWithCallback(apiCallBack)
    }

    override fun fetchBanners(apiCallBack: Callback<AtomStatusResponse>): Disposable {
        return atomApiService.getAtomToken().subscribeWithCallback(apiCallBack)
    }
}
