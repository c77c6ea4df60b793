/*
 * Converts food-order driver data and active-ride data into VellaNorModel profiles, each carrying
 * a list of RiderHistoryModel value/label rows. The object keeps no state, so each call builds
 * fresh lists and models from its arguments alone. Both profile builders fill the same
 * VellaNorModel slots: the food path pads the vehicle fields with empty strings and passes an
 * empty history, while the ride path reads the vehicle from the rider and builds its own history
 * rows.
 */
package app.rider.mapper

import com.ixdenix.user.entities.food.OrderedDriverEntity
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.ui.rides.vellanor.model.RiderHistoryModel
import com.ixdenix.user.ui.rides.vellanor.model.VellaNorModel
import food.model.FoodManLifeHistoryEntity

/**
 * Builds VellaNorModel values and their RiderHistoryModel rows from food-order and ride
 * entities.
 */
object RiderMapper {

    /**
     * Adds one row per non-null field in a fixed order (Rating, Deliveries, Duration, Avg.
     * Delivery Time), so an entity with every field null yields an empty list; an avgDeliveryTime
     * of 25 shows as "25 mins".
     */
    fun toHistoryModels(historyEntity: FoodManLifeHistoryEntity): ArrayList<RiderHistoryModel> = ArrayList<RiderHistoryModel>().apply {
        historyEntity.rating?.let { add(RiderHistoryModel(it, "Rating")) }
        historyEntity.totalDelivered?.let { add(RiderHistoryModel(it, "Deliveries")) }
        historyEntity.timeWithService?.let { add(RiderHistoryModel(it, "Duration")) }
        historyEntity.avgDeliveryTime?.let { add(RiderHistoryModel("$it mins", "Avg. Delivery Time")) }
    }

    fun toDriverProfile(
        orderId: String,
        orderedDriverEntity: OrderedDriverEntity,
        useProfilePic: Boolean
    ): VellaNorModel {
        // When useProfilePic is true the raw profilePic field is used; otherwise
        // getProfilePicUrl() supplies the image.
        val profilePic = if (useProfilePic) {
            orderedDriverEntity.profilePic
        } else {
            orderedDriverEntity.getProfilePicUrl()
        }
        return VellaNorModel(
            orderedDriverEntity.id,
            orderedDriverEntity.name,
            profilePic,
            orderedDriverEntity.vaccinationStatusIcon,
            "",
            "",
            orderedDriverEntity.number,
            100,
            "FOOD",
            orderId,
            ArrayList()
        )
    }

    /**
     * Throws NullPointerException when activeRideInfo.rider or driverId is null. The id slot gets
     * driverId, not an id from the rider entity, and the rows skip null fields in the order
     * Rating, Trips, Duration, Travelled, Ride Time. The vaccination icon is null unless
     * vaccinationState is non-empty, in which case it gets the same host prefix as profilePic.
     */
    fun toRideProfile(
        activeRideInfo: ActiveRideInfo
    ): VellaNorModel = activeRideInfo.rider!!
        .let { riderEntity ->
            ArrayList<RiderHistoryModel>()
                .apply {
                    riderEntity.rating?.let {
                        add(RiderHistoryModel(it, "Rating"))
                    }
                    riderEntity.completedTrips?.let {
                        add(RiderHistoryModel(it.toString(), "Trips"))
                    }
                    riderEntity.platformAge?.let {
                        add(RiderHistoryModel(it, "Duration"))
                    }
                    riderEntity.lifeTimeDistance?.let {
                        add(RiderHistoryModel(it, "Travelled"))
                    }
                    riderEntity.lifeTimeDuration?.let {
                        add(RiderHistoryModel(it, "Ride Time"))
                    }
                }
                .let { lifeTime ->
                    VellaNorModel(
                        activeRideInfo.driverId!!,
                        riderEntity.name,
                        "https://cdn.rideshare.example${riderEntity.profilePic}",
                        riderEntity.vaccinationState?.isNotEmpty()?.takeIf { it }?.let {
                            "https://cdn.rideshare.example${riderEntity.vaccinationState}"
                        },
                        riderEntity.vehicleEntity?.type,
                        riderEntity.vehicleEntity?.carModels,
                        riderEntity.number,
                        activeRideInfo.rideType,
                        "RIDE",
                        activeRideInfo.rideId,
                        lifeTime
                    )
                }
        }

}
