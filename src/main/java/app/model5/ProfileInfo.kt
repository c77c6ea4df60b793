/*
 * Holds a user's profile as parsed from JSON by Gson, with each field taken from the snake_case
 * key in its SerializedName annotation. The two pay flags arrive as nullable private fields and
 * are read through non-null getters. toString prints the raw nullable values rather than the
 * getters.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class ProfileInfo(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("name") val name: String,
    @SerializedName("number") val phoneNumber: String,
    @SerializedName("first_known_country_id") val countryId: Int,
    @SerializedName("gender") val gender: Int?,
    @SerializedName("profile_pic") val profilePicture: String?,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("is_email_verified") val isEmailVerified: Boolean,
    @SerializedName("is_suspended") val isSuspended: Boolean,
    @SerializedName("need_to_read_tos") val needToReadTos: Boolean,
    @SerializedName("ratings") val ratings: String,
    @SerializedName("is_in_pay_cohort") private val isInPayCohortOrNull: Boolean?,
    @SerializedName("is_autopay_enabled") private val isAutoPayEnabledOrNull: Boolean?
) {
    /**
     * Reads false when the key was absent or null, so callers never handle a missing pay-cohort
     * flag.
     */
    val isInPayCohort get() = isInPayCohortOrNull ?: false

    /**
     * Same default as above: a missing auto-pay flag counts as disabled.
     */
    val isAutoPayEnabled get() = isAutoPayEnabledOrNull ?: false

    override fun toString(): String {
        return "ProfileInfo(uuid=$uuid, name=$name, number=$phoneNumber, firstKnownCityId=$countryId, gender=$gender" +
            ", profilePicture=$profilePicture, dateOfBirth=$dateOfBirth, email=$email, isEmailVerified=$isEmailVerified" +
            ", isSuspended=$isSuspended, needToReadTos=$needToReadTos, ratings=$ratings" +
            ", _isInPayCohort=$isInPayCohortOrNull, _isAutoPayEnabledByUser=$isAutoPayEnabledOrNull" +
            ")"
    }
}
