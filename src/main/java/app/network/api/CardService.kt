package app.network.api

import io.reactivex.rxjava3.disposables.Disposable as RequestHandle
import app.callback.Callback
import app.merchant3.MerchantInfoResponse
import confirmpayment.ConfirmPaymentPinRequest
import confirmpayment.ConfirmPaymentResponse
import confirmpayment.PaymentOtpVerifyRequest
import app.invoice.PaymentInvoiceRequest
import app.invoice.PaymentInvoiceResponse

/**
 * Each call returns a RequestHandle for its request.
 */
interface CardService {

    fun fetchCardList(userId: String, callback: Callback<MerchantInfoResponse>): RequestHandle

    fun verifyCard(request: PaymentInvoiceRequest, callback: Callback<PaymentInvoiceResponse>): RequestHandle

    /**
     * cardId goes as its own argument, separate from the OTP request body.
     */
    fun addCard(cardId: String, request: PaymentOtpVerifyRequest, callback: Callback<ConfirmPaymentResponse>): RequestHandle

    fun removeCard(request: ConfirmPaymentPinRequest, callback: Callback<ConfirmPaymentResponse>): RequestHandle
}
