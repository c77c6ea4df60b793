package app.api.services

import app.address6.CategoryEntity
import app.auth.model.AuthInfo
import app.auth.model.ConfigResponse
import app.auth.model.SocialStatus
import app.auth.model.Status
import app.callback3.ResultCallback
import app.city.DeliveryEstimateResponse
import app.model.AddressResponse
import app.model5.BusinessDataEntity
import app.model.FaqEntity
import app.model5.HistoryTabEntity
import app.model.PagedResponse
import app.model5.UnseenNotificationCountEntity
import app.promo.DeliveryEstimateRequest
import app.promo.MelnoLioRequest
import app.promo.model.PromoCodeResponse
import app.promos.AvailablePromosEntity
import app.settings.AppSettings
import autopay.agreement.AutoPayAgreementData
import autopay.agreement.AutoPayAgreementRequest
import autopay.agreement.AutoPayAgreementResponse
import quadador.QuadaDor
import food.model.DataEnvelope
import mitazo.MitaZo
import login.ConnectSocialRequest
import login.LoginRequest
import login.PhoneNumber
import login.SocialLoginRequest
import ongoingorders.OngoingOrders
import ongoingorders.OngoingOrdersCount
import app.otp.response.SendOtpResponse
import app.location.LocationSearchResponse

interface AppRepository {

    /**
     * getWallet and getLoyaltyPoints both take ConnectSocialRequest, and addUserAddress and
     * getUserAddresses both take LoginRequest. A call to the wrong one of either pair still
     * compiles.
     */
    fun getWallet(userEntity: ConnectSocialRequest, callback: ResultCallback<ul0.s_2<AuthInfo>>): mi0.b_2

    fun getFavourites(callback: ResultCallback<OngoingOrders>): mi0.b_2

    fun addUserAddress(addSaveAddress: LoginRequest, callback: ResultCallback<ul0.s_2<AddressResponse>>): mi0.b_2

    /**
     * isTrial has a default but comes before callback, so leaving it out means passing callback as
     * a named argument. Interface defaults apply to every implementation, and overrides cannot
     * redeclare them.
     */
    fun getAvailablePromos(isTrial: Boolean = false, callback: ResultCallback<AvailablePromosEntity>): mi0.b_2

    fun searchLocations(queryParams: Map<String, String>, callback: ResultCallback<LocationSearchResponse>): mi0.b_2

    fun getUserAddresses(AddSaveAddress: LoginRequest, callback: ResultCallback<ul0.s_2<AddressResponse>>): mi0.b_2

    fun getUserProfile(callback: ResultCallback<SocialStatus>): mi0.b_2

    /**
     * getNotifications and getNotificationDetail return the same MitaZo type. The detail call
     * adds only the Long id.
     */
    fun getNotifications(callback: ResultCallback<MitaZo>): mi0.b_2

    fun getNotificationDetail(id: Long, callback: ResultCallback<MitaZo>): mi0.b_2

    fun sendSupportMessage(request: QuadaDor, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun submitFeedback(feedbackRequest: AutoPayAgreementRequest, callback: ResultCallback<DataEnvelope<AutoPayAgreementResponse>>): mi0.b_2

    fun getCityList(callback: ResultCallback<ArrayList<CategoryEntity>>): mi0.b_2

    fun getFaqList(callback: ResultCallback<FaqEntity>): mi0.b_2

    /**
     * getLegalPages and getAppConfig share the BusinessDataEntity result type.
     */
    fun getLegalPages(callback: ResultCallback<BusinessDataEntity>): mi0.b_2

    fun getPagedList(id: Int, type: Int, callback: ResultCallback<PagedResponse>): mi0.b_2

    fun getOfferDetails(phoneNumber: PhoneNumber, callback: ResultCallback<SendOtpResponse>): mi0.b_2

    fun refreshToken(callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun getSupportTopics(serviceType: String, channelType: String, callback: ResultCallback<DataEnvelope<AutoPayAgreementData>>): mi0.b_2

    fun getPaymentCards(clientType: String, callback: ResultCallback<ArrayList<HistoryTabEntity>>): mi0.b_2

    fun getDeliveryEstimate(request: DeliveryEstimateRequest, callback: ResultCallback<DeliveryEstimateResponse>): mi0.b_2

    fun logout(callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun updateUserProfile(userEntity: SocialLoginRequest, callback: ResultCallback<SocialStatus>): mi0.b_2

    fun updateFcmToken(tokenId: String, callback: ResultCallback<el0.j0_2>): mi0.b_2

    /**
     * Both coordinates default to null, so either can be omitted. As with isTrial, callback must
     * then be passed by name.
     */
    fun getAppSettings(latitude: Double? = null, longitude: Double? = null, callback: ResultCallback<AppSettings>): mi0.b_2

    fun getAccountInfo(callback: ResultCallback<ConfigResponse>): mi0.b_2

    fun getPromotions(callback: ResultCallback<PromoCodeResponse>): mi0.b_2

    fun cancelOrder(request: MelnoLioRequest, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun getLoyaltyPoints(request: ConnectSocialRequest, callback: ResultCallback<Status>): mi0.b_2

    fun getHomeSections(callback: ResultCallback<UnseenNotificationCountEntity>): mi0.b_2

    fun getReferralInfo(callback: ResultCallback<OngoingOrdersCount>): mi0.b_2

    fun getAppConfig(callback: ResultCallback<BusinessDataEntity>): mi0.b_2
}
