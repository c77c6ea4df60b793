package app.model5

import com.google.gson.annotations.SerializedName

/**
 * User part of a sign-in reply. success is false while the user still has a profile to complete.
 */
class ApiResponse {
    @JvmField
    @SerializedName("success")
    var success: Boolean? = null

    @JvmField
    @SerializedName("country_id")
    var countryId: Int? = null

    // The signed-in user's fields that AndroidUtils.saveAddressFromResponse stores (keys guessed).
    @JvmField
    @SerializedName("id")
    var id: String? = null

    @JvmField
    @SerializedName("uuid")
    var uuid: String? = null

    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("display_name")
    var displayName: String? = null

    @JvmField
    @SerializedName("gender")
    var gender: String? = null

    @JvmField
    @SerializedName("picture_path")
    var picturePath: String? = null

    @JvmField
    @SerializedName("show_tos")
    var showTos: Int = 0
}
