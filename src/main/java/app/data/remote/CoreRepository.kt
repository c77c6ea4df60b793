/*
 * Serves the AppRepository interface from MainApi. It covers preauth agreements, message
 * acknowledgement, OTP and social sign-in, social account linking, app settings, notifications and
 * popups, promos, ongoing orders, history tabs, address categories, business data and a Zendesk
 * token. Every method makes one MainApi call, and only updateFcmToken does work of its own by
 * building a JSON request body. The class keeps no state besides the service, and each returned
 * Disposable is the caller's. Which endpoint a method reaches is set by the MainApi call inside
 * it, not by the interface name.
 */
package app.data.remote

import api.MainApi
import app.api.services.AppRepository
import app.auth.model.AuthInfo
import app.auth.model.ConfigResponse
import app.auth.model.SocialStatus
import app.auth.model.Status
import app.address6.CategoryEntity
import app.callback3.ResultCallback
import app.city.PartnershipInitResponse
import app.model5.BusinessDataEntity
import app.model5.HistoryTabEntity
import app.core.entity.NotificationsEntity
import app.model5.AuthData
import app.model5.UnseenNotificationCountEntity
import app.core.entity.ZendeskJwtEntity
import retrofit2.Response
import okhttp3.ResponseBody
import app.promo.RQMelnoLio
import app.promo.PartnershipInitRequest
import app.promo.model.PromoCodeResponse
import app.promos.AvailablePromosEntity
import app.search.model.SearchLocationsResponse
import app.settings3.AppSettings
import app.otp.response.SendOtpResponse
import app.ui.util.subscribeCore
import app.ui.util.subscribeMain
import autopay.agreement.AutoPayAgreementData
import autopay.agreement.AutoPayAgreementRequest
import autopay.agreement.AutoPayAgreementResponse
import quadador.QuadaDor
import food.model.DataEnvelope
import mitazo.MitaZo
import io.reactivex.disposables.Disposable
import login.ConnectSocialRequest
import login.LoginRequest
import login.PhoneNumber
import login.SocialLoginRequest
import ongoingorders.OngoingOrders
import ongoingorders.OngoingOrdersCount
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Sign-in and social-account calls use subscribeCore, and everything else uses
 * subscribeMain. Put a new call in the matching group so its errors are mapped the same
 * way as its neighbours.
 */
class CoreRepository(private val coreApiService: MainApi) : AppRepository {

    /**
     * The reply is typed DataEnvelope<AutoPayAgreementResponse>, so apiCallBack receives the
     * envelope and must take the response out of it itself.
     */
    override fun submitFeedback(autoPayAgreementRequest: AutoPayAgreementRequest,
                                apiCallBack: ResultCallback<DataEnvelope<AutoPayAgreementResponse>>): Disposable {
        return coreApiService.initiatePreauth(autoPayAgreementRequest).subscribeMain(apiCallBack)
    }

    /**
     * service and language pass to getPreauthAgreements unchanged, with no default filled in here.
     */
    override fun getSupportTopics(service: String, language: String,
                                  apiCallBack: ResultCallback<DataEnvelope<AutoPayAgreementData>>): Disposable {
        return coreApiService.getPreauthAgreements(service, language).subscribeMain(apiCallBack)
    }

    override fun updateFcmToken(jsonObject: String,
                                apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // jsonObject is sent as text and is not parsed or checked, so the caller must pass already
        // serialized JSON. The string is encoded in UTF-8, the charset named in the media type,
        // and because that type string is well formed, toMediaTypeOrNull does not return null.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject)
        return coreApiService.ackMessage(body).subscribeMain(apiCallBack)
    }

    /**
     * The PhoneNumber goes to registerAuth with a SendOtpResponse reply, and the OTP itself is
     * checked separately, by getUserAddresses through verifyAuth.
     */
    override fun getOfferDetails(rqOtpRequest: PhoneNumber,
                                 apiCallBack: ResultCallback<SendOtpResponse>): Disposable {
        return coreApiService.registerAuth(rqOtpRequest).subscribeCore(apiCallBack)
    }

    override fun getUserAddresses(otpVerification: LoginRequest,
                                  apiCallBack: ResultCallback<Response<AuthData>>): Disposable {
        // Verifies the OTP carried in LoginRequest, and the response comes wrapped in Response.
        return coreApiService.verifyAuth(otpVerification).subscribeCore(apiCallBack)
    }

    override fun getUserProfile(apiCallBack: ResultCallback<SocialStatus>): Disposable {
        return coreApiService.getSocialStatus().subscribeCore(apiCallBack)
    }

    /**
     * Calls getServerTime and passes the raw ResponseBody through, since nothing here parses it.
     */
    override fun logout(apiCallBack: ResultCallback<ResponseBody>): Disposable {
        return coreApiService.getServerTime().subscribeMain(apiCallBack)
    }

    override fun getDeliveryEstimate(rQPartnershipInit: PartnershipInitRequest,
                                     apiCallBack: ResultCallback<PartnershipInitResponse>): Disposable {
        return coreApiService.initPartnership(rQPartnershipInit).subscribeMain(apiCallBack)
    }

    /**
     * Either coordinate may be null and is forwarded as is, because this class does not require
     * both or neither.
     */
    override fun getAppSettings(latitude: Double?, longitude: Double?,
                                apiCallBack: ResultCallback<AppSettings>): Disposable {
        return coreApiService.getAppSettings(latitude, longitude).subscribeMain(apiCallBack)
    }

    override fun getNotificationDetail(popupId: Long,
                                       apiCallBack: ResultCallback<MitaZo>): Disposable {
        return coreApiService.getPopup(popupId).subscribeMain(apiCallBack)
    }

    /**
     * page and size go straight to getNotifications with no bounds check, so zero or negative
     * values are sent unchanged.
     */
    override fun getPagedList(page: Int, size: Int,
                              apiCallBack: ResultCallback<NotificationsEntity>): Disposable {
        return coreApiService.getNotifications(page, size).subscribeMain(apiCallBack)
    }

    override fun getAppConfig(apiCallBack: ResultCallback<BusinessDataEntity>): Disposable {
        return coreApiService.getBusinessConfirmation().subscribeMain(apiCallBack)
    }

    override fun getHomeSections(apiCallBack: ResultCallback<UnseenNotificationCountEntity>): Disposable {
        return coreApiService.getUnseenNotificationCount().subscribeMain(apiCallBack)
    }

    /**
     * getCountries goes through subscribeCore like the sign-in calls, and its ConfigResponse type
     * comes from the auth model package.
     */
    override fun getAccountInfo(apiCallBack: ResultCallback<ConfigResponse>): Disposable {
        return coreApiService.getCountries().subscribeCore(apiCallBack)
    }

    /**
     * initSocialAuth replies with the full Retrofit Response, so apiCallBack can read status and
     * headers. getLoyaltyPoints sends the same ConnectSocialRequest type to connectSocial and gets
     * only a Status.
     */
    override fun getWallet(rqsocialInfo: ConnectSocialRequest,
                           apiCallBack: ResultCallback<Response<AuthInfo>>): Disposable {
        return coreApiService.initSocialAuth(rqsocialInfo).subscribeCore(apiCallBack)
    }

    override fun getFavourites(apiCallBack: ResultCallback<OngoingOrders>): Disposable {
        return coreApiService.getActiveOrders().subscribeMain(apiCallBack)
    }

    override fun getPromotions(apiCallBack: ResultCallback<PromoCodeResponse>): Disposable {
        return coreApiService.getCodes().subscribeMain(apiCallBack)
    }

    /**
     * disconnectSocial replies with the same SocialStatus type that getUserProfile reads, so one
     * handler type can serve both.
     */
    override fun updateUserProfile(rqDisconnectSocial: SocialLoginRequest,
                                   apiCallBack: ResultCallback<SocialStatus>): Disposable {
        return coreApiService.disconnectSocial(rqDisconnectSocial).subscribeCore(apiCallBack)
    }

    override fun searchLocations(params: Map<String, String>,
                                 apiCallBack: ResultCallback<SearchLocationsResponse>): Disposable {
        // params are forwarded unchanged to getFoodDrasaVio.
        return coreApiService.getFoodDrasaVio(params).subscribeMain(apiCallBack)
    }

    /**
     * refresh is passed to getPromos as given, while refreshToken below calls refreshPromos with
     * no arguments and gets a raw ResponseBody.
     */
    override fun getAvailablePromos(refresh: Boolean,
                                    apiCallBack: ResultCallback<AvailablePromosEntity>): Disposable {
        return coreApiService.getPromos(refresh).subscribeMain(apiCallBack)
    }

    /**
     * Takes the same LoginRequest type as getUserAddresses but sends it to registerSocial, and
     * both reply with Response<AuthData> through subscribeCore.
     */
    override fun addUserAddress(otpVerification: LoginRequest,
                                apiCallBack: ResultCallback<Response<AuthData>>): Disposable {
        return coreApiService.registerSocial(otpVerification).subscribeCore(apiCallBack)
    }

    override fun getPaymentCards(lang: String,
                                 apiCallBack: ResultCallback<ArrayList<HistoryTabEntity>>): Disposable {
        return coreApiService.getHistoryTabs(lang).subscribeMain(apiCallBack)
    }

    override fun getCityList(apiCallBack: ResultCallback<ArrayList<CategoryEntity>>): Disposable {
        return coreApiService.getAddressCategories().subscribeMain(apiCallBack)
    }

    override fun refreshToken(apiCallBack: ResultCallback<ResponseBody>): Disposable {
        return coreApiService.refreshPromos().subscribeMain(apiCallBack)
    }

    override fun sendSupportMessage(quadaDor: QuadaDor,
                                    apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // Sends quadaDor to cloneDevice.
        return coreApiService.cloneDevice(quadaDor).subscribeMain(apiCallBack)
    }

    override fun cancelOrder(rqMelnoLio: RQMelnoLio,
                             apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // Reports a missing place described by rqMelnoLio.
        return coreApiService.createPlace(rqMelnoLio).subscribeMain(apiCallBack)
    }

    override fun getReferralInfo(apiCallBack: ResultCallback<OngoingOrdersCount>): Disposable {
        return coreApiService.getOrderCount().subscribeMain(apiCallBack)
    }

    /**
     * getPopups returns the same MitaZo type as getNotificationDetail, which asks getPopup for a
     * single popupId.
     */
    override fun getNotifications(apiCallBack: ResultCallback<MitaZo>): Disposable {
        return coreApiService.getPopups().subscribeMain(apiCallBack)
    }

    override fun getLegalPages(apiCallBack: ResultCallback<BusinessDataEntity>): Disposable {
        return coreApiService.getBusinessProfile().subscribeMain(apiCallBack)
    }

    /**
     * The Zendesk JWT reaches apiCallBack as a ZendeskJwtEntity and is not cached here, so each
     * call makes a new request.
     */
    override fun getFaqList(apiCallBack: ResultCallback<ZendeskJwtEntity>): Disposable {
        return coreApiService.getZendeskJwt().subscribeMain(apiCallBack)
    }

    override fun getLoyaltyPoints(rqsocialInfo: ConnectSocialRequest,
                                  apiCallBack: ResultCallback<Status>): Disposable {
        return coreApiService.connectSocial(rqsocialInfo).subscribeCore(apiCallBack)
    }
}
