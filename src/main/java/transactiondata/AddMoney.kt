/*
 * Gson model of an invoice's add-money source. The private sourceType is still filled by Gson and
 * still counts in equals and toString.
 */
package transactiondata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddMoney(

		@SerializedName("source_channel") var sourceChannel: String,

		@SerializedName("source_mask") var sourceMask: String,

		@SerializedName("icon_url") var iconUrl: String,

		@SerializedName("source_type") private var sourceType: String,

		@SerializedName("source_name") var sourceName: String
) : Serializable
