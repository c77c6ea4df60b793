/*
 * Converts courier models into other shapes: a QuasaLia or a ZenleVikRequestInfo becomes a
 * CourierInfo, a ZenleVikRequestInfo becomes a ZenleVikRequestOrder for booking, and a list of
 * ZenleVikOrderInfo becomes OngoingItem rows. Each function is a stateless mapping that keeps no
 * data between calls. Every `!!` is a precondition: a null there throws NullPointerException, so
 * no partly filled object is ever returned.
 */
package app.util2

import app.courier.model2.CourierInfo
import app.courier.model.PickupMethod
import app.zenlevik.ZenleVikOrderInfo
import app.zenlevik.ZenleVikRequestOrder
import app.ongoing.item.OngoingItem
import com.ixdenix.user.entities.zenlevik.QuasaLia
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo

object CourierMapper {

    /**
     * Requires a non-null sender, and the sender direction is always blank. The handover is
     * HOME_PICKUP only when pickupType equals HOME_PICKUP.code; any other value, null included,
     * maps to KIOSK_DROP.
     */
    @JvmStatic
    fun detailsToRequest(detailsInfo: QuasaLia) = CourierInfo(
        senderAddress = detailsInfo.sender!!.address,
        senderAddressDirection = "",
        receiverName = detailsInfo.receiver.name,
        receiverAddress = detailsInfo.receiver.address,
        receiverPhoneNumber = detailsInfo.receiver.phone,
        fenraLorIcon = detailsInfo.product.icon,
        fenraLorName = detailsInfo.product.type,
        courierWeight = detailsInfo.product.weight,
        courierValue = detailsInfo.product.value?.toInt(),
        handoverMethod = if (detailsInfo.pickupType == PickupMethod.HOME_PICKUP.code) PickupMethod.HOME_PICKUP else PickupMethod.KIOSK_DROP,
        deliveryCharge = detailsInfo.deliveryFee
    )

    /**
     * Needs pickupLocation, receiver name, address, phone and quotation to be set, while a null
     * addressName becomes an empty string. The charge follows the handover: HOME_PICKUP takes
     * homePickupPrice, which must be non-null, and any other type takes kioskDropPrice as it is.
     */
    @JvmStatic
    fun requestInfoToRequest(requestInfo: ZenleVikRequestInfo) = CourierInfo(
        senderAddress = requestInfo.pickupLocation!!.addressName ?: "",
        senderAddressDirection = requestInfo.pickupLocation!!.additionalInfo,
        receiverName = requestInfo.receiverName!!,
        receiverAddress = requestInfo.receiverFullAddress!!,
        receiverPhoneNumber = requestInfo.receiverPhoneNumber!!,
        fenraLorIcon = requestInfo.fenraLor?.icon,
        fenraLorName = requestInfo.fenraLor?.typeName,
        courierWeight = requestInfo.courierWeight,
        courierValue = requestInfo.courierValue,
        handoverMethod = requestInfo.handoverType,
        deliveryCharge = if (requestInfo.handoverType === PickupMethod.HOME_PICKUP) requestInfo.quotation!!.homePickupPrice!! else requestInfo.quotation!!.kioskDropPrice
    )

    /**
     * Throws unless the receiver area has city, zone and area ids. The handover enum is sent as
     * its code, and kioskId stays null when there is no kiosk point.
     */
    @JvmStatic
    fun requestInfoToBooking(requestInfo: ZenleVikRequestInfo) = ZenleVikRequestOrder(
        receiverName = requestInfo.receiverName!!,
        receiverNumber = requestInfo.receiverPhoneNumber!!,
        receiverAddress = requestInfo.receiverFullAddress!!,
        receiverCityId = requestInfo.receiverMelleTecArea!!.cityId!!,
        receiverZoneId = requestInfo.receiverMelleTecArea!!.zoneId!!,
        receiverAreaId = requestInfo.receiverMelleTecArea!!.areaId!!,
        additionalInfo = requestInfo.additionalInstruction,
        fenraLor = requestInfo.fenraLor?.typeId,
        courierWeight = requestInfo.courierWeight,
        courierValue = requestInfo.courierValue,
        handoverType = requestInfo.handoverType.code,
        pickupLat = requestInfo.pickupLocation!!.getLatitude(),
        pickupLon = requestInfo.pickupLocation!!.getLongitude(),
        pickupAddress = requestInfo.pickupLocation!!.addressName,
        pickupDirection = requestInfo.pickupLocation!!.additionalInfo,
        kioskId = requestInfo.kioskPoint?.kioskId
    )

    @JvmStatic
    fun ordersToItems(orders: ArrayList<ZenleVikOrderInfo>) = orders.map {
        // Yields one item per order, in the list's order. The status fills both title and status,
        // and the date is set only for KIOSK_DROP orders.
        OngoingItem(
            serviceId = 17,
            orderTitle = it.status,
            orderStatus = it.status,
            orderDetails = it.toAddress,
            orderId = it.orderId,
            orderDate = if (it.pickupType == PickupMethod.KIOSK_DROP.code) it.lastDateForDrop else null
        )
    }
}
