/*
 * Request body for one ordered item. Gson writes the id, quantity, nullable note, and the required
 * and optional add-on string lists under the snake_case keys shown.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class PlaceOrderItems(
    @SerializedName("id") val itemId: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("note") val note: String?,
    @SerializedName("addons_required") val requiredAddOns: ArrayList<String>,
    @SerializedName("addons_optional") val optionalAddOns: ArrayList<String>,
) {
    /**
     * Replaces the generated data-class string, using an RQ-prefixed name.
     */
    override fun toString(): String {
        return "RQPlaceOrderItems(itemId=$itemId, quantity=$quantity, note=$note, requiredAddOns=$requiredAddOns, optionalAddOns=$optionalAddOns)"
    }
}
