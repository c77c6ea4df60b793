/*
 * Start destination of the courier graph; it decides where the flow goes first. If the arguments
 * carry a consignment id or phone number, it goes straight to the details page; otherwise it loads
 * page 1 of recent deliveries and routes by whether that page is empty. A shimmer runs while
 * loading, and an error swaps it for a content group whose action reloads. onViewCreated must read
 * the arguments and set up the controller and presenter before proceed, which uses all three.
 */
package com.ixdenix.user.ui.courier.home.view.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.ixdenix.user.R
import com.ixdenix.user.entities.courier.RecentDeliveryBaseEntity
import app.common.callback.BaseFragment
import app.ui.binding.ShimmerSectionBinding
import di.createLoanProvider
import app.error.model.ApiError
import app.courier.recent.RecentDeliveriesPresenter
import app.courier.recent.RecentDeliveriesView
import app.util2.ListUtils

class LoadingFragment : BaseFragment(), RecentDeliveriesView, View.OnClickListener {

    private var binding: ShimmerSectionBinding? = null
    private lateinit var navController: NavController
    private lateinit var presenter: RecentDeliveriesPresenter

    private var consignmentId: String? = null
    private var phone: String? = null

    private fun readArguments() {
        val args = arguments
        if (args != null) {
            // The default applies only when a key is missing; a key stored with a null value stays
            // null, which TextUtils.isEmpty also treats as empty.
            consignmentId = args.getString("key_consignment_id", "")
            phone = args.getString("key_phone_no", "")
        }
    }

    private fun attachPresenter() {
        presenter = createLoanProvider().getLoanRepaymentApi()
        presenter.attachView(this)
    }

    private fun proceed() {
        // Loads only when both are empty; for example id "C1" with phone "" still goes to the
        // details page, carrying the empty phone.
        if (TextUtils.isEmpty(consignmentId) && TextUtils.isEmpty(phone)) {
            loadFirstPage()
        } else {
            val bundle = bundleOf(
                    "key_consignment_id" to consignmentId,
                    "key_phone_no" to phone
            )

            navController.navigate(R.id.action_loadingFragment_to_quasaLiaFragment, bundle)
        }
    }

    override fun showDeliveries(recentDeliveryBaseEntity: RecentDeliveryBaseEntity) {
        // An empty first page opens the tracking form with no arguments; otherwise the whole
        // entity, page numbers included, goes to the list, which continues from its currentPage.
        if (ListUtils.isEmpty(recentDeliveryBaseEntity.data)) {
            navController.navigate(R.id.action_loadingFragment_to_courierTrackFragment)
        } else {
            val bundle = bundleOf("key_recent_delivery_list" to recentDeliveryBaseEntity)
            navController.navigate(R.id.action_loadingFragment_to_recentDeliveryFragment, bundle)
        }
    }

    /**
     * The error itself is not shown; only the shimmer is swapped for the content group holding the
     * retry action.
     */
    override fun showError(ixdenixError: ApiError) {
        binding?.shimmerLayout?.stopShimmer()
        binding?.shimmerLayout?.visibility = View.GONE
        binding?.contentGroup?.visibility = View.VISIBLE
    }

    /**
     * The retry action is the only view given this listener, so every click here means a reload.
     */
    override fun onClick(view: View?) {
        binding?.contentGroup?.visibility = View.GONE
        binding?.shimmerLayout?.visibility = View.VISIBLE
        binding?.shimmerLayout?.startShimmer()
        loadFirstPage()
    }

    private fun loadFirstPage() {
        // Paging starts at 1; RecentDeliveryFragment requests later pages from currentPage + 1.
        presenter.loadPage(1)
    }

    private fun setupRetryClick() {
        binding?.actionText?.setOnClickListener(this)
    }

    private fun initNavController() {
        navController = findNavController()
    }

    private fun startShimmer() {
        binding?.shimmerLayout?.startShimmer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_courier_loading, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopped before the binding is dropped, while the layout can still be reached.
        binding?.shimmerLayout?.stopShimmer()
        presenter.detachView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DataBindingUtil.bind<ShimmerSectionBinding>(view)!!

        readArguments()
        initNavController()
        attachPresenter()
        setupRetryClick()
        startShimmer()
        proceed()
    }
}
