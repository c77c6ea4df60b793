package permission

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Maps the phone_state_permission_required JSON key to a Boolean flag.
 */
data class PermissionConfig(
    @JsonKey("phone_state_permission_required")
    val isPhoneStatePermissionRequired: Boolean
)
