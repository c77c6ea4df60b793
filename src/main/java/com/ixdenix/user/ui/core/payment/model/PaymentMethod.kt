package com.ixdenix.user.ui.core.payment.model

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.pay.AutoPay

/**
 * One way to pay offered for an order or a ride (cash, wallet, card, pay later). type is the
 * server's key (e.g. "IXDENIX_PAY", "PAY_LATER"); autoPay is set when a wallet account pays it
 * automatically. isSelected is the user's choice on screen and is not sent or read as JSON.
 */
class PaymentMethod(
    @SerializedName("type") val type: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") var subtitle: String?,
    @SerializedName("payment_type") val paymentType: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("balance") val balance: Double?,
    @SerializedName("is_enabled") var isEnabled: Boolean,
    @SerializedName("is_blocked") val isBlocked: Boolean,
    @SerializedName("auto_pay") var autoPay: AutoPay?,
) {
    @Transient
    var isSelected: Boolean = false
}
