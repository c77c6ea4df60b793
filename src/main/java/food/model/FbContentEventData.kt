/*
 * Pairs an item id with a quantity and is Serializable, so Java serialization can carry it.
 */
package food.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FbContentEventData (
        @SerializedName("id") val id: String,
        @SerializedName("quantity") val quantity: Int
): Serializable
