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
     * Payment method and fare come from the caller rather than activeRideInfo.
     */
    fun fromActiveRide(activeRideInfo: ActiveRideInfo, paymentMethod: String, fareCent: Int): SybeVioModel {
        // A missing rider gives empty name, picture and vehicle type; a null discount becomes 0.
        // Ride type 1 marks a bike in all three mappings.
        return SybeVioModel(
            rideId = activeRideInfo.rideId,
            hashedId = activeRideInfo.hashedId,
            riderName = activeRideInfo.rider?.name ?: "",
            profilePic = activeRideInfo.rider?.profilePic ?: "",
            countryId = activeRideInfo.countryId,
            rideType = activeRideInfo.rideType,
            vehicleType = activeRideInfo.rider?.vehicleEntity?.type ?: "",
            pickupAddress = activeRideInfo.pickupAddress,
            dropOffAddress = activeRideInfo.dropOffAddress,
            paymentMethod = paymentMethod,
            serviceName = activeRideInfo.serviceName,
            serviceIconPng = activeRideInfo.serviceIconPng,
            estimatedPickupLat = activeRideInfo.estimatedPickupLatitude,
            estimatedPickupLng = activeRideInfo.estimatedPickupLongitude,
            estimatedDropOffLat = activeRideInfo.estimatedDropOffLatitude,
            estimatedDropOffLng = activeRideInfo.estimatedDropOffLongitude,
            undiscountedFareCent = activeRideInfo.undiscountedFareCent,
            fareCent = fareCent,
            discountFareCent = activeRideInfo.discountCent ?: 0,
            createdAt = activeRideInfo.createdAt,
            isBike = activeRideInfo.rideType == 1,
            isOfferModel = activeRideInfo.isOfferModel,
            cityId = activeRideInfo.cityId,
            status = activeRideInfo.status
        )
    }

    /**
     * Rider fields come from the driver of rideDetails.
     */
    fun fromRideDetails(rideDetails: RideDetails): SybeVioModel {
        // A null hashedId becomes an empty string, and null undiscounted fare or discount becomes
        // 0.
        return SybeVioModel(
            rideId = rideDetails.rideId,
            hashedId = rideDetails.hashedId ?: "",
            riderName = rideDetails.driver?.name ?: "",
            profilePic = rideDetails.driver?.profilePic ?: "",
            countryId = rideDetails.countryId,
            rideType = rideDetails.rideType,
            vehicleType = rideDetails.driver?.vehicle?.type ?: "",
            pickupAddress = rideDetails.pickupAddress,
            dropOffAddress = rideDetails.dropoffAddress,
            paymentMethod = rideDetails.paymentMethod,
            serviceName = rideDetails.serviceName,
            serviceIconPng = rideDetails.serviceIconPng,
            estimatedPickupLat = rideDetails.estimatedPickupLatitude,
            estimatedPickupLng = rideDetails.estimatedPickupLongitude,
            estimatedDropOffLat = rideDetails.estimatedDropoffLatitude,
            estimatedDropOffLng = rideDetails.estimatedDropoffLongitude,
            undiscountedFareCent = rideDetails.undiscountedFareCent ?: 0,
            fareCent = rideDetails.fareCent,
            discountFareCent = rideDetails.discountCent ?: 0,
            createdAt = rideDetails.createdAt,
            isBike = rideDetails.rideType == 1,
            isOfferModel = rideDetails.isOfferModel,
            cityId = rideDetails.cityId,
            status = rideDetails.status
        )
    }

    /**
     * Callers must pass only entries with a driver, a driver profilePic and a vehicleType;
     * otherwise the !! operators throw NullPointerException.
     */
    fun fromRideHistory(rideHistoryEntity: RideHistoryEntity): SybeVioModel {
        // Fare and discount values are copied as given, with no zero fallback.
        return SybeVioModel(
            rideId = rideHistoryEntity.rideId,
            hashedId = rideHistoryEntity.hashedId,
            riderName = rideHistoryEntity.driver!!.name,
            profilePic = rideHistoryEntity.driver.profilePic!!,
            countryId = rideHistoryEntity.countryId,
            rideType = rideHistoryEntity.rideType,
            vehicleType = rideHistoryEntity.vehicleType!!,
            pickupAddress = rideHistoryEntity.pickupAddress,
            dropOffAddress = rideHistoryEntity.dropoffAddress,
            paymentMethod = rideHistoryEntity.paymentMethod,
            serviceName = rideHistoryEntity.serviceName,
            serviceIconPng = rideHistoryEntity.serviceIconPng,
            estimatedPickupLat = rideHistoryEntity.estimatedPickupLatitude,
            estimatedPickupLng = rideHistoryEntity.estimatedPickupLongitude,
            estimatedDropOffLat = rideHistoryEntity.estimatedDropoffLatitude,
            estimatedDropOffLng = rideHistoryEntity.estimatedDropoffLongitude,
            undiscountedFareCent = rideHistoryEntity.undiscountedFareCent,
            fareCent = rideHistoryEntity.fareCent,
            discountFareCent = rideHistoryEntity.discountCent,
            createdAt = rideHistoryEntity.createdAt,
            isBike = rideHistoryEntity.rideType == 1,
            isOfferModel = rideHistoryEntity.isOfferModel,
            cityId = rideHistoryEntity.cityId,
            status = rideHistoryEntity.status
        )
    }
}
