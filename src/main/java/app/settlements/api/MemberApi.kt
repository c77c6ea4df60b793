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
import app.twofaconfirm.TwoFaConfirmRequest
import app.twofaconfirm.TwoFaConfirmResponse
import app.pin.model.ChangePinRequest
import app.pin.model.ChangePinSuccessResponse
import app.payments2.PaymentRequestDetailsResponse
import app.response.ProfilePictureResponse
import rennenix.RenneNixResponseRoot
import app.transaction.TransactionListResponse
import transactiondata.TransactionDetailsResponse
import sessionlog.SessionLogResponse
import app.money.request.RejectRequest
import money.request.model.IncomingRequestDetailsData
import app.profile2.ProfileInfoResponse
import app.model6.PendingTransactionList
import el0.c0_2
import payment5.LimitRootResponse
import app.http.annotations.l_2
import app.http.annotations.n_2
import app.http.annotations.o
import app.http.annotations.p_2
import app.http.annotations.q_2
import app.http.annotations.s_2
import app.http.annotations.t_2

/**
 * Member profile, settings, notifications, 2FA, tokenization, request and history endpoints.
 */
interface MemberApi {
     /**
      * The image goes as a part annotated q_2 and may be null.
      */
     @o("v1/member/profile-picture")
    @l_2
    fun uploadProfilePicture(@q_2 imagePart: c0_2.b_2?): hj0.f_2<ProfilePictureResponse>

    @yl0.f_2("v1/settings/app")
    fun getAppSettings(): hj0.f_2<JalsaVio>

    @yl0.f_2("v1/settings/offers")
    fun getOffers(): hj0.f_2<OffersResponse>

    /**
     * The result is nullable at both layers, so callers must check each one.
     */
    @yl0.f_2("v2/settlements/per-txn-limit")
    fun getPerTxnLimit(): hj0.f_2<LimitRootResponse?>?

    @yl0.f_2("v1/notifications/unread-count")
    open fun getUnreadCount(): hj0.f_2<NotificationCountEntity>
    @yl0.f_2("v1/settlements/limits")
    open fun getSettlementLimits(): hj0.f_2<SettingsResponse>

    /**
     * getMe and updateMe share v1/member/me under different annotations.
     */
    @yl0.f_2("v1/member/me")
    fun getMe(): hj0.f_2<ProfileInfoResponse>

    /**
     * per_page defaults to 13 when omitted. status has no default and must always be passed.
     */
    @yl0.f_2("v1/settlements/requests/incoming")
    fun getIncomingPaymentRequest(
        @t_2("page") page: Int,
        @t_2("per_page") perPage: Int = 13,
        @t_2("status") status: String
    ): hj0.f_2<IncomingRequestData>

    /**
     * Same per_page default of 13 as the incoming list, but this call takes no status filter.
     */
    @yl0.f_2("v1/settlements/requests/outgoing")
    fun getOutgoingPaymentRequest(
        @t_2("page") page: Int,
        @t_2("per_page") perPage: Int = 13
    ): hj0.f_2<OutgoingRequestData>

    @o("v1/notifications/create-device")
     fun createDeviceNotification(@yl0.a_2 param: FcmTokenRegisterRequest): hj0.f_2<FcmTokenRegisterResponse?>?
    @yl0.f_2("v1/notifications")
     fun getNotifications(): hj0.f_2<NotificationListResponse?>?
    @n_2("v1/auth/2fa")
     fun update2fa(@yl0.a_2 param: TransferRouter?): hj0.f_2<ul0.s_2<Change2FaResponse?>?>?

    @yl0.f_2("v1/activity/login-activity")
    open fun getLoginActivity(@t_2("page") page: Int): hj0.f_2<SessionLogResponse>

    /**
     * Paged by page only. No per_page or status is sent.
     */
    @yl0.f_2("v1/settlements/transactions")
    fun getTransactions(@t_2("page") page: Int): hj0.f_2<TransactionListResponse>
    @n_2("v1/member/me")
    fun updateMe(@yl0.a_2 request: ProfileEditRequest): hj0.f_2<ProfileEditResponse>

    /**
     * Same path as update2fa. talroro needs the PPAY-CHALLENGE-TOKEN header along with its
     * body.
     */
    @yl0.f_2("v1/auth/2fa")
    fun get2faStatus(): hj0.f_2<Get2FaResponse>
    @o("v1/auth/2fa/confirm")
    fun talroro(
        @yl0.i_2("PPAY-CHALLENGE-TOKEN") token: String,
        @yl0.a_2 request: TwoFaConfirmRequest
    ): hj0.f_2<TwoFaConfirmResponse>
    @yl0.f_2("v1/auth/tokenization/get-list")
    fun getTokenizationList(): hj0.f_2<RenneNixResponseRoot>
    /**
     * tokenId is substituted into {token_id} in the path.
     */
    @yl0.b_2("v1/auth/tokenization/unauthorize/{token_id}")
    fun unauthorizeToken(@s_2("token_id") tokenId: String): hj0.f_2<CommonSuccessResponse>

    @o("v1/auth/pin")
    fun setPin(@yl0.a_2 model: ChangePinRequest): hj0.f_2<ChangePinSuccessResponse>

    /**
     * id fills {id} in the invoice path.
     */
    @yl0.f_2("v1/settlements/invoices/{id}")
    fun getInvoice(@s_2("id") id: String): hj0.f_2<TransactionDetailsResponse>

    /**
     * groupId fills {request_group_id}. getRequestView takes a single request id instead.
     */
    @yl0.f_2("v1/settlements/requests/{request_group_id}")
    fun getRequestGroup(@s_2("request_group_id") groupId: String): hj0.f_2<PaymentRequestDetailsResponse>

    @yl0.f_2("v1/settlements/requests/view/{request_id}")
    fun getRequestView(@s_2("request_id") id: String): hj0.f_2<IncomingRequestDetailsData>
/**
 * The number is placed in the path as {number}, not sent as a query parameter.
 */
@yl0.f_2("v1/member/qr/find-qr/{number}")
   fun findQrByNumber(@s_2("number") code: String): hj0.f_2<TelvaVexResponse>
@yl0.f_2("v1/settlements/wallets/me")
fun getWallets(): hj0.f_2<PayBalanceEntity>
    /**
     * Both page and status are required. Neither has a default.
     */
    @yl0.f_2("v1/histories/beftn")
    fun getBeftnHistory(
        @t_2("page") page: Int,
        @t_2("status") status: String
    ): hj0.f_2<PendingTransactionList>
    /**
     * The request id goes in the path and the RejectRequest goes in the body.
     */
    @p_2("v1/settlements/requests/reject/{request_id}")
    fun rejectRequest(@s_2("request_id") requestId: String, @yl0.a_2 request: RejectRequest): hj0.f_2<CommonSuccessResponse>
}
