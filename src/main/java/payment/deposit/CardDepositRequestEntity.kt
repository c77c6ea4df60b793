package payment.deposit

import com.google.gson.annotations.SerializedName as c_2

/**
 * Immutable request body; amount is a whole Long, with no fractional part.
 */
data class CardDepositRequestEntity(
    @c_2("source")
    val source: String,
    @c_2("type")
    val type: String,
    @c_2("amount")
    val amount: Long
)
