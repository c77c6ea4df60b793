/*
 * Turns parcel records from live transit info, stored history and search input into the models
 * used by detail, tracking and summary screens. The two details builders fill the same fields.
 * They then mark the info valid only when both the pickup and drop points fall inside zone three.
 * Several history and search fields are forced non-null here, so a missing value throws instead of
 * producing a partial model.
 */
package app.ui.component

import android.content.Context
import app.parcel.details.PrireToModel
import app.parcel.model.ParcelInfo
import app.parcel.model2.ParcelRequestData
import app.util2.GeofenceChecker
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.parcel.ParcelHistoryEntity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo

object PrireToMapper {

    /**
     * Copies receiver, category, price and payment fields directly. A null detailed address
     * becomes an empty string, so flatAddress is never null.
     */
    fun fromTransitInfo(context: Context, onTransitInfo: OnTransitInfo): ParcelDeliveryDetailsInfo {
        val parcelDeliveryDetailsInfo = ParcelDeliveryDetailsInfo()
        parcelDeliveryDetailsInfo.flatAddress = onTransitInfo.detailedAddress ?: ""
        parcelDeliveryDetailsInfo.receiverName = onTransitInfo.receiverName
        parcelDeliveryDetailsInfo.receiverPhoneNumber = onTransitInfo.receiverPhoneNumber
        parcelDeliveryDetailsInfo.category = onTransitInfo.category
        // A null item price leaves the price of the fresh ParcelDeliveryDetailsInfo at its
        // default.
        if (onTransitInfo.itemPrice != null) {
            parcelDeliveryDetailsInfo.price = onTransitInfo.itemPrice
        }
        parcelDeliveryDetailsInfo.paymentMethod =
            PaymentMethod(
                onTransitInfo.paymentInfo.paymentName, onTransitInfo.paymentInfo.paymentMethod
            )
        parcelDeliveryDetailsInfo.willPay = onTransitInfo.willPay
        val pickLatLng = LatLng(onTransitInfo.estimatedPickupAddressLatitude, onTransitInfo.estimatedPickupAddressLongitude)
        val dropLatLng = LatLng(onTransitInfo.estimatedReceiverAddressLatitude, onTransitInfo.estimatedReceiverAddressLongitude)

        // Only the coordinates and address text are set here; the remaining LocationData arguments
        // are fixed nulls, 0 and false.
        val parcelPickUpAddress = LocationData(pickLatLng, null, onTransitInfo.pickupAddressText, null, null, null, null, 0, false, null)
        val parceDeliveryAddress = LocationData(dropLatLng, null, onTransitInfo.receiverAddressText, null, null, null, null, 0, false, null)
        parcelDeliveryDetailsInfo.pickupAddress = parcelPickUpAddress
        parcelDeliveryDetailsInfo.deliveryAddress = parceDeliveryAddress

        // The drop point is checked first. Because of &&, the pickup check runs only when the drop
        // is inside zone three. Both addresses were assigned just above.
        val isDropWithinZone3 = GeofenceChecker.isWithinZoneThree(context, parcelDeliveryDetailsInfo.deliveryAddress!!.latLng)
        parcelDeliveryDetailsInfo.isValidDeliveryInfo = isDropWithinZone3 && GeofenceChecker.isWithinZoneThree(context, parcelDeliveryDetailsInfo.pickupAddress!!.latLng)

        return parcelDeliveryDetailsInfo
    }

    /**
     * Mirrors fromTransitInfo for a stored history record. Payment info, the item price when
     * present and all four coordinates are forced non-null with !!, so a missing one throws.
     */
    fun fromHistoryEntity(context: Context, history: ParcelHistoryEntity): ParcelDeliveryDetailsInfo {
        val parcelDeliveryDetailsInfo = ParcelDeliveryDetailsInfo()
        parcelDeliveryDetailsInfo.flatAddress = history.detailedAddress ?: ""
        parcelDeliveryDetailsInfo.receiverName = history.receiverName
        parcelDeliveryDetailsInfo.receiverPhoneNumber = history.receiverPhoneNumber
        parcelDeliveryDetailsInfo.category = history.category
        if (history.itemPrice != null) {
            // Truncates toward zero instead of rounding: an item price of 149.99 gives the text
            // 149, and -2.7 gives -2. Appending the empty string changes nothing.
            parcelDeliveryDetailsInfo.price = java.lang.Double.valueOf(history.itemPrice!!).toInt().toString() + ""
        }

        parcelDeliveryDetailsInfo.paymentMethod =
            PaymentMethod(
                history.paymentInfo!!.paymentName, history.paymentInfo!!.paymentMethod
            )
        parcelDeliveryDetailsInfo.willPay = history.willPay
        val pickupLatLng = LatLng(java.lang.Double.valueOf(history.estimatedPickupLatitude!!), java.lang.Double.valueOf(history.estimatedPickupLongitude!!))
        val dropLatLng = LatLng(java.lang.Double.valueOf(history.estimatedDropOffLatitude!!), java.lang.Double.valueOf(history.estimatedDropOffLongitude!!))

        val parcelPickUpAddress = LocationData(pickupLatLng, null, history.pickupAddressText, null, null, null, null, 0, false, null)
        val parceDeliveryAddress = LocationData(dropLatLng, null, history.receiverAddressText, null, null, null, null, 0, false, null)
        parcelDeliveryDetailsInfo.pickupAddress = parcelPickUpAddress
        parcelDeliveryDetailsInfo.deliveryAddress = parceDeliveryAddress

        // Same zone rule as for transit info: the record is valid only if both points are inside
        // zone three.
        val isDropWithinZone3 = GeofenceChecker.isWithinZoneThree(context, parcelDeliveryDetailsInfo.deliveryAddress!!.latLng)
        parcelDeliveryDetailsInfo.isValidDeliveryInfo = isDropWithinZone3 && GeofenceChecker.isWithinZoneThree(context, parcelDeliveryDetailsInfo.pickupAddress!!.latLng)

        return parcelDeliveryDetailsInfo
    }


    // Converts transit info to a ParcelInfo object
    fun trackingInfoFromTransit(parcelDeliveryInfo: OnTransitInfo): ParcelInfo {
        // The rider name falls back to an empty string, while the profile picture may stay null.
        // The currency comes from getCurrencySymbol instead of a stored field.
        val parcelId = parcelDeliveryInfo.hashedId
        val riderName = parcelDeliveryInfo.parcelRider?.name ?: ""
        val profilePic = parcelDeliveryInfo.parcelRider?.profilePicture
        return ParcelInfo(parcelId, riderName, parcelDeliveryInfo.createdAt, parcelDeliveryInfo.getCurrencySymbol(), parcelDeliveryInfo.charge, profilePic)
    }

    /**
     * Same mapping as trackingInfoFromTransit, but the currency symbol is read directly from the
     * history record.
     */
    fun trackingInfoFromHistory(parcelHistoryEntity: ParcelHistoryEntity): ParcelInfo {
        val parcelId = parcelHistoryEntity.hashedId
        val riderName = parcelHistoryEntity.parcelRider?.name ?: ""
        val profilePic = parcelHistoryEntity.parcelRider?.profilePicture
        return ParcelInfo(parcelId, riderName, parcelHistoryEntity.createdAt, parcelHistoryEntity.currencySymbol, parcelHistoryEntity.charge, profilePic)
    }

    /**
     * A missing sender name, receiver address or pickup text becomes an empty string. Distance and
     * payable charge stay null when there is no breakdown.
     */
    fun summaryFromTransit(parcelDeliveryInfo: OnTransitInfo): ParcelRequestData {
        val senderName = parcelDeliveryInfo.sender?.name ?: ""
        val receiverName = parcelDeliveryInfo.receiverName
        val receiverAddress = parcelDeliveryInfo.receiverAddressText ?: ""
        val receiverPhone = parcelDeliveryInfo.receiverPhoneNumber
        val pickupAddress = parcelDeliveryInfo.pickupAddressText ?: ""
        val willPay = parcelDeliveryInfo.willPay
        val distance = parcelDeliveryInfo.parcelBreakdown?.distance
        // When the breakdown or its charge is null, calling toString on the nullable value yields
        // the string "null".
        val charge = parcelDeliveryInfo.parcelBreakdown?.charge.toString()
        val payableCharge = parcelDeliveryInfo.parcelBreakdown?.payableCharge
        val itemPrice = parcelDeliveryInfo.itemPrice
        val itemCategory = parcelDeliveryInfo.category
        val currencySymbol = parcelDeliveryInfo.getCurrencySymbol()
        val paymentInfo = parcelDeliveryInfo.paymentInfo
        val autoPay = parcelDeliveryInfo.autoPay
        return ParcelRequestData(
            senderName,
            receiverName,
            receiverAddress,
            receiverPhone,
            pickupAddress,
            willPay,
            distance,
            charge,
            payableCharge,
            itemPrice,
            itemCategory,
            currencySymbol,
            paymentInfo,
            autoPay
        )
    }



    /**
     * Throws on a null rpParcel, receiverDetails or senderDetails because of the !! casts. Other
     * values, including the formatted distance and display currency, pass through unchanged.
     */
    fun summaryFromSearchInput(searchInput: PrireToModel): ParcelRequestData {

        val data = searchInput.rpParcel
        val receiver = data!!.receiverDetails
        val sender = data.senderDetails

        return ParcelRequestData(
            sender!!.senderName,
            receiver!!.receiverName,
            receiver.receiverAddress,
            receiver.receiverNumber,
            sender.pickUpAddress, data.willPay, data.formattedDistance, data.charge.toString(), data.payableCharge, data.itemPrice, data.category,
            data.displayCurrencySymbol, data.parcelPaymentInfo,data.autoPay
        )
    }


}
