package deals

import com.google.gson.annotations.SerializedName

/**
 * Body of a deal purchase: the deal the user redeems points for (the reply, PurchasedDeal,
 * echoes it as deal_id).
 */
data class PurchaseDealRequest(
        @SerializedName("deal_id")
        val dealId: String
)
