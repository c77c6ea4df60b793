package verifysource

import com.google.gson.annotations.SerializedName as c_2

data class VerifySourceRequest(

    @c_2("source_id")
    val requestId: String,

    @c_2("amount")
    val amount: Long
){
    /**
     * Keys are the Kotlin property names, not the annotated names.
     */
    override fun toString(): String {
        return "VerifySourceRequestEntity(requestId=$requestId, amount=" +
                "$amount)"
    }
}
