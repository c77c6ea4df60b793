/*
 * Gson model of referral text per language, where the JSON key ne is read into np.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class FoodReferralDescription(
    @SerializedName("en")
    val en: String?,
    @SerializedName("bn")
    val bn: String?,
    @SerializedName("ne")
    val np: String?
)
