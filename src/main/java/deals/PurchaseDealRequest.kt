package deals

import com.google.gson.annotations.SerializedName

/**
 * Buys the deal with this id from the marketplace.
 */
data class PurchaseDealRequest(
    @SerializedName("deal_id") val dealId: String,
)
