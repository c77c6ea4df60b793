/*
 * Callbacks a presenter uses to render offers: the loading state, the empty state, the full list,
 * single insertions and selection changes.
 */
package app.offers2

import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.OfferPackage

interface OfferSelectionView {
    fun showNetworkState(networkState: LoadingState)
    fun showEmptyState()
    fun setSelectedOffer(position: Int)
    fun clearSelection()
    fun showOffers(offers: List<OfferPackage>)
    fun updateOffers(position: Int, offerPackage: OfferPackage)
}
