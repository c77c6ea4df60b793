/*
 * Gson model of a referral code and its localized description that can act as a selectable item.
 */
package food.model

import com.google.gson.annotations.SerializedName
import selection.SelectableItem

data class FoodReferralEntity(
    @SerializedName("code")
    val code: String?,
    @SerializedName("description")
    val description: FoodReferralDescription?,
) : SelectableItem {

    /**
     * Reports position 2 for every instance, whatever its contents.
     */
    override fun getPosition(): Int {
        return 2
    }
}
