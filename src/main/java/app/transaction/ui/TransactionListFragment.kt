/*
 * Shows a paged list of transactions and is the BankListView that a BankSelectionView presenter
 * calls back. onCreateView creates and attaches the presenter. onViewCreated binds the views, puts
 * an adapter over the transactions list and adds a scroll listener that calls
 * presenter.showContent at the end of the list. The presenter delivers pages through showBankList,
 * which appends them and notifies the inserted range. Pull-to-refresh and reloadIfEmpty clear the
 * list and call presenter.showLoading and showRetry. Results from the split money screens change a
 * transaction's split status in place and redraw its row.
 */
package app.transaction.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.extensions.ActivityResultListener
import app.extensions.PayUtils
import app.extensions.dpToPx
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.registerActivityResult
import app.extensions.show
import app.mvp.base.BaseFragment
import transaction.TransactionEntity
import app.transactions.ui2.TransactionAdapter
import bankselection.BankListView
import bankselection.BankSelectionView
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.core.transactiondetails.view.TransactionDetailsActivity
import com.melralio.usersdk.ui.melvaria.home.view.MelvaRiaHomeActivity
import com.melralio.usersdk.ui.melvaria.splitmoneydetails.view.PaymentRequestDetailsActivity
import componentfactory.ApiComponent

class TransactionListFragment : BaseFragment(), BankListView {
    interface PendingClickListener {
        fun onClick()
    }

    companion object {
        fun newInstance(fragmentCallBack: PendingClickListener): TransactionListFragment {
            val transactionListFragment = TransactionListFragment()
            transactionListFragment.listener = fragmentCallBack
            return transactionListFragment
        }

        fun getFragmentTag(): String {
            return "tag_transaction_list"
        }
    }

    /**
     * Set only through newInstance; when it is null, taps on the pending control are ignored.
     */
    private var listener: PendingClickListener? = null

    /**
     * Assigned in onCreateView, so a presenter callback must not arrive before the view is
     * created.
     */
    private lateinit var presenter: BankSelectionView

    private lateinit var toolbarTitle: TextView
    private lateinit var shimmerLayout: LinearLayout
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var transactionList: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var pendingTransactionLayout: RelativeLayout
    private lateinit var pendingIcon: ImageView
    private lateinit var pendingCountLayout: RelativeLayout
    private lateinit var pendingCountText: TextView

    // Updates the split pay state of a transaction after returning from the split money screens
    private val detailLauncher = registerActivityResult(this, object : ActivityResultListener {

        // On RESULT_OK with data, the first transaction whose invoice id matches is marked
        // "consumed" and given the returned group id. The row at the position passed at launch in
        // setupAdapter is then redrawn. The returned position defaults to -1 when it is absent.
        override fun onActivityResult(resultCode: Int, intent: Intent?) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val invoiceId = intent.getStringExtra("invoice_id")
                val requestGroupId = intent.getStringExtra("group_request_id")
                val pos = intent.getIntExtra("transaction_list_position", -1)
                for (t in transactions) {
                    if (t.invoiceId == invoiceId) {
                        t.solreRixStatus = "consumed"
                        t.requestGroupId = requestGroupId
                        break
                    }
                }
                transactionList.adapter?.notifyItemChanged(pos)
                return
            }

            // Results that are not OK and carry no data change nothing.
            if (intent == null) {
                return
            }

            val isSolreRixRequestExpired = intent.getBooleanExtra(
                "is_split_pay_request_expired",
                false
            )
            val invoiceId = intent.getStringExtra("invoice_id")
            val pos = intent.getIntExtra("transaction_list_position", -1)

            // The expired path runs only with a non-empty invoice id and the expired flag set. For
            // example, a cancelled result with invoice "A" and the flag true marks A "expired",
            // while the same result with the flag false leaves every transaction as it was.
            if (invoiceId != null && !invoiceId.isNullOrEmpty() && isSolreRixRequestExpired) {
                for (t in transactions) {
                    if (t.invoiceId == invoiceId) {
                        t.solreRixStatus = "expired"
                        break
                    }
                }
                transactionList.adapter?.notifyItemChanged(pos)
                return
            }
        }
    })

    /**
     * Backing list handed to the adapter in setupAdapter. Every change to it is followed by a
     * matching notify call on the adapter.
     */
    private val transactions = ArrayList<TransactionEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initPresenter()
        return inflater.inflate(R.layout.fragment_transaction_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        setupAdapter()
        setupScrollListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Hides the empty state while loading, so it does not show on top of the shimmer.
     */
    override fun showProgress() {
        shimmerLayout.visibility = View.VISIBLE
        hide(emptyStateLayout)
    }

    override fun hideProgress() {
        hide(shimmerLayout)
    }

    /**
     * There are three cases. If nothing is held and the page is empty, the empty state shows. If
     * items are held and the page is empty, a no-more-data error shows and the list is kept.
     * Otherwise the page is appended; for example, 20 held plus 10 new gives
     * notifyItemRangeInserted(20, 10).
     */
    override fun showBankList(transactions: List<TransactionEntity>) {
        // Swipe was disabled when the refresh started and is turned back on here, or in
        // showEmptyState.
        swipeRefresh.isEnabled = true
        when {
            this.transactions.isEmpty() && transactions.isEmpty() -> show(emptyStateLayout)
            this.transactions.size > 0 && transactions.isEmpty() -> showError(getString(R.string.no_more_data_pay))
            else -> {
                show(transactionList)
                val previousCount = this.transactions.size

                // Contact names are looked up only when contacts can be read. A transfer whose
                // number has no matching contact keeps its name unchanged through continue.
                if (PayUtils.canReadContacts(requireContext())) {
                    for (item: TransactionEntity in transactions) {
                        if (item.isMoneyTransfer) {
                            val number: String = item.number
                            val userName: String = PayUtils.getContactName(number, requireActivity().contentResolver) ?: continue
                            item.localContactName = userName
                        }
                    }
                }

                this.transactions.addAll(transactions)
                transactionList.adapter?.notifyItemRangeInserted(previousCount, this.transactions.size - previousCount)
            }
        }
    }

    override fun showEmptyState() {
        swipeRefresh.isEnabled = true
    }

    /**
     * pos is used as the pending count. With 0, the badge becomes INVISIBLE, so it keeps its
     * space, and the icon's top margin resets. With 1–99, the number shows on the two-digit
     * background. Above 99, "99+" shows on the three-digit background, and the icon is pushed down
     * 4dp.
     */
    override fun selectItem(pos: Int) {
        if (pos == 0) {
            pendingCountLayout.setVisibility(View.INVISIBLE)
            val layoutParams: RelativeLayout.LayoutParams = pendingIcon.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = 0
        } else {
            pendingCountText.text = if (pos > 99) "99+" else pos.toString()
            pendingCountLayout.setBackground(
                getDrawableCompat(
                    requireContext(),
                    if (pos > 99) R.drawable.bg_3_digit else R.drawable.bg_2_digit
                )
            )
            pendingCountLayout.setVisibility(View.VISIBLE)
            val layoutParams: RelativeLayout.LayoutParams = pendingIcon.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = dpToPx(
                requireContext(),
                4
            )
        }
    }

    private fun bindViews(view: View) {
        toolbarTitle = view.findViewById(R.id.tvToolbarTitle)
        shimmerLayout = view.findViewById(R.id.llShimmerState)
        swipeRefresh = view.findViewById(R.id.srTransaction)
        transactionList = view.findViewById(R.id.rvTransaction)
        emptyStateLayout = view.findViewById(R.id.llEmptyState)
        pendingTransactionLayout = view.findViewById(R.id.rlPendingTransaction)
        pendingIcon = view.findViewById(R.id.ivPendingTransaction)
        pendingCountLayout = view.findViewById(R.id.rlPendingTransactionCount)
        pendingCountText = view.findViewById(R.id.tvPendingTransactionCount)

        toolbarTitle.text = getString(R.string.ft_title)
        swipeRefresh.setColorSchemeColors(getColorCompat(requireContext(), R.color.primary_color))
        // Turns swipe off until the next page or empty state re-enables it. The spinner stops at
        // once, so only the shimmer from showProgress shows loading.
        swipeRefresh.setOnRefreshListener {
            swipeRefresh.isEnabled = false
            swipeRefresh.isRefreshing = false
            reloadTransactions()
        }

        val rootView: View = view.findViewById(R.id.rl_ft_root_layout)
        // Posted so that rootView.height is measured before use. The top margin is half the height
        // minus 22dp; for example, a 1600px height at density 2 gives 800 − 44 = 756px, with an
        // 18dp right margin.
        rootView.post {
            val layoutParams: RelativeLayout.LayoutParams = pendingTransactionLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(
                0,
                rootView.height / 2 - dpToPx(
                    requireContext(),
                    22
                ),
                dpToPx(requireContext(), 18),
                0
            )
            pendingTransactionLayout.layoutParams = layoutParams
            show(pendingTransactionLayout)
        }

        pendingTransactionLayout.setOnClickListener {
            listener?.onClick()
        }
    }

    private fun setupAdapter() {
        transactionList.setAdapter(TransactionAdapter(transactions, object : TransactionAdapter.OnTransactionListener {
            override fun onStatusClick(transactionEntity: TransactionEntity, pos: Int) {
                // Only "eligible" transactions open the split flow for a result, which carries the
                // row position back to detailLauncher. All others open the request details with
                // the group id, or an empty string when there is none, and their result is not
                // handled.
                if (transactionEntity.solreRixStatus == "eligible") {
                    detailLauncher.launch(
                        MelvaRiaHomeActivity.factory.createIntent(
                            requireActivity(),
                            transactionEntity.amount,
                            transactionEntity.invoiceId,
                            pos
                        )
                    )
                } else {
                    startActivity(
                        PaymentRequestDetailsActivity.factory.createIntent(
                            requireActivity(),
                            transactionEntity.requestGroupId ?: "",
                            "split_pay_request",
                            getString(R.string.split_pay_pay)
                        )
                    )
                }
            }

            // The second flag is true for debit charges, and the third for the two payment atom
            // types.
            override fun onItemClick(transactionEntity: TransactionEntity) {
                startActivity(
                    TransactionDetailsActivity.createIntent(
                        requireActivity(),
                        transactionEntity.invoiceId,
                        transactionEntity.chargeType == "debit",
                        transactionEntity.type == "make_payment_atom" || transactionEntity.type == "request_payment_sdk_atom"
                    )
                )
            }
        }))

        val dividerItem = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded.
        dividerItem.setDrawable(getDrawableCompat(requireContext(), R.drawable.divider)!!)
        transactionList.addItemDecoration(dividerItem)
    }

    private fun setupScrollListener() {
        // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager.
        transactionList.addOnScrollListener(TransactionScrollListener(transactionList.layoutManager as LinearLayoutManager, this))
    }

    // Requests the next page once the end of the list is reached while scrolling down
    class TransactionScrollListener constructor(private val manager: LinearLayoutManager, private val fragment: TransactionListFragment): RecyclerView.OnScrollListener() {
        /**
         * Acts only on downward scrolls, when the attached child count plus the first visible
         * position reaches the item count. For example, 20 items, 8 children and first position 12
         * give 20 ≥ 20, so showContent is called. It is called again on each further downward
         * scroll event at the end.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) {
                val visibleItemCount: Int = manager.itemCount
                val pastVisibleItem: Int = manager.childCount

                if (pastVisibleItem + manager.findFirstVisibleItemPosition() >= visibleItemCount) {
                    fragment.presenter.showContent()
                }
            }
        }
    }

    /**
     * Clears the list and notifies the removal before calling the presenter, so the adapter never
     * shows stale rows while new pages are appended from position 0. The pending badge is reset
     * through selectItem(0).
     */
    private fun reloadTransactions() {
        hide(transactionList)
        val tempSize: Int = transactions.size
        transactions.clear()
        transactionList.adapter?.notifyItemRangeRemoved(0, tempSize)
        selectItem(0)
        presenter.showLoading()
        presenter.showRetry()
    }

    /**
     * Attaches this fragment so the presenter can call back into the view methods above;
     * onDestroyView detaches it.
     */
    private fun initPresenter() {
        presenter = ApiComponent.buildComponent().createCoreApi()
        presenter.attachView(this)
    }

    /**
     * Reloads whenever the flag is true, whatever the list holds. The host passes true each time
     * it becomes visible.
     */
    fun reloadIfEmpty(isReloadNeeded: Boolean) {
        if (isReloadNeeded) {
            hide(emptyStateLayout)
            reloadTransactions()
        }
    }
}
