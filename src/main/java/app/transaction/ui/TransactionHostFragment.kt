/*
 * Hosts the transaction list as a child fragment and swaps in a tabbed transaction screen when the
 * list's pending control is tapped. onViewCreated adds the list once under its tag.
 * showTransactionList hides the list and adds the tabs in one back-stack transaction, so a single
 * pop brings the list back. setMenuVisibility ties this state to the host's visibility: showing
 * the host recolours the status bar and reloads the list, and hiding it pops back to the list.
 */
package app.transaction.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.findFragmentByTag
import app.extensions.getColorCompat
import app.mvp.base.BaseFragment
import app.transaction.ui2.TransactionTabsFragment
import com.melralio.usersdk.R

class TransactionHostFragment : BaseFragment() {

    companion object {
        fun newInstance(): TransactionHostFragment {
            return TransactionHostFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transaction_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val transactionListFragment: TransactionListFragment = TransactionListFragment.newInstance(object : TransactionListFragment.PendingClickListener {
            override fun onClick() {
                showTransactionList()
            }
        })

        // Adds the list only when no fragment carries its tag, for example after state
        // restoration, so a second copy is not stacked in the same container.
        if (childFragmentManager.findFragmentByTag(TransactionListFragment.getFragmentTag()) == null) {
            childFragmentManager.beginTransaction().add(R.id.fl_ft_root_layout, transactionListFragment, TransactionListFragment.getFragmentTag()).commit()
        }
    }

    private fun showTransactionList() {
        // Hides the list instead of replacing it, so the list keeps its loaded items and scroll
        // state while the tabs are on top.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_down_in,
                R.anim.slide_down_out,
                R.anim.slide_up_in,
                R.anim.slide_up_out
            )
            .hide(findFragmentByTag(childFragmentManager, TransactionListFragment.getFragmentTag()))
            .add(R.id.fl_ft_root_layout, TransactionTabsFragment(), TransactionTabsFragment.getTag())
            .addToBackStack(null)
            .commit()
    }

    fun handleBackPressed(): Boolean {
        // Only the single entry pushed by showTransactionList is popped, and true tells the caller
        // that back was consumed; with no entries it returns false and does nothing.
        if (childFragmentManager.backStackEntryCount == 1) {
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            // Becoming visible also reloads the list, because reloadIfEmpty(true) always clears
            // and refetches.
            requireActivity().window.statusBarColor =
                getColorCompat(requireContext(), R.color.ft_status_bar_color)
            (findFragmentByTag(childFragmentManager, TransactionListFragment.getFragmentTag()) as TransactionListFragment).reloadIfEmpty(true)
        } else {
            // Hiding the host returns to the list, so the next time it shows, the list is on top.
            handleBackPressed()
        }
    }
}
