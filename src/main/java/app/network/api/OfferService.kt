package app.network.api

import payment2.FundingSourceListResponse
import app.atom.model.AtomStatusResponse
import lanvovel.LanvoVelConfirmRequest
import app.atom.UpdateAtomRequest
import io.reactivex.rxjava3.disposables.Disposable as RequestHandle
import app.callback.Callback
import app.quickauth.model.UpdateQuickAuthRequestModel
import app.model2.CommonSuccessResponse
import confirmpayment.ConfirmPaymentResponse
import app.invoice.AtomInvoiceRequest
import app.invoice.LanvoVelInvoiceResponse

/**
 * Each call returns a RequestHandle, and its result arrives through the Callback typed to that
 * call's response.
 */
interface OfferService {

    fun fetchOffers(request: AtomInvoiceRequest, callback: Callback<LanvoVelInvoiceResponse>): RequestHandle

    /**
     * fetchPromotions and fetchBanners take no caller input besides the callback.
     */
    fun fetchPromotions(callback: Callback<FundingSourceListResponse>): RequestHandle

    fun fetchCategories(request: UpdateQuickAuthRequestModel, callback: Callback<CommonSuccessResponse>): RequestHandle

    fun fetchRewards(request: UpdateAtomRequest, callback: Callback<CommonSuccessResponse>): RequestHandle

    fun fetchCampaign(request: LanvoVelConfirmRequest, callback: Callback<ConfirmPaymentResponse>): RequestHandle

    fun fetchBanners(callback: Callback<AtomStatusResponse>): RequestHandle
}
