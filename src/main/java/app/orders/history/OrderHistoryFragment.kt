/*
 * Lists the user's ongoing orders and sends a tapped order to the screen for its service. A
 * BannerStore presenter is attached in onViewCreated and detached in onDestroyView. It loads
 * orders on each resume and pull-to-refresh, and calls back through the OrderHistoryView methods
 * to show the list, the empty state, a shimmer placeholder or the refresh spinner. Each shown
 * order count is pushed to the hosting PlatformActivity. Item taps must pass an internet check and
 * a debounce before the fragment dispatches on the item's service code.
 */
package app.orders.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity
import com.ixdenix.user.ui.food.updatecart.view.UpdateCartActivity
import com.ixdenix.user.ui.parcels.tracking.view.ParcelTrackingActivity
import com.ixdenix.user.ui.widgets.ongoingwidget.OngoingWidget
import app.common.callback.BaseFragment
import app.ui.binding.FragmentOngoingOrdersBinding
import food.model.Injector
import app.ui.util.openZenleVikOrder
import app.ui.util.openFoodHome
import app.ui.util.openParcelHome
import app.ui.util.openRides
import app.ongoing.item.OngoingItem
import banner.BannerStore
import orders.OrderHistoryView
import app.util2.AppUtils
import app.util2.postDelayedAction

class OrderHistoryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OrderHistoryView {

    /**
     * The cast runs lazily on first use, so the host must be a PlatformActivity once counts are
     * set or the order button is tapped.
     */
    private val platformActivity by lazy { activity as PlatformActivity
    }

    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var noOrderGroup: Group
    private lateinit var ongoingWidget: OngoingWidget
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var orderNowButton: Button

    private var binding: FragmentOngoingOrdersBinding? = null

    private lateinit var presenter: BannerStore

    private val ongoingListener = object : OngoingWidget.ItemClickListener {
        override fun onFooterClick() {
        }

        override fun onItemSelected(ongoingItem: OngoingItem) {
            // A tap is dropped while offline or while the flag set by scheduleRefresh is still on,
            // so a rapid second tap opens nothing.
            if (!checkInternet() || debouncing) return
            val currentService = AppUtils.getServiceName(activityHelper.activeService)
            val name = AppUtils.getServiceName(ongoingItem.serviceId)
            AppUtils.logServiceSwitched(currentService, name, "Ongoing Widget")
            handleOngoingAction(ongoingItem.serviceId, ongoingItem)
            trackOngoingClick(name)
            scheduleRefresh()
        }
    }

    private fun showInfo(item: OngoingItem) {
        baseActivity.openZenleVikOrder(item.orderId, item.orderStatus)
    }

    private fun handleCartOrFood(item: OngoingItem) {
        val hasId = !item.orderId.isNullOrEmpty()
        // The status matters only when an id exists. With an id, CART_UPDATE_INIT opens the cart
        // editor and any other status opens order details. A null or empty id goes to the food
        // home even when the status is CART_UPDATE_INIT.
        if ("CART_UPDATE_INIT" == item.orderStatus && hasId) {
            tracker.logEvent("FV2_PlatformUpdateCart")
            val context = context!!
            context.startActivity(UpdateCartActivity.createIntent(context, item.orderId!!))
        } else if (hasId) {
            val context = context!!
            context.startActivity(FoodOrderDetailsActivity.createIntent(context, item.orderId!!, "javaClass"))
        } else activity?.openFoodHome()
    }

    private fun handleParcelOrder(item: OngoingItem) {
        when {
            !item.orderId.isNullOrEmpty() -> {
                tracker.logEvent("FV2_TrackParcelOrderClicked")
                // With an id, a COMPLETED parcel opens the parcel payment screen and any other
                // status opens tracking.
                if ("COMPLETED" == item.orderStatus)
                    startActivity(PaymentActivity.createParcelIntent(baseActivity, true, orderId = item.orderId!!))
                else
                    startActivity(ParcelTrackingActivity.createIntent(baseActivity, item.orderId!!))
            }
            else -> activity?.openParcelHome(true)
        }
    }

    // Dispatches by service code; codes not listed here are ignored
    private fun handleOngoingAction(serviceId: Int, item: OngoingItem) {
        when (serviceId) {
            17 -> {
                showInfo(item)
            }
            6 -> {
                handleParcelOrder(item)
            }
            3 -> {
                handleCartOrFood(item)
            }
            0, 5, 7, 16, 19, 20, 21 -> {
                // Every code in this group opens the rides screen, passing the code itself and its
                // mapped intended service.
                requireActivity().openRides(serviceId,
                        userIntendedService = AppUtils.mapCodeToService(serviceId))
            }
        }
    }

    private fun trackOngoingClick(service: String) {
        val params = Bundle()
        params.putString("Current Vertical", service)
        tracker.logEvent("FV2_ClickOngoingOrder", params)
    }

    override fun onResume() {
        super.onResume()
        // Resume follows onViewCreated, so the presenter is already attached when orders reload
        // here.
        presenter.loadOrders()
    }

    /**
     * Showing a list hides the empty group and reports its size to the host; for example, three
     * items set the count to 3.
     */
    override fun showOrders(ongoingOrders: ArrayList<OngoingItem>) {
        setOrderCount(ongoingOrders.size)
        noOrderGroup.visibility = View.GONE
        ongoingWidget.visibility = View.VISIBLE
        ongoingWidget.setOngoingItems(ongoingOrders)
    }

    override fun showEmptyState() {
        setOrderCount(0)
        noOrderGroup.visibility = View.VISIBLE
        ongoingWidget.visibility = View.GONE
    }

    /**
     * Only a change of state is written, so repeated calls with the same value leave the spinner
     * alone.
     */
    override fun setRefreshing(enable: Boolean) {
        if (enable && !swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = true
        if (!enable && swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = false
    }

    /**
     * Both content views are hidden whatever the flag is, so after loading ends showOrders or
     * showEmptyState must make content visible again.
     */
    override fun setLoading(visible: Boolean) {
        noOrderGroup.visibility = View.GONE
        ongoingWidget.visibility = View.GONE
        shimmerLayout.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) shimmerLayout.showShimmer(true) else shimmerLayout.hideShimmer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOngoingOrdersBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }

    private fun setupView(view: View) {
        // Views are found before the presenter is bound, because presenter callbacks use these
        // lateinit views.
        findViews(view)
        bindPresenter()
    }

    private fun findViews(view: View) {
        shimmerLayout = view.findViewById(R.id.sflShimmerLayout)
        noOrderGroup = view.findViewById(R.id.gpNoOrder)
        ongoingWidget = view.findViewById(R.id.ongoingOrderWidget)
        swipeRefresh = view.findViewById(R.id.srOrder)
        orderNowButton = view.findViewById(R.id.btnOrderNow)

        swipeRefresh.setColorSchemeResources(R.color.colorRed, R.color.colorGreen, R.color.colorBlue)
        swipeRefresh.setOnRefreshListener(this)
        ongoingWidget.ongoingItemClickListener = ongoingListener
        orderNowButton.setOnClickListener(this::onOrderNowClicked)

        setupEmptyState()
    }

    private fun setupEmptyState(){
        // Only a fragment made by newInstance(false) gets the history-style empty state. With no
        // arguments, or with true, the layout's own art and texts stay.
        if (arguments != null && !requireArguments().getBoolean("data")) {
            binding!!.noOrderImage.setImageResource(R.drawable.ic_history_empty_state)
            orderNowButton.text = getString(R.string.lets_order)
            binding!!.noOngoingOrderLabel.text = getString(R.string.lets_place_your_first_order)
            binding!!.noOngoingOrderLabelDetails.text = getString(R.string.no_history_lets_make_some)
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is cleared, so no callback reaches views
        // that are being torn down.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    private fun bindPresenter() {
        presenter = Injector.component().getRewardsApi()
        presenter.attachView(this)
    }

    companion object Factory {
        fun newInstance(homePage: Boolean) = OrderHistoryFragment().apply {
            arguments = Bundle().apply {
                putBoolean("data", homePage)
            }
        }
    }

    override fun onRefresh() {
        presenter.loadOrders()
    }

    private var debouncing = false
    /**
     * Opens a debounce window. The flag is set at once and cleared by the action posted through
     * postDelayedAction with 2000. Calls made while the flag is on post nothing new.
     */
    private fun scheduleRefresh() {
        if (!debouncing) {
            debouncing = true
            postDelayedAction({
                debouncing = false
            }, 2000)
        }
    }

    private fun onOrderNowClicked(view: View) {
        // The button sends the user to the host's home tab rather than starting an order here.
        platformActivity.selectHomeTab()
    }

    private fun setOrderCount(count: Int) {
        platformActivity.updateOrderCount(count)
    }
}
