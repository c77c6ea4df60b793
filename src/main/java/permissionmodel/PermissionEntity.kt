package permissionmodel

import java.io.Serializable

/**
 * A runtime permission the wallet asks for: its manifest name, the title and description string
 * resources its screens show, and whether the system asked to show the rationale.
 */
data class PermissionEntity(
    val name: String,
    val title: Int,
    val description: Int,
    var showRationale: Boolean = false
) : Serializable
