/*
 * Adapts the member API to the RideService interface. Most methods pass their arguments to one
 * MemberApi call, subscribe through subscribeWithCallback and return the Disposable, so the caller
 * can cancel the request. Two methods also use the SessionStore as a cache: the per-transaction
 * limit and the app settings are returned from the session when present and stored there after a
 * successful fetch. Those two subscribe directly, running the request on the provider's IO
 * scheduler and observing on its main-thread scheduler, and pass errors through ErrorMapper before
 * calling onError.
 */
package app.payment.api

import app.callback.Callback
import app.talroro.TalroRoRequest
import app.talroro.TalroRoSuccessResponse
import app.extensions.PayUtils
import app.extensions.flatMapApiResponseWithTokens
import app.extensions.subscribeWithCallback
import app.fcm.register.FcmTokenRegisterRequest
import app.fcm.register.FcmTokenRegisterResponse
import app.limit.SettingsResponse
import app.model2.AtomData
import app.model2.CommonSuccessResponse
import app.model2.OffersResponse
import app.model6.PendingTransactionList
import app.network.api.RideService
import app.notification.model.NotificationCountEntity
import app.notification.model.NotificationListResponse
import app.pay.status.JalsaVio
import app.pay.status.PayBalanceEntity
import app.payments2.PaymentRequestDetailsResponse
import app.pin.model.ChangePinRequest
import app.pin.model.ChangePinSuccessResponse
import app.profile.edit.ProfileEditRequest
import app.profile.edit.ProfileEditResponse
import app.profile2.ProfileInfoResponse
import app.telvavex.TelvaVexResponse
import app.request.model.IncomingRequestData
import app.request.model.OutgoingRequestData
import app.scheduler2.SchedulerProvider
import app.session.SessionStore
import app.settlements.api.MemberApi
import app.twofa.Change2FaResponse
import app.twofa.Get2FaResponse
import app.twofa.TransferRouter
import atomdata.ErrorMapper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import money.request.model.IncomingRequestDetailsData
import money.request.model.RequestRejectionRequest
import payment5.LimitRootResponse
import response.FileUploadResponse
import sessionlog.SessionLogResponse
import rennenix.RenneNixResponseRoot
import transaction.TransactionHistoryResponse
import transactiondata.TransactionDetailsResponse

/**
 * coreApiService serves every network call and loggedInSession holds the two cached values.
 * schedulerProvider is used only by fetchRideSafety and fetchRideOptions, the methods that do not
 * use subscribeWithCallback.
 */
internal class PaymentApiServiceImpl(
    private val coreApiService: MemberApi,
    private val loggedInSession: SessionStore,
    private val schedulerProvider: SchedulerProvider
) : RideService {

    override fun requestRide(
        changePinRequest: ChangePinRequest,
        apiCallBack: Callback<ChangePinSuccessResponse>
    ): Disposable {
        // Sends the ChangePinRequest to setPin as it is, with no checks made here.
        return coreApiService.setPin(changePinRequest)
            .subscribeWithCallback(apiCallBack)
    }

    override fun cancelRide(
        tokenId: String,
        apiCallBack: Callback<CommonSuccessResponse>
    ): Disposable {

        // Revokes the token named by tokenId through unauthorizeToken.
        return coreApiService.unauthorizeToken(tokenId)
            .subscribeWithCallback(apiCallBack)
    }

    override fun submitRideIssue(
        requestId: String,
        rejectionRequest: RequestRejectionRequest,
        apiCallBack: Callback<CommonSuccessResponse>
    ): Disposable {

        // Both the request id and the rejection body go to rejectRequest unchanged.
        return coreApiService.rejectRequest(requestId, rejectionRequest)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchPickupPoints(apiCallBack: Callback<RenneNixResponseRoot>): Disposable {
        return coreApiService.getTokenizationList()
            .subscribeWithCallback(apiCallBack)
    }

    override fun rateRide(
        change2FaRequest: TransferRouter,
        apiCallBack: Callback<Change2FaResponse>
    ): Disposable {
        // The challenge-token name is passed as the first argument of
        // flatMapApiResponseWithTokens, with null as the second, before the callback subscribes.
        return coreApiService.update2fa(change2FaRequest)
            .flatMapApiResponseWithTokens("PPAY-CHALLENGE-TOKEN", null)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchFareEstimate(
        type: Int,
        apiCallBack: Callback<TransactionHistoryResponse>
    ): Disposable {

        // type is passed through as given, and no range is checked here.
        return coreApiService.getTransactions(type)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideAlerts(
        txnId: String,
        apiCallBack: Callback<TransactionDetailsResponse>
    ): Disposable {
        return coreApiService.getInvoice(txnId)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchActiveRides(
        requestGroupId: String,
        apiCallBack: Callback<PaymentRequestDetailsResponse>
    ): Disposable {

        // requestGroupId goes to getRequestGroup as it is.
        return coreApiService.getRequestGroup(requestGroupId)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideSurge(
        requestId: String,
        apiCallBack: Callback<IncomingRequestDetailsData>
    ): Disposable {
        return coreApiService.getRequestView(requestId)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideTimeline(
        type: Int,
        apiCallBack: Callback<SessionLogResponse>
    ): Disposable {
        // The same Int type parameter, here passed to getLoginActivity.
        return coreApiService.getLoginActivity(type)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideStatus(
        apiCallBack: Callback<ProfileInfoResponse>
    ): Disposable {
        return coreApiService.getMe()
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchVehicleTypes(
        apiCallBack: Callback<SettingsResponse>
    ): Disposable {
        return coreApiService.getSettlementLimits()
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideSummary(
        apiCallBack: Callback<NotificationCountEntity>
    ): Disposable {
        return coreApiService.getUnreadCount()
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideInsurance(
        apiCallBack: Callback<OffersResponse>
    ): Disposable {
        return coreApiService.getOffers()
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideSafety(
        apiCallBack: Callback<LimitRootResponse>
    ): Disposable {

        // Serve the limit from the session when it is already stored
        val perTransactionLimitRoot = loggedInSession.perTransactionLimit
        // On a cache hit, onSuccess runs at once on the caller's thread rather than on the
        // main-thread scheduler. Nothing in this class clears perTransactionLimit, so a stored
        // limit is returned every time after the first successful fetch.
        if (perTransactionLimitRoot != null) {
            apiCallBack.onSuccess(perTransactionLimitRoot)
            // An empty Disposable lets callers treat a cache hit and a network request in the same
            // way.
            return Disposable.empty()
        }
        // The !! throws a NullPointerException from this call if getPerTxnLimit returns null,
        // before any subscription is made.
        return coreApiService.getPerTxnLimit()!!
            .subscribeOn(schedulerProvider.getIoScheduler())
            .observeOn(schedulerProvider.getMainThreadScheduler())
            .subscribe(Consumer { response ->
                loggedInSession.perTransactionLimit = response
                // The response is stored before the callback runs, so a callback that calls
                // fetchRideSafety again gets the cached value without a second request.
                apiCallBack.onSuccess(response)
            }, Consumer { throwable ->
                apiCallBack.onError(ErrorMapper.mapError(throwable))
            })
    }

    override fun fetchRideHistory(
        type: Int,
        id: String?,
        apiCallBack: Callback<PendingTransactionList>
    ): Disposable {
        // id is nullable and is passed to getBeftnHistory unchanged.
        return coreApiService.getBeftnHistory(type, id)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchDriverList(
        apiCallBack: Callback<NotificationListResponse>
    ): Disposable {
        // As with the limit call, !! makes a null from getNotifications throw here rather than
        // reach onError.
        return coreApiService.getNotifications()!!
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideFeedback(
        apiCallBack: Callback<PayBalanceEntity>
    ): Disposable {
        return coreApiService.getWallets()
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideDetails(
        filePath: String,
        imageParamName: String,
        apiCallBack: Callback<FileUploadResponse>
    ): Disposable {

        // createImagePart runs as soon as this method is called, before any subscription, so
        // anything it throws comes out of this call and not through onError.
        return coreApiService.uploadProfilePicture(
            PayUtils.createImagePart(
                filePath,
                imageParamName
            )
        )
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideCoupon(
        fcmTokenRegisterRequest: FcmTokenRegisterRequest,
        apiCallBack: Callback<FcmTokenRegisterResponse>
    ): Disposable {
        // The !! turns a null from createDeviceNotification into an exception thrown here.
        return coreApiService.createDeviceNotification(fcmTokenRegisterRequest)!!
            .subscribeWithCallback(apiCallBack)

    }

    override fun fetchRideNotes(
        phoneNumber: String,
        apiCallBack: Callback<TelvaVexResponse>
    ): Disposable {
        // The phone number goes to findQrByNumber with no formatting.
        return coreApiService.findQrByNumber(phoneNumber)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideOptions(
        useCache: Boolean,
        apiCallBack: Callback<JalsaVio>
    ): Disposable {

        // Serve the stored settings when the cache may be used
        val jalsaVio = loggedInSession.jalsaVio
        // With useCache false the request is always sent, even when settings are stored. With
        // useCache true it is sent only when getJalsaVio returns null.
        if (useCache && jalsaVio != null) {
            // For example, with useCache true and settings already stored, this returns with no
            // request. With useCache false, the request is sent and its result replaces the stored
            // settings.
            apiCallBack.onSuccess(jalsaVio)
            return Disposable.empty()
        }

        // On success the response is stored in the session first. Then three flags from
        // authSettings.atomSettings are copied into local storage, and only after that does the
        // callback run.
        return coreApiService.getAppSettings().subscribeOn(schedulerProvider.getIoScheduler())
            .observeOn(schedulerProvider.getMainThreadScheduler()).subscribe(Consumer { response ->
                loggedInSession.jalsaVio = response
                val isTrustedDevice: Boolean =
                    response.authSettings.atomSettings.isTrustedDevice
                val isAtomEnabled: Boolean =
                    response.authSettings.atomSettings.isAtomEnabled
                val isQuickAuthEnabled: Boolean =
                    response.authSettings.atomSettings.isQuickAuthEnabled
                // AtomData takes the flags as isAtomEnabled, isTrustedDevice, isQuickAuthEnabled,
                // which is not the order they are read in above.
                PayUtils.localStorage
                    .saveAtomData(AtomData(isAtomEnabled, isTrustedDevice, isQuickAuthEnabled))
                apiCallBack.onSuccess(response)
            }, Consumer<Throwable> { throwable ->
                loggedInSession.jalsaVio = null
                // The stored settings have just been cleared. A failed refresh therefore also
                // drops an earlier good copy, and the next call with useCache true goes to the
                // network.
                apiCallBack.onError(ErrorMapper.mapError(throwable))
            })
    }

    /**
     * id may be null and is passed by name as status.
     */
    override fun fetchRideRoute(
        type: Int,
        id: String?,
        apiCallBack: Callback<IncomingRequestData>
    ): Disposable {
        // The second parameter keeps the service's default value
        return coreApiService.getIncomingPaymentRequest(type, status = id)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchDriverLocation(
        type: Int,
        apiCallBack: Callback<OutgoingRequestData>
    ): Disposable {
        // Unlike fetchRideRoute, only type is sent here.
        return coreApiService.getOutgoingPaymentRequest(type)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideProof(apiCallBack: Callback<Get2FaResponse>): Disposable {
        // Takes no arguments and only forwards get2faStatus to the callback.
        return coreApiService.get2faStatus()
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideReceipt(
        request: ProfileEditRequest,
        apiCallBack: Callback<ProfileEditResponse>
    ): Disposable {
        // The edit request goes to updateMe unchanged.
        return coreApiService.updateMe(request)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchRideQuote(
        changePinRequest: TalroRoRequest,
        challengeToken: String,
        apiCallBack: Callback<TalroRoSuccessResponse>
    ): Disposable {
        // talroro takes the challenge token first and the request body second, the reverse of this
        // method's parameter order.
        return coreApiService.talroro(challengeToken, changePinRequest)
            .subscribeWithCallback(apiCallBack)
    }
}
