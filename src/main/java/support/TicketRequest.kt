package support

import com.google.gson.annotations.SerializedName

/**
 * A new support ticket, sent by SupportService.createRequest3. Keys follow the support desk's
 * request fields; "category", "name" and "type" are key guessed.
 */
class TicketRequest {
    @SerializedName("category") var category: String? = null
    @SerializedName("priority") var priority: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("type") var type: String? = null
    @SerializedName("custom_fields") var customFields: List<CustomFieldValue>? = null
    @SerializedName("tags") var tags: ArrayList<String>? = null
    @SerializedName("subject") var subject: String? = null
    @SerializedName("description") var description: String? = null
    @SerializedName("requester") var requester: RequesterInfo? = null
}
