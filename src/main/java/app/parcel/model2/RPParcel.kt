/*
 * Models a parcel record read from JSON, with each property bound to its wire key. Charges are
 * numbers, and the sender, receiver, category and payment info are nested objects. Distance and
 * currency symbol stay private and are exposed only through computed properties that supply
 * display defaults.
 */
package app.parcel.model2

import app.util2.AppUtils
import app.util2.getIxdenixAppSettings
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.ui.parcels.home.model.Category
import com.ixdenix.user.ui.parcels.home.model.ParcelReceiver
import com.ixdenix.user.ui.parcels.home.model.ParcelSenderDetails
import com.ixdenix.user.entities.parcel.ParcelPaymentInfo
import com.ixdenix.user.entities.pay.AutoPay

data class RPParcel(
  @SerializedName("id") val id: String,
  @SerializedName("order_id") val orderId: String,
  @SerializedName("charge") val charge: Double,
  @SerializedName("parcel_timeout") val parcelTimeout: Int?,
  @SerializedName("payable_charge") val payableCharge: Double,
  @SerializedName("distance") private val _distance: String?,
  @SerializedName("will_pay") val willPay: String,
  @SerializedName("item_price") val itemPrice: String?,
  @SerializedName("created_at") val createdAt: String,
  @SerializedName("senders_detail") val senderDetails: ParcelSenderDetails,
  @SerializedName("receivers_detail") val receiverDetails: ParcelReceiver,
  @SerializedName("category_v2") val category: Category,
  @SerializedName("payment_name") val paymentName: String,
  @SerializedName("currency_symbol") private val _currencySymbol: String?,
  @SerializedName("auto_pay") val autoPay: AutoPay?,
  @SerializedName("payment_info") val parcelPaymentInfo: ParcelPaymentInfo
) {

  /**
   * Computed on each read. A null or empty distance gives an empty string, so formatDistanceInKm
   * only receives a non-empty value.
   */
  val formattedDistance: String
    get() = if (_distance.isNullOrEmpty()) "" else AppUtils.formatDistanceInKm(_distance)

  /**
   * Uses the currency symbol from the app settings when the record's own symbol is null or empty.
   */
  val displayCurrencySymbol: String
    get() = if (_currencySymbol.isNullOrEmpty()) getIxdenixAppSettings().currencySymbol else _currencySymbol
}
