/*
 * Declares Retrofit endpoints for the signed-in member: profile and picture, app settings and
 * offers, limits, wallets, notifications and device registration, two-factor settings, PIN,
 * tokenization entries, transactions and invoices, and incoming and outgoing payment requests.
 * Each method returns an RxJava3 Observable, and a few are typed nullable. Paged lists take a page
 * number, and both payment-request lists send 13 items per page when the caller omits perPage.
 * Only update2fa wraps its reply in retrofit2.Response, so its caller reads the status code and
 * may get a null body.
 */
package app.settlements.api

import app.limit.SettingsResponse
import app.model2.CommonSuccessResponse
import app.model2.OffersResponse
import app.pay.status.JalsaVio
import app.pay.status.PayBalanceEntity
import app.profile.edit.ProfileEditRequest
import app.profile.edit.ProfileEditResponse
import app.telvavex.TelvaVexResponse
import app.request.model.IncomingRequestData
import app.request.model.OutgoingRequestData
import app.fcm.register.FcmTokenRegisterRequest
import app.fcm.register.FcmTokenRegisterResponse
import app.notification.model.NotificationCountEntity
import app.notification.model.NotificationListResponse
import app.twofa.Get2FaResponse
import app.twofa.TransferRouter
import app.twofa.Change2FaResponse
import app.talroro.TalroRoRequest
import app.talroro.TalroRoSuccessResponse
import app.pin.model.ChangePinRequest
import app.pin.model.ChangePinSuccessResponse
import app.payments2.PaymentRequestDetailsResponse
import response.FileUploadResponse
import rennenix.RenneNixResponseRoot
import transaction.TransactionHistoryResponse
import transactiondata.TransactionDetailsResponse
import sessionlog.SessionLogResponse
import money.request.model.RequestRejectionRequest
import money.request.model.IncomingRequestDetailsData
import app.profile2.ProfileInfoResponse
import app.model6.PendingTransactionList
import okhttp3.MultipartBody
import payment5.LimitRootResponse
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface MemberApi {
     /**
      * The image goes as a part annotated Part and may be null.
      */
     @POST("v1/member/profile-picture")
    @Multipart
    fun uploadProfilePicture(@Part imagePart: MultipartBody.Part?): io.reactivex.rxjava3.core.Observable<FileUploadResponse>

    @retrofit2.http.GET("v1/settings/app")
    fun getAppSettings(): io.reactivex.rxjava3.core.Observable<JalsaVio>

    @retrofit2.http.GET("v1/settings/offers")
    fun getOffers(): io.reactivex.rxjava3.core.Observable<OffersResponse>

    /**
     * Per-transaction limits come back through a nullable Observable type, unlike the settings and
     * limits calls around it.
     */
    @retrofit2.http.GET("v2/settlements/per-txn-limit")
    fun getPerTxnLimit(): io.reactivex.rxjava3.core.Observable<LimitRootResponse>?

    @retrofit2.http.GET("v1/notifications/unread-count")
    open fun getUnreadCount(): io.reactivex.rxjava3.core.Observable<NotificationCountEntity>
    @retrofit2.http.GET("v1/settlements/limits")
    open fun getSettlementLimits(): io.reactivex.rxjava3.core.Observable<SettingsResponse>

    /**
     * getMe reads the profile, and updateMe below PATCHes the same path with a ProfileEditRequest.
     */
    @retrofit2.http.GET("v1/member/me")
    fun getMe(): io.reactivex.rxjava3.core.Observable<ProfileInfoResponse>

    /**
     * Kotlin fills in the default of 13 at the call site, so Retrofit always receives a per_page
     * value. A null status sends no status filter at all.
     */
    @retrofit2.http.GET("v1/settlements/requests/incoming")
    fun getIncomingPaymentRequest(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int = 13,
        @Query("status") status: String?
    ): io.reactivex.rxjava3.core.Observable<IncomingRequestData>

    /**
     * Unlike the incoming list, the outgoing list takes no status filter.
     */
    @retrofit2.http.GET("v1/settlements/requests/outgoing")
    fun getOutgoingPaymentRequest(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int = 13
    ): io.reactivex.rxjava3.core.Observable<OutgoingRequestData>

    /**
     * Registers a device from an FcmTokenRegisterRequest body. This call and getNotifications
     * below return nullable Observable types, so Kotlin callers must handle null.
     */
    @POST("v1/notifications/create-device")
     fun createDeviceNotification(@retrofit2.http.Body param: FcmTokenRegisterRequest): io.reactivex.rxjava3.core.Observable<FcmTokenRegisterResponse>?
    @retrofit2.http.GET("v1/notifications")
     fun getNotifications(): io.reactivex.rxjava3.core.Observable<NotificationListResponse>?
    @PATCH("v1/auth/2fa")
     fun update2fa(@retrofit2.http.Body param: TransferRouter?): io.reactivex.rxjava3.core.Observable<retrofit2.Response<Change2FaResponse?>>?

    @retrofit2.http.GET("v1/activity/login-activity")
    open fun getLoginActivity(@Query("page") page: Int): io.reactivex.rxjava3.core.Observable<SessionLogResponse>

    /**
     * Transactions, like login activity, are paged by a single required page query with no page
     * size.
     */
    @retrofit2.http.GET("v1/settlements/transactions")
    fun getTransactions(@Query("page") page: Int): io.reactivex.rxjava3.core.Observable<TransactionHistoryResponse>
    @PATCH("v1/member/me")
    fun updateMe(@retrofit2.http.Body request: ProfileEditRequest): io.reactivex.rxjava3.core.Observable<ProfileEditResponse>

    /**
     * Same path as update2fa. talroro needs the PPAY-CHALLENGE-TOKEN header along with its
     * body.
     */
    @retrofit2.http.GET("v1/auth/2fa")
    fun get2faStatus(): io.reactivex.rxjava3.core.Observable<Get2FaResponse>
    @POST("v1/auth/2fa/confirm")
    fun talroro(
        @retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") token: String,
        @retrofit2.http.Body request: TalroRoRequest
    ): io.reactivex.rxjava3.core.Observable<TalroRoSuccessResponse>
    /**
     * Lists tokenization entries; unauthorizeToken below removes one entry by the token_id path
     * segment.
     */
    @retrofit2.http.GET("v1/auth/tokenization/get-list")
    fun getTokenizationList(): io.reactivex.rxjava3.core.Observable<RenneNixResponseRoot>
    @retrofit2.http.DELETE("v1/auth/tokenization/unauthorize/{token_id}")
    fun unauthorizeToken(@Path("token_id") tokenId: String): io.reactivex.rxjava3.core.Observable<CommonSuccessResponse>

    @POST("v1/auth/pin")
    fun setPin(@retrofit2.http.Body model: ChangePinRequest): io.reactivex.rxjava3.core.Observable<ChangePinSuccessResponse>

    /**
     * Each of the three lookups below puts a single id into the path: getRequestGroup takes a
     * request group id, while getRequestView takes one request id.
     */
    @retrofit2.http.GET("v1/settlements/invoices/{id}")
    fun getInvoice(@Path("id") id: String): io.reactivex.rxjava3.core.Observable<TransactionDetailsResponse>

    @retrofit2.http.GET("v1/settlements/requests/{request_group_id}")
    fun getRequestGroup(@Path("request_group_id") groupId: String): io.reactivex.rxjava3.core.Observable<PaymentRequestDetailsResponse>

    @retrofit2.http.GET("v1/settlements/requests/view/{request_id}")
    fun getRequestView(@Path("request_id") id: String): io.reactivex.rxjava3.core.Observable<IncomingRequestDetailsData>
/**
 * The number is inserted as one path segment, so Retrofit percent-encodes characters such as a
 * slash instead of letting them split the path.
 */
@retrofit2.http.GET("v1/member/qr/find-qr/{number}")
   fun findQrByNumber(@Path("number") code: String): io.reactivex.rxjava3.core.Observable<TelvaVexResponse>
@retrofit2.http.GET("v1/settlements/wallets/me")
fun getWallets(): io.reactivex.rxjava3.core.Observable<PayBalanceEntity>
    /**
     * The page is required, while a null status drops the status filter from the query.
     */
    @retrofit2.http.GET("v1/histories/beftn")
    fun getBeftnHistory(
        @Query("page") page: Int,
        @Query("status") status: String?
    ): io.reactivex.rxjava3.core.Observable<PendingTransactionList>
    /**
     * The request id goes in the path and the RequestRejectionRequest goes in the body.
     */
    @PUT("v1/settlements/requests/reject/{request_id}")
    fun rejectRequest(@Path("request_id") requestId: String, @retrofit2.http.Body request: RequestRejectionRequest): io.reactivex.rxjava3.core.Observable<CommonSuccessResponse>
}
