/*
 * Shows a searchable list of bank accounts split into recommended and other sections, and passes
 * the chosen account to a callback. onCreateView binds the views, attaches the presenter and
 * builds the adapter over the shared bankAccounts list. onViewCreated then asks the presenter to
 * load, and the view callbacks showLoading, showTransactions and showEmptyState switch between the
 * shimmer, the list and the empty state. The search watcher is only registered once
 * showTransactions has received accounts, and it filters a fresh list by name while bankAccounts
 * keeps the full set.
 */
package bankaccounts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bank2.BankAccountEntity
import app.bank2.BankAccountTitleEntity
import app.bank2.BankListItem
import app.bankaccount.BankAccountAdapter
import app.extensions.SimpleTextWatcher
import app.extensions.hide
import app.extensions.show
import app.mvp.base.BaseFragment
import app.presenter.PresenterProvider
import az.IdRes
import az.LayoutRes
import az.StringRes
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import transactionview.TransactionDetailsView
import transactionview.TransactionListView

class BankAccountListFragment : BaseFragment(), TransactionListView,
    BankAccountAdapter.BankAccountListener {

    /**
     * After a non-empty load this holds the accounts plus the section headers inserted by
     * applySectionHeaders; search filters from it and restores it when the query gets shorter.
     */
    private val bankAccounts: ArrayList<BankListItem> = arrayListOf()
    /**
     * Only newInstance sets this; when it is null, onAccountSelected still navigates back but
     * nobody is told which account was picked.
     */
    private var listener: OnBankAccountSelectedListener? = null
    private var adapter: BankAccountAdapter? = null
    private lateinit var presenter: TransactionDetailsView

    private lateinit var clearButton: ImageView
    private lateinit var emptyButton: LoadingButtonPay
    private lateinit var bankAccountsList: RecyclerView
    private lateinit var shimmerLayout: LinearLayout
    private lateinit var searchInput: EditText
    private lateinit var emptyStateLayout: RelativeLayout
    private lateinit var emptyTitleView: TextView
    private lateinit var emptyMessageView: TextView

    companion object {
        val tag: String = "connect_bank_fragment"
        fun newInstance(callBack: OnBankAccountSelectedListener): BankAccountListFragment {
            return BankAccountListFragment().apply {
                listener = callBack
            }
        }
    }

    interface OnBankAccountSelectedListener {
        fun onBankAccountSelected(bankAccountEntity: BankAccountEntity)
    }

    /**
     * Must run after bindViews, because bankAccountsList is lateinit and is read here.
     */
    private fun setUpRecyclerView() {
        adapter = BankAccountAdapter(bankAccounts, this)
        bankAccountsList.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        bankAccountsList.adapter = adapter
    }

    /**
     * The view attached here is detached in onDestroyView, so each view created gets one attach
     * and one detach.
     */
    private fun initPresenter() {
        presenter =
            PresenterProvider.FACTORY.fundingSourceDetailPresenter
        presenter.attachView(this)
    }

    private fun bindViews(rootView: View) {
        searchInput = rootView.findViewById(IdRes.etSearchBankAccount)
        bankAccountsList = rootView.findViewById(IdRes.rvBankAccounts)
        emptyStateLayout = rootView.findViewById(IdRes.rlEmptyState)
        emptyTitleView = rootView.findViewById(IdRes.tvEmptyTitle)
        emptyMessageView = rootView.findViewById(IdRes.tvEmptyMessage)
        emptyButton = rootView.findViewById(IdRes.btnEmptyButton)
        shimmerLayout = rootView.findViewById(IdRes.shimmerLayout)
        clearButton = rootView.findViewById(IdRes.ivClear)

        emptyButton.setOnClickListener { handleBackPress() }
        clearButton.setOnClickListener { searchInput.setText("") }
    }

    override fun showLoading() {
        show(shimmerLayout)
        hide(searchInput);hide(bankAccountsList);hide(emptyStateLayout)
        // The clear icon follows whatever query is already typed, even while the input itself is
        // hidden.
        if(searchInput.text.isEmpty()) hide(clearButton) else show(clearButton)
    }

    override fun hideLoading() {
        hide(shimmerLayout)
    }

    override fun showEmptyState() {
        emptyStateLayout.visibility = View.VISIBLE;emptyButton.visibility = View.VISIBLE
        emptyTitleView.let { it.text = getString(StringRes.empty_title) }
        emptyMessageView.let { it.text = getString(StringRes.empty_message) }
    }

    /**
     * An empty result shows the empty layout without setting its texts or the button, unlike
     * showEmptyState.
     */
    override fun showTransactions(bankAccountList: ArrayList<BankAccountEntity>) {
        if (bankAccountList.size != 0) {
            hide(emptyStateLayout)
            show(searchInput)
            bankAccounts.clear()
            bankAccounts.addAll(bankAccountList)
            // Headers go into bankAccounts itself, so later filtering has to skip them.
            applySectionHeaders(bankAccounts)
            adapter?.updateAccounts(bankAccounts)
            show(bankAccountsList)
            // The search input is only enabled and listened to once there are accounts to filter.
            setUpSearchListener()
        } else {
            show(emptyStateLayout)
        }
    }

    override fun onAccountSelected(bankAccountEntity: BankAccountEntity) {
        // The screen is left first, then the listener receives the selected entity.
        goBack();listener?.onBankAccountSelected(bankAccountEntity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.fragment_bank_accounts, container, false).apply {
            bindViews(this);initPresenter();setUpRecyclerView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a fresh view bankAccounts is still empty, so the input stays disabled until
        // showTransactions enables it.
        searchInput.isEnabled = bankAccounts.size != 0
        if (isActivityAvailable()) {
            presenter.onDetailsLoaded()
        }
    }

    // The recommended header goes to the top once a recommended account comes first;
    // the other header goes before the first non-recommended account, or to the top
    // when no recommended account precedes it.
    private fun applySectionHeaders(list: ArrayList<BankListItem>) {
        // -1 means that no header of that kind is inserted.
        var topInsertPosition = -1
        var bottomInsertPosition = -1

        // Example [R, R, O, O]: index 0 sets top to 0, index 1 changes nothing, and index 2 sets
        // bottom to 2 and stops the loop. For [O, R], index 0 sets bottom to 0, so only the other
        // header is added.
        for ((index, item) in list.withIndex()) {
            if (topInsertPosition == -1 && item is BankAccountEntity && item.recommended) {
                topInsertPosition = 0
            } else if (item is BankAccountEntity && !item.recommended) {
                bottomInsertPosition = if (topInsertPosition == -1) 0 else index
                break
            }
        }

        // The bottom header is inserted first because adding at index 0 would shift
        // bottomInsertPosition by one. [R, R, O, O] becomes [H, R, R, H, O, O].
        if (bottomInsertPosition != -1) {
            list.add(bottomInsertPosition, BankAccountTitleEntity(
                    getString(StringRes.other_banks_pay), false))
        }
        if (topInsertPosition != -1) {
            list.add(topInsertPosition, BankAccountTitleEntity(
                            getString(StringRes.recommended_banks_pay), true))
        }
    }

    private fun setUpSearchListener() {
        searchInput.isEnabled = true
        searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val searchText = s.toString()

                // Queries of one character or none do not filter.
                if (searchText.length > 1) {
                    val filteredList = arrayListOf<BankListItem>()
                    // Each match is copied from the full list, so the headers from the earlier
                    // load are dropped and then rebuilt for the filtered subset.
                    bankAccounts.forEach { item ->
                        // item type 2 marks a bank account entry
                        if (item.itemType == 2 &&
                            (item as BankAccountEntity).name.contains(searchText, ignoreCase = true)) {
                            filteredList.add(item)
                        }
                    }

                    applySectionHeaders(filteredList)
                    adapter?.updateAccounts(filteredList)

                    if (filteredList.size == 0) {
                        // In the no-match state the back button is hidden, so it only shows in the
                        // load-time empty state.
                        emptyStateLayout.visibility = View.VISIBLE;emptyButton.visibility = View.GONE
                        emptyTitleView.let { it.text = getString(StringRes.empty_title) }
                        emptyMessageView.let {
                                it.text = getString(StringRes.search_empty_message) }
                    } else {
                        emptyStateLayout.visibility = View.GONE
                    }
                } else if (before != 0) {
                    emptyStateLayout.visibility = View.GONE
                    adapter?.updateAccounts(bankAccounts)
                }

                // Runs for every change, including the setText("") call made by the clear button,
                // which hides the icon again.
                clearButton.visibility = if(searchText.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
    }
}
