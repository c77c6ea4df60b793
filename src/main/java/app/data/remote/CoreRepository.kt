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
import app.model5.AuthData as OtpVerifyResponse
import app.model5.UnseenNotificationCountEntity
import app.core.entity.ZendeskJwtEntity
import retrofit2.Response
import okhttp3.ResponseBody
import app.promo.RQMelnoLio as MelnoLioRequest
import app.promo.PartnershipInitRequest
import app.promo.model.PromoCodeResponse
import app.promos.AvailablePromosEntity
import app.search.model.SearchLocationsResponse
import app.settings3.AppSettings
import app.otp.response.SendOtpResponse
import app.ui.util.subscribeCore as subscribeErrorMapperA
import app.ui.util.subscribeMain as subscribeErrorMapperC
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
 * Sign-in and social-account calls use subscribeErrorMapperA, and everything else uses
 * subscribeErrorMapperC. Put a new call in the matching group so its errors are mapped the same
 * way as its neighbours.
 */
class CoreRepository(private val coreApiService: MainApi) : AppRepository {

    override fun submitFeedback(autoPayAgreementRequest: AutoPayAgreementRequest,
                                apiCallBack: ResultCallback<DataEnvelope<AutoPayAgreementResponse>>): Disposable {
        return coreApiService.initiatePreauth(autoPayAgreementRequest).subscribeErrorMapperC(apiCallBack)
    }

    override fun getSupportTopics(service: String, language: String,
                                  apiCallBack: ResultCallback<DataEnvelope<AutoPayAgreementData>>): Disposable {
        return coreApiService.getPreauthAgreements(service, language).subscribeErrorMapperC(apiCallBack)
    }

    override fun updateFcmToken(jsonObject: String,
                                apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // jsonObject is sent unchanged as the body, labelled JSON in UTF-8. It is neither parsed
        // nor checked here, so malformed text reaches the server as is.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject)
        return coreApiService.ackMessage(body).subscribeErrorMapperC(apiCallBack)
    }

    override fun getOfferDetails(rqOtpRequest: PhoneNumber,
                                 apiCallBack: ResultCallback<SendOtpResponse>): Disposable {
        // Requests an OTP for the given phone number.
        return coreApiService.registerAuth(rqOtpRequest).subscribeErrorMapperA(apiCallBack)
    }

    override fun getUserAddresses(otpVerification: LoginRequest,
                                  apiCallBack: ResultCallback<Response<OtpVerifyResponse>>): Disposable {
        // Verifies the OTP carried in LoginRequest, and the response comes wrapped in Response.
        return coreApiService.verifyAuth(otpVerification).subscribeErrorMapperA(apiCallBack)
    }

    override fun getUserProfile(apiCallBack: ResultCallback<SocialStatus>): Disposable {
        return coreApiService.getSocialStatus().subscribeErrorMapperA(apiCallBack)
    }

    override fun logout(apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // Only fetches the server time.
        return coreApiService.getServerTime().subscribeErrorMapperC(apiCallBack)
    }

    override fun getDeliveryEstimate(rQPartnershipInit: PartnershipInitRequest,
                                     apiCallBack: ResultCallback<PartnershipInitResponse>): Disposable {
        return coreApiService.initPartnership(rQPartnershipInit).subscribeErrorMapperC(apiCallBack)
    }

    /**
     * Either coordinate may be null and is passed on as null, so settings can be asked for without
     * a location.
     */
    override fun getAppSettings(latitude: Double?, longitude: Double?,
                                apiCallBack: ResultCallback<AppSettings>): Disposable {
        return coreApiService.getAppSettings(latitude, longitude).subscribeErrorMapperC(apiCallBack)
    }

    override fun getNotificationDetail(popupId: Long,
                                       apiCallBack: ResultCallback<MitaZo>): Disposable {
        return coreApiService.getPopup(popupId).subscribeErrorMapperC(apiCallBack)
    }

    override fun getPagedList(page: Int, size: Int,
                              apiCallBack: ResultCallback<NotificationsEntity>): Disposable {
        // page and size go to getNotifications without range checks.
        return coreApiService.getNotifications(page, size).subscribeErrorMapperC(apiCallBack)
    }

    override fun getAppConfig(apiCallBack: ResultCallback<BusinessDataEntity>): Disposable {
        return coreApiService.getBusinessConfirmation().subscribeErrorMapperC(apiCallBack)
    }

    override fun getHomeSections(apiCallBack: ResultCallback<UnseenNotificationCountEntity>): Disposable {
        return coreApiService.getUnseenNotificationCount().subscribeErrorMapperC(apiCallBack)
    }

    override fun getAccountInfo(apiCallBack: ResultCallback<ConfigResponse>): Disposable {
        // Fetches the country list and is mapped with the sign-in group.
        return coreApiService.getCountries().subscribeErrorMapperA(apiCallBack)
    }

    override fun getWallet(rqsocialInfo: ConnectSocialRequest,
                           apiCallBack: ResultCallback<Response<AuthInfo>>): Disposable {
        return coreApiService.initSocialAuth(rqsocialInfo).subscribeErrorMapperA(apiCallBack)
    }

    override fun getFavourites(apiCallBack: ResultCallback<OngoingOrders>): Disposable {
        return coreApiService.getActiveOrders().subscribeErrorMapperC(apiCallBack)
    }

    override fun getPromotions(apiCallBack: ResultCallback<PromoCodeResponse>): Disposable {
        return coreApiService.getCodes().subscribeErrorMapperC(apiCallBack)
    }

    override fun updateUserProfile(rqDisconnectSocial: SocialLoginRequest,
                                   apiCallBack: ResultCallback<SocialStatus>): Disposable {
        return coreApiService.disconnectSocial(rqDisconnectSocial).subscribeErrorMapperA(apiCallBack)
    }

    override fun searchLocations(params: Map<String, String>,
                                 apiCallBack: ResultCallback<SearchLocationsResponse>): Disposable {
        // params are forwarded unchanged to getFoodDrasaVio.
        return coreApiService.getFoodDrasaVio(params).subscribeErrorMapperC(apiCallBack)
    }

    override fun getAvailablePromos(refresh: Boolean,
                                    apiCallBack: ResultCallback<AvailablePromosEntity>): Disposable {
        return coreApiService.getPromos(refresh).subscribeErrorMapperC(apiCallBack)
    }

    override fun addUserAddress(otpVerification: LoginRequest,
                                apiCallBack: ResultCallback<Response<OtpVerifyResponse>>): Disposable {
        // Registers through the social flow, reusing the LoginRequest shape used by
        // getUserAddresses.
        return coreApiService.registerSocial(otpVerification).subscribeErrorMapperA(apiCallBack)
    }

    override fun getPaymentCards(lang: String,
                                 apiCallBack: ResultCallback<ArrayList<HistoryTabEntity>>): Disposable {
        return coreApiService.getHistoryTabs(lang).subscribeErrorMapperC(apiCallBack)
    }

    override fun getCityList(apiCallBack: ResultCallback<ArrayList<CategoryEntity>>): Disposable {
        return coreApiService.getAddressCategories().subscribeErrorMapperC(apiCallBack)
    }

    override fun refreshToken(apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // Asks the server to refresh promos.
        return coreApiService.refreshPromos().subscribeErrorMapperC(apiCallBack)
    }

    override fun sendSupportMessage(quadaDor: QuadaDor,
                                    apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // Sends quadaDor to cloneDevice.
        return coreApiService.cloneDevice(quadaDor).subscribeErrorMapperC(apiCallBack)
    }

    override fun cancelOrder(rqMelnoLio: MelnoLioRequest,
                             apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // Reports a missing place described by rqMelnoLio.
        return coreApiService.createPlace(rqMelnoLio).subscribeErrorMapperC(apiCallBack)
    }

    override fun getReferralInfo(apiCallBack: ResultCallback<OngoingOrdersCount>): Disposable {
        return coreApiService.getOrderCount().subscribeErrorMapperC(apiCallBack)
    }

    override fun getNotifications(apiCallBack: ResultCallback<MitaZo>): Disposable {
        return coreApiService.getPopups().subscribeErrorMapperC(apiCallBack)
    }

    override fun getLegalPages(apiCallBack: ResultCallback<BusinessDataEntity>): Disposable {
        return coreApiService.getBusinessProfile().subscribeErrorMapperC(apiCallBack)
    }

    override fun getFaqList(apiCallBack: ResultCallback<ZendeskJwtEntity>): Disposable {
        return coreApiService.getZendeskJwt().subscribeErrorMapperC(apiCallBack)
    }

    override fun getLoyaltyPoints(rqsocialInfo: ConnectSocialRequest,
                                  apiCallBack: ResultCallback<Status>): Disposable {
        // Connects a social account and returns only a Status.
        return coreApiService.connectSocial(rqsocialInfo).subscribeErrorMapperA(apiCallBack)
    }
}
