/*
 * Retrofit calls of the app's core service; each returns an RxJava 2 Single that emits once with
 * the converted body or fails. Calls whose reply is a raw ResponseBody leave reading and closing
 * it to the caller.
 */
package api

import app.address6.CategoryEntity
import app.auth.model.AuthInfo
import app.auth.model.ConfigResponse
import app.auth.model.SocialStatus
import app.auth.model.Status
import app.city.PartnershipInitResponse
import app.core.entity.NotificationsEntity
import app.core.entity.ZendeskJwtEntity
import app.model5.AuthData
import app.model5.BusinessDataEntity
import app.model5.HistoryTabEntity
import app.model5.UnseenNotificationCountEntity
import app.otp.response.SendOtpResponse
import app.promo.PartnershipInitRequest
import app.promo.RQMelnoLio
import app.promo.model.PromoCodeResponse
import app.promos.AvailablePromosEntity
import app.search.model.SearchLocationsResponse
import app.settings3.AppSettings
import autopay.agreement.AutoPayAgreementData
import autopay.agreement.AutoPayAgreementRequest
import autopay.agreement.AutoPayAgreementResponse
import food.model.DataEnvelope
import io.reactivex.Single
import login.ConnectSocialRequest
import login.LoginRequest
import login.PhoneNumber
import login.SocialLoginRequest
import mitazo.MitaZo
import okhttp3.RequestBody
import okhttp3.ResponseBody
import ongoingorders.OngoingOrders
import ongoingorders.OngoingOrdersCount
import quadador.QuadaDor
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The core service: sign-in by OTP and social accounts, countries and app settings, notifications,
 * popups, promos and the smaller account calls. Sign-in replies that the caller reads the status
 * code of (201 for a new account) come wrapped in Response.
 */
interface MainApi {
    /**
     * The country list comes back as a ConfigResponse.
     */
    @GET("v1/countries")
    fun getCountries(): Single<ConfigResponse>

    @POST("v2/auth/otp")
    fun registerAuth(@Body phoneNumber: PhoneNumber): Single<SendOtpResponse>

    @POST("v2/auth/otp/verify")
    fun verifyAuth(@Body loginRequest: LoginRequest): Single<Response<AuthData>>

    /**
     * Posts the same LoginRequest shape as verifyAuth, to the social verify path.
     */
    @POST("v2/auth/social/verify")
    fun registerSocial(@Body loginRequest: LoginRequest): Single<Response<AuthData>>

    /**
     * A null coordinate drops its parameter, so settings can be asked for without a location.
     */
    @GET("v1/settings")
    fun getAppSettings(@Query("lat") latitude: Double?, @Query("lng") longitude: Double?): Single<AppSettings>

    @GET("v1/me/social")
    fun getSocialStatus(): Single<SocialStatus>

    /**
     * Wrapped in Response so the caller can read the status code as well as the AuthInfo.
     */
    @POST("v1/me/social/auth")
    fun initSocialAuth(@Body connectSocialRequest: ConnectSocialRequest): Single<Response<AuthInfo>>

    @POST("v1/me/social")
    fun connectSocial(@Body connectSocialRequest: ConnectSocialRequest): Single<Status>

    /**
     * Retrofit's DELETE annotation does not allow a body, so the generic HTTP annotation with
     * hasBody = true sends the SocialLoginRequest with a DELETE.
     */
    @HTTP(method = "DELETE", path = "v1/me/social", hasBody = true)
    fun disconnectSocial(@Body socialLoginRequest: SocialLoginRequest): Single<SocialStatus>

    @POST("v1/me/preauth")
    fun initiatePreauth(@Body request: AutoPayAgreementRequest): Single<DataEnvelope<AutoPayAgreementResponse>>

    /**
     * Both service and lang are required and always sent.
     */
    @GET("v1/me/preauth/agreements")
    fun getPreauthAgreements(
        @Query("service") service: String,
        @Query("lang") language: String
    ): Single<DataEnvelope<AutoPayAgreementData>>

    /**
     * Takes a ready-made OkHttp RequestBody, so the caller sets its content type and bytes; no
     * converter runs on it.
     */
    @POST("v1/me/messages/ack")
    fun ackMessage(@Body body: RequestBody): Single<ResponseBody>

    /**
     * Raw body: the caller parses the time itself.
     */
    @GET("v1/time")
    fun getServerTime(): Single<ResponseBody>

    @POST("v1/me/partnerships")
    fun initPartnership(@Body request: PartnershipInitRequest): Single<PartnershipInitResponse>

    @GET("v1/me/popups")
    fun getPopups(): Single<MitaZo>

    /**
     * The popup id is a Long placed in the path; the answer has the same MitaZo type as the full
     * list.
     */
    @GET("v1/me/popups/{popupId}")
    fun getPopup(@Path("popupId") popupId: Long): Single<MitaZo>

    /**
     * page and size are both required, so every call names its own page size.
     */
    @GET("v1/me/notifications")
    fun getNotifications(@Query("page") page: Int, @Query("size") size: Int): Single<NotificationsEntity>

    @GET("v1/me/notifications/unseen-count")
    fun getUnseenNotificationCount(): Single<UnseenNotificationCountEntity>

    @GET("v1/me/business/confirmation")
    fun getBusinessConfirmation(): Single<BusinessDataEntity>

    @GET("v1/me/business/profile")
    fun getBusinessProfile(): Single<BusinessDataEntity>

    @GET("v1/me/orders/active")
    fun getActiveOrders(): Single<OngoingOrders>

    @GET("v1/me/orders/active/count")
    fun getOrderCount(): Single<OngoingOrdersCount>

    @GET("v1/me/promo-codes")
    fun getCodes(): Single<PromoCodeResponse>

    /**
     * refresh is always sent, as "true" or "false".
     */
    @GET("v1/me/promos")
    fun getPromos(@Query("refresh") refresh: Boolean): Single<AvailablePromosEntity>

    @POST("v1/me/promos/refresh")
    fun refreshPromos(): Single<ResponseBody>

    /**
     * Each map entry becomes one query parameter; Retrofit URL-encodes keys and values.
     */
    @GET("v1/search/locations")
    fun getFoodDrasaVio(@QueryMap params: Map<String, String>): Single<SearchLocationsResponse>

    /**
     * The tabs come as a bare list with no DataEnvelope, in the language given.
     */
    @GET("v1/history/tabs")
    fun getHistoryTabs(@Query("lang") lang: String): Single<ArrayList<HistoryTabEntity>>

    @GET("v1/address/categories")
    fun getAddressCategories(): Single<ArrayList<CategoryEntity>>

    /**
     * The QuadaDor body is sent as JSON and the reply is kept raw.
     */
    @POST("v1/me/devices/clone")
    fun cloneDevice(@Body quadaDor: QuadaDor): Single<ResponseBody>

    /**
     * The RQMelnoLio body is sent as JSON and the reply is kept raw.
     */
    @POST("v1/places")
    fun createPlace(@Body request: RQMelnoLio): Single<ResponseBody>

    @GET("v1/me/zendesk/jwt")
    fun getZendeskJwt(): Single<ZendeskJwtEntity>
}
