/*
 * Shows the list of Mfs providers and reports the one the user taps to the listener handed to
 * newInstance. The LoginPresenter from WithdrawComponent drives the screen through the LoginView
 * callbacks: a shimmer while loading, the provider list, or an empty state with a back button. The
 * presenter is attached in onCreateView. Views are looked up in onViewCreated before the presenter
 * is asked to start. It is detached in onDestroyView.
 */
package app.mfs.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.mfs.ui.MfsAdapter
import app.mvp.base.BaseFragment
import app.withdraw.di.WithdrawComponent
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import loginui.LoginPresenter
import loginui.LoginView
import mfs.Mfs
import app.extensions.ResultCallback
import app.extensions.hide
import app.extensions.show

class MfsSelectionFragment : BaseFragment(), LoginView {

    /**
     * Set only by newInstance. A fragment created any other way keeps it null, and taps are then
     * silently dropped by the safe call.
     */
    private var listener: MfsSelectedListener? = null
    private lateinit var rvMfsList: RecyclerView
    private lateinit var llEmptyView: LinearLayout
    private lateinit var btnGoBack: LoadingButtonPay

    interface MfsSelectedListener {
        fun onMfsSelected(mfs: Mfs)
    }

    private lateinit var presenter: LoginPresenter
    private lateinit var shimmerLayout: LinearLayout

    companion object MfsSelectionFragmentFactory {
        /**
         * Use this rather than the constructor so the selection callback gets wired.
         */
        fun newInstance(fragmentCallback: MfsSelectedListener): MfsSelectionFragment {
            val fragment = MfsSelectionFragment()
            fragment.listener = fragmentCallback
            return fragment
        }

        fun getFragmentTag(): String {
            return "tag_select_mfs"
        }
    }

    override fun showProviders(mfsList: List<Mfs>) {
        // Each call replaces the adapter, so a second provider list fully supersedes the first.
        rvMfsList.adapter = MfsAdapter(mfsList, object : ResultCallback<Mfs> {
            override fun onResult(mfsInfo: Mfs) {
                listener?.onMfsSelected(mfsInfo)
            }
        })
        show(rvMfsList)
    }

    /**
     * Hides both the list and the empty view so only the shimmer is visible while a request runs.
     */
    override fun showLoading() {
        show(shimmerLayout)
        hide(rvMfsList)
        hide(llEmptyView)
    }

    override fun hideLoading() {
        hide(shimmerLayout)
    }

    /**
     * Does not hide the list. It relies on showLoading having hidden it earlier.
     */
    override fun showEmptyState() {
        show(llEmptyView)
        show(btnGoBack)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mfs_selection, container, false)
        // The presenter is attached before the lateinit views exist. It must not call back into
        // the view until onViewCreated has run initViews.
        initPresenter()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here keeps the presenter from touching views that were released.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // Must follow initViews. Otherwise any LoginView callback would hit uninitialized lateinit
        // views and throw.
        presenter.onLoginRequested()
    }

    private fun initViews(view: View) {
        rvMfsList = view.findViewById<RecyclerView>(R.id.rvMfsList)
        llEmptyView = view.findViewById<LinearLayout>(R.id.llEmptyView)
        btnGoBack = view.findViewById<LoadingButtonPay>(R.id.btnGoBack)
        shimmerLayout = view.findViewById<LinearLayout>(R.id.shimmerLayout)

        btnGoBack.setOnClickListener {
            onGoBackClick(it)
        }
    }

    private fun onGoBackClick(it: View?) {
        handleBackPress()
    }

    private fun initPresenter() {
        presenter = WithdrawComponent.create().statusPresenter
        presenter.attachView(this)
    }

}
