/*
 * Three nullable Gson-mapped flags; is_pay_sdk_active maps to isWidgetActive, and all stay null
 * unless the JSON sends them.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class MelraLioSettings(
    @SerializedName("is_active")
    var isMelraLioPaymentActive: Boolean? = null,
    @SerializedName("is_pay_sdk_active")
    var isWidgetActive: Boolean? = null,
    @SerializedName("is_autopay_active")
    var isAutoPayActive: Boolean? = null
)
