/*
 * Gson-mapped order history response; nothing here ties count to results.size.
 */
package food.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class OrderHistoryBaseEntity(
        @SerializedName("count") val count: Long,
        @SerializedName("results") val results: ArrayList<OrderHistoryEntity>
)
