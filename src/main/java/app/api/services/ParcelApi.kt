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
import okhttp3.ResponseBody as j0_2
import food.model.DataEnvelope
import java.util.ArrayList
import java.util.HashMap
import io.reactivex.disposables.Disposable as b_2
import payment.request.AckParcelPaymentRequest
import payment.request.CreateParcelInvoiceRequest
import payment.request.RQCancelParcel
import payment.request.RQParcelReportIssueTrack
import payment.request.UpdateParcelPaymentStatus
import payment.request.UpdateParcelReceiverPaymentStatus
import retrofit2.Response as s_2

/**
 * Parcel endpoints. Every call reports its outcome through the given ResultCallback and returns
 * b_2 to the caller.
 */
interface ParcelApi {

    /**
     * Estimates the cost between the pickup and delivery coordinates for one category. The
     * estimate arrives wrapped in a DataEnvelope.
     */
    fun getParcelEstimation(
        pickupLatitude: Double,
        pickupLongitude: Double,
        deliveryLatitude: Double,
        deliveryLongitude: Double,
        categoryId: String,
        callback: ResultCallback<DataEnvelope<ParcelCostEstimation>>
    ): b_2

    fun updateParcelPayment(
        orderId: String,
        request: UpdateParcelPaymentStatus,
        callback: ResultCallback<j0_2>
    ): b_2

    fun cancelParcel(
        parcelId: String,
        request: RQCancelParcel,
        callback: ResultCallback<j0_2>
    ): b_2

    fun getParcelStatusDetails(
        parcelId: String,
        callback: ResultCallback<PrireToRootEntity>
    ): b_2

    /**
     * Creates an invoice for the order. The callback receives the created request wrapped in s_2.
     */
    fun sendParcelInvoice(
        orderId: String,
        request: CreateParcelInvoiceRequest,
        callback: ResultCallback<s_2<ParcelInvoiceEntity>>
    ): b_2

    fun getParcelInvoice(
        cityId: String,
        serviceId: String,
        callback: ResultCallback<ParcelServiceStatusEntity>
    ): b_2

    fun submitParcelPayment(
        orderId: String,
        request: AckParcelPaymentRequest,
        callback: ResultCallback<j0_2>
    ): b_2

    fun getLatestPrireTo(
        callback: ResultCallback<PrireToRootEntity>
    ): b_2

    fun reportParcelIssue(
        requestId: String,
        request: RQParcelReportIssueTrack,
        callback: ResultCallback<j0_2>
    ): b_2

    fun rateParcel(
        orderId: String,
        rating: GalsaTix,
        callback: ResultCallback<j0_2>
    ): b_2

    fun getParcelInfo(
        cityId: String,
        callback: ResultCallback<CategoryResponse>
    ): b_2

    /**
     * Paged history filtered by user type and status string. Callers track the page number
     * themselves.
     */
    fun getParcelHistory(
        userType: String,
        page: Int,
        status: String,
        callback: ResultCallback<ParcelHistoryRootEntity>
    ): b_2

    /**
     * The category and city go alongside the request body. The callback receives the resulting
     * invoice, not the parcel itself.
     */
    fun updateParcelAddress(
        categoryId: String,
        cityId: String,
        request: CreateParcelRequest,
        callback: ResultCallback<ParcelRequestCreated>
    ): b_2

    /**
     * Query parameters pass through as given. The callback receives a RideHistory.
     */
    fun getParcelConfig(
        params: HashMap<String, String>,
        callback: ResultCallback<RideHistory>
    ): b_2

    /**
     * Looks the parcel up by order code plus phone number rather than by parcel id.
     */
    fun updateParcelStatus(
        orderCode: String,
        phoneNumber: String,
        callback: ResultCallback<PrireToRootEntity>
    ): b_2

    fun getPrireTo(
        parcelId: String,
        callback: ResultCallback<PrireToRootEntity>
    ): b_2

    /**
     * areaId defaults to null. Because callback follows it, callers omitting areaId must pass
     * callback as a named argument.
     */
    fun getParcelPaymentMethods(
        serviceId: String,
        cityId: String,
        areaId: String? = null,
        callback: ResultCallback<ArrayList<PaymentMethod>>
    ): b_2

    /**
     * Receiver-side payment status, kept separate from updateParcelPayment, which takes its
     * own request type.
     */
    fun updateParcelReceiverPayment(
        orderId: String,
        request: UpdateParcelReceiverPaymentStatus,
        callback: ResultCallback<j0_2>
    ): b_2
}
