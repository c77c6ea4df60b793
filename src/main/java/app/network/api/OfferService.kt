package app.network.api

import payment2.FundingSourceListResponse
import app.atom.model.AtomStatusResponse
import lanvovel.LanvoVelConfirmRequest
import app.atom.UpdateAtomRequestModel
import io.reactivex.rxjava3.disposables.Disposable as RequestHandle
import app.callback.Callback
import app.auth.biometric.BiometricLoginRequest
import app.model2.CommonSuccessResponse
import confirmpayment.ConfirmPaymentResponse
import app.invoice.CrateAtomInvoiceRequest
import app.invoice.LanvoVelInvoiceResponse

/**
 * Each call returns a RequestHandle, and its result arrives through the Callback typed to that
 * call's response.
 */
interface OfferService {

    fun fetchOffers(request: CrateAtomInvoiceRequest, callback: Callback<LanvoVelInvoiceResponse>): RequestHandle

    /**
     * fetchPromotions and fetchBanners take no caller input besides the callback.
     */
    fun fetchPromotions(callback: Callback<FundingSourceListResponse>): RequestHandle

    fun fetchCategories(request: BiometricLoginRequest, callback: Callback<CommonSuccessResponse>): RequestHandle

    fun fetchRewards(request: UpdateAtomRequestModel, callback: Callback<CommonSuccessResponse>): RequestHandle

    fun fetchCampaign(request: LanvoVelConfirmRequest, callback: Callback<ConfirmPaymentResponse>): RequestHandle

    fun fetchBanners(callback: Callback<AtomStatusResponse>): RequestHandle
}
