/*
 * Immutable bundle of sender, receiver and pickup details for a parcel request. The names,
 * addresses, receiver phone, currency symbol and payment info are non-null, while the pricing,
 * distance, category and auto-pay fields may be null.
 */
package app.parcel.model2

import com.ixdenix.user.ui.parcels.home.model.Category
import com.ixdenix.user.entities.parcel.ParcelPaymentInfo
import com.ixdenix.user.entities.pay.AutoPay

data class ParcelRequestData(
    val senderName: String,
    val receiverName: String,
    val receiverAddress: String,
    val receiverPhoneNumber: String,
    val pickUpAddress: String,
    val willPay: String?,
    val distance: String?,
    val charge: String?,
    val payableCharge: Double?,
    val itemPrice: String?,
    val category: Category?,
    val currencySymbol: String,
    val paymentInfo: ParcelPaymentInfo,
    val autoPay: AutoPay?
)
