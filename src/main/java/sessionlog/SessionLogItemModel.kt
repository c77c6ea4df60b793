/*
 * Turns a session entry into display text made of the relative date, a dash and a status label.
 */
package sessionlog

import app.extensions.DateUtils

data class SessionLogItemModel(private val date: String,
                               private val type: String) {

    /**
     * Only the exact value logged_in gets a label; any other type gives an empty label, so the
     * text ends in the dash and a space.
     */
    private fun getStatusLabel() = if(type == "logged_in") "Signed In" else ""

    private fun getFormattedDate() = DateUtils.formatRelativeDate(date)

    fun getDisplayText() = "${getFormattedDate()} - ${getStatusLabel()}"
}
