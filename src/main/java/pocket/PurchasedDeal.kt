/*
 * Gson record of a deal bought by a user, holding non-null, mutable user id, deal id and status
 * strings.
 */
package pocket

import com.google.gson.annotations.SerializedName

data class PurchasedDeal(
        @SerializedName("user_id")
        var userId: String,
        @SerializedName("deal_id")
        var dealId: String,
        @SerializedName("status")
        var status: String
)
{
    override fun toString(): String {
        return "PurchasedDeal(userId=$userId, deal_id=$dealId, status=$status)"
    }
}
