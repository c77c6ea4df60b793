/*
 * Gson wrapper for a pocket's deal list under the capitalised "Deals" key; the list may be null.
 */
package pocket

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.pocket.Deal

data class PocketDeals(
        @SerializedName("Deals")
        var deals: List<Deal>? = null) {
    override fun toString(): String {
        return "PocketDeals(deals=$deals)"
    }

}
