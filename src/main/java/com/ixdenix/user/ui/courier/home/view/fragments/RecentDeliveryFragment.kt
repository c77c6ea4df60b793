/*
 * Shows a paginated list of recent deliveries, seeded with the first page LoadingFragment passes
 * in and extended with further pages from the presenter. The fragment serves as all four adapter
 * listeners: info widget links, the item action that opens the tracking form, delivery clicks that
 * open details and the load-more callback. isLoading, nextPage and totalPages allow one page
 * request at a time and stop after the last page. Resume and pause report the screen state to
 * mitaZoManager.
 */
package com.ixdenix.user.ui.courier.home.view.fragments

import app.courier2.RecentDeliveryAdapter
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.courier.RecentDeliveryBaseEntity
import com.ixdenix.user.entities.courier.RecentDeliveryEntity
import com.ixdenix.user.ui.courier.widget.CourierInfoWidget
import app.common.callback.BaseFragment
import app.ui.binding.FrameListBinding
import di.createLoanProvider
import app.error.model.ApiError
import app.courier.recent.RecentDeliveriesPresenter
import app.courier.recent.RecentDeliveriesView
import app.util2.AppUtils
import app.util2.DeliveryHelper
import app.courier.adapters.ActionableViewHolder
import app.courier.adapters.RecentDeliveryViewHolder

class RecentDeliveryFragment : BaseFragment(), CourierInfoWidget.CourierInfoActionListener,
        ActionableViewHolder.ItemActionListener,
        RecentDeliveryViewHolder.RecentDeliveryClickListener,
        RecentDeliveryAdapter.OnListLoadMoreListener, RecentDeliveriesView {

    private var binding: FrameListBinding? = null
    private lateinit var recentDeliveryAdapter: RecentDeliveryAdapter
    private lateinit var navController: NavController
    private lateinit var recentDeliveryBaseEntity: RecentDeliveryBaseEntity
    private lateinit var presenter: RecentDeliveriesPresenter

    /**
     * True only from a load-more request until its result or error, so scrolling cannot start a
     * second request.
     */
    private var isLoading = false
    private var nextPage = 1
    private var totalPages = 1
    private val eventTracker: AnalyticsTracker by lazy { IxdenixApplication.getInstance().errorLogger }

    private fun readArguments() {
        // The cast throws if the argument is missing or of another type; LoadingFragment always
        // passes it when navigating here.
        recentDeliveryBaseEntity = arguments?.get("key_recent_delivery_list") as RecentDeliveryBaseEntity
        // Example: a first page with currentPage 1 and lastPage 3 gives nextPage 2 and totalPages
        // 3.
        nextPage = recentDeliveryBaseEntity.currentPage + 1
        totalPages = recentDeliveryBaseEntity.lastPage
    }

    private fun initDependencies() {
        // The same fragment instance is given as each of the adapter's four listeners.
        recentDeliveryAdapter = RecentDeliveryAdapter(this, this, this, this)
        navController = findNavController()
    }

    private fun setupRecyclerView() {
        binding?.recycler?.adapter = recentDeliveryAdapter
        // Replaces rather than appends; a recreated view starts again from the argument page,
        // since the adapter and page numbers are rebuilt.
        recentDeliveryAdapter.replaceRecentDeliveries(recentDeliveryBaseEntity.data)
    }

    private fun attachPresenter() {
        presenter = createLoanProvider().getLoanRepaymentApi()
        presenter.attachView(this)
    }

    override fun openCourierPage(url: String, title: String) {
        DeliveryHelper.openUrl(url, context)
        eventTracker.logEvent("Learn_More_Active_Clicked")
    }

    override fun openMerchantRegistration(url: String, title: String) {
        DeliveryHelper.openUrl(url, context)
        eventTracker.logEvent("CV2_BecomeMerchantClicked")
    }

    override fun showDeliveries(recentDeliveryBaseEntity: RecentDeliveryBaseEntity) {
        isLoading = false
        // The returned page numbers replace the local ones; a page with currentPage 3 and lastPage
        // 3 gives nextPage 4, so onLoadMore stops asking.
        totalPages = recentDeliveryBaseEntity.lastPage
        nextPage = recentDeliveryBaseEntity.currentPage + 1
        recentDeliveryAdapter.addRecentDeliveries(recentDeliveryBaseEntity.data)
    }

    override fun showError(ixdenixError: ApiError) {
        // nextPage is unchanged on error, so the next onLoadMore retries the same page.
        isLoading = false
        AppUtils.showSnackbar(binding?.frame, ixdenixError.message, 0)
    }

    override fun onItemAction() {
        navController.navigate(R.id.action_recentDeliveryFragment_to_courierTrackFragment)
        eventTracker.logEvent("Track_Delivery_Active_Clicked")
    }

    override fun onLoadMore() {
        // Skips the call while a request is running or once nextPage passes totalPages.
        if (!isLoading && nextPage <= totalPages) {
            isLoading = true
            presenter.loadPage(nextPage)
        }
    }

    override fun onRecentDeliveryClick(recentDeliveryEntity: RecentDeliveryEntity) {
        // Same keys as the activity and LoadingFragment use, so the details page reads them alike.
        val bundle = bundleOf(
            "key_consignment_id" to recentDeliveryEntity.consignment,
            "key_phone_no" to recentDeliveryEntity.recipientPhone
        )

        navController.navigate(R.id.action_recentDeliveryFragment_to_quasaLiaFragment, bundle)
        eventTracker.logEvent("Courier_Order_Clicked")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recent_couriers, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Reset on pause, pairing with the tracking call in onResume.
        mitaZoManager.resetState()
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen as "courier" each time it becomes visible again.
        mitaZoManager.trackScreenState("courier")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DataBindingUtil.bind<FrameListBinding>(view)!!

        readArguments()
        initDependencies()
        attachPresenter()
        setupRecyclerView()
    }

    companion object
}
