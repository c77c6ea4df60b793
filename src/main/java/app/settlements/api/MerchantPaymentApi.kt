/*
 * Declares Retrofit endpoints for paying a merchant: finding the merchant by phone number,
 * creating a payment invoice, confirming with a PIN request and verifying an OTP under a
 * challenge-token header.
 */
package app.settlements.api

import app.invoice.PaymentInvoiceRequest
import app.invoice.PaymentInvoiceResponse
import app.merchant3.MerchantInfoResponse
import confirmpayment.ConfirmPaymentPinRequest
import confirmpayment.ConfirmPaymentResponse
import confirmpayment.PaymentOtpVerifyRequest
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

interface MerchantPaymentApi {
    /**
     * A null phone number leaves the query parameter out altogether.
     */
    @retrofit2.http.GET("v1/member/merchant/find-merchant")
    fun findMerchant(@Query("phone_number") model: String?): io.reactivex.rxjava3.core.Observable<MerchantInfoResponse>?

    @POST("v1/settlements/make-payment/verify")
    fun verifyPayment(
        @retrofit2.http.Header("Ppay-Challenge-Token") model: String?,
        @retrofit2.http.Body param: PaymentOtpVerifyRequest?
    ): io.reactivex.rxjava3.core.Observable<ConfirmPaymentResponse>

    /**
     * Only the confirm step wraps its reply in Response, so the caller reads the status code and a
     * possibly null body.
     */
    @POST("v1/settlements/make-payment/confirm")
    fun confirmPayment(@retrofit2.http.Body param: ConfirmPaymentPinRequest?): io.reactivex.rxjava3.core.Observable<Response<ConfirmPaymentResponse?>>?

    @POST("v1/settlements/make-payment")
    fun createPayment(@retrofit2.http.Body param: PaymentInvoiceRequest?): io.reactivex.rxjava3.core.Observable<PaymentInvoiceResponse>?

}
