/*
 * Prepares ride promo and safety data from a fare estimation and the app settings. It finds the
 * estimated service that matches a ride type and builds the available-promos request from every
 * estimated service fare plus the current city and country ids. It also assembles the safety
 * checklist shown before a ride request and looks up a service tile configuration by type.
 */
package app.util2

import android.content.Context
import app.city.AppSettings
import app.model5.RemoteServiceTileConfig
import app.model5.ServiceConfig
import app.promo.model.SafetyEntity
import app.promo.model.SafetyItem
import com.ixdenix.user.R
import com.ixdenix.user.domain.model.rides.RidesAvailablePromosRequest
import com.ixdenix.user.domain.model.rides.RidesFareForPromosRequest
import com.ixdenix.user.ui.rides.promo.model.RidesSelectedPromoInfo
import ride.RidesFareEstimation

fun findSelectedPromo(
    rideType: Int,
    ridesFareEstimation: RidesFareEstimation
): RidesSelectedPromoInfo? {
    // The ride type code is mapped through AppUtils.mapCodeToService and compared with each
    // estimated service's rideType, and the first match wins.
    val activeService =
        ridesFareEstimation.services.firstOrNull { AppUtils.mapCodeToService(rideType) == it.rideType }
    // Returns null when no service matches or when the matching service has a null code.
    return activeService?.code?.let {
        RidesSelectedPromoInfo(it, activeService.rideType, activeService.isIntercity)
    }
}

fun buildAvailablePromosRequest(
    context: Context, ridesFareEstimation: RidesFareEstimation?
): RidesAvailablePromosRequest {
    val fareEstimationList = arrayListOf<RidesFareForPromosRequest>()
    // A null estimation still yields a request, with an empty fare list but the city and country
    // ids filled in.
    if (ridesFareEstimation != null) {
        for (service in ridesFareEstimation.services) {
            fareEstimationList.add(
                RidesFareForPromosRequest(
                    service.rideType,
                    service.estimatedFareInCent,
                    service.isIntercity
                )
            )
        }
    }
    // Both ids come from the AppSettings singleton and are converted with toInt() for the request.
    val cityId = AppSettings.getInstance(context).currentCity.toInt()
    val countryId = AppSettings.getInstance(context).countryId.toInt()
    val checkoutPromosRequest =
        RidesAvailablePromosRequest(cityId, countryId, fareEstimationList)
    return checkoutPromosRequest
}

/**
 * Items are added in a fixed order. The digital-payment tip comes first, only when isPrivate is
 * set, followed by the sick and hand-washing tips and then the ride-type-specific items. For
 * example, private rideType 5 gives five items, while non-private rideType 0 gives three.
 */
fun buildCovidChecklist(context: Context, rideType: Int, isPrivate: Boolean): SafetyEntity {
    val checkList = ArrayList<SafetyItem>()
    if (isPrivate) {
        val title = context.getString(R.string.txt_use_digital_payment)
        checkList.add(SafetyItem(title, R.drawable.ic_cashless_payment))
    }
    val sickTitle = context.getString(R.string.txt_never_take_ride_if_sick)
    checkList.add(SafetyItem(sickTitle, R.drawable.ic_covid_sick))

    val cleanHandTitle = context.getString(R.string.txt_before_after_clean_hand)
    checkList.add(SafetyItem(cleanHandTitle, R.drawable.ic_covid_handwash))

    // Car-specific tips for every ride type except 0 and 16
    if (rideType != 0 && 16 != rideType) {
        val distancingMask =
            context.getString(R.string.txt_wear_face_mask_car)
        checkList.add(SafetyItem(distancingMask, R.drawable.ic_covid_distance_mask_car))

        val windowCheck = context.getString(R.string.txt_keep_car_window_slightly_open)
        checkList.add(
            SafetyItem(windowCheck, R.drawable.ic_car_window_image)
        )

    } else {
        // Ride types 0 and 16 get a single generic mask tip in place of the two car tips.
        val mask = context.getString(R.string.txt_wear_face_mask_ride)
        checkList.add(
            SafetyItem(mask, R.drawable.ic_covid_mask_ride)
        )
    }
    // The title, subtitle and bottom hint are fixed strings whatever the ride type.
    val checklistTitle = context.getString(R.string.txt_covid19_safety_checklist)
    val checklistSubtitle = context.getString(R.string.txt_please_make_sure_covid19)
    val bottomHint = context.getString(R.string.txt_confirm_to_request_ride)
    return SafetyEntity(checklistTitle, checklistSubtitle, checkList, bottomHint)
}

/**
 * Finds a ServiceConfig by its service type, ignoring case, among the config's services
 */
fun findServiceByType(config: RemoteServiceTileConfig?, serviceType: String): ServiceConfig? {
    // Returns null for a null config, a null services list or no match; when several entries share
    // a type, the first one wins.
    return config?.services?.firstOrNull {
        it.type.equals(serviceType, ignoreCase = true)
    }
}
