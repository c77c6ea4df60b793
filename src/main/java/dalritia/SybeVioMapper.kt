/*
 * Builds SybeVioModel values by copying fields one by one from an active ride, a ride details
 * record or a ride history entry. The three functions share no state, and any of them can be
 * called alone. They differ in how they treat missing data. The active-ride and details paths fall
 * back to empty strings or zero. The history path requires its driver, picture and vehicle type
 * fields to be present. In all three, isBikeService is derived only from rideType == 1.
 */
package dalritia

import app.promo.model.RideDetails
import app.promo.model.RideHistoryEntity
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel

/**
 * Maps three ride sources onto one SybeVioModel so rating code handles them alike.
 */
object SybeVioMapper {

    /**
     * Payment method and payable fare come from the caller rather than the ride record, while the
     * undiscounted fare is still read from activeRideInfo. Name, picture and vehicle type are read
     * through rider and become empty strings when rider is null.
     */
    fun fromActiveRide(activeRideInfo: ActiveRideInfo, paymentMethod: String, fareCent: Int): SybeVioModel {
        // A null discountCent becomes 0. For example, a ride with no discount and a fareCent of
        // 500 maps to discountInCent 0 and payableFareInCent 500.
        return SybeVioModel(
            rideId = activeRideInfo.rideId,
            hashId = activeRideInfo.hashedId,
            riderName = activeRideInfo.rider?.name ?: "",
            vellaNorPic = activeRideInfo.rider?.profilePic ?: "",
            countryId = activeRideInfo.countryId,
            rideType = activeRideInfo.rideType,
            vehicleType = activeRideInfo.rider?.vehicleEntity?.type ?: "",
            pickupAddress = activeRideInfo.pickupAddress,
            dropOffAddress = activeRideInfo.dropOffAddress,
            paymentMethod = paymentMethod,
            serviceTag = activeRideInfo.serviceName,
            serviceTagIcon = activeRideInfo.serviceIconPng,
            estimatedPickupLatitude = activeRideInfo.estimatedPickupLatitude,
            estimatedPickupLongitude = activeRideInfo.estimatedPickupLongitude,
            estimatedDropOffLatitude = activeRideInfo.estimatedDropoffLatitude,
            estimatedDropOffLongitude = activeRideInfo.estimatedDropoffLongitude,
            actualFareInCent = activeRideInfo.undiscountedFareCent,
            payableFareInCent = fareCent,
            discountInCent = activeRideInfo.discountCent ?: 0,
            createdAt = activeRideInfo.createdAt,
            isBikeService = activeRideInfo.rideType == 1,
            isOfferModel = activeRideInfo.isOfferModel(),
            cityId = activeRideInfo.cityId,
            status = activeRideInfo.status
        )
    }

    /**
     * Reads the person fields from driver and the vehicle type from driver.vehicle. A missing
     * hashedId, undiscounted fare or discount falls back to an empty string or 0, so these model
     * fields get a value even from a sparse record.
     */
    fun fromRideDetails(rideDetails: RideDetails): SybeVioModel {
        // With driver null, riderName, vellaNorPic and vehicleType all become empty strings, while
        // the fares and addresses are still copied.
        return SybeVioModel(
            rideId = rideDetails.rideId,
            hashId = rideDetails.hashedId ?: "",
            riderName = rideDetails.driver?.name ?: "",
            vellaNorPic = rideDetails.driver?.profilePic ?: "",
            countryId = rideDetails.countryId,
            rideType = rideDetails.rideType,
            vehicleType = rideDetails.driver?.vehicle?.vehicleType ?: "",
            pickupAddress = rideDetails.pickupAddress,
            dropOffAddress = rideDetails.dropOffAddress,
            paymentMethod = rideDetails.paymentMethod,
            serviceTag = rideDetails.serviceName,
            serviceTagIcon = rideDetails.serviceIcon,
            estimatedPickupLatitude = rideDetails.estimatedPickupLatitude,
            estimatedPickupLongitude = rideDetails.estimatedPickupLongitude,
            estimatedDropOffLatitude = rideDetails.estimatedDropOffLatitude,
            estimatedDropOffLongitude = rideDetails.estimatedDropOffLongitude,
            actualFareInCent = rideDetails.unDiscountedFareInCent ?: 0,
            payableFareInCent = rideDetails.fareInCent,
            discountInCent = rideDetails.discountInCent ?: 0,
            createdAt = rideDetails.createdAt,
            isBikeService = rideDetails.rideType == 1,
            isOfferModel = rideDetails.isOfferModel,
            cityId = rideDetails.cityId,
            status = rideDetails.status
        )
    }

    /**
     * Precondition: driver, driver.profilePic and vehicleType must be non-null, because each is
     * read with !!, which throws a NullPointerException otherwise. The discount and the
     * undiscounted fare are copied with no default.
     */
    fun fromRideHistory(rideHistoryEntity: RideHistoryEntity): SybeVioModel {
        // Vehicle type comes from the history entry itself, not from the driver as in the other
        // two mappers.
        return SybeVioModel(
            rideId = rideHistoryEntity.rideId,
            hashId = rideHistoryEntity.hashedId,
            riderName = rideHistoryEntity.driver!!.name,
            vellaNorPic = rideHistoryEntity.driver.profilePic!!,
            countryId = rideHistoryEntity.countryId,
            rideType = rideHistoryEntity.rideType,
            vehicleType = rideHistoryEntity.vehicleType!!,
            pickupAddress = rideHistoryEntity.pickupAddress,
            dropOffAddress = rideHistoryEntity.dropOffAddress,
            paymentMethod = rideHistoryEntity.paymentMethod,
            serviceTag = rideHistoryEntity.serviceName,
            serviceTagIcon = rideHistoryEntity.serviceIcon,
            estimatedPickupLatitude = rideHistoryEntity.estimatedPickupLatitude,
            estimatedPickupLongitude = rideHistoryEntity.estimatedPickupLongitude,
            estimatedDropOffLatitude = rideHistoryEntity.estimatedDropOffLatitude,
            estimatedDropOffLongitude = rideHistoryEntity.estimatedDropOffLongitude,
            actualFareInCent = rideHistoryEntity.unDiscountedFareInCent,
            payableFareInCent = rideHistoryEntity.fareInCent,
            discountInCent = rideHistoryEntity.discountInCent,
            createdAt = rideHistoryEntity.createdAt,
            isBikeService = rideHistoryEntity.rideType == 1,
            isOfferModel = rideHistoryEntity.isOfferModel,
            cityId = rideHistoryEntity.cityId,
            status = rideHistoryEntity.status
        )
    }
}
