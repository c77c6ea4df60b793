package util

import app.address6.BaseAddressItem
import com.google.android.gms.common.util.Predicate
import ride.model.RideItem

/**
 * Keeps the saved addresses whose name or address holds the keyword, leaving out those that the
 * suggestions already list (same address).
 */
class AddressSearchPredicate(
    private val keyword: String,
    private val suggestions: List<BaseAddressItem>,
) : Predicate<RideItem> {
    override fun apply(item: RideItem): Boolean {
        if (suggestions.any { it.address != null && it.address == item.address }) return false
        return item.text.contains(keyword, true) || item.address.orEmpty().contains(keyword, true)
    }
}
