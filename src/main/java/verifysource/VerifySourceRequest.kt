/*
 * Gson request body sending requestId under "source_id" and amount under "amount".
 */
package verifysource

import com.google.gson.annotations.SerializedName

data class VerifySourceRequest(

    @SerializedName("source_id")
    val requestId: String,

    @SerializedName("amount")
    val amount: Long
){
    /**
     * The text is labelled VerifySourceRequestEntity, not the class name.
     */
    override fun toString(): String {
        return "VerifySourceRequestEntity(requestId=$requestId, amount=" +
                "$amount)"
    }
}
