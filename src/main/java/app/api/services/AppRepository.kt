/*
 * Declares the asynchronous remote calls that NetworkModule binds to CoreRepository, which is
 * built on the MainApi Retrofit service. Every method takes its inputs first and a ResultCallback
 * last, and that callback receives the result type named in its generic argument. Every method
 * also returns an RxJava 2 Disposable, which the caller keeps so it can stop the request. Results
 * come in three shapes: a parsed model; a retrofit2.Response around a model, when the caller needs
 * the HTTP status or headers; or a raw okhttp3.ResponseBody, which is left unparsed.
 */
package app.api.services

import app.address6.CategoryEntity
import app.auth.model.AuthInfo
import app.auth.model.ConfigResponse
import app.auth.model.SocialStatus
import app.auth.model.Status
import app.callback3.ResultCallback
import app.city.PartnershipInitResponse
import app.model5.AuthData
import app.model5.BusinessDataEntity
import app.core.entity.ZendeskJwtEntity
import app.model5.HistoryTabEntity
import app.core.entity.NotificationsEntity
import app.model5.UnseenNotificationCountEntity
import app.promo.PartnershipInitRequest
import app.promo.RQMelnoLio
import app.promo.model.PromoCodeResponse
import app.promos.AvailablePromosEntity
import app.settings3.AppSettings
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
import app.search.model.SearchLocationsResponse

interface AppRepository {

    /**
     * getWallet and getLoyaltyPoints both take a ConnectSocialRequest, but this one yields a full
     * retrofit2.Response around AuthInfo. The callback can therefore read the status code and
     * errorBody when a non-2xx reply leaves body() null.
     */
    fun getWallet(userEntity: ConnectSocialRequest, callback: ResultCallback<retrofit2.Response<AuthInfo>>): io.reactivex.disposables.Disposable

    fun getFavourites(callback: ResultCallback<OngoingOrders>): io.reactivex.disposables.Disposable

    /**
     * addUserAddress and getUserAddresses have identical signatures: a LoginRequest goes in and a
     * Response<AuthData> comes out. Calling the wrong one still compiles, so only the method name
     * picks the endpoint.
     */
    fun addUserAddress(addSaveAddress: LoginRequest, callback: ResultCallback<retrofit2.Response<AuthData>>): io.reactivex.disposables.Disposable

    /**
     * isTrial defaults to false but comes before callback, which has no default. A caller that
     * relies on the default must therefore pass callback by name. Implementations inherit this
     * default, and Kotlin does not let an override declare its own.
     */
    fun getAvailablePromos(isTrial: Boolean = false, callback: ResultCallback<AvailablePromosEntity>): io.reactivex.disposables.Disposable

    fun searchLocations(queryParams: Map<String, String>, callback: ResultCallback<SearchLocationsResponse>): io.reactivex.disposables.Disposable

    fun getUserAddresses(AddSaveAddress: LoginRequest, callback: ResultCallback<retrofit2.Response<AuthData>>): io.reactivex.disposables.Disposable

    fun getUserProfile(callback: ResultCallback<SocialStatus>): io.reactivex.disposables.Disposable

    /**
     * getNotifications and getNotificationDetail return the same MitaZo type. The detail call
     * adds only the Long id.
     */
    fun getNotifications(callback: ResultCallback<MitaZo>): io.reactivex.disposables.Disposable

    fun getNotificationDetail(id: Long, callback: ResultCallback<MitaZo>): io.reactivex.disposables.Disposable

    fun sendSupportMessage(request: QuadaDor, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun submitFeedback(feedbackRequest: AutoPayAgreementRequest, callback: ResultCallback<DataEnvelope<AutoPayAgreementResponse>>): io.reactivex.disposables.Disposable

    fun getCityList(callback: ResultCallback<ArrayList<CategoryEntity>>): io.reactivex.disposables.Disposable

    fun getFaqList(callback: ResultCallback<ZendeskJwtEntity>): io.reactivex.disposables.Disposable

    /**
     * getLegalPages and getAppConfig take only a callback and both yield BusinessDataEntity. Their
     * types do not tell them apart.
     */
    fun getLegalPages(callback: ResultCallback<BusinessDataEntity>): io.reactivex.disposables.Disposable

    /**
     * id and type are both Int, so passing them in swapped order compiles without complaint.
     * Naming the arguments at the call site guards against that.
     */
    fun getPagedList(id: Int, type: Int, callback: ResultCallback<NotificationsEntity>): io.reactivex.disposables.Disposable

    fun getOfferDetails(phoneNumber: PhoneNumber, callback: ResultCallback<SendOtpResponse>): io.reactivex.disposables.Disposable

    fun refreshToken(callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    /**
     * serviceType and channelType are both String, so only the parameter names keep their order. A
     * swapped call compiles and sends the values in the wrong slots.
     */
    fun getSupportTopics(serviceType: String, channelType: String, callback: ResultCallback<DataEnvelope<AutoPayAgreementData>>): io.reactivex.disposables.Disposable

    fun getPaymentCards(clientType: String, callback: ResultCallback<ArrayList<HistoryTabEntity>>): io.reactivex.disposables.Disposable

    fun getDeliveryEstimate(request: PartnershipInitRequest, callback: ResultCallback<PartnershipInitResponse>): io.reactivex.disposables.Disposable

    fun logout(callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun updateUserProfile(userEntity: SocialLoginRequest, callback: ResultCallback<SocialStatus>): io.reactivex.disposables.Disposable

    fun updateFcmToken(tokenId: String, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    /**
     * Both coordinates default to null, so a call may leave out either or both. A caller that
     * passes only the callback must name it, as with getAvailablePromos. The signature also allows
     * a latitude without a longitude.
     */
    fun getAppSettings(latitude: Double? = null, longitude: Double? = null, callback: ResultCallback<AppSettings>): io.reactivex.disposables.Disposable

    fun getAccountInfo(callback: ResultCallback<ConfigResponse>): io.reactivex.disposables.Disposable

    fun getPromotions(callback: ResultCallback<PromoCodeResponse>): io.reactivex.disposables.Disposable

    fun cancelOrder(request: RQMelnoLio, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun getLoyaltyPoints(request: ConnectSocialRequest, callback: ResultCallback<Status>): io.reactivex.disposables.Disposable

    fun getHomeSections(callback: ResultCallback<UnseenNotificationCountEntity>): io.reactivex.disposables.Disposable

    fun getReferralInfo(callback: ResultCallback<OngoingOrdersCount>): io.reactivex.disposables.Disposable

    fun getAppConfig(callback: ResultCallback<BusinessDataEntity>): io.reactivex.disposables.Disposable
}
