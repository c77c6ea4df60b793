/*
 * Top-up view contract: supplies its TopUpEntity, selects an OfferPackage and updates the
 * selection.
 */
package topup2

import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.TopUpEntity

interface TopUpView {
    fun getTopUpEntity(): TopUpEntity
    fun selectOfferPackage(pack: OfferPackage)
    fun updateSelection(pack: Int?, isPack: Boolean)
}
