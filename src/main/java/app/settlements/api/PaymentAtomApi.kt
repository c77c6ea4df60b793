package app.settlements.api

import app.atom.UpdateAtomRequest
import app.atom.model.AtomStatusResponse
import app.auth.biometric.BiometricLoginRequest
import app.invoice.AtomInvoiceRequest
import app.invoice.LanvoVelInvoiceResponse
import app.model2.CommonSuccessResponse
import lanvovel.LanvoVelConfirmRequest
import confirmpayment.ConfirmPaymentResponse
import payment2.FundingSourceListResponse
import app.http.annotations.n_2
import app.http.annotations.o
import app.http.annotations.p_2

/**
 * updateAtom and getAtomToken share the path v1/settlements/atom under different annotations.
 */
interface PaymentAtomApi {
    @p_2("v1/settlements/atom")
    open fun updateAtom(@yl0.a_2 request: UpdateAtomRequest): hj0.f_2<CommonSuccessResponse>

    @yl0.f_2("v1/settlements/atom")
    open fun getAtomToken(): hj0.f_2<AtomStatusResponse>
    @o("v1/settlements/make-payment/atom")
    open fun makePaymentAtom(@yl0.a_2 invoiceRequest: AtomInvoiceRequest): hj0.f_2<LanvoVelInvoiceResponse>
    @o("v1/settlements/make-payment/atom/confirm")
    open fun confirmLanvoVel(@yl0.a_2 confirmRequest: LanvoVelConfirmRequest?): hj0.f_2<ConfirmPaymentResponse>

    /**
     * This path sits under v1/auth, not v1/settlements like the rest of this interface.
     */
    @n_2("v1/auth/credential/biometric")
    fun loginBiometric(@yl0.a_2 request: BiometricLoginRequest): hj0.f_2<CommonSuccessResponse>

    /**
     * Filters are fixed in the path: status=success and source_type=card.
     */
    @yl0.f_2("v2/settlements/fund-sources/?status=success&source_type=card")
    open fun getCardFundSources(): hj0.f_2<FundingSourceListResponse>

}
