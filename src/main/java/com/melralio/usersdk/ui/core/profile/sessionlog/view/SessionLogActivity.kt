/*
 * Lists the user's session log in a RecyclerView and loads it page by page through an
 * ItemPickerListener presenter. setupViews requests page 1 with onItemPicked. The presenter
 * answers through showItems, which hides the placeholder shimmer and appends the rows. A scroll
 * listener requests the next page when the user scrolls down to the end of the list, and hasMore
 * blocks further requests until a full page arrives.
 */
package com.melralio.usersdk.ui.core.profile.sessionlog.view

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity
import app.payments.EditProfileComponent
import app.extensions.PayUtils
import app.extensions.hide
import sessionlog.SessionLogItemModel
import app.pay.sessionlog.SessionLogAdapter
import app.payment.picker.ItemPickerView
import app.payment.picker.ItemPickerListener

class SessionLogActivity : BaseActivity(), ItemPickerView {
    companion object {
        /**
         * A page with exactly this many items is taken to mean more may follow.
         */
        private const val PAGE_SIZE = 20
    }

    private lateinit var mPresenter: ItemPickerListener
    private lateinit var sessionLogAdapter: SessionLogAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var sessionRecyclerView: RecyclerView
    private lateinit var dummyShimmerLayout: LinearLayout

    /**
     * 1-based number of the last page requested; only the scroll listener increments it.
     */
    private var currentPage = 1
    /**
     * Gate for the scroll listener: cleared before each next-page request and set again by
     * showItems only when that page was full.
     */
    private var hasMore = true

    private fun init() {
        mPresenter = EditProfileComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .solreRixPresenter
        mPresenter.attachView(this)
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        sessionLogAdapter = SessionLogAdapter()
        sessionRecyclerView.layoutManager = layoutManager
        sessionRecyclerView.adapter = sessionLogAdapter
    }

    /**
     * Order matters here: the recycler view must be found before setupRecyclerView, and
     * layoutManager must exist before the setupPagination listener reads it; init must already
     * have set mPresenter.
     */
    private fun setupViews() {
        setToolbarTitleById(R.string.session_logs)
        sessionRecyclerView = findViewById(R.id.rvSessionLog)

        dummyShimmerLayout = findViewById(R.id.dummyShimmer)
        setupRecyclerView()
        setupPagination()
        mPresenter.onItemPicked(currentPage)
    }

    /**
     * Example: pages of 20, 20 and 7 items give hasMore true, true and then false, so loading
     * stops after page 3.
     */
    override fun showItems(sessionLogItems: ArrayList<SessionLogItemModel>) {
        dummyShimmerLayout.hide()
        sessionLogAdapter.addSessionLogs(sessionLogItems)
        // A full page means there may be more to load
        hasMore = sessionLogItems.size == PAGE_SIZE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_session_log)
        init()
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    private fun setupPagination() {
        // Requests the next page when scrolling down near the end of the list
        sessionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls are checked, so scrolling up never starts a load.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Example: with 20 items loaded, 8 visible children and last visible position
                    // 12, the sum is 8 + 12 = 20, which is >= 20, so page 2 is requested.
                    if (hasMore && (visibleItemCount + lastVisibleItemPosition) >= totalItemCount) {
                        // Cleared before the request so that further scroll events cannot send the
                        // same page again while it loads; if showItems never follows, no later
                        // page is requested.
                        hasMore = false
                        currentPage += 1
                        mPresenter.onItemPicked(currentPage)
                    }
                }
            }
        })
    }
}
