/*
 * Declares ride calls, each delivering one typed model to its Callback and returning a Disposable.
 * Nine calls take no argument but the callback. Four page through results with an Int page, and
 * the rest key on a String id or send a request model. Ride ids are Strings everywhere except in
 * fetchRideRoute, which takes an Int.
 */
package app.network.api

import io.reactivex.rxjava3.disposables.Disposable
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
 * Every call returns a Disposable for its request, and the result is delivered to the typed
 * Callback.
 */
interface RideService {

    /**
     * rideId and status are both Strings, so the compiler cannot catch them swapped.
     */
    fun fetchRideDetails(rideId: String, status: String, callback: Callback<FileUploadResponse>): Disposable

    fun fetchRideAlerts(rideId: String, callback: Callback<TransactionDetailsResponse>): Disposable

    /**
     * The Int page is the only input, the same way fetchRideTimeline, fetchRideHistory and
     * fetchFareEstimate take theirs.
     */
    fun fetchDriverLocation(page: Int, callback: Callback<OutgoingRequestData>): Disposable

    /**
     * rideId is an Int here, while the other ride calls take a String. note defaults to null, but
     * callback after it has no default, so leaving out note requires passing callback by name.
     */
    fun fetchRideRoute(rideId: Int, note: String? = null, callback: Callback<IncomingRequestData>): Disposable

    fun fetchRideStatus(callback: Callback<ProfileInfoResponse>): Disposable

    fun fetchRideProof(callback: Callback<Get2FaResponse>): Disposable

    fun fetchPickupPoints(callback: Callback<RenneNixResponseRoot>): Disposable

    /**
     * isShared is the only input, and the result is delivered as JalsaVio.
     */
    fun fetchRideOptions(isShared: Boolean, callback: Callback<JalsaVio>): Disposable

    fun fetchRideNotes(rideId: String, callback: Callback<TelvaVexResponse>): Disposable

    /**
     * This call is keyed by riderId rather than rideId, and the result is a
     * PaymentRequestDetailsResponse.
     */
    fun fetchActiveRides(riderId: String, callback: Callback<PaymentRequestDetailsResponse>): Disposable

    fun fetchRideSummary(callback: Callback<NotificationCountEntity>): Disposable

    fun fetchRideTimeline(page: Int, callback: Callback<SessionLogResponse>): Disposable

    fun fetchRideSafety(callback: Callback<LimitRootResponse>): Disposable

    /**
     * status is nullable but has no default, so a caller must pass null explicitly to leave it
     * unset.
     */
    fun fetchRideHistory(page: Int, status: String?, callback: Callback<PendingTransactionList>): Disposable

    /**
     * Unlike submitRideIssue, this call takes the request body before rideId.
     */
    fun fetchRideQuote(request: TalroRoRequest, rideId: String, callback: Callback<TalroRoSuccessResponse>): Disposable

    fun fetchRideReceipt(request: ProfileEditRequest, callback: Callback<ProfileEditResponse>): Disposable

    fun fetchRideSurge(rideId: String, callback: Callback<IncomingRequestDetailsData>): Disposable

    fun requestRide(request: ChangePinRequest, callback: Callback<ChangePinSuccessResponse>): Disposable

    fun fetchRideCoupon(request: FcmTokenRegisterRequest, callback: Callback<FcmTokenRegisterResponse>): Disposable

    fun fetchRideFeedback(callback: Callback<PayBalanceEntity>): Disposable

    fun fetchRideInsurance(callback: Callback<OffersResponse>): Disposable

    fun fetchFareEstimate(page: Int, callback: Callback<TransactionHistoryResponse>): Disposable

    /**
     * submitRideIssue and cancelRide both report a CommonSuccessResponse; only submitRideIssue
     * sends a body.
     */
    fun submitRideIssue(rideId: String, request: RequestRejectionRequest, callback: Callback<CommonSuccessResponse>): Disposable

    fun cancelRide(rideId: String, callback: Callback<CommonSuccessResponse>): Disposable

    fun rateRide(request: TransferRouter, callback: Callback<Change2FaResponse>): Disposable

    fun fetchDriverList(callback: Callback<NotificationListResponse>): Disposable

    fun fetchVehicleTypes(callback: Callback<SettingsResponse>): Disposable
}
