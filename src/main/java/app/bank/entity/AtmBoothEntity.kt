/*
 * Holds one ATM booth as Gson-mapped fields: its bank, current charge, optional previous charge,
 * charge type, icon and activation flag. Serializable lets it be stored in a Bundle.
 */
package app.bank.entity

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AtmBoothEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("bank_name")
    val bankName: String,
    @SerializedName("previous_charge")
    val previousCharge: Float?,
    @SerializedName("charge")
    val charge: Float,
    @SerializedName("charge_type")
    val chargeType: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("is_activated")
    val isActivated: Boolean
) : Serializable
