/*
 * Gson body that pairs a required _method value with a zendesk_id.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class RQFoodReportSubmissionTrack(
        @SerializedName("_method")
        val method: String,
        @SerializedName("zendesk_id")
        val zendeskId: String
)
