/*
 * Gson request body naming a service and whether its terms are agreed, true by default.
 */
package autopay.agreement

import com.google.gson.annotations.SerializedName

data class AutoPayAgreementRequest(

    @SerializedName("service")
    val service: String,

    @SerializedName("is_agreed_terms")
    val isAgreedTerms: Boolean = true,
)
