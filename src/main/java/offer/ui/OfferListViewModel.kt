/*
 * Fetches offer packages for one operator and offer type from TopUpRepository, page by page, and
 * publishes the combined list, an empty flag and the loading state. refresh starts at page 0, but
 * only while no offers are held. loadNextPage moves on to the next page while more pages exist and
 * no load is running. Each page is requested at offset page times PAGE_SIZE, and its result is
 * appended to offers. Subscriptions go into the base compositeDisposable.
 */
package offer.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.topup.util.applyObservableSchedulers
import base.ui.BaseViewModel
import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.OfferPackage
import topup.api.TopUpRepository

class OfferListViewModel private constructor(
    private val topUpRepository: TopUpRepository,
    private val operatorId: Int,
    val offerType: String?,
) : BaseViewModel() {

    /**
     * Index of the last page requested; refresh resets it and a failed load rolls it back.
     */
    private var pageIndex = 0
    /**
     * Cleared by a short page or by an empty first page.
     */
    private var hasMore = true

    private val _offers = MutableLiveData<List<OfferPackage>>()
    val offers: LiveData<List<OfferPackage>> = _offers

    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    fun loadNextPage() {
        if (hasMore && mutableLoadingState.value != LoadingState.LOADING) {
            // The pre-increment requests the next index and stores it at once.
            loadPage(++pageIndex)
        }
    }

    fun refresh() {
        if(offers.value.isNullOrEmpty()) {
            hasMore = true
            pageIndex = 0
            _empty.setValue(false)
            loadPage(pageIndex)
        }
    }

    private fun loadPage(page: Int) {
        // Set before subscribing, so loadNextPage turns calls away until the result arrives.
        mutableLoadingState.setValue(LoadingState.LOADING)
        // For example, page 2 asks for 10 offers from offset 20.
        val disposable = topUpRepository.fetchOffers(operatorId,
            page * PAGE_SIZE,
            PAGE_SIZE, offerType).applyObservableSchedulers().subscribe { data, error ->
                mutableLoadingState.setValue(LoadingState.LOADED)
                if(error != null){
                    // Moves back one page so the next loadNextPage tries the failed page again.
                    if (page > 0) pageIndex = page - 1
                    handleError(error)
                }else if (page == 0 && data.isNullOrEmpty()){
                    _empty.setValue(true)
                    hasMore = false
                }else {
                    // For example, 7 offers on a page means no further page is requested.
                    if ((data?.size ?: 0) < PAGE_SIZE) {
                        hasMore = false
                    }
                    // Carries every page loaded so far, so a view made anew gets them all.
                    _offers.setValue(_offers.value.orEmpty() + (data ?: emptyList()))
                }
        }
        compositeDisposable.add(disposable)
    }

    companion object {
        private const val PAGE_SIZE = 10
    }

    class Factory(
        private val topUpRepository: TopUpRepository,
        private val operatorId: Int,
        private val offerType: String?,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return OfferListViewModel(topUpRepository, operatorId, offerType) as T
        }
    }
}
