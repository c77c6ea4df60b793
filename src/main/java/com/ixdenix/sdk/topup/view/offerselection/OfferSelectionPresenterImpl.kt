/*
 * Keeps one operator's offer list, the chosen offer's id and its position in that list. It fetches
 * offers through the repository, pushes the results to the offer view and reports each choice to
 * the listener. attachView must run before anything else, because the repository and view are
 * lateinit and attachView seeds the operator and offer id from the listener's entity. loadOffers()
 * chooses between fetching the list, fetching only the preselected offer, or showing the cached
 * list again. argumentsBundle and restoreState save and reload the same four values.
 */
package com.ixdenix.sdk.topup.view.offerselection

import android.os.Bundle
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import com.ixdenix.sdk.topup.view.base.TopUpBasePresenter
import app.offers2.OfferSelectionPresenter
import app.offers2.OfferSelectionView
import topup.api.TopUpRepository
import base.ui.LoadingState
import topup2.TopUpView
import app.topup.util.applyObservableSchedulers
import app.topup.util.reportUnauthorized

class OfferSelectionPresenterImpl : TopUpBasePresenter(), OfferSelectionPresenter {

    private lateinit var topUpRepository: TopUpRepository

    private lateinit var offerSelectionView: OfferSelectionView

    private var operatorId: Int = 0

    /**
     * Zero means no offer is chosen: loadOffers() branches on it, and removeOffer and
     * setSelectedIndex reset it to 0.
     */
    private var selectedOfferId: Long = 0

    private var listener: TopUpView? = null

    private val offers: ArrayList<OfferPackage> = ArrayList()

    /**
     * Position of the chosen offer in offers, or -1 when unknown; loadOffers() recomputes it from
     * selectedOfferId while it is -1.
     */
    private var selectedIndex: Int = -1

    /**
     * Incremented by each fetch; a callback whose captured number differs from the current value
     * returns early, so only the newest response reaches the view.
     */
    private var offersRequest: Int = 0

    /**
     * The argument is compared with operatorId, so it acts as an operator id. A different value
     * clears the selection and starts a new list fetch; the same value does nothing.
     */
    override fun setSelectedIndex(newSelectedIndex: Int) {
        if (operatorId != newSelectedIndex) {
            setOperatorId(newSelectedIndex)
            selectedIndex = -1
            selectedOfferId = 0
            offerSelectionView.clearSelection()
            loadOffers(newSelectedIndex)
        }
    }

    override fun getSelectedIndex(): Int {
        return operatorId
    }

    override fun attachView(
        topUpRepository: TopUpRepository, offerSelectionView: OfferSelectionView,
        listener: TopUpView?
    ) {
        this.topUpRepository = topUpRepository
        this.offerSelectionView = offerSelectionView
        this.listener = listener
        // A null listener, or an entity without operator or offer, leaves the defaults of 0.
        val topUpEntity = listener?.getTopUpEntity()
        topUpEntity?.operator?.let { operatorEntity ->
            setOperatorId(operatorEntity.id)
        }

        topUpEntity?.offerPackage?.let { offerPackageModel ->
            this.selectedOfferId = offerPackageModel.id
        }
    }

    /**
     * Picks one of four paths by whether offers is cached and whether an offer id is set. For
     * example, after restoreState with three offers, selectedOfferId 42 and selectedIndex -1, the
     * list is shown and the index of id 42 is looked up; if 42 is absent the index stays -1 and
     * nothing is highlighted.
     */
    override fun loadOffers() {
        if (offers.isEmpty() && selectedOfferId == 0L) {
            loadOffers(operatorId)
        } else if (offers.isEmpty() && selectedOfferId != 0L){
            loadSelectedOffer(operatorId, selectedOfferId)
        } else if(offers.isNotEmpty() && selectedOfferId == 0L){
            offerSelectionView.showOffers(offers)
        }else if(offers.isNotEmpty() && selectedOfferId != 0L){
            offerSelectionView.showOffers(offers)
            if (selectedIndex == -1) {
                selectedIndex = offers.indexOfFirst { it.id == selectedOfferId }
            }
            if (selectedIndex > -1) {
                offerSelectionView.setSelectedOffer(selectedIndex)
            }
        }

    }

    /**
     * Fetches only the one offer; on success it becomes the sole list entry, is reported to the
     * listener and is highlighted at position 0.
     */
    fun loadSelectedOffer(operatorId: Int, offerPackageId: Long) {
        setOperatorId(operatorId)
        offers.clear()
        val request = ++offersRequest
        offerSelectionView.showNetworkState(LoadingState.LOADING)
        disposables.add(
            topUpRepository
                .fetchOffer(operatorId, offerPackageId)
                .applyObservableSchedulers()
                .subscribe { newOffer, error ->
                    if (request != offersRequest) return@subscribe
                    offerSelectionView.showNetworkState(LoadingState.LOADED)
                    // Unauthorized errors are only reported; any other error falls into the else
                    // branch, where a null offer leaves the list empty and the empty state is
                    // shown.
                    when (error) {
                        is UnauthorizedException -> {
                            reportUnauthorized()
                        }
                        else -> {
                            newOffer?.let { selectedOffer ->
                                listener?.selectOfferPackage(selectedOffer)
                                offers.add(newOffer)
                            }
                            offerSelectionView.showOffers(offers)
                            if (offers.size > 0) {
                                offerSelectionView.setSelectedOffer(0)
                            } else {
                                offerSelectionView.showEmptyState()
                            }
                        }
                    }
                })
    }

    /**
     * Replaces the cached list with the result of fetchOffers called with arguments 0 and 5, then
     * highlights the earlier choice if the new list contains it.
     */
    fun loadOffers(operatorId: Int) {
        setOperatorId(operatorId)
        offers.clear()
        val request = ++offersRequest
        offerSelectionView.showNetworkState(LoadingState.LOADING)
        disposables.add(
            topUpRepository
                .fetchOffers(operatorId, 0, 5)
                .applyObservableSchedulers()
                .subscribe { newOffers, error ->
                    if (request != offersRequest) return@subscribe
                    offerSelectionView.showNetworkState(LoadingState.LOADED)
                    when (error) {
                        is UnauthorizedException -> {
                            reportUnauthorized()
                        }
                        else -> {
                            // A null result leaves offers empty, which leads to the empty state
                            // below.
                            newOffers?.let { this.offers.addAll(newOffers) }

                            if (offers.size > 0) {
                                offerSelectionView.showOffers(offers)
                                // Gives -1 when the previously chosen id is not in the fresh list,
                                // so no row is highlighted.
                                selectedIndex = offers.indexOfFirst { it.id == selectedOfferId }
                                if (selectedIndex > -1) {
                                    offerSelectionView.setSelectedOffer(selectedIndex)
                                }
                            } else {
                                offerSelectionView.showEmptyState()
                            }
                        }
                    }
                })
    }

    override fun chooseOffer(position: Int, offerPackage: OfferPackage) {
        selectedOfferId = offerPackage.id
        selectedIndex = position
        listener?.selectOfferPackage(offerPackage)
    }

    /**
     * Lookup uses OfferPackage equality. An offer not in the list is inserted at the front, which
     * shifts every other row down by one; for example, [A, B] with setOffer(C) becomes [C, A, B]
     * with C selected at 0.
     */
    override fun setOffer(offerPackage: OfferPackage) {
        selectedOfferId = offerPackage.id
        offerSelectionView.clearSelection()
        var position = offers.indexOf(offerPackage)
        if (position == -1) {
            offers.add(0, offerPackage)
            position = 0
            offerSelectionView.updateOffers(position, offerPackage)
        }

        offerSelectionView.setSelectedOffer(position)
        selectedIndex = position
        listener?.selectOfferPackage(offerPackage)
    }

    /**
     * Clears the choice but keeps the list, and does not notify the listener.
     */
    override fun removeOffer() {
        selectedIndex = -1
        selectedOfferId = 0
        offerSelectionView.clearSelection()
    }


    /**
     * These keys must match the ones read in restoreState.
     */
    override val argumentsBundle: Bundle get() {
        val args = Bundle().apply {
            putInt("selected_index", selectedIndex)
            putInt("operator_id", operatorId)
            putLong("selected_offer_id", selectedOfferId)
            putParcelableArrayList("offers", offers)
        }
        return args
    }

    override fun restoreState(bundle: Bundle?) {
        if (bundle == null) return
        // Missing keys fall back to -1 and 0; the cached list is replaced only when the offers key
        // is present.
        selectedIndex = bundle.getInt("selected_index", -1)
        operatorId = bundle.getInt("operator_id", 0)
        selectedOfferId = bundle.getLong("selected_offer_id", 0L)
        bundle.getParcelableArrayList<OfferPackage>("offers")?.let {
            offers.clear()
            offers.addAll(it)
        }
    }

    private fun setOperatorId(newOperatorId: Int) {
        if (operatorId != newOperatorId) {
            operatorId = newOperatorId
        }
    }
}
