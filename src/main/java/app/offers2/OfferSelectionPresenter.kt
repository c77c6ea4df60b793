/*
 * Contract for the offer presenter: attachView supplies a repository, a view and an optional host,
 * and later calls load, choose, set or remove offers and read or write the selected index.
 */
package app.offers2

import base.ui.StatefulOwner
import com.ixdenix.sdk.topup.data.model.OfferPackage
import topup.api.TopUpRepository
import topup2.TopUpView

interface OfferSelectionPresenter : StatefulOwner {
    fun loadOffers()
    fun attachView(repository: TopUpRepository, view: OfferSelectionView, topUpView: TopUpView?)
    fun chooseOffer(position: Int, offer: OfferPackage)
    fun setOffer(offer: OfferPackage)
    fun removeOffer()
    fun setSelectedIndex(index: Int)
    fun getSelectedIndex(): Int
}
