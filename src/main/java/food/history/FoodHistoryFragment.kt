/*
 * Shows a paged list of past food orders in a pull-to-refresh RecyclerView and drives reordering
 * from it. A FoodListView presenter attached in initialize is asked for pages through setLoading,
 * and orders handed to showCartItems are appended to historyEntities, with the total deciding
 * whether more pages exist. Reordering runs through one FoodOrderCart: onItemSelected loads an
 * order's items, openRestaurant checks availability, and showReorderItems filters items and opens
 * checkout or a fallback dialog. A two-second click cooldown guards the row and button handlers,
 * and all view access goes through a binding that exists only between onCreateView and
 * onDestroyView.
 */
package food.history

import app.history.HistoryAdapter
import analytics2.FoodAnalytics
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.callback.BaseFragment
import cart.CartManager
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import constants.CancelledHeaderItem
import constants.ConstantTwoHundred
import app.food.view.FoodListView
import app.food.view.FoodPresenter
import app.ui.binding.FragmentOrderHistoryBinding
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.di4.TransferComponentFactory
import di.getAppComponent
import app.ui.ongoing.HistoryListItem
import food.model.OrderHistoryEntity
import food.model.ReorderItemList
import app.ui.util.ActivityResultListener
import app.ui.util.openFoodHome
import app.ui.util.registerFragmentResult
import app.address7.FoodOrderCart
import app.city.AppSettings
import app.city.ServiceStatus
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.RestaurantUtils
import app.util2.UnavailableDialogHelper
import app.util2.getItemsString

/**
 * One instance serves as refresh listener, adapter item listener, click listener for views and
 * dialogs, and activity-result listener, so each callback below shares the fields of this
 * fragment.
 */
class FoodHistoryFragment :
    BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    FoodPresenter,
    HistoryAdapter.ItemListener,
    View.OnClickListener,
    DialogInterface.OnClickListener,
    ActivityResultListener {

    companion object Factory {
        /**
         * The flag is stored under the key shouldShowCancelSwitch, which shouldShowCancelSwitch()
         * reads back, defaulting to false when no arguments are set; it decides whether the
         * cancelled-orders header row is added.
         */
        fun newInstance(showCancelSwitch: Boolean): FoodHistoryFragment {
            val bundle = Bundle()
            bundle.putBoolean("shouldShowCancelSwitch", showCancelSwitch)
            val pastOrderFragment = FoodHistoryFragment()
            pastOrderFragment.arguments = bundle
            return pastOrderFragment
        }
    }

    // Private properties
    private var binding: FragmentOrderHistoryBinding? = null
    /**
     * Scroll metrics refreshed on each downward scroll in setupPagination and used only for the
     * end-of-list check there.
     */
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var firstVisibleItemPosition: Int = 0
    /**
     * When true, pages are requested with cancelled orders included and the empty state uses the
     * cancelled wording; reset to false in initialize and set by onSelectionChanged.
     */
    private var showCancelled: Boolean = false
    /**
     * True during the two-second window after a handled click; shouldIgnoreClick and the
     * tvRequestNew handler drop clicks while it is set.
     */
    private var clickPending = false

    private var adapter: HistoryAdapter? = null
    private var presenter: FoodListView? = null
    /**
     * Holds the order being repeated across the steps from onItemSelected to showReorderItems and
     * the unavailable dialog's button, so those steps read state that onItemSelected must have set
     * first.
     */
    private lateinit var foodOrderRetryManager: FoodOrderCart

    /**
     * One-based page index, reset to 1 on refresh and advanced by the scroll listener.
     */
    private var page: Int = 1
    /**
     * Cleared before each next-page request so repeated scroll callbacks do not ask for the same
     * page twice; showCartItems recomputes it.
     */
    private var hasMore: Boolean = true

    /**
     * Kept as a field and reused for every view the fragment creates, which is why onDestroyView
     * detaches it from the old RecyclerView.
     */
    private var layoutManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)

    /**
     * Rows for the adapter: an optional cancelled header at index 0, then orders, then a
     * ConstantTwoHundred footer once the last page is in. The list outlives the view.
     */
    private val historyEntities: ArrayList<HistoryListItem> = ArrayList()
    private lateinit var cartManager: CartManager

    /**
     * Request code 7001 is the one onActivityResultReceived checks.
     */
    private val resultLauncher = registerFragmentResult(7001, this)

    /**
     * The cast runs on first access and throws ClassCastException if the host activity is not a
     * PlatformActivity.
     */
    private val platformActivityLazy = lazy { activity as PlatformActivity }

    // Private methods
    private val platformActivity: PlatformActivity
        get() = platformActivityLazy.value

    private fun addCancelledHeader() {
        // The empty-list check keeps a single header, since the list survives view recreation and
        // setupRecyclerAndRefresh runs for every new view.
        if (shouldShowCancelSwitch() && historyEntities.size == 0) {
            val cancelledHeaderItem =
                CancelledHeaderItem(getString(R.string.show_cancelled_orders_history))
            historyEntities.add(cancelledHeaderItem)
        }
    }

    private fun shouldShowCancelSwitch(): Boolean {
        return arguments?.getBoolean("shouldShowCancelSwitch") ?: false
    }

    private fun resetAndLoadFirstPage() {
        // Offline, the list is left as it is and only the pull-to-refresh spinner is stopped.
        if (checkInternet()) {
            page = 1
            // A header row, if present, survives clearEntries, so the first page is appended after
            // it.
            clearEntries()
            requireBinding().rlNoRide.visibility = View.GONE
            requireBinding().layoutErrorState.errorContainer.visibility = View.GONE
            presenter?.setLoading(page, showCancelled)
        } else {
            requireBinding().srHistory.isRefreshing = false
        }
    }

    private fun clearClickCooldown() {
        clickPending = false
    }

    /**
     * Only the first click in a window posts the reset, so overlapping clicks do not stack timers;
     * the flag clears 2000 ms after it was set.
     */
    private fun startClickCooldown() {
        if (!clickPending) {
            clickPending = true
            Handler(Looper.getMainLooper()).postDelayed({
                clearClickCooldown()
            }, 2000)
        }
    }

    private fun shouldIgnoreClick(position: Int): Boolean {
        // -1 is RecyclerView.NO_POSITION, reported when the row is no longer bound to an adapter
        // position.
        return position == -1 || clickPending
    }

    private fun setupRecyclerAndRefresh() {
        requireBinding().srHistory.setColorSchemeResources(
            R.color.colorRed,
            R.color.colorGreen,
            R.color.colorBlue
        )
        requireBinding().srHistory.setOnRefreshListener(this)
        requireBinding().rvHistory.layoutManager = layoutManager
        // The header is added before the adapter is built so it is the first row.
        addCancelledHeader()
        adapter = HistoryAdapter(context, historyEntities, this)
        requireBinding().rvHistory.adapter = adapter
    }

    private fun setupPagination() {
        requireBinding().rvHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls are checked; the request fires when the last visible row
                // reaches the end, e.g. first visible 5 plus 6 visible children against 11 items
                // gives 11 >= 11.
                if (dy > 0) {
                    firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    totalItemCount = layoutManager.itemCount
                    visibleItemCount = layoutManager.childCount

                    if (hasMore && firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                        // hasMore is cleared and page advanced before the request so scroll events
                        // until the next showCartItems do not repeat it.
                        hasMore = false
                        page++
                        if (checkInternet()) {
                            presenter?.setLoading(page, showCancelled)
                        } else {
                            // Offline, no request is sent; the page and flag are restored and the
                            // spinner is stopped.
                            page--
                            hasMore = true
                            requireBinding().srHistory.isRefreshing = false
                        }
                    }
                }
            }
        })
    }

    private fun setupClickListeners() {
        requireBinding().layoutErrorState.btnRetry.setOnClickListener(this)
        requireBinding().tvRequestNew.setOnClickListener(this)
    }

    private fun initialize() {
        // The presenter must exist before resetAndLoadFirstPage runs, since setLoading is reached
        // through a safe call and does nothing while the presenter is null.
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferGatewayApi()
        presenter?.attachView(this)
        foodOrderRetryManager = FoodOrderCart(
            PrefsManager.getInstance(),
            activityHelper
        )
        cartManager = CartManager.getInstance()
        showCancelled = false
        setupRecyclerAndRefresh()
        setupPagination()
    }

    private fun retryOrderAndStart(intent: Intent) {
        foodOrderRetryManager.populateCart()
        startActivity(intent)
    }

    // Private clear entries
    private fun clearEntries() {
        // The cancelled-orders header (view type 100) stays at the top
        if (historyEntities.size > 0 && historyEntities[0].getViewType() == 100) {
            // With only the header present nothing is removed; otherwise rows from 1 to the end
            // go, e.g. header plus 10 orders and a footer removes 11 rows starting at position 1.
            if (historyEntities.size > 1) {
                val itemRangeUp: Int = historyEntities.size - 1
                historyEntities.subList(1, historyEntities.size).clear()
                adapter?.notifyItemRangeRemoved(1, itemRangeUp)
            }
        } else {
            historyEntities.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    private fun trackOrderEvent(order: OrderHistoryEntity) {
        // Errors while building the analytics event are caught and printed so they do not stop the
        // reorder flow in onItemSelected.
        try {
            val orderObject = getItemsString(order)

            FoodAnalytics.logAddToCart(
                order.restaurant.id,
                orderObject,
                order.getItemsId(),
                order.getItemsName(),
                order.totalPayableAmount.toFloat(),
                order.orderHistoryItemsEntity.size
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun trackHistoryViewed() {
        val properties = Bundle()
        properties.putString("Current Vertical", "Food")
        IxdenixApplication.getInstance().errorLogger.logEvent(
            "History Viewed",
            properties
        )
    }

    private fun showUnavailableDialog() {
        // Shown when showReorderItems gets MENU_ITEM_NOT_AVAILABLE; its button opens the
        // restaurant page for the order held in foodOrderRetryManager.
        val dialogBuilder = DialogBuilder(203)
            .setType(1)
            .setImageResource(R.drawable.ic_items_not_available)
            .setTitle(getString(R.string.order_something_else))
            .setMessage(getString(R.string.order_something_else_dialog_message))
            .setPositiveButtonText(getString(R.string.go_to_the_restaurant))
            .setPositiveButtonClickListener { openRestaurantInfo(this@FoodHistoryFragment, it) }

        DialogManager.getInstance().showDialog(
            dialogBuilder,
            childFragmentManager
        )
    }

    private fun openRestaurantInfo(fragment: FoodHistoryFragment, view: View) {
        val intent = Intent(fragment.activity, RestaurantInfoActivity::class.java)
        // Restaurant id and name come from the order loaded into foodOrderRetryManager, not from a
        // list row.
        intent.putExtra("key_restaurant_id", fragment.foodOrderRetryManager.restaurant.restaurantId)
        intent.putExtra("key_restaurant_name", fragment.foodOrderRetryManager.restaurant.name)
        // The cart is filled from the retry manager before the restaurant screen starts.
        fragment.retryOrderAndStart(intent)
    }

    // Private show no item view
    private fun showEmptyState() {
        requireBinding().rlNoRide.visibility = View.VISIBLE
        requireBinding().ivNotFoundImage.setBackgroundResource(R.drawable.ic_empty_history_food)
        // Title and body switch to the cancelled wording when the cancelled filter is on.
        requireBinding().tvMessageHeader.text = getString(
            if (showCancelled) {
                R.string.txt_no_cancelled_food_title
            } else {
                R.string.txt_no_food_title
            }
        )
        requireBinding().tvMessageBody.text = getString(
            if (showCancelled) {
                R.string.txt_no_cancelled_food_msg
            } else {
                R.string.txt_no_food_msg
            }
        )
        requireBinding().tvRequestNew.text = getString(R.string.lets_order)
    }

    // Private variables wrappers
    private fun requireBinding(): FragmentOrderHistoryBinding {
        // Throws a NullPointerException before onCreateView or after onDestroyView, when the
        // binding is null.
        return binding!!
    }

    // Override
    override fun onItemSelected(selectedItemPosition: Int) {
        if (shouldIgnoreClick(selectedItemPosition)) return

        if (ServiceStatus.isFoodAvailable(baseActivity)) {
            // The row at this position must be an OrderHistoryEntity; the cast throws for any
            // other HistoryListItem.
            val history = historyEntities[selectedItemPosition] as OrderHistoryEntity
            FoodAnalytics.logListOrderAgain(
                history.id,
                AppSettings.getInstance(activity).userUuid,
                history.restaurant.name
            )
            trackOrderEvent(history)
            // Items, promo code and payment type are loaded into the retry manager before the
            // presenter gets the restaurant id, because openRestaurant and showReorderItems later
            // read this state.
            foodOrderRetryManager.setItemsFromCart(history.orderHistoryItemsEntity)
            foodOrderRetryManager.setDeliveryInfo(history.promoCode, history.paymentInfo.type)
            presenter?.showMessage(history.restaurant.id)
        } else {
            UnavailableDialogHelper.showServiceUnavailable(baseActivity)
        }

        // The cooldown starts even when the service is unavailable.
        startClickCooldown()
    }

    override fun onItemReordered(selectedItemPosition: Int) {
        if (shouldIgnoreClick(selectedItemPosition)) return

        val history = historyEntities[selectedItemPosition] as OrderHistoryEntity

        // Offline, nothing opens, but the cooldown still starts.
        if (checkInternet()) {
            activityHelper.setActiveService(3)
            val intent = FoodOrderDetailsActivity.createIntent(
                context,
                history.id,
                FoodHistoryFragment::class.java.simpleName
            )
            // Launched through resultLauncher, so a result arrives under request code 7001.
            resultLauncher.launch(intent)
        }
        startClickCooldown()
    }

    override fun onItemRemoved(selectedItemPosition: Int) {
    }

    override fun setRefreshing(show: Boolean) {
        // Controls the shimmer placeholder, separate from the pull-to-refresh spinner handled in
        // setFavorite.
        requireBinding().layoutHistoryShimmer.shimmerContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setFavorite(show: Boolean) {
        // The spinner is only touched when its state differs from the requested one.
        if (show && !requireBinding().srHistory.isRefreshing) {
            requireBinding().srHistory.isRefreshing = true
        } else if (!show && requireBinding().srHistory.isRefreshing) {
            requireBinding().srHistory.isRefreshing = false
        }
    }

    override fun openRestaurant(restaurant: Restaurant) {
        val deliveryInfo = cartManager.deliveryInfo
        val deliveryLatLng = LatLng(deliveryInfo.lat, deliveryInfo.lng)
        // The check uses the cart's current delivery coordinates.
        val orderCheckResult = foodOrderRetryManager.checkAvailability(
            restaurant,
            deliveryLatLng
        )

        when (orderCheckResult) {
            FoodOrderCart.OrderCheckResult.RESTAURANT_OUT_OF_LOCATION -> {
                hideProgress()
                RestaurantUtils.showRestaurantTooFarDialog(requireContext(), childFragmentManager)
            }

            FoodOrderCart.OrderCheckResult.FOOD_SERVICE_UNAVAILABLE -> {
                hideProgress()
                AppUtils.showFoodServiceDialog(
                    requireContext(),
                    PrefsManager.getInstance().getString("serviceTime", "")
                )
            }

            FoodOrderCart.OrderCheckResult.CURRENT_LOCATION_NOT_FOUND -> {
                hideProgress()
                RestaurantUtils.showLocationNotFoundDialog(baseActivity, this@FoodHistoryFragment)
            }

            FoodOrderCart.OrderCheckResult.RESTAURANT_IS_UNAVAILABLE -> {
                hideProgress()
                foodOrderRetryManager.showUnavailableMessage(requireContext())
            }

            // Only this result keeps the progress shown and goes on to ask the presenter about the
            // order's item ids; every other result hides the progress.
            FoodOrderCart.OrderCheckResult.CHECK_MENU_ITEMS -> {
                presenter?.showRestaurants(foodOrderRetryManager.getOrderItemIds())
            }

            else -> hideProgress()
        }
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, intent: Intent?) {
        val noCurrentLocationFoundResultCode =
            FoodOrderCart.OrderCheckResult.CURRENT_LOCATION_NOT_FOUND
        // Only a cancelled result for request 7001 that carries an intent is examined.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 7001 && intent != null) {
            val bundle = intent.extras
            val orderCheckResult =
                bundle?.run {
                    // API 33 added the typed getSerializable; older versions use the untyped call
                    // with a safe cast, which yields null for any other type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getSerializable(
                            "key_current_location_not_found",
                            FoodOrderCart.OrderCheckResult::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION") // Prior to API 33 getSerializable doesn't include class argument
                        (getSerializable("key_current_location_not_found")
                            as? FoodOrderCart.OrderCheckResult)
                    }
                }
            // The home tab is selected when the details screen reports that the current location
            // was not found.
            if (orderCheckResult == noCurrentLocationFoundResultCode) {
                platformActivity.selectHomeTab()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            requireBinding().tvRequestNew.id -> {
                // Only tvRequestNew honours the cooldown; the retry button is not throttled.
                if (clickPending) return
                if (ServiceStatus.isFoodAvailable(baseActivity)) {
                    activity?.let { it.openFoodHome() }
                } else {
                    UnavailableDialogHelper.showServiceUnavailable(baseActivity)
                }
                startClickCooldown()
            }

            requireBinding().layoutErrorState.btnRetry.id -> {
                resetAndLoadFirstPage()
            }
        }
    }

    override fun onRefresh() {
        resetAndLoadFirstPage()
    }

    override fun loadNextPage() {
        // Reveals the error layout whose retry button calls resetAndLoadFirstPage.
        requireBinding().layoutErrorState.errorContainer.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding =
            FragmentOrderHistoryBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        presenter?.detachView()
        // The reused LinearLayoutManager is released here because a layout manager still attached
        // to one RecyclerView cannot be set on the next view's RecyclerView.
        binding?.rvHistory?.layoutManager = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds
        setupClickListeners()

        // Initialize
        initialize()

        // Setup loading
        resetAndLoadFirstPage()

        // Track History viewed
        trackHistoryViewed()
    }

    override fun onSelectionChanged(show: Boolean) {
        // Toggling the switch reloads from page 1 with the new filter.
        showCancelled = show
        if (showCancelled) {
            IxdenixApplication.getInstance().errorLogger.logEvent("FV2_HistoryShowCancelled")
        }
        resetAndLoadFirstPage()
    }

    override fun showCartItems(orderList: ArrayList<OrderHistoryEntity>, total: Long) {
        // Assumes ten orders per page: a total of 25 gives 2.5, so after page 2 more remain and
        // after page 3 none do.
        hasMore = (total.toFloat() / 10) > page
        val curSize: Int = historyEntities.size
        historyEntities.addAll(orderList)
        adapter?.notifyItemRangeInserted(curSize, orderList.size)

        // The empty state appears only when the first page has no orders; an empty later page just
        // updates hasMore.
        if (orderList.size == 0 && page == 1) {
            showEmptyState()
        } else {
            requireBinding().rlNoRide.visibility = View.GONE
            if (!hasMore) {
                val item: HistoryListItem =
                    historyEntities[historyEntities.size - 1]
                // The footer is added once; the last-row check stops a second one if another page
                // arrives after hasMore is already false.
                if (item !is ConstantTwoHundred) {
                    val curSizeInner = historyEntities.size
                    historyEntities.add(ConstantTwoHundred())
                    adapter?.notifyItemInserted(curSizeInner)
                }
            }
        }
    }

    override fun showReorderItems(orderedItemList: ReorderItemList) {
        val orderCheckResult =
            foodOrderRetryManager.filterOrderedItems(orderedItemList)
        // Any result other than MENU_ITEM_NOT_AVAILABLE fills the cart and opens checkout.
        when (orderCheckResult) {
            FoodOrderCart.OrderCheckResult.MENU_ITEM_NOT_AVAILABLE -> showUnavailableDialog()
            else -> retryOrderAndStart(Intent(baseActivity, FoodCheckoutActivity::class.java))
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every dialog button only dismisses, including those of the location-not-found dialog
        // this fragment is passed to.
        dialog.dismiss()
    }
}
