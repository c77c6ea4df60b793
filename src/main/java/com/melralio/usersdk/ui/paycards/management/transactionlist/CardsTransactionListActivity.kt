/*
 * Shows a paged list of debit-card transactions and acts as the view for a
 * TransactionListPresenter, which is created and attached in onCreate and detached in onDestroy.
 * The activity owns transactionList and hands that same list instance to TransactionAdapter, so
 * each change is made to the list first and then reported to the adapter as a range notification.
 * A reload clears the list and asks the presenter for the first page, and scrolling down to the
 * end asks for more. Every page comes back through onTransactionsLoaded, which appends it.
 * Swipe-to-refresh is disabled while a reload runs and enabled again when results or completion
 * arrive.
 */
package com.melralio.usersdk.ui.paycards.management.transactionlist

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import c30.Colors
import c30.DefaultResources
import c30.Layouts
import c30.Strings
import c30.ViewIds
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.transactiondetails.view.TransactionDetailsActivity
import mc0.TransactionListPresenter
import mc0.TransactionListView
import nc0.TransactionEntity
import qc0.TransactionAdapter
import a90.PresenterFactory
import vr0.StorageUtils
import vr0.applyBackgroundColor
import vr0.getColorCompat
import vr0.hide
import vr0.resolveColor
import vr0.show

class CardsTransactionListActivity : BaseActivity(), TransactionListView {

    private lateinit var shimmerLayout: LinearLayout
    private lateinit var transactionRecyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var presenter: TransactionListPresenter
    /**
     * Shared by reference with the adapter built in setupAdapter. Every mutation must be followed
     * by the matching notify call, or the adapter's positions no longer match the data.
     */
    private val transactionList = ArrayList<TransactionEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activityCardsTransactionList)
        setToolbarTitle(Strings.cardTransactionsTitle)
        initToolbar()
        // The order matters here. setupAdapter and setupPagination use the views found by
        // bindViews, and reloadTransactions needs both the presenter and the attached adapter, so
        // it runs last.
        initPresenter()
        bindViews()
        setupAdapter()
        setupPagination()
        reloadTransactions()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view that initPresenter attached.
        presenter.detach()
    }

    override fun showShimmer() {
        shimmerLayout.visibility = View.VISIBLE
        emptyStateLayout.hide()
    }

    override fun hideShimmer() {
        shimmerLayout.hide()
    }

    override fun onLoadComplete() {
        shimmerLayout.hide()
        swipeRefreshLayout.isEnabled = true
    }

    override fun onTransactionsLoaded(transactions: List<TransactionEntity>) {
        swipeRefreshLayout.isEnabled = true
        // There are three cases. Nothing held and an empty page shows the empty state. Items
        // already held with an empty page means no further pages, so only a message is shown. Any
        // other result appends the page.
        if (transactionList.isEmpty() && transactions.isEmpty()) {
            emptyStateLayout.show()
        } else if (transactionList.size > 0 && transactions.isEmpty()) {
            showMessage(getString(Strings.noMoreTransactions))
        } else {
            transactionRecyclerView.show()
            // For example, with 20 items held and a page of 10, prevSize is 20 and the adapter is
            // told that 10 items were inserted starting at position 20.
            val prevSize = transactionList.size
            if (StorageUtils.isStoragePermitted(this)) {
                transactions.forEach {
                    // Only pending transactions, and credit transactions with atom type
                    // social_send, are given a receipt path. The path is set only when
                    // resolveFilePath returns non-null, so every other transaction keeps its
                    // existing receiptPath.
                    if (it.isPending || (it.atomType == "social_send" && it.type == "credit")) {
                        val fileLocation = StorageUtils.resolveFilePath(it.receiptUri, contentResolver)
                        if (fileLocation != null) {
                            it.receiptPath = fileLocation
                        }
                    }
                }
            }
            transactionList.addAll(transactions)
            transactionRecyclerView.adapter?.notifyItemRangeInserted(prevSize, transactions.size)
        }
    }

    private fun reloadTransactions() {
        transactionRecyclerView.hide()
        // The size is captured before clear() because the removal notification needs the old
        // count.
        val itemCount = transactionList.size
        transactionList.clear()
        transactionRecyclerView.adapter?.notifyItemRangeRemoved(0, itemCount)
        onItemsCleared(0)

        presenter.loadTransactions("debit_card")
    }

    private fun initPresenter() {
        presenter = PresenterFactory.get().createTransactionListPresenter()
        presenter.attachView(this)
    }

    private fun bindViews() {
        shimmerLayout = findViewById(ViewIds.llShimmerState)
        transactionRecyclerView = findViewById(ViewIds.rvTransaction)
        emptyStateLayout = findViewById(ViewIds.llEmptyState)
        swipeRefreshLayout = findViewById(ViewIds.srTransaction)

        swipeRefreshLayout.setColorSchemeColors(resolveColor(Colors.refreshIndicator))
        swipeRefreshLayout.setOnRefreshListener {
            // Disabling the swipe stops a second refresh from starting until onTransactionsLoaded
            // or onLoadComplete enables it again. The spinner is cleared at once.
            swipeRefreshLayout.isEnabled = false
            swipeRefreshLayout.isRefreshing = false
            reloadTransactions()
        }
    }

    private fun setupAdapter() {
        val adapter = TransactionAdapter(false, transactionList,
            object : TransactionAdapter.OnTransactionClickListener {
                override fun onTransactionClick(transactionEntity: TransactionEntity) {
                    // The three detail arguments are the id, whether the type is debit, and
                    // whether the atom type is one of the two payment atoms.
                    startActivity(TransactionDetailsActivity.createIntent(
                        this@CardsTransactionListActivity,
                        transactionEntity.id,
                        transactionEntity.type == "debit",
                        transactionEntity.atomType == "make_payment_atom" || transactionEntity.atomType == "request_payment_sdk_atom")
                    )
                }

                // Long clicks are ignored on this screen.
                override fun onTransactionLongClick(transactionEntity: TransactionEntity, position: Int) {}
            })

        transactionRecyclerView.adapter = adapter
        transactionRecyclerView.applyBackgroundColor(getColorCompat(DefaultResources.listBackground))
    }

    private fun setupPagination() {
        // The cast requires the RecyclerView from the layout to already carry a
        // LinearLayoutManager, and bindViews must have run first.
        val layoutManager = transactionRecyclerView.layoutManager as LinearLayoutManager
        transactionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls are checked. For example, 8 visible children starting at
                // position 12 out of 20 items gives 8 + 12 >= 20, so the next page is requested on
                // each such scroll event while the end stays in view.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Request the next page once the end of the list is reached
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        presenter.loadMoreTransactions("debit_card")
                    }
                }
            }
        })
    }

    /**
     * reloadTransactions calls this with 0 right after clearing the list. It does nothing here.
     */
    override fun onItemsCleared(itemCount: Int) {}
}
