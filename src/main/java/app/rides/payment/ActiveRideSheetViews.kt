/*
 * Gives the active ride sheet's binding a second set of names. Each internal extension property is
 * a getter that returns one generated view field of ActiveRideSheetBinding, so callers read
 * descriptive names while the layout keeps its prefixed ids. The getters hold no state and run on
 * every access, so each one returns whatever view the binding currently holds. When an id in the
 * layout is renamed, the generated field changes too, and the matching getter here must follow or
 * the module stops compiling.
 */
package app.rides.payment

import app.ui.binding.ActiveRideSheetBinding

/**
 * The names under which ActiveRideSheet reads the views of its binding, whose fields carry the
 * layout's ids.
 */
internal val ActiveRideSheetBinding.activeRideFeesList get() = rvActiveRideFees
internal val ActiveRideSheetBinding.activeRideLayout get() = layoutActiveRide
internal val ActiveRideSheetBinding.activeRideMessagesList get() = rvActiveRideMessages
internal val ActiveRideSheetBinding.addEditDestinationText get() = tvAddEditDestination
internal val ActiveRideSheetBinding.addressesList get() = rvAddresses
/**
 * Returns ivRiderPic; aldeNixBorder below returns its companion view ivRiderPicBorder.
 */
internal val ActiveRideSheetBinding.aldeNix get() = ivRiderPic
internal val ActiveRideSheetBinding.aldeNixBorder get() = ivRiderPicBorder
internal val ActiveRideSheetBinding.autoPayTag get() = tvAutoPayTag
internal val ActiveRideSheetBinding.businessTagText get() = tvBusinessTag
internal val ActiveRideSheetBinding.callIcon get() = ivCall
/**
 * Returns vTripIdBorder, the border view that the layout names after the trip id, and not a view
 * inside layoutCancelRide.
 */
internal val ActiveRideSheetBinding.cancelRideDivider get() = vTripIdBorder
internal val ActiveRideSheetBinding.cancelRideLayout get() = layoutCancelRide
internal val ActiveRideSheetBinding.complimentShimmer get() = vComplimentShimmer
internal val ActiveRideSheetBinding.contactCard get() = cvContact
internal val ActiveRideSheetBinding.contactText get() = tvContactText
internal val ActiveRideSheetBinding.copyBorder get() = vCopyBorder
/**
 * copyLayout returns layoutCopy, while tripInfoLayout further down returns the separate
 * layoutCopyTripId.
 */
internal val ActiveRideSheetBinding.copyLayout get() = layoutCopy
internal val ActiveRideSheetBinding.covidSafetyLayout get() = layoutCovidSafety
internal val ActiveRideSheetBinding.dragIcon get() = ivDrag
internal val ActiveRideSheetBinding.durationText get() = tvDuration
/**
 * Named as text but returns fvFare, so callers get whatever type the binding generates for that
 * field.
 */
internal val ActiveRideSheetBinding.fareText get() = fvFare
internal val ActiveRideSheetBinding.messageWidget get() = wgMessage
internal val ActiveRideSheetBinding.modelNameText get() = tvModelName
internal val ActiveRideSheetBinding.payErrorMessageText get() = tvPayErrorMessage
internal val ActiveRideSheetBinding.payNumberText get() = tvPayNumber
internal val ActiveRideSheetBinding.paymentMethodIcon get() = ivPaymentMethod
internal val ActiveRideSheetBinding.paymentMethodLayout get() = layoutPaymentMethod
internal val ActiveRideSheetBinding.paymentMethodText get() = tvPaymentMethod
internal val ActiveRideSheetBinding.ratingDivider get() = vRatingDivider
internal val ActiveRideSheetBinding.regNumberText get() = tvRegNumber
internal val ActiveRideSheetBinding.rideFeeArrow get() = ivRideFeeArrow
/**
 * The ride fee messages container is rlRideFeeMessages, a different field from the
 * rvActiveRideFees list.
 */
internal val ActiveRideSheetBinding.rideFeeMessagesLayout get() = rlRideFeeMessages
internal val ActiveRideSheetBinding.rideInfoLayout get() = layoutRideInfo
internal val ActiveRideSheetBinding.rideStatusIcon get() = ivRideStatus
internal val ActiveRideSheetBinding.rideStatusLayout get() = llRideStatus
internal val ActiveRideSheetBinding.rideStatusText get() = tvRideStatus
internal val ActiveRideSheetBinding.riderInfoLayout get() = layoutRiderInfo
internal val ActiveRideSheetBinding.riderNameText get() = tvRiderName
internal val ActiveRideSheetBinding.riderTripsText get() = tvRiderTrips
internal val ActiveRideSheetBinding.scrollView get() = layoutScrollView
internal val ActiveRideSheetBinding.shareRideLayout get() = layoutShareRide
internal val ActiveRideSheetBinding.sybeVioText get() = tvSybeVio
/**
 * The top compliment's icon, layout and text are three separate fields: ivTopCompliment,
 * rlTopCompliment and tvTopCompliment.
 */
internal val ActiveRideSheetBinding.topComplimentIcon get() = ivTopCompliment
internal val ActiveRideSheetBinding.topComplimentLayout get() = rlTopCompliment
internal val ActiveRideSheetBinding.topComplimentText get() = tvTopCompliment
internal val ActiveRideSheetBinding.tripIdText get() = tvTripId
internal val ActiveRideSheetBinding.tripInfoLayout get() = layoutCopyTripId
internal val ActiveRideSheetBinding.tripsDivider get() = vTripsDivider
internal val ActiveRideSheetBinding.upgradationStatusLayout get() = layoutUpgradationStatus
internal val ActiveRideSheetBinding.upgradationStatusText get() = tvUpgradationStatus
internal val ActiveRideSheetBinding.upgradationTitleText get() = tvUpgradationTitle
internal val ActiveRideSheetBinding.vehicleColorText get() = tvVehicleColor
/**
 * vehicleColorView returns the view vVehicleColor, and vehicleColorText above returns the text
 * tvVehicleColor.
 */
internal val ActiveRideSheetBinding.vehicleColorView get() = vVehicleColor
internal val ActiveRideSheetBinding.vehicleInfoLayout get() = layoutVehicleInfo
internal val ActiveRideSheetBinding.vehicleModelLayout get() = rlVehicleModel
internal val ActiveRideSheetBinding.vehicleTypeIcon get() = ivVehicleType
internal val ActiveRideSheetBinding.vellaNorLayout get() = layoutVellaNor
/**
 * Returns tvWearingMMask, spelled exactly as the generated field, which follows the layout id.
 */
internal val ActiveRideSheetBinding.wearingMaskText get() = tvWearingMMask
internal val ActiveRideSheetBinding.widgetContainer get() = rlWidgetContainer
