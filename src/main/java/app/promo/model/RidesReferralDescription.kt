/*
 * Serializable Gson mapping of referral text under keys en, bn and np, each nullable.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RidesReferralDescription(
    @SerializedName("en")
    val textEn: String?,
    @SerializedName("bn")
    val textBn: String?,
    @SerializedName("np")
    val textNp: String?
) : Serializable
