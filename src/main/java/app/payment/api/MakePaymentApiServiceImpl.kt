package app.payment.api

import app.callback.Callback
import app.extensions.flatMapApiResponseWithTokens
import app.extensions.subscribeWithCallback
import app.extensions.subscribeWithErrorModel
import app.invoice.PaymentInvoiceRequest
import app.invoice.PaymentInvoiceResponse
import app.merchant3.MerchantInfoResponse
import app.network.api.CardService
import app.settlements.api.MerchantPaymentApi
import atomdata.OtpData
import confirmpayment.ConfirmPaymentPinRequest
import confirmpayment.ConfirmPaymentResponse
import confirmpayment.PaymentOtpVerifyRequest
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Implements CardService over MerchantPaymentApi. Each method returns the subscription's
 * Disposable so the caller can cancel it.
 */
internal class MakePaymentApiServiceImpl(
    private val makePaymentApiService: MerchantPaymentApi // Service for merchant payment API calls
) : CardService {

    /**
     * The challenge token header name goes in the second slot here, the reverse of update2fa in
     * PaymentApiServiceImpl.
     */
    override fun removeCard(
        confirmPaymentPinRequest: ConfirmPaymentPinRequest, // Request entity for confirming a payment with a PIN
        apiCallBack: Callback<ConfirmPaymentResponse>      // Callback for handling the response
    ): Disposable {
        // Calls the confirmPayment API and processes the response
        return makePaymentApiService.confirmPayment(confirmPaymentPinRequest)
            .flatMapApiResponseWithTokens("", "PPAY-CHALLENGE-TOKEN")
            .subscribeWithErrorModel(apiCallBack, OtpData::class.java) // Map errors to OtpData
    }

    override fun fetchCardList(
        phoneNumber: String,                      // Merchant phone number to look up
        apiCallBack: Callback<MerchantInfoResponse> // Callback for handling the response
    ): Disposable {
        // Calls the findMerchant API and subscribes to the result
        return makePaymentApiService.findMerchant(phoneNumber)!!
            .subscribeWithCallback(apiCallBack)
    }

    /**
     * The challenge token goes to verifyPayment ahead of the request body, matching this method's
     * parameter order.
     */
    override fun addCard(
        ppayChallengeToken: String,              // Challenge token for the payment verification
        paymentOtpVerifyRequest: PaymentOtpVerifyRequest, // Request entity for OTP verification
        apiCallBack: Callback<ConfirmPaymentResponse>    // Callback for handling the response
    ): Disposable {
        // Calls the verifyPayment API and subscribes to the result
        return makePaymentApiService.verifyPayment(ppayChallengeToken, paymentOtpVerifyRequest)
            .subscribeWithCallback(apiCallBack)
    }

    override fun verifyCard(
        paymentInvoiceRequest: PaymentInvoiceRequest, // Request entity for creating an invoice
        apiCallBack: Callback<PaymentInvoiceResponse> // Callback for handling the response
    ): Disposable {
        // Calls the createPayment API and subscribes to the result
        return makePaymentApiService.createPayment(paymentInvoiceRequest)!!
            .subscribeWithCallback(apiCallBack)
    }
}
