package ride

import com.ixdenix.user.entities.ridesentities.StoppageEntity
import com.ixdenix.user.entities.ridesentities.direction.RidesServiceEstimation
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeInfo
import com.google.gson.annotations.SerializedName

/**
 * This Data class object contains the estimation fare, total distance, time duration,
 * session id informations....
 * @param services list of all services for which estimation needs to build.
 * @param estimatedRideDistance estimated distance of the ride.
 * @param estimatedRideDuration estimated time duration of the ride.
 * @param serverTime is the server time.
 * @param cacheExpiresAt is the time for which a estimation result to expire.
 * @param isBusinessEnable is the condition for checking business profile capability.
 * @param sessionId will be linked for this estimation process.
 * @param stoppage is the list of stoppages.
 * @param cancellationFeeInfo is the cancellation fee information.
 * @param _hasCancellationFee tells whether a cancellation fee applies; null is treated as false.
 * */
data class RidesFareEstimation(

    @SerializedName("services")
    var services: ArrayList<RidesServiceEstimation>,
    @SerializedName("estimated_ride_distance")
    var estimatedRideDistance: Int,
    @SerializedName("estimated_ride_duration")
    val estimatedRideDuration: Int,
    @SerializedName("server_time")
    val serverTime: Long,
    @SerializedName("cache_expires_at")
    val cacheExpiresAt: Int,
    @SerializedName("is_business_enable")
    val isBusinessEnable: Boolean,
    @SerializedName("sid")
    val sessionId: String,
    @SerializedName("stoppages")
    val stoppage: ArrayList<StoppageEntity>?,
    @SerializedName("cancellation_fee_info")
    val cancellationFeeInfo: CancellationFeeInfo?,
    @SerializedName("has_cancellation_fee")
    private val _hasCancellationFee: Boolean?
) {
    /**
     * A missing or null has_cancellation_fee reads as false, and the nullable backing field stays
     * private.
     */
    fun getHasCancellationFee(): Boolean = _hasCancellationFee ?: false
}
