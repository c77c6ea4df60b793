/*
 * Gson model of a due response; status, dueAmount and isPending are nullable.
 */
package payment.model

import com.google.gson.annotations.SerializedName

data class DueStatus (
    @SerializedName("status")
    val status: AccountStatus?,

    @SerializedName("due_amount")
    val dueAmount: Double?,

    @SerializedName("is_due_available")
    val isDueAvailable: Boolean,

    @SerializedName("is_pending")
    val isPending: Boolean?
)
