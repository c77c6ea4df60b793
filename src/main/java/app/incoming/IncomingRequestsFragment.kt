/*
 * Shows a paged list of incoming requests through SourceListPresenter, which calls back through
 * SourceListView to show progress and to append pages. The fragment owns the list the adapter
 * renders: every change is made to that list and then reported to the adapter by position.
 * Scrolling down to the end asks for another page, and pull-to-refresh clears the list and reloads
 * it. Tapping a row opens the details screen, and the result of that screen updates the row's
 * status in place.
 */
package app.incoming

import requests.IncomingRequestAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.extensions.ActivityResultListener
import app.extensions.PayUtils
import app.extensions.ResultCallback
import app.extensions.addDividerDecoration
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.registerActivityResult
import app.extensions.show
import app.mvp.base.BaseFragment
import app.request.model.IncomingData
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.ui.paymentrequest.incomingrequeust.view.IncomingPaymentRequestDetailsActivity
import di.provider.RequestsComponentBuilder
import resource.R
import sourcelist.SourceListPresenter
import sourcelist.SourceListView

/**
 * Fragment for displaying incoming requests
 */
class IncomingRequestsFragment : BaseFragment(), SourceListView {

    //region private property
    private lateinit var mPresenter: SourceListPresenter
    private lateinit var rvIncomingList: RecyclerView
    private lateinit var llEmptyState: LinearLayout
    private lateinit var llShimmerState: LinearLayout
    private lateinit var srTransaction: SwipeRefreshLayout
    /**
     * This list is passed to the adapter in setupAdapter, and every change to it below is followed
     * by a notify call on that adapter.
     */
    private var requests = ArrayList<IncomingData>()
    /**
     * Holds the row whose details screen was opened last. The value -1 means no row, and results
     * are ignored while it is -1.
     */
    private var selectedIndex = -1
    //endregion

    //region activity result
    private val detailsLauncher = registerActivityResult(this, object : ActivityResultListener {
        // Only RESULT_OK with a selected row is handled. An approved or rejected status in the
        // extra updates that row and redraws only it; any other status leaves the row unchanged.
        override fun onActivityResult(resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK && selectedIndex != -1) {
                val status = data?.getStringExtra("request_status")
                if (status == IncomingData.getApprovedStatus()) {
                    requests[selectedIndex].requestStatus =
                        IncomingData.getApprovedStatus()
                    rvIncomingList.adapter?.notifyItemChanged(selectedIndex)
                } else if (status == "rejected") {
                    requests[selectedIndex].requestStatus = "rejected"
                    rvIncomingList.adapter?.notifyItemChanged(selectedIndex)
                }
            }
        }
    })
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The presenter is built and attached before the view exists. onDestroyView detaches it,
        // so attach and detach are paired over each view lifetime.
        initPresenter()
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_incoming_requests,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvIncomingList = view.findViewById(R.id.rvIncomingList)
        llEmptyState = view.findViewById(R.id.llEmptyState)
        llShimmerState = view.findViewById(R.id.llShimmerState)
        srTransaction = view.findViewById(R.id.srTransaction)
        setupAdapter()
        setupScrollListener()
        srTransaction.setColorSchemeColors(
            requireContext().getColorCompat(R.color.primary)
        )
        // Refresh empties the list, hides it and disables further swipes until showSources turns
        // swiping back on. The swipe spinner is stopped at once.
        srTransaction.setOnRefreshListener {
            requests.clear()
            rvIncomingList.adapter?.notifyDataSetChanged()
            srTransaction.isEnabled = false
            srTransaction.isRefreshing = false
            rvIncomingList.hide()
            mPresenter.refreshSources()
        }
        mPresenter.refreshSources()
    }

    //region public method
    companion object {
        fun newInstance() = IncomingRequestsFragment()
    }
    //endregion

    //region implemented method of SourceListView
    override fun showProgress() {
        llShimmerState.show()
        llEmptyState.hide()
    }

    /**
     * Handles three cases. With no rows held and an empty page, it shows the empty state. With
     * rows held and an empty page, it calls showError with the no_more_data_pay string. Otherwise
     * it appends the page: with 20 rows held and a page of 10, positionStart is 20 and rows 20 to
     * 29 are reported as inserted.
     */
    override fun showSources(requestList: List<IncomingData>) {
        srTransaction.isEnabled = true
        if (requests.isEmpty() && requestList.isEmpty()) {
            llEmptyState.show()
            rvIncomingList.hide()
            hideProgress()
        } else if (requests.size > 0 && requestList.isEmpty()) {
            showError(getString(R.string.no_more_data_pay))
        } else {
            rvIncomingList.show()
            val positionStart = requests.size
            for (requestItem in requestList) {
                var receiverInfos: ArrayList<ReceiverInfo> = arrayListOf()
                // Without contacts permission, receiverInfos stays empty and no local name is set.
                if (PayUtils.hasContactsPermission(requireContext())) {
                    val phone = requestItem.requesterMobile
                    receiverInfos =
                        PayUtils.searchContacts(
                            phone,
                            requireActivity().contentResolver,
                            1
                        )
                }
                // The first contact match is used only when its normalized number equals the
                // requester mobile exactly.
                if (receiverInfos.isNotEmpty() && receiverInfos[0]
                        .normalizeNumber() == requestItem.requesterMobile
                ) {
                    requestItem.localContactName = receiverInfos[0].name
                }
            }
            // Contact names are set before the rows are added, so the inserted rows are drawn with
            // those names.
            requests.addAll(requestList)
            hideProgress()
            rvIncomingList.adapter?.notifyItemRangeInserted(positionStart, requestList.size)
        }
    }

    override fun hideProgress() {
        llShimmerState.hide()
    }
    //endregion

    //region private method
    /**
     * Setup scroll listener for recycleView for paging
     */
    private fun setupScrollListener() {
        // Assumes the RecyclerView already has a LinearLayoutManager; with any other manager this
        // cast throws.
        val linearLayoutManager = rvIncomingList.layoutManager as LinearLayoutManager
        rvIncomingList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    // Fires while scrolling down once the last loaded row is on screen. For
                    // example, a first visible position of 15 plus 6 children reaches an itemCount
                    // of 21.
                    if ((linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager.childCount) >= linearLayoutManager.itemCount) {
                        mPresenter.loadSources()
                    }
                }
            }
        })
    }

    private fun initPresenter() {
        mPresenter = RequestsComponentBuilder.builder().appComponent(PayUtils.getAppComponent())
            .build().getDepositRepository()
        mPresenter.attachView(this)
    }

    private fun setupAdapter() {
        rvIncomingList.adapter =
            IncomingRequestAdapter(requests, object : ResultCallback<Int> {
                override fun onResult(index: Int) {
                    // Details open only when the session's jalsaVio reports hasSendMoney as true.
                    // A null at any step counts as false and shows the add-fund-source dialog
                    // instead.
                    val jalsaVio = PayUtils.getUserSession().jalsaVio
                    if (jalsaVio?.data?.hasSendMoney == true) {
                        // Stored before launch so the result handler knows which row to update.
                        selectedIndex = index
                        detailsLauncher.launch(
                            IncomingPaymentRequestDetailsActivity.createIntent(
                                requireActivity(),
                                requests[index].requestId, false
                            )
                        )
                    } else {
                        PayUtils.showAddFundSourceDialog(
                            requireActivity(),
                            childFragmentManager,
                            getString(R.string.payment_requests_pay).lowercase()
                        )
                    }
                }
            })
        rvIncomingList.addDividerDecoration(
            requireContext().getDrawableCompat(R.drawable.divider)
        )
    }
    //endregion
}
