/*
 * Gson model pairing an order with an optional subject note in request metadata.
 */
package app.payments2

import com.google.gson.annotations.SerializedName
import money.request.model.Order

data class Meta(
        @SerializedName("order")
        var order: Order,
        @SerializedName("subject_note")
        var subjectNote: String?
)
