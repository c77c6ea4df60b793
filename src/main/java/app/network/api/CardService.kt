/*
 * Declares card operations as callback-style calls: the caller passes a typed Callback for the
 * outcome and keeps the returned Disposable as its handle on the request while it is running.
 */
package app.network.api

import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import app.merchant3.MerchantInfoResponse
import confirmpayment.ConfirmPaymentPinRequest
import confirmpayment.ConfirmPaymentResponse
import confirmpayment.PaymentOtpVerifyRequest
import app.invoice.PaymentInvoiceRequest
import app.invoice.PaymentInvoiceResponse

/**
 * Each call returns a Disposable for its request.
 */
interface CardService {

    fun fetchCardList(userId: String, callback: Callback<MerchantInfoResponse>): Disposable

    fun verifyCard(request: PaymentInvoiceRequest, callback: Callback<PaymentInvoiceResponse>): Disposable

    /**
     * The card is named by cardId apart from the request body, and the outcome comes back as a
     * ConfirmPaymentResponse.
     */
    fun addCard(cardId: String, request: PaymentOtpVerifyRequest, callback: Callback<ConfirmPaymentResponse>): Disposable

    fun removeCard(request: ConfirmPaymentPinRequest, callback: Callback<ConfirmPaymentResponse>): Disposable
}
