/*
 * View model for a top-up. It can start from a history entry passed in through its factory, reload
 * a history item by id, and fetch an offer into selectedOffer. Repository streams go through
 * applyObservableSchedulers, and their subscriptions are added to the base compositeDisposable.
 * History is exposed read-only as LiveData. Loading state moves to LOADING before a history fetch
 * and to LOADED when the fetch ends, with or without an error.
 */
package topup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.topup.util.applyObservableSchedulers
import app.topup.util.reportUnauthorized
import base.ui.BaseViewModel
import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import topup.api.TopUpRepository

class TopUpViewModel private constructor(
    private val topUpRepository: TopUpRepository,
    historyEntity: TopUpHistoryEntity?
) : BaseViewModel() {

    private val historyLiveData = MutableLiveData<TopUpHistoryEntity>()
    val history: LiveData<TopUpHistoryEntity> get() = historyLiveData

    var selectedOffer: OfferPackage? = null
        private set

    /**
     * LiveData.setValue must run on the main thread, so the factory has to create this model there
     * when a history entry is supplied.
     */
    init {
        historyEntity?.let {
            historyLiveData.setValue(it)
        }
    }

    /**
     * An UnauthorizedException is reported through reportUnauthorized instead of being passed to
     * handleError. This fetch does not touch the loading state.
     */
    fun fetchOffer(operatorId: Int, offerId: Long) {
        val disposable = topUpRepository.fetchOffer(operatorId, offerId)
            .applyObservableSchedulers()
            .subscribe { op, e ->
                when (e) {
                    is UnauthorizedException -> reportUnauthorized()
                    null -> op?.let {
                        // A null result leaves selectedOffer as it was.
                        selectedOffer = it
                    }
                    else -> handleError(e)
                }
            }
        compositeDisposable.add(disposable)
    }

    fun fetchHistory(id: Long) {
        mutableLoadingState.setValue(LoadingState.LOADING)
        val disposable = topUpRepository.fetchHistoryItem(id)
            .applyObservableSchedulers()
            .subscribe { entity, e ->
                mutableLoadingState.setValue(LoadingState.LOADED)
                // On an error the history LiveData keeps its previous value. Otherwise the
                // received entity is set.
                e?.let {
                    handleError(e) }
                    ?: historyLiveData.setValue(entity)
            }
        compositeDisposable.add(disposable)
    }

    class TopUpViewModelFactory(
        private val topUpRepository: TopUpRepository,
        private val historyEntity: TopUpHistoryEntity?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TopUpViewModel(topUpRepository, historyEntity) as T
        }
    }
}
