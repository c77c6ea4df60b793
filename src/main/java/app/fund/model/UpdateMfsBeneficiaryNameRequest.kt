/*
 * Gson request body with one field, serialized under the key beneficiary_name.
 */
package app.fund.model

import com.google.gson.annotations.SerializedName

data class UpdateMfsBeneficiaryNameRequest(
    @SerializedName("beneficiary_name") val beneficiaryName: String
)
