/*
 * Gson-mapped flag that says whether the phone state permission is required.
 */
package permission

import com.google.gson.annotations.SerializedName

data class PermissionConfig(
    @SerializedName("phone_state_permission_required")
    val isPhoneStatePermissionRequired: Boolean
)
