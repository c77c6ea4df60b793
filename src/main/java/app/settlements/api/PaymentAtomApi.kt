/*
 * Declares Retrofit endpoints for the atom payment flow: reading and updating the atom setting,
 * creating and confirming an atom payment, switching biometric login and listing card funding
 * sources. Each returns an RxJava3 Observable, so non-2xx replies arrive as errors rather than
 * values.
 */
package app.settlements.api

import app.atom.UpdateAtomRequest
import app.atom.model.AtomStatusResponse
import app.quickauth.model.UpdateQuickAuthRequestModel
import app.invoice.AtomInvoiceRequest
import app.invoice.LanvoVelInvoiceResponse
import app.model2.CommonSuccessResponse
import lanvovel.LanvoVelConfirmRequest
import confirmpayment.ConfirmPaymentResponse
import payment2.FundingSourceListResponse
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

interface PaymentAtomApi {
    /**
     * PUT replaces the atom setting at the same path that getAtomToken reads with GET.
     */
    @PUT("v1/settlements/atom")
    open fun updateAtom(@retrofit2.http.Body request: UpdateAtomRequest): io.reactivex.rxjava3.core.Observable<CommonSuccessResponse>

    @retrofit2.http.GET("v1/settlements/atom")
    open fun getAtomToken(): io.reactivex.rxjava3.core.Observable<AtomStatusResponse>
    @POST("v1/settlements/make-payment/atom")
    open fun makePaymentAtom(@retrofit2.http.Body invoiceRequest: AtomInvoiceRequest): io.reactivex.rxjava3.core.Observable<LanvoVelInvoiceResponse>
    @POST("v1/settlements/make-payment/atom/confirm")
    open fun confirmLanvoVel(@retrofit2.http.Body confirmRequest: LanvoVelConfirmRequest?): io.reactivex.rxjava3.core.Observable<ConfirmPaymentResponse>

    @PATCH("v1/auth/credential/biometric")
    fun loginBiometric(@retrofit2.http.Body request: UpdateQuickAuthRequestModel): io.reactivex.rxjava3.core.Observable<CommonSuccessResponse>

    /**
     * Status and source type are fixed in the path, so only card sources with success status are
     * requested.
     */
    @retrofit2.http.GET("v2/settlements/fund-sources/?status=success&source_type=card")
    open fun getCardFundSources(): io.reactivex.rxjava3.core.Observable<FundingSourceListResponse>

}
