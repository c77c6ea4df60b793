/*
 * Wraps the returned invoice together with a network code; both this class and InvoiceInfo are
 * Serializable.
 */
package sendmoney.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SendMoneyResponse(
        @SerializedName("data") var responseData: InvoiceInfo,
        @SerializedName("network_code") var networkCode: Int,
) : Serializable
