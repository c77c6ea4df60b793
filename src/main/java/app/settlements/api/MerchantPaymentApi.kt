package app.settlements.api

import app.invoice.PaymentInvoiceRequest
import app.invoice.PaymentInvoiceResponse
import app.merchant3.FindMerchantResponse
import confirmpayment.ConfirmPaymentPinRequest
import confirmpayment.ConfirmPaymentResponse
import confirmpayment.PaymentOtpVerifyRequest
import ul0.s_2
import app.http.annotations.o
import app.http.annotations.t_2

/**
 * Merchant lookup and payment endpoints. The phone number goes as the phone_number query parameter
 * and may be null.
 */
interface MerchantPaymentApi {
    @yl0.f_2("v1/member/merchant/find-merchant")
    fun findMerchant(@t_2("phone_number") model: String?): hj0.f_2<FindMerchantResponse?>?

    @o("v1/settlements/make-payment/verify")
    fun verifyPayment(
        @yl0.i_2("Ppay-Challenge-Token") model: String?,
        @yl0.a_2 param: PaymentOtpVerifyRequest?
    ): hj0.f_2<ConfirmPaymentResponse>

    /**
     * The body may be null, and the result is nullable at every layer.
     */
    @o("v1/settlements/make-payment/confirm")
    fun confirmPayment(@yl0.a_2 param: ConfirmPaymentPinRequest?): hj0.f_2<s_2<ConfirmPaymentResponse?>?>?

    @o("v1/settlements/make-payment")
    fun createPayment(@yl0.a_2 param: PaymentInvoiceRequest?): hj0.f_2<PaymentInvoiceResponse?>?

}
