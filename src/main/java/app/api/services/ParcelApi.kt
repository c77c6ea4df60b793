/*
 * Declares the parcel calls: cost estimation from pickup and delivery coordinates, payment and
 * invoice steps, cancellation, issue reports, ratings, paged history and status lookups. Results
 * come back in several shapes: decoded entities, entities wrapped in DataEnvelope, a Retrofit
 * Response around the invoice, or the raw OkHttp ResponseBody. The interface keeps no state and
 * sets no order in which the calls must be made.
 */
package app.api.services

import app.callback3.ResultCallback
import app.parcel.entity.CategoryResponse
import app.parcel.entity.ParcelHistoryRootEntity
import app.parcel.entity.ParcelInvoiceEntity
import app.parcel.entity.ParcelRequestCreated
import app.parcel.entity.ParcelServiceStatusEntity
import app.parcel.model.CreateParcelRequest
import app.parcel.model.GalsaTix
import app.rider.RideHistory
import com.ixdenix.user.entities.parcel.ParcelCostEstimation
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import okhttp3.ResponseBody
import food.model.DataEnvelope
import java.util.ArrayList
import java.util.HashMap
import io.reactivex.disposables.Disposable
import payment.request.AckParcelPaymentRequest
import payment.request.CreateParcelInvoiceRequest
import payment.request.RQCancelParcel
import payment.request.RQParcelReportIssueTrack
import payment.request.UpdateParcelPaymentStatus
import payment.request.UpdateParcelReceiverPaymentStatus
import retrofit2.Response

/**
 * Parcel endpoints. Every call reports its outcome through the given ResultCallback and returns
 * Disposable to the caller.
 */
interface ParcelApi {

    /**
     * The four Doubles run pickup latitude, pickup longitude, delivery latitude, delivery
     * longitude; since all share one type, a swapped pair still compiles.
     */
    fun getParcelEstimation(
        pickupLatitude: Double,
        pickupLongitude: Double,
        deliveryLatitude: Double,
        deliveryLongitude: Double,
        categoryId: String,
        callback: ResultCallback<DataEnvelope<ParcelCostEstimation>>
    ): Disposable

    /**
     * The result is the undecoded OkHttp ResponseBody, as in every ResponseBody call here, and
     * such a body can be read only once.
     */
    fun updateParcelPayment(
        orderId: String,
        request: UpdateParcelPaymentStatus,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    fun cancelParcel(
        parcelId: String,
        request: RQCancelParcel,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * getParcelStatusDetails, getLatestPrireTo, updateParcelStatus and getPrireTo all deliver
     * PrireToRootEntity; of these, only getLatestPrireTo takes no input.
     */
    fun getParcelStatusDetails(
        parcelId: String,
        callback: ResultCallback<PrireToRootEntity>
    ): Disposable

    /**
     * Creates an invoice for the order. The callback receives the created request wrapped in Response.
     */
    fun sendParcelInvoice(
        orderId: String,
        request: CreateParcelInvoiceRequest,
        callback: ResultCallback<Response<ParcelInvoiceEntity>>
    ): Disposable

    /**
     * Keyed by cityId and then serviceId, both Strings, and answered with
     * ParcelServiceStatusEntity.
     */
    fun getParcelInvoice(
        cityId: String,
        serviceId: String,
        callback: ResultCallback<ParcelServiceStatusEntity>
    ): Disposable

    fun submitParcelPayment(
        orderId: String,
        request: AckParcelPaymentRequest,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    fun getLatestPrireTo(
        callback: ResultCallback<PrireToRootEntity>
    ): Disposable

    fun reportParcelIssue(
        requestId: String,
        request: RQParcelReportIssueTrack,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    fun rateParcel(
        orderId: String,
        rating: GalsaTix,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    fun getParcelInfo(
        cityId: String,
        callback: ResultCallback<CategoryResponse>
    ): Disposable

    /**
     * page is an Int, and userType and status are free Strings whose allowed values are not
     * checked here.
     */
    fun getParcelHistory(
        userType: String,
        page: Int,
        status: String,
        callback: ResultCallback<ParcelHistoryRootEntity>
    ): Disposable

    /**
     * Takes categoryId and then cityId, both Strings, plus a CreateParcelRequest body, and answers
     * with ParcelRequestCreated.
     */
    fun updateParcelAddress(
        categoryId: String,
        cityId: String,
        request: CreateParcelRequest,
        callback: ResultCallback<ParcelRequestCreated>
    ): Disposable

    /**
     * Query values go in as a HashMap of String to String, so neither keys nor values are checked
     * here; the result type, RideHistory, is the same one RidesApi.getRideDiscounts returns.
     */
    fun getParcelConfig(
        params: HashMap<String, String>,
        callback: ResultCallback<RideHistory>
    ): Disposable

    /**
     * Looks up by orderCode and phoneNumber rather than by a parcel id.
     */
    fun updateParcelStatus(
        orderCode: String,
        phoneNumber: String,
        callback: ResultCallback<PrireToRootEntity>
    ): Disposable

    fun getPrireTo(
        parcelId: String,
        callback: ResultCallback<PrireToRootEntity>
    ): Disposable

    /**
     * Because the defaulted areaId comes before callback, a call that omits areaId must pass
     * callback by name; implementations inherit the null default and, under Kotlin rules, cannot
     * declare their own.
     */
    fun getParcelPaymentMethods(
        serviceId: String,
        cityId: String,
        areaId: String? = null,
        callback: ResultCallback<ArrayList<PaymentMethod>>
    ): Disposable

    /**
     * Receiver-side payment status, kept separate from updateParcelPayment, which takes its
     * own request type.
     */
    fun updateParcelReceiverPayment(
        orderId: String,
        request: UpdateParcelReceiverPaymentStatus,
        callback: ResultCallback<ResponseBody>
    ): Disposable
}
