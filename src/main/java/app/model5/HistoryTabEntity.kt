/*
 * Gson model for one history tab: id, display name, a last-order flag and whether a cancel switch
 * shows.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class HistoryTabEntity(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("name")
    private val name: String,
    @SerializedName("last_order")
    private val lastOrder: Boolean,
    @SerializedName("show_cancel")
    private val showCancelSwitch: Boolean
) {

    fun getId(): Int = id

    fun getLastOrder(): Boolean = lastOrder

    fun getName(): String = name

    /**
     * Backed by the JSON key "show_cancel", not a key matching the property name.
     */
    fun getShowCancelSwitch(): Boolean = showCancelSwitch
}
