/*
 * Gson-mapped pair of strings naming a ride's payment method and its icon.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class RideHistoryPaymentInfo(@SerializedName("payment_method") val paymentMethod : String,
                                  @SerializedName("payment_icon") val paymentIcon: String)
