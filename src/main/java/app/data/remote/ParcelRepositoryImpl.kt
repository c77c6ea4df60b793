/*
 * Adapts ParcelService to the ParcelApi contract. Each override makes one ParcelService call with
 * its arguments unchanged, hands that call and apiCallBack to subscribeErrorMapperH or
 * subscribeErrorMapperHWithTag, and returns the Disposable that helper produces. Results come back
 * through the ResultCallback, not the return value. The class keeps no state beyond the injected
 * service, and nothing here orders, combines or retries calls. Four overrides deliver the same
 * PrireToRootEntity from different service calls, so the callback type alone does not show which
 * lookup produced a result.
 */
package app.data.remote

import api.ParcelService
import app.callback3.ResultCallback
import com.ixdenix.user.entities.parcel.ParcelCostEstimation
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.model.DataEnvelope
import okhttp3.ResponseBody
import app.parcel.entity.CategoryResponse
import app.parcel.entity.ParcelHistoryRootEntity
import app.parcel.entity.ParcelInvoiceEntity
import app.parcel.entity.ParcelRequestCreated
import app.parcel.entity.ParcelServiceStatusEntity
import io.reactivex.disposables.Disposable
import app.parcel.model.CreateParcelRequest
import app.parcel.model.GalsaTix
import payment.request.AckParcelPaymentRequest
import payment.request.CreateParcelInvoiceRequest
import payment.request.RQCancelParcel
import payment.request.RQParcelReportIssueTrack
import payment.request.UpdateParcelPaymentStatus
import payment.request.UpdateParcelReceiverPaymentStatus
import app.rider.RideHistory
import app.api.services.ParcelApi
import retrofit2.Response
import app.ui.util.subscribeErrorMapperH
import app.ui.util.subscribeErrorMapperHWithTag

import java.util.ArrayList
import java.util.HashMap

/**
 * Implementation of ParcelApi that delegates every call to ParcelService.
 */
class ParcelRepositoryImpl(
    private val parcelApiService: ParcelService
) : ParcelApi {

    /**
     * The four coordinates are forwarded in the order pickup latitude, pickup longitude,
     * destination latitude, destination longitude. All are Double, so a swap at either end still
     * compiles and quietly estimates a different route.
     */
    override fun getParcelEstimation(
        pickupLatitude: Double,
        pickupLongitude: Double,
        destinationLatitude: Double,
        destinationLongitude: Double,
        localization: String,
        apiCallBack: ResultCallback<DataEnvelope<ParcelCostEstimation>>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.getParcelEstimation(
                pickupLatitude,
                pickupLongitude,
                destinationLatitude,
                destinationLongitude,
                localization
            ),
            apiCallBack
        )
    }

    /**
     * Sends the AckParcelPaymentRequest to paymentWithAppWallet for parcelId. The callback gets
     * the raw okhttp ResponseBody, which has to be closed once read.
     */
    override fun submitParcelPayment(
        parcelId: String,
        ackParcelPaymentRequest: AckParcelPaymentRequest,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.paymentWithAppWallet(parcelId, ackParcelPaymentRequest),
            apiCallBack
        )
    }

    /**
     * Load active parcel details
     * @param localization preferred language.
     */
    override fun getPrireTo(
        localization: String,
        apiCallBack: ResultCallback<PrireToRootEntity>
    ): Disposable {
        // This call is tagged "get_active_parcel". getLatestPrireTo, getParcelStatusDetails and
        // updateParcelStatus deliver the same PrireToRootEntity without a tag.
        return subscribeErrorMapperHWithTag(
            parcelApiService.getActiveParcel(localization),
            apiCallBack,
            "get_active_parcel"
        )
    }

    /**
     * Posts the CreateParcelInvoiceRequest to createInvoice for parcelId. The callback receives
     * the Retrofit Response, so it must check the status and read body() itself; body() is null
     * when the status is unsuccessful.
     */
    override fun sendParcelInvoice(
        parcelId: String,
        createParcelInvoice: CreateParcelInvoiceRequest,
        apiCallBack: ResultCallback<Response<ParcelInvoiceEntity>>
    ): Disposable {
        // This calls getParcelInvoice with the CreateParcelInvoiceRequest body and returns an Response
        // wrapping ParcelInvoiceEntity, not a payment-method list.
        return subscribeErrorMapperH(
            parcelApiService.createInvoice(parcelId, createParcelInvoice),
            apiCallBack
        )
    }

    /**
     * Calls getParcelServiceAvailability with cityId and localization and delivers a
     * ParcelServiceStatusEntity.
     */
    override fun getParcelInvoice(
        cityId: String, 
        localization: String, 
        apiCallBack: ResultCallback<ParcelServiceStatusEntity>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.getParcelServiceAvailability(cityId, localization),
            apiCallBack
        )
    }

    /**
     * Cancellation goes through updateParcel with RQCancelParcel as the body, tagged
     * "cancel_parcel". Only a raw ResponseBody comes back.
     */
    override fun cancelParcel(
        parcelId: String, 
        rqCancelParcel: RQCancelParcel, 
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperHWithTag(
            parcelApiService.updateParcel(parcelId, rqCancelParcel),
            apiCallBack,
            "cancel_parcel"
        )
    }

    override fun rateParcel(
        parcelId: String, 
        rqGalsaTix: GalsaTix, 
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.ratingPost(parcelId, rqGalsaTix),
            apiCallBack
        )
    }

    override fun reportParcelIssue(
        parcelId: String, 
        rqParcelReportIssueTrack: RQParcelReportIssueTrack, 
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.ticketsPost(parcelId, rqParcelReportIssueTrack),
            apiCallBack
        )
    }

    /**
     * status, page and localization reach fetchByParcelStatus unchecked. Whether page counts from
     * zero or one, and what an out-of-range page returns, are decided by that endpoint.
     */
    override fun getParcelHistory(
        status: String,
        page: Int,
        localization: String,
        apiCallBack: ResultCallback<ParcelHistoryRootEntity>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.fetchByParcelStatus(status, page, localization),
            apiCallBack
        )
    }

    /**
     * Calls createParcel with cityId, localization and the CreateParcelRequest, tagged
     * "parcel_request_create", and delivers ParcelRequestCreated.
     */
    override fun updateParcelAddress(
        cityId: String,
        localization: String,
        createParcelRequest: CreateParcelRequest,
        apiCallBack: ResultCallback<ParcelRequestCreated>
    ): Disposable {
        return subscribeErrorMapperHWithTag(
            parcelApiService.createParcel(cityId, localization, createParcelRequest),
            apiCallBack,
            "parcel_request_create"
        )
    }

    /**
     * Looks up by trackingId rather than a parcel id, via getParcelReceiver.
     */
    override fun updateParcelStatus(
        trackingId: String,
        localization: String,
        apiCallBack: ResultCallback<PrireToRootEntity>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.getParcelReceiver(trackingId, localization),
            apiCallBack
        )
    }

    /**
     * serviceType may be null and is forwarded unchanged, along with cityId and countryId.
     */
    override fun getParcelPaymentMethods(
        cityId: String,
        countryId: String,
        serviceType: String?,
        apiCallBack: ResultCallback<ArrayList<PaymentMethod>>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.getPaymentOptions(cityId, countryId, serviceType),
            apiCallBack
        )
    }

    /**
     * This method and updateParcelReceiverPayment both pass the tag "parcel_payment_ack", so the
     * tag alone cannot tell them apart. They differ only in the service call and the body type.
     */
    override fun updateParcelPayment(
        parcelId: String,
        updateParcelPaymentStatus: UpdateParcelPaymentStatus,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperHWithTag(
            parcelApiService.updatePaymentState(parcelId, updateParcelPaymentStatus),
            apiCallBack,
            "parcel_payment_ack"
        )
    }

    override fun updateParcelReceiverPayment(
        parcelId: String,
        updateParcelPaymentStatus: UpdateParcelReceiverPaymentStatus,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperHWithTag(
            parcelApiService.updateReceiverParcelPaymentStatus(parcelId, updateParcelPaymentStatus),
            apiCallBack,
            "parcel_payment_ack"
        )
    }

    /**
     * getPendingParcel takes no arguments, so unlike getPrireTo no localization is sent.
     */
    override fun getLatestPrireTo(
        apiCallBack: ResultCallback<PrireToRootEntity>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.getPendingParcel(),
            apiCallBack
        )
    }

    override fun getParcelInfo(
        localization: String,
        apiCallBack: ResultCallback<CategoryResponse>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.getParcelCategories(localization),
            apiCallBack
        )
    }

    /**
     * The params map is passed whole to getComplementsWithDetails, so its keys must match what
     * that endpoint reads. The result is typed RideHistory.
     */
    override fun getParcelConfig(
        params: HashMap<String, String>,
        apiCallBack: ResultCallback<RideHistory>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.getComplementsWithDetails(params),
            apiCallBack
        )
    }

    /**
     * Fetches by parcelId through getOrder, with no localization.
     */
    override fun getParcelStatusDetails(
        parcelId: String,
        apiCallBack: ResultCallback<PrireToRootEntity>
    ): Disposable {
        return subscribeErrorMapperH(
            parcelApiService.getOrder(parcelId),
            apiCallBack
        )
    }

}
