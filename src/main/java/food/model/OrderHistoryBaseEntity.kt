package food.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName as c_2

/**
 * count is kept apart from results and not checked against its size.
 */
data class OrderHistoryBaseEntity(
        @c_2("count") val count: Long,
        @c_2("results") val results: ArrayList<OrderHistoryEntity>
)
