/*
 * Gson request body carrying the atom flag and an optional default beneficiary under snake_case
 * keys.
 */
package app.atom

import com.google.gson.annotations.SerializedName

data class UpdateAtomRequest(
    @SerializedName(
        "atom_enabled"
    ) private val atomEnabled: Boolean,
    @SerializedName(
        "default_beneficiary"
    ) private val defaultFundSource: String?
)
