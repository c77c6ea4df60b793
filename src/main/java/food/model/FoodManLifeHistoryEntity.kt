/*
 * Holds four delivery statistics as nullable strings read by Gson, with value equality, a matching
 * hash and a readable toString. Values stay as the text that was sent, with no number parsing.
 */
package food.model

import com.google.gson.annotations.SerializedName

class FoodManLifeHistoryEntity {

    @SerializedName("rating")
    var rating: String? = null

    @SerializedName("avg_delivery_time")
    var avgDeliveryTime: String? = null

    @SerializedName("total_delivered")
    var totalDelivered: String? = null

    /**
     * The JSON key is time_with_ixdenix, but the field is timeWithService. Renaming the field does
     * not change the key Gson reads.
     */
    @SerializedName("time_with_ixdenix")
    var timeWithService: String? = null

    /**
     * Two instances are equal only when all four strings match, with null matching only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodManLifeHistoryEntity) return false

        if (rating != other.rating) return false
        if (avgDeliveryTime != other.avgDeliveryTime) return false
        if (totalDelivered != other.totalDelivered) return false
        if (timeWithService != other.timeWithService) return false

        return true
    }

    /**
     * Folds the four strings in the same order as equals, each null contributing 0.
     */
    override fun hashCode(): Int {
        var result = rating?.hashCode() ?: 0
        result = 31 * result + (avgDeliveryTime?.hashCode() ?: 0)
        result = 31 * result + (totalDelivered?.hashCode() ?: 0)
        result = 31 * result + (timeWithService?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FoodManLifeHistoryEntity(rating=$rating, avgDeliveryTime=$avgDeliveryTime, totalDelivered=$totalDelivered, timeWithService=$timeWithService)"
    }
}
