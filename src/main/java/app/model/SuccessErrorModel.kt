package app.model

import java.io.Serializable

/**
 * What the full-screen result shows: the toolbar title (empty: a close icon instead), the title,
 * the description, the icon (an image or a background), the action's text and whether it tells of
 * a success.
 */
data class SuccessErrorModel(
    val toolbarTitle: String,
    val title: String,
    val description: String,
    val iconRes: Int,
    val isImageIcon: Boolean,
    val actionText: String,
    val isSuccess: Boolean
) : Serializable
