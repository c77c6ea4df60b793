/*
 * An invoice record mapped from JSON by Gson, holding its add-fund details and a status that
 * isSuccess checks.
 */
package payment

import com.google.gson.annotations.SerializedName

data class Invoice(
    @SerializedName("add_fund")
    private var addFund: AddFund,
    @SerializedName("id")
    private var id: String,
    @SerializedName("invoice_type")
    private var invoiceType: String,
    @SerializedName("status")
    private var status: String,
    @SerializedName("user_slug")
    private var userSlug: String
){
    fun isSuccess(): Boolean {
        // The comparison is exact and case-sensitive, so "SUCCESS" or any other value gives false.
        return status == "success"
    }

    companion object
}
