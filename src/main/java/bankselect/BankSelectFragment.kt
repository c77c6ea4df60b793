/*
 * Shows the user's saved bank accounts so one can be picked as a withdrawal source. onCreateView
 * binds the views and attaches a BankSelectionPresenter. onResume asks the presenter to reload
 * through retry, and the presenter then drives the screen through the BankSelectionView methods.
 * Tapping a row in BankAccountAdapter reaches onAccountSelected, which passes the
 * FundingSourceEntity to the callback given to newInstance; the add-account button opens a
 * separate activity.
 */
package bankselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.code.CodeBase
import app.extensions.hide
import app.extensions.show
import app.mvp.base.BaseFragment
import app.pay.status.FundingSourceEntity
import app.ui.bankaccount.BankAccountAdapter
import app.withdraw.di.DependencyGraphInstance
import app.withdraw.selection.BankSelectionPresenter
import app.withdraw.selection.BankSelectionView
import com.melralio.usersdk.ui.fundingsource.connectfundsource.talritro.home.TalriTroSourceHomeActivity

class BankSelectFragment : BaseFragment(), BankSelectionView,
    BankAccountAdapter.Listener {
    private lateinit var mPresenter: BankSelectionPresenter
    /**
     * Stays null unless the fragment was built through newInstance, and in that case
     * onAccountSelected drops every selection because it uses a safe call.
     */
    private var callBack: SourceSelectCallBack? = null
    private lateinit var llEmptyState: LinearLayout
    private lateinit var tvAddBankAccount: TextView
    private lateinit var tvSavedAccounts: TextView
    private lateinit var rvBankAccounts: RecyclerView
    private lateinit var shimmerLayout: LinearLayout

    interface SourceSelectCallBack {
        fun onSourceSelected(sourceEntity: FundingSourceEntity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view =
            inflater.inflate(R.layout.bank_accounts_withdraw_fragment, container, false)
        // bindViews must run before initPresenter so the lateinit views are already set if the
        // presenter calls into the view while attaching.
        bindViews(view)
        initPresenter()
        return view
    }

    private fun initPresenter() {
        mPresenter = DependencyGraphInstance.component.coreWithdrawPresenter
        mPresenter.attachView(this)
    }

    private fun bindViews(view: View) {
        llEmptyState = view.findViewById(R.id.llEmptyState)
        tvAddBankAccount = view.findViewById(R.id.tvAddBankAccount)
        tvSavedAccounts = view.findViewById(R.id.tvSavedAccounts)
        rvBankAccounts = view.findViewById(R.id.rvBankAccounts)
        shimmerLayout = view.findViewById(R.id.shimmerLayout)
        tvAddBankAccount.setOnClickListener {
            onAddAccountClicked()
        }
    }

    override fun showLoading() {
        llEmptyState.visibility = View.VISIBLE
        tvSavedAccounts.visibility = View.GONE

    }

    override fun hideLoading() {
        shimmerLayout.hide()
    }

    override fun showEmptyState() {
        shimmerLayout.show()
    }

    override fun showBankList(bankAccounts: ArrayList<CodeBase>) {
        llEmptyState.visibility = View.GONE
        tvSavedAccounts.visibility = View.VISIBLE
        // A new layout manager and adapter are made on each call, replacing any earlier list, so
        // each reload started from onResume rebuilds the whole list.
        rvBankAccounts.layoutManager = LinearLayoutManager(requireContext())
        val bankAccountAdapter = BankAccountAdapter(bankAccounts, this)
        rvBankAccounts.adapter = bankAccountAdapter
        rvBankAccounts.show()
    }

    override fun onAddAccountClicked() {
        // The list is refreshed on return because onResume calls retry, not because of anything
        // passed back from this activity.
        startActivity(TalriTroSourceHomeActivity.createIntent(false, requireActivity()))
    }

    override fun onAccountSelected(sourceEntity: FundingSourceEntity) {
        callBack?.onSourceSelected(sourceEntity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onCreateView, so the presenter stops reaching views of a
        // destroyed hierarchy; onResume's retry only runs while a view exists.
        mPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so an account added in TalriTroSourceHomeActivity shows up
        // on return.
        mPresenter.retry()
    }

    companion object {
        fun getFragmentTag() = "select_bank_withdraw_fragment"

        /**
         * The callback is stored directly on the instance rather than in an arguments Bundle.
         */
        fun newInstance(callBack: SourceSelectCallBack): BankSelectFragment {
            return BankSelectFragment().apply {
                this.callBack = callBack
            }
        }
    }
}
