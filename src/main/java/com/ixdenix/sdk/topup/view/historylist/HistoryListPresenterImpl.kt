/*
 * Pages through top-up history for a history view at ten entries per request, and starts again
 * from the first page whenever the status filter is replaced. Each loadHistory call cancels any
 * earlier request, derives an offset from the page index and hands the result to onHistoryLoaded.
 * That method ends paging on a short or empty page and passes failures to handleError.
 * showEmptyState asks for the next page. page, hasMore and isLoading are shared by all these
 * paths, so a stopped lifecycle or a failed page steps the page index back for a retry.
 */
package com.ixdenix.sdk.topup.view.historylist

import android.os.Bundle
import app.topup.model.RequestError
import app.topup.util.applyObservableSchedulers
import app.topup2.TopUpHistoryView
import app.topup2.TopUpListView
import base.ui.LoadingState
import com.google.gson.Gson
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.data.model.api.ApiException
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import com.ixdenix.sdk.topup.view.base.TopUpBasePresenter
import io.reactivex.disposables.Disposable
import java.net.UnknownHostException
import topup.api.TopUpRepository

class HistoryListPresenterImpl(
    private val topUpRepository: TopUpRepository,
    private val historyListView: TopUpHistoryView
) : TopUpBasePresenter(), TopUpListView {
    private var hasMore = true
    private var isLoading: Boolean = false
    private var request: Disposable? = null
    private var page: Int = 0
    private val statusFilter = arrayListOf<String>()

    override fun restoreState(bundle: Bundle?) {
    }

    private fun disposeRequest() {
        if (request != null && !request?.isDisposed!!) {
            request?.dispose()
        }
    }

    private fun loadHistory(page: Int) {
        isLoading = true
        historyListView.showState(LoadingState.LOADING)

        disposeRequest()

        val count = 10
        // The offset counts entries, not pages: page 2 with count 10 starts at offset 20.
        val offset = (page * count)
        request = topUpRepository
            .fetchHistory(offset, count, statusFilter)
            .applyObservableSchedulers()
            .subscribe { data, throwable ->
                onHistoryLoaded(page, data, throwable)
            }
    }

    private fun onHistoryLoaded(
        page: Int,
        topUpHistory: List<TopUpHistoryEntity>?,
        throwable: Throwable?
    ) {
        isLoading = false
        historyListView.showState(LoadingState.LOADED)

        if (throwable != null) {
            handleError(throwable, page)
            return
        }

        // An empty first page means nothing matches the filter, so paging stops; a null list is
        // treated the same as an empty one.
        if (page == 0 && topUpHistory.isNullOrEmpty()) {
            historyListView.setRefreshing(true)
            hasMore = false
            return
        }

        val pageSize = 10
        // Only later pages end paging on a short result. Page 3 returning 4 items sets hasMore to
        // false, while a short page 0 leaves it true.
        if (page > 0 && (topUpHistory?.size ?: 0) < pageSize) {
            hasMore = false
        }

        historyListView.showTopUpHistory(topUpHistory ?: emptyList())
    }

    private fun handleError(throwable: Throwable, page: Int) {
        if (throwable is UnauthorizedException) {
            historyListView.showEmptyMessage()
            return
        }

        if (page == 0) {
            hasMore = false
            historyListView.showError()
            return
        }

        // The page index steps back so that the next showEmptyState retries the failed page: a
        // failure on page 3 leaves page at 2, and ++page asks for 3 again.
        this.page = page - 1

        if (throwable is UnknownHostException) {
            historyListView.hideLoading()
            return
        }

        // The error label is parsed as JSON into a RequestError that the view displays.
        val entityJson = (throwable as? ApiException)?.apiError?.label
        val requestError = Gson().fromJson(entityJson, RequestError::class.java)
        historyListView.showTopUpDetails(requestError)

    }

    override fun showEmptyState() {
        if (hasMore && !isLoading) {
            // The pre-increment advances page before the request, so the first call after a fresh
            // load asks for page 1.
            loadHistory(++page)
            return
        }
        historyListView.showLoading()
    }

    override fun showHistoryList(status: List<String>) {
        hasMore = true
        page = 0
        historyListView.setRefreshing(false)

        // Apply status filter
        statusFilter.clear()
        statusFilter.addAll(status)
        loadHistory(page)
    }

    override fun appendHistoryList(status: List<String>) {
        hasMore = true
        page = 0
        historyListView.setRefreshing(false)

        // Apply status filter
        statusFilter.clear()
        statusFilter.addAll(status)
        loadHistory(page)
    }

    override val argumentsBundle: Bundle
        get() = Bundle()

    override fun onStopLifeCycle() {
        super.onStopLifeCycle()
        // A request cut off by stop never delivered its page, so the index steps back and the next
        // showEmptyState asks for that page again; disposeRequest then cancels the request.
        if (isLoading) {
            isLoading = false
            page--
        }
        disposeRequest()
    }
}
