/*
 * Serializable Gson-mapped referral code with its multilingual promo text, usable as a
 * SelectableItem.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import selection.SelectableItem

data class RidesReferralEntity(
    @SerializedName("code")
    val code: String?,
    @SerializedName("referral_promo_text")
    val promoTextEntity: RidesReferralDescription?
    ): Serializable, SelectableItem{

    /**
     * Returns a fixed 1 for every instance.
     */
    override fun getPosition(): Int {
        return 1
    }

}
