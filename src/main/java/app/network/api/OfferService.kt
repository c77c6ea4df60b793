/*
 * Declares offer and promotion calls on the callback-and-Disposable pattern. Four calls send a
 * typed request body, while fetchPromotions and fetchBanners take only the callback.
 * fetchCategories and fetchRewards both report a CommonSuccessResponse, so their callers handle
 * the same result shape.
 */
package app.network.api

import payment2.FundingSourceListResponse
import app.atom.model.AtomStatusResponse
import lanvovel.LanvoVelConfirmRequest
import app.atom.UpdateAtomRequest
import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import app.quickauth.model.UpdateQuickAuthRequestModel
import app.model2.CommonSuccessResponse
import confirmpayment.ConfirmPaymentResponse
import app.invoice.AtomInvoiceRequest
import app.invoice.LanvoVelInvoiceResponse

/**
 * Each call returns a Disposable, and its result arrives through the Callback typed to that
 * call's response.
 */
interface OfferService {

    fun fetchOffers(request: AtomInvoiceRequest, callback: Callback<LanvoVelInvoiceResponse>): Disposable

    fun fetchPromotions(callback: Callback<FundingSourceListResponse>): Disposable

    fun fetchCategories(request: UpdateQuickAuthRequestModel, callback: Callback<CommonSuccessResponse>): Disposable

    fun fetchRewards(request: UpdateAtomRequest, callback: Callback<CommonSuccessResponse>): Disposable

    /**
     * The LanvoVelConfirmRequest body yields a ConfirmPaymentResponse through the callback.
     */
    fun fetchCampaign(request: LanvoVelConfirmRequest, callback: Callback<ConfirmPaymentResponse>): Disposable

    fun fetchBanners(callback: Callback<AtomStatusResponse>): Disposable
}
