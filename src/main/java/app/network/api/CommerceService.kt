/*
 * Declares order operations as asynchronous calls that report through a typed Callback and hand
 * back a Disposable for the request. Most calls identify their target by plain String ids, userId
 * and orderId, passed ahead of any request body. fetchCatalog, fetchOrderStatus, fetchOrderHistory
 * and fetchOrderDetails take a single id instead, and none of the four sends a body.
 */
package app.network.api

import lanvovel.LanvoVelConfirmRequest
import app.autopay.AutoPayOtpVerifyRequest
import app.autopay.AutoPayResentOtpResponse
import autopay.verify.AutoPayPinVerifyRequest
import autopay.verify.AutoPayVerifyPinResponse
import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import app.model2.CommonSuccessResponse
import app.model2.LogoutResponse
import app.model2.DeeplinkParams
import payment.confirm.model.ConfirmMerchantLanvoVelResponse
import confirm.MerchantPaymentConfirmRequest
import confirm.MerchantPaymentConfirmResponse
import otp.model.ResendOtpResponse
import otp.model.VerifyOtpRequest

interface CommerceService {

    fun fetchCatalog(userId: String, callback: Callback<ResendOtpResponse>): Disposable

    fun placeOrder(
        userId: String,
        orderId: String,
        request: AutoPayOtpVerifyRequest,
        callback: Callback<CommonSuccessResponse>
    ): Disposable

    /**
     * Three String ids come before the body here, and all share one type, so the compiler cannot
     * catch userId, orderId and paymentId passed out of order; named arguments guard against that.
     */
    fun updateOrder(
        userId: String,
        orderId: String,
        paymentId: String,
        request: LanvoVelConfirmRequest,
        callback: Callback<ConfirmMerchantLanvoVelResponse>
    ): Disposable

    fun fetchOrderStatus(orderId: String, callback: Callback<LogoutResponse>): Disposable

    fun cancelOrder(
        userId: String,
        orderId: String,
        request: AutoPayPinVerifyRequest,
        callback: Callback<AutoPayVerifyPinResponse>
    ): Disposable

    /**
     * isActive is the only Boolean input in this interface, and the history result arrives as
     * DeeplinkParams.
     */
    fun fetchOrderHistory(
        userId: String,
        isActive: Boolean,
        callback: Callback<DeeplinkParams>
    ): Disposable

    fun fetchOrderDetails(orderId: String, callback: Callback<AutoPayResentOtpResponse>): Disposable

    /**
     * rateOrder and reportOrderIssue take different request types, but both report a
     * MerchantPaymentConfirmResponse.
     */
    fun rateOrder(
        userId: String,
        orderId: String,
        request: VerifyOtpRequest,
        callback: Callback<MerchantPaymentConfirmResponse>
    ): Disposable

    fun reportOrderIssue(
        userId: String,
        orderId: String,
        request: MerchantPaymentConfirmRequest,
        callback: Callback<MerchantPaymentConfirmResponse>
    ): Disposable
}
