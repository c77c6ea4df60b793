package app.network.api

import io.reactivex.rxjava3.disposables.Disposable as RequestHandle
import app.callback.Callback
import app.model2.CommonSuccessResponse
import app.model2.OffersResponse
import transaction.TransactionHistoryResponse
import app.fcm.register.FcmTokenRegisterRequest
import app.fcm.register.FcmTokenRegisterResponse
import payment5.LimitRootResponse
import rennenix.RenneNixResponseRoot
import app.notification.model.NotificationListResponse
import app.notification.model.NotificationCountEntity
import app.payments2.PaymentRequestDetailsResponse
import app.pay.status.JalsaVio
import app.pay.status.PayBalanceEntity
import app.model6.PendingTransactionList
import app.pin.model.ChangePinRequest
import app.pin.model.ChangePinSuccessResponse
import app.profile.edit.ProfileEditRequest
import app.profile.edit.ProfileEditResponse
import app.profile2.ProfileInfoResponse
import money.request.model.IncomingRequestDetailsData
import money.request.model.RequestRejectionRequest
import app.request.model.IncomingRequestData
import app.request.model.OutgoingRequestData
import response.FileUploadResponse
import app.telvavex.TelvaVexResponse
import sessionlog.SessionLogResponse
import app.limit.SettingsResponse
import transactiondata.TransactionDetailsResponse
import app.twofa.Change2FaResponse
import app.twofa.Get2FaResponse
import app.twofa.TransferRouter
import app.talroro.TalroRoRequest
import app.talroro.TalroRoSuccessResponse

/**
 * Every call returns a RequestHandle for its request, and the result is delivered to the typed
 * Callback.
 */
interface RideService {

    /**
     * rideId and status are both Strings, so passing them in the wrong order still compiles.
     */
    fun fetchRideDetails(rideId: String, status: String, callback: Callback<FileUploadResponse>): RequestHandle

    fun fetchRideAlerts(rideId: String, callback: Callback<TransactionDetailsResponse>): RequestHandle

    /**
     * page is passed as given. The same page argument appears in fetchRideTimeline,
     * fetchRideHistory and fetchFareEstimate.
     */
    fun fetchDriverLocation(page: Int, callback: Callback<OutgoingRequestData>): RequestHandle

    /**
     * Here rideId is an Int, not a String as in the other calls. note defaults to null, but
     * callback has no default and comes after it. To omit note, pass callback by name.
     */
    fun fetchRideRoute(rideId: Int, note: String? = null, callback: Callback<IncomingRequestData>): RequestHandle

    fun fetchRideStatus(callback: Callback<ProfileInfoResponse>): RequestHandle

    fun fetchRideProof(callback: Callback<Get2FaResponse>): RequestHandle

    fun fetchPickupPoints(callback: Callback<RenneNixResponseRoot>): RequestHandle

    fun fetchRideOptions(isShared: Boolean, callback: Callback<JalsaVio>): RequestHandle

    fun fetchRideNotes(rideId: String, callback: Callback<TelvaVexResponse>): RequestHandle

    fun fetchActiveRides(riderId: String, callback: Callback<PaymentRequestDetailsResponse>): RequestHandle

    fun fetchRideSummary(callback: Callback<NotificationCountEntity>): RequestHandle

    fun fetchRideTimeline(page: Int, callback: Callback<SessionLogResponse>): RequestHandle

    fun fetchRideSafety(callback: Callback<LimitRootResponse>): RequestHandle

    fun fetchRideHistory(page: Int, status: String?, callback: Callback<PendingTransactionList>): RequestHandle

    /**
     * Takes the request first and the rideId second, unlike the id-first calls in this interface.
     */
    fun fetchRideQuote(request: TalroRoRequest, rideId: String, callback: Callback<TalroRoSuccessResponse>): RequestHandle

    fun fetchRideReceipt(request: ProfileEditRequest, callback: Callback<ProfileEditResponse>): RequestHandle

    fun fetchRideSurge(rideId: String, callback: Callback<IncomingRequestDetailsData>): RequestHandle

    fun requestRide(request: ChangePinRequest, callback: Callback<ChangePinSuccessResponse>): RequestHandle

    fun fetchRideCoupon(request: FcmTokenRegisterRequest, callback: Callback<FcmTokenRegisterResponse>): RequestHandle

    fun fetchRideFeedback(callback: Callback<PayBalanceEntity>): RequestHandle

    fun fetchRideInsurance(callback: Callback<OffersResponse>): RequestHandle

    fun fetchFareEstimate(page: Int, callback: Callback<TransactionHistoryResponse>): RequestHandle

    /**
     * rideId goes separately from the issue body.
     */
    fun submitRideIssue(rideId: String, request: RequestRejectionRequest, callback: Callback<CommonSuccessResponse>): RequestHandle

    fun cancelRide(rideId: String, callback: Callback<CommonSuccessResponse>): RequestHandle

    fun rateRide(request: TransferRouter, callback: Callback<Change2FaResponse>): RequestHandle

    fun fetchDriverList(callback: Callback<NotificationListResponse>): RequestHandle

    fun fetchVehicleTypes(callback: Callback<SettingsResponse>): RequestHandle
}
