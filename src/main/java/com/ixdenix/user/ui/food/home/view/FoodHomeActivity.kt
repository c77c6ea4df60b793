/*
 * Runs the food delivery home screen. The delivery location lives in the shared CartDeliveryInfo,
 * and presenter3 is asked for sections and restaurant pages, which are shown as keyed rows in a
 * RecyclerView backed by homeItems. Presenter callbacks fill or drop rows by key. Paged restaurant
 * lists are handled either as nearby results in showPaymentOptions or as filtered results in
 * showPaymentInfo, depending on whether filterForm is empty. fullHomeItems keeps the unfiltered
 * rows so that clearing a filter can restore them. The screen also drives the active-order bottom
 * sheet, the rating and cancellation sheets, the cart-update prompt and a one-time delivery-fee
 * tooltip, and onCreate must create presenter3 and the adapter before any loading starts.
 */
package com.ixdenix.user.ui.food.home.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity
import com.ixdenix.user.ui.food.custom.FoodOrderCancellationPanel
import com.ixdenix.user.ui.food.custom.FoodmanRatingPanel
import com.ixdenix.user.ui.food.custom.RestaurantRatingReviewPanel
import com.ixdenix.user.ui.food.favourties.view.FavouriteRestaurantsActivity
import com.ixdenix.user.ui.food.foodsearch.view.FoodSearchActivity
import com.ixdenix.user.ui.food.location.FoodSetLocationActivity
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity
import com.ixdenix.user.ui.food.repeatorder.view.RepeatOrderActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import com.ixdenix.user.ui.food.seeallrestaurant.view.SeeAllRestaurantsActivity
import com.ixdenix.user.ui.food.tracking.view.FoodTrackingBaseActivity
import com.ixdenix.user.ui.food.updatecart.view.UpdateCartActivity
import analytics2.FoodAnalytics
import food.checkout.CancellationRetryModel
import cart.CartManager
import constants.Constants
import app.ui.binding.FoodHomeBinding
import databinding.FoodOrderCancellationSheetBinding
import databinding.FoodmanRatingSheetBinding
import databinding.RestaurantRatingSheetBinding
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.holder.EditableText
import app.holder.OnChatMessageReceived
import app.holder.OrderActionListener
import events.ServiceStatusChangedEvent
import com.ixdenix.user.events.UserSuspendedEvent
import app.filter.FilterBuilder
import app.filter.FilterStore
import app.filter.FilterStoreImpl
import app.filter2.FilterOptionAdapter
import app.filter3.FilterBottomSheetDialog
import app.filter3.SortByFilterBottomSheet
import app.filter4.FilterItemViewHolder
import app.filter4.FilterViewHolder
import app.filter4.FilterViewHolder2 as SortOptionViewHolder
import app.model.CuisineModel
import app.model.FilterModel
import app.model.FilterSectionModel
import app.model.FlatFilterModel
import app.model.FlatFilterOptionModel
import app.address7.FoodOrderCart
import food3.OrderView
import food3.RestaurantView
import food3.DeepLinkHandler
import food.model.FilterCuisineEntity
import food.model.FoodmanLocationEntity
import food.model.OrderHistoryEntity
import food.model.OrderRating
import food.model.PromoBanner
import food.model.RepeatableOrder
import food.model.ReorderItemList
import food.model.RestaurantCollection
import food.model.RestaurantList
import food.model.ReviewDraft
import app.address6.AddressName
import app.food.home.FoodHomeAdapter
import app.food.shared.FoodHomeListModel
import app.food.shared.RestaurantCountModel
import app.di4.TransferComponentFactory
import di.getAppComponent
import app.ui.util.ActivityResultListener
import app.ui.util.ignoreException
import app.ui.util.openCollectionService
import app.ui.util.openCollectionServiceSecondary
import app.ui.util.openPaymentForOrder
import app.ui.util.openPlatformOrFinish
import app.ui.util.openUserSuspended
import app.ui.util.registerActivityResult
import food.home.sheet.FoodBottomSheet
import app.foodorder.FoodOrderEventMapper
import app.foodorder.FoodOrderEventModel
import ride.model.RideItem
import app.food.viewholder.RestaurantViewHolder
import app.ride.service.ServiceModel
import app.city.AppSettings
import dialogs.LoadingDialog
import app.tooltip.ui.Tooltip
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.DebouncedClickListener
import utils.FoodAnalyticsHelpers
import app.util2.GeofenceChecker
import app.util2.PrefsManager
import app.util2.RestaurantUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeSet

/**
 * The activity implements the presenter's OrderView callbacks and the list, filter, click and
 * result listeners itself, so all of them act on the state below. binding is assigned in onCreate
 * before presenter3 is attached, so presenter callbacks can already use it.
 */
class FoodHomeActivity : FoodTrackingBaseActivity(), OrderView, FoodBottomSheet.CancelOrderListener, DebouncedClickListener.OnSingleClickListener, OrderActionListener, ActivityResultListener, SwipeRefreshLayout.OnRefreshListener, FoodHomeAdapter.FoodHomeListener, FilterBottomSheetDialog.FilterApplyListener, FilterItemViewHolder.ItemListener, FilterViewHolder.FilterListener {

    /**
     * Created in setupRecyclerView. Every notify call goes through ?., so row changes made before
     * the adapter exists are not announced.
     */
    private var adapter: FoodHomeAdapter? = null
    /**
     * restaurantListLoaded and recentOrdersLoaded record that their section has arrived. Together
     * they decide when pull-to-refresh is enabled in showNearbyRestaurants and showCategories.
     */
    private var restaurantListLoaded: Boolean = false
    private var recentOrdersLoaded: Boolean = false
    /**
     * True while an order reported by showOffers has status CART_UPDATE_INIT. While it is set,
     * showRestaurantStatus and resetPendingDialogs show no rating sheets; hideOrderLoader clears
     * it.
     */
    private var cartUpdateInit: Boolean = false

    private lateinit var binding: FoodHomeBinding

    /**
     * Created and attached in setupBottomSheet and detached in onDestroy. Every call uses ?., so
     * nothing is requested before it exists.
     */
    private var presenter3: RestaurantView? = null
    private var bottomSheetController: FoodBottomSheet? = null
    private var cancellationDialog: LoadingDialog? = null
    private var foodmanRatingDialog: LoadingDialog? = null
    private var restaurantRatingDialog: LoadingDialog? = null
    private var cancellationPanel: FoodOrderCancellationPanel? = null
    private var restaurantRatingPanel: RestaurantRatingReviewPanel? = null
    /**
     * Holds the last rating request stored by showRestaurantStatus. Both rating sheets read it,
     * and showPromo checks it to decide whether the driver sheet follows the restaurant sheet.
     */
    private var foodmanInfo: OrderRating? = null
    /**
     * Non-null only while the cart-update prompt is up. showCartUpdatePrompt returns early when it
     * is set, so at most one prompt is shown.
     */
    private var updateCartDialog: DialogBuilder? = null

    private var toolTip: Tooltip? = null
    /**
     * Set after each nearby page by showPaymentOptions while the preference is unset, and cleared
     * once the tooltip is shown. The scroll listener and showDeliveryFeeTooltip both check it.
     */
    private var isDeliveryTooltipPending: Boolean = false

    /**
     * Set when a non-empty filter is applied and cleared in onFilterCleared. loadMoreRestaurants
     * uses it so that nearby paging does not run while a filter is marked applied.
     */
    private var filterApplied: Boolean = false
    /**
     * Holds the current filter selection. It is replaced by whatever store onFilterApplied
     * receives, and it is shared with flatFilterAdapter and the filter dialog.
     */
    private var filterForm: FilterStore = FilterStoreImpl()
    /**
     * Cached result of the last isDeliveryAvailable() call. setBottomButtonsEnabled and
     * onSettingsFetchSuccess read this value instead of checking the geofence again.
     */
    private var isDeliveryAvailable: Boolean = true
    /**
     * Prevents overlapping page requests. It is set in loadMoreRestaurants just before a request
     * and cleared by either page callback or by resetFilterState.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Coordinates saved just before the location picker or search is launched.
     * onActivityResultReceived compares against them to tell whether the location changed.
     */
    private var lastLatitude: Double = 0.0
    private var lastLongitude: Double = 0.0
    /**
     * Total nearby count taken from the first nearby page. It feeds the count rows and must be
     * above zero for showCuisineFilters to insert the cuisine row.
     */
    private var restaurantCount: Long = 0L

    /**
     * Row keys: 1000 is the cuisine row. nextItemKey starts at 1002 and grows by one for each
     * added row, so appended restaurants sort after the cuisine row. Key 2002 is used for the
     * empty-filter row.
     */
    private var cuisineItemKey: Int = 1000
    private var nextItemKey: Int = 1002
    private lateinit var flatFilterAdapter: FilterOptionAdapter
    /**
     * Next page to request for each mode. It becomes null once a RestaurantList has no next page,
     * which stops loadMoreRestaurants for that mode. Both reset to 1 in reloadHome, and
     * filteredPage also resets in resetFilterState.
     */
    private var nearbyPage: Int? = 1
    private var filteredPage: Int? = 1

    private val prefUtils = PrefsManager.getInstance()
    private val ixdenixAppSettings: AppSettings
    private val cartManager: FoodOrderCart
    private val cartInfoProvider: CartManager
    private val deliveryInfo: CartDeliveryInfo

    /**
     * Rows shown by the adapter, in map order. Each Int key is a stable slot id from the presenter
     * or from the key counters, not a list position.
     */
    private val homeItems = LinkedHashMap<Int, FoodHomeListModel>()
    /**
     * Snapshot of the unfiltered rows. onFilterCleared copies it back into homeItems, so nearby
     * updates also write into this map.
     */
    private val fullHomeItems = LinkedHashMap<Int, FoodHomeListModel>()
    private var filterSections: List<FilterSectionModel> = ArrayList()
    private var cuisineModels: ArrayList<CuisineModel> = ArrayList()
    /**
     * Quick-filter chips for flatFilterAdapter. Index 0 is the item from
     * FilterBuilder.createFilterItem, and the rest come from the entity's flat filters.
     */
    private val selectedFilters = ArrayList<FilterModel>()
    private val layoutManager = LinearLayoutManager(this)

    private val locationLauncher: ActivityResultLauncher<Intent>
    private val searchLauncher: ActivityResultLauncher<Intent>

    /**
     * Runs during construction, after the property initializers declared above it, so prefUtils is
     * already set when FoodOrderCart is built.
     */
    init {
        ixdenixAppSettings = AppSettings.getInstance(this)
        cartManager = FoodOrderCart(prefUtils, ixdenixAppSettings)
        cartInfoProvider = CartManager.getInstance()
        // This reference is taken once at construction. showRestaurant separately reads
        // CartManager.getInstance().deliveryInfo.
        deliveryInfo = cartInfoProvider.deliveryInfo
        // Both launchers are registered during construction, as the Activity Result API requires
        // registration before the activity starts. Both use 5001, so onActivityResultReceived
        // handles picker and search results the same way.
        locationLauncher = registerActivityResult(5001, this)
        searchLauncher = registerActivityResult(5001, this)
    }

    /**
     * Shows the food service dialog with the stored serviceTime text, or an empty string if none
     * is stored.
     */
    private fun showServiceUnavailable() {
        AppUtils.showFoodServiceDialog(baseActivity, prefUtils.getString("serviceTime", ""))
    }

    /**
     * Shows the non-cancellable prompt asking the user to update the cart for an order. It returns
     * at once if a prompt is already up, and it first closes both rating sheets so they do not
     * stack under it.
     */
    private fun showCartUpdatePrompt(orderHistoryEntity: OrderHistoryEntity) {
        if (updateCartDialog != null) {
            return
        }
        dismissFoodmanRatingDialog()
        dismissRestaurantRatingDialog()
        val s = orderHistoryEntity.restaurant.name
        // The restaurant name is located in the formatted message so that only the name is styled.
        // For example, the name "Zest" found at index 10 gets bold and dark gray on indices 10
        // through 13, because the span end of 14 is exclusive.
        val msg = String.format(getString(R.string.ixdenix_hero_asked_to_update_the_cart_message), s)
        val span = SpannableString(msg)
        val startIndex = msg.indexOf(s)
        span.setSpan(StyleSpan(Typeface.BOLD), startIndex, s.length + startIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.DKGRAY), startIndex, s.length + startIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The dialog cannot be dismissed by back or by an outside touch, so the positive button is
        // the only way out. Its handler clears updateCartDialog, which lets a later
        // CART_UPDATE_INIT order prompt again.
        updateCartDialog = DialogBuilder(207)
                .setType(1)
                .setSpannableMessage(span)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButtonClickListener { _: View? ->
                    updateCartDialog = null
                    tracker.logEvent("FV2_FoodUpdateCart")
                    startActivity(UpdateCartActivity.createIntent(this, orderHistoryEntity.trackingId))
                }
        DialogManager.getInstance().showDialog(updateCartDialog, supportFragmentManager)
    }

    /**
     * Marks each cuisine chip as selected when its filter id is among filterForm's selected ids.
     * When no ids are selected, every chip is cleared.
     */
    private fun refreshCuisineSelections() {
        val selectedIds = filterForm.getSelectedIds()
        val empty = selectedIds.isEmpty()
        for (model in cuisineModels) {
            model.isSelected = if (empty) false else selectedIds.contains(model.filterModel.id)
        }
    }

    /**
     * Copies a saved address into the shared delivery info and the header, then hides the prompt.
     * Null text, label and short address each fall back to an empty string.
     */
    private fun applyNearbyAddress(addressItem: RideItem) {
        binding.nearbyAddressContainer.visibility = View.GONE
        deliveryInfo.lat = addressItem.latitude
        deliveryInfo.lng = addressItem.longitude
        deliveryInfo.address = addressItem.text ?: ""
        deliveryInfo.addressType = addressItem.index
        deliveryInfo.addressTitle = addressItem.label ?: ""
        deliveryInfo.additionalInfo = addressItem.shortAddress ?: ""
        showAddress(addressItem.text ?: "")
        tracker.logEvent("FV2_NearSavedAddress")
        tracker.logEvent("Food_Home_Address_Change")
    }

    /**
     * Shows the retry sheet for a stored cancellation, but only when cartManager accepts the
     * stored actor. It is called on resume and when an order is reported as CANCELED.
     */
    private fun checkPendingCancellation() {
        val cancellationRetryModel = cartManager.cancellationRetry
        if (cancellationRetryModel != null && cartManager.isValidCancelActor(cancellationRetryModel)) {
            showCancellationSheet(cancellationRetryModel)
        }
    }

    /**
     * Runs only while the app setting allows it. If the nearest saved address already matches the
     * current address text, that address is applied without asking. Otherwise the prompt is shown
     * and the setting is turned off, so the prompt is not shown again.
     */
    private fun showNearAddressPrompt() {
        if (!ixdenixAppSettings.nearAddressPromptEnabled) {
            return
        }
        val nearestSavedAddress = findNearestSavedAddress()
        if (nearestSavedAddress != null && deliveryInfo.address == nearestSavedAddress.text) {
            applyNearbyAddress(nearestSavedAddress)
        } else if (nearestSavedAddress != null) {
            ixdenixAppSettings.nearAddressPromptEnabled = false
            binding.nearbyAddressContainer.visibility = View.VISIBLE
            val info = nearestSavedAddress.label + " (" + nearestSavedAddress.text + ")"
            val highlight = String.format(getString(R.string.text_are_you_near), info)
            AppUtils.highlightTextBold(binding.savedAddressText, highlight, info, Color.parseColor("#182229"))
            binding.nearbyYesText.setOnClickListener {
                applyNearbyAddress(nearestSavedAddress)
            }
        }
    }

    /**
     * Opens order details for a key_order_id extra, passing this class's simple name. A null
     * intent, a missing extra or an empty id does nothing. It is used both on create and on new
     * intents.
     */
    private fun openOrderFromIntent(intent: Intent?) {
        if (intent == null || !intent.hasExtra("key_order_id")) {
            return
        }
        val orderId = intent.getStringExtra("key_order_id")
        if (orderId?.isNotEmpty() == true) {
            val simpleName = FoodHomeActivity::class.java.simpleName
            startActivity(FoodOrderDetailsActivity.createIntent(this, orderId, simpleName))
        }
    }

    /**
     * Asks presenter3 for pending reviews only when online and only after the tutorial has been
     * shown.
     */
    private fun loadActiveOrders() {
        if (checkInternet() && IxdenixApplication.getInstance().userSession.isTutorialShown()) {
            presenter3?.showReviews()
        }
    }

    private fun dismissFoodmanRatingDialog() {
        foodmanRatingDialog?.dismiss()
        foodmanRatingDialog = null
    }

    private fun dismissRestaurantRatingDialog() {
        restaurantRatingDialog?.dismiss()
        restaurantRatingDialog = null
    }

    /**
     * Goes through DialogManager to close the prompt and then clears the field, which lets
     * showCartUpdatePrompt show a new one.
     */
    private fun dismissUpdateCartDialog() {
        if (updateCartDialog != null) {
            DialogManager.getInstance().dismissDialog(supportFragmentManager)
            updateCartDialog = null
        }
    }

    /**
     * Enables or disables the main actions from the cached isDeliveryAvailable field, without
     * running a fresh geofence check.
     */
    private fun setBottomButtonsEnabled() {
        binding.repeatOrderIcon.isEnabled = isDeliveryAvailable
        binding.searchText.isEnabled = isDeliveryAvailable
        binding.flatFilterList.isEnabled = isDeliveryAvailable
        binding.favouriteIcon.isEnabled = isDeliveryAvailable
    }

    /**
     * Does nothing while a cart update is pending, so rating sheets do not cover the cart prompt.
     * Otherwise it closes both sheets and asks presenter3 for reviews again.
     */
    private fun resetPendingDialogs() {
        if (!cartUpdateInit) {
            dismissRestaurantRatingDialog()
            dismissFoodmanRatingDialog()
            presenter3?.showReviews()
        }
    }

    /**
     * Requests the next page for the active mode. A non-empty filter form pages through showMap
     * with filteredPage. Otherwise, if no filter is marked applied, nearby paging uses
     * showLocation with nearbyPage. A null page, or a request already in flight, ends the call
     * without a request.
     */
    private fun loadMoreRestaurants() {
        if (isLoadingMore) {
            return
        }
        if (!filterForm.isEmpty() && filteredPage != null) {
            // isLoadingMore is set before each request and cleared by the page callbacks. This
            // keeps repeated onLoadMore calls from sending the same page twice.
            isLoadingMore = true
            presenter3?.showMap(filterForm, deliveryInfo.lat, deliveryInfo.lng, filteredPage!!)
        } else if (!filterApplied && nearbyPage != null) {
            isLoadingMore = true
            presenter3?.showLocation(deliveryInfo.lat, deliveryInfo.lng, nearbyPage!!)
        }
    }

    /**
     * Returns the closest saved address within 25 metres of the delivery point. For example, saved
     * points at 40 m and 12 m give the 12 m one, and a single point at 30 m gives null. A distance
     * of exactly 0 returns null at once, whatever the other addresses are.
     */
    private fun findNearestSavedAddress(): RideItem? {
        val rideItems = appDefaults.getAddresses(this)
        if (rideItems.isEmpty()) {
            return null
        }
        var nearestAddress: RideItem? = null
        var nearestDistance = Float.MAX_VALUE
        for (rideItem in rideItems) {
            val d = AndroidUtils.distanceMeters(deliveryInfo.lat, deliveryInfo.lng, rideItem.latitude, rideItem.longitude)
            if (d == 0.0f) {
                return null
            }
            // The strict greater-than keeps the first address found when two addresses are equally
            // near.
            if (nearestDistance > d && d <= 25.0f) {
                nearestAddress = rideItem
                nearestDistance = d
            }
        }
        return nearestAddress
    }

    /**
     * Returns the holder at an adapter position only if that position is currently laid out as a
     * restaurant row; otherwise it returns null.
     */
    private fun findViewHolderAt(position: Int): RestaurantViewHolder? {
        val holder = binding.restaurantList.findViewHolderForAdapterPosition(position)
        if (holder is RestaurantViewHolder) {
            return holder
        }
        return null
    }

    /**
     * Loads the home only when the coordinates are positive and the address is non-empty; zero or
     * negative coordinates count as no location. Otherwise it starts location updates, and
     * onLocationReceived stores any location it gets and calls loadHomeData.
     */
    private fun loadHomeIfLocated() {
        if (deliveryInfo.lat > 0.0 && deliveryInfo.lng > 0.0 && deliveryInfo.address.length > 0) {
            refreshAddressAndPrompt()
            loadHomeData()
        } else {
            startLocationUpdates()
        }
    }

    private fun refreshAddressAndPrompt() {
        showAddress(deliveryInfo.address)
        showNearAddressPrompt()
    }

    /**
     * Seeds six placeholder rows before any data arrives: key 0 with viewType 12, and keys 1 to 5
     * with viewType 4. Pull-to-refresh starts disabled until a section callback enables it.
     */
    private fun setupRecyclerView() {
        binding.refreshLayout.isEnabled = false
        homeItems[0] = FoodHomeListModel(null, null, 12, 0)
        var index = 1
        // The loop runs five times, with index going from 2 to 6. Each pass uses the current map
        // size as the next key, so keys 1 through 5 are added.
        while (index < 6) {
            index++
            homeItems[homeItems.size] = FoodHomeListModel(null, null, 4, 1002)
        }
        adapter = FoodHomeAdapter(homeItems, this)
        binding.restaurantList.layoutManager = layoutManager
        binding.restaurantList.setHasFixedSize(true)
        binding.restaurantList.adapter = adapter
        // When scrolling stops and the tooltip is pending, the tooltip is tried after a 100 ms
        // delay, and showDeliveryFeeTooltip rechecks the scroll state at that point. When dragging
        // starts, the order sheet collapses if it has items and hides otherwise.
        binding.restaurantList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isDeliveryTooltipPending) {
                    val handler = Handler(mainLooper)
                    handler.postDelayed({ showDeliveryFeeTooltip() }, 100L)
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    bottomSheetController?.let {
                        val state = if (it.hasItems()) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN
                        it.setSheetState(state)
                    }
                }
            }
        })
    }

    /**
     * Every tap target is wrapped in DebouncedClickListener, which passes taps to onSingleClick;
     * onSingleClick dispatches by view id.
     */
    private fun setupClickListeners() {
        binding.refreshLayout.setOnRefreshListener(this)
        binding.deliveryLocationText.setOnClickListener(DebouncedClickListener(this))
        binding.platformIcon.setOnClickListener(DebouncedClickListener(this))
        binding.repeatOrderIcon.setOnClickListener(DebouncedClickListener(this))
        binding.searchText.setOnClickListener(DebouncedClickListener(this))
        binding.favouriteIcon.setOnClickListener(DebouncedClickListener(this))
        binding.nearbyAddressContainer.setOnClickListener(DebouncedClickListener(this))
        binding.nearbyNoText.setOnClickListener(DebouncedClickListener(this))
        binding.outsideRangeLayout.changeLocationButton.setOnClickListener(DebouncedClickListener(this))
    }

    /**
     * Creates the order bottom sheet and presenter3, then attaches this activity as the
     * presenter's view. It must run before any loading, because later steps call presenter3.
     */
    private fun setupBottomSheet() {
        bottomSheetController = FoodBottomSheet(binding.bottomSheetContainer)
        bottomSheetController!!.setListener(this)
        presenter3 = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferCurrencyApi()
        presenter3?.attachView(this)
    }

    /**
     * Checks the delivery point with GeofenceChecker and stores the answer in the field of the
     * same name.
     */
    private fun isDeliveryAvailable(): Boolean {
        isDeliveryAvailable = GeofenceChecker.isWithinZoneTwo(this, LatLng(deliveryInfo.lat, deliveryInfo.lng))
        return isDeliveryAvailable
    }

    /**
     * When online, opens favourites with the current coordinates, address and additional info.
     */
    private fun openFavourites() {
        if (checkInternet()) {
            tracker.logEvent("FV2_HomeFavourite")
            startActivity(FavouriteRestaurantsActivity.newIntent(this, deliveryInfo.lat, deliveryInfo.lng, deliveryInfo.address, deliveryInfo.additionalInfo))
        }
    }

    /**
     * When online, saves the current coordinates for later comparison and opens the location
     * picker seeded with the full delivery info. The addressType extra of 5 is passed as given.
     */
    private fun openLocationPicker() {
        if (checkInternet()) {
            binding.nearbyAddressContainer.visibility = View.GONE
            tracker.logEvent("FV2_HomeLocationChange")
            lastLatitude = deliveryInfo.lat
            lastLongitude = deliveryInfo.lng
            val intent = Intent(this, FoodSetLocationActivity::class.java)
            intent.putExtra("addressType", 5)
            intent.putExtra("key_delivery_lat", deliveryInfo.lat)
            intent.putExtra("key_delivery_lng", deliveryInfo.lng)
            intent.putExtra("key_delivery_place_id", deliveryInfo.placeId)
            intent.putExtra("key_delivery_address", deliveryInfo.address)
            intent.putExtra("key_delivery_address_type", deliveryInfo.addressType)
            intent.putExtra("key_delivery_address_title", deliveryInfo.addressTitle)
            intent.putExtra("key_additional_info", deliveryInfo.additionalInfo)
            locationLauncher.launch(intent)
        }
    }

    /**
     * With positive coordinates, it first handles any pending deep link. Online, it then requests
     * the address name and reloads the list. Offline, or without coordinates, it clears the rows
     * and shows the out-of-range layout.
     */
    private fun loadHomeData() {
        if (deliveryInfo.lat > 0.0 && deliveryInfo.lng > 0.0) {
            DeepLinkHandler.handlePendingLink(this, deliveryInfo.lat, deliveryInfo.lng)
            if (checkInternet()) {
                AndroidUtils.requestAddressName(this, deliveryInfo.lat, deliveryInfo.lng)
                reloadHome()
            } else {
                homeItems.clear()
                adapter?.notifyDataSetChanged()
                binding.outsideRangeLayout.container.visibility = View.VISIBLE
            }
        } else {
            homeItems.clear()
            adapter?.notifyDataSetChanged()
            binding.outsideRangeLayout.container.visibility = View.VISIBLE
        }
    }

    private fun clearCuisineSelections() {
        for (model in cuisineModels) {
            model.isSelected = false
        }
    }

    /**
     * Works like openLocationPicker: it saves the coordinates for the comparison in
     * onActivityResultReceived and passes the delivery info to FoodSearchActivity.
     */
    private fun openSearch() {
        if (checkInternet()) {
            tracker.logEvent("FV2_HomeSearch")
            lastLatitude = deliveryInfo.lat
            lastLongitude = deliveryInfo.lng
            val intent = Intent(this, FoodSearchActivity::class.java)
            intent.putExtra("key_delivery_lat", deliveryInfo.lat)
            intent.putExtra("key_delivery_lng", deliveryInfo.lng)
            intent.putExtra("key_delivery_place_id", deliveryInfo.placeId)
            intent.putExtra("key_delivery_address", deliveryInfo.address)
            intent.putExtra("key_delivery_address_type", deliveryInfo.addressType)
            intent.putExtra("key_delivery_address_title", deliveryInfo.addressTitle)
            intent.putExtra("key_additional_info", deliveryInfo.additionalInfo)
            searchLauncher.launch(intent)
        }
    }

    private fun openRestaurantAfterReorder(restaurantId: String, restaurantName: String) {
        FoodAnalytics.logEventForRestaurant("FV2_OrderAgainMenu", restaurantId, restaurantName)
        val intent = Intent(this, RestaurantInfoActivity::class.java)
        intent.putExtra("key_restaurant_id", restaurantId)
        startActivity(intent)
    }

    /**
     * Clears both row maps, then rechecks the geofence. Inside the delivery area it resets both
     * pagers, loads cuisine filters only if none are held yet, and requests the first page and the
     * cart. Outside the area it only shows the out-of-range layout.
     */
    private fun reloadHome() {
        homeItems.clear()
        fullHomeItems.clear()
        adapter?.notifyDataSetChanged()
        if (isDeliveryAvailable()) {
            binding.outsideRangeLayout.container.visibility = View.GONE
            nearbyPage = 1
            filteredPage = 1
            isLoadingMore = false
            if (filterSections.isEmpty()) {
                presenter3?.loadCuisineFilters()
            }
            loadMoreRestaurants()
            presenter3?.showCart()
        } else {
            binding.outsideRangeLayout.container.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the header shimmer with the real address text.
     */
    private fun showAddress(address: String) {
        binding.locationShimmer.stopShimmer()
        binding.locationShimmer.visibility = View.GONE
        binding.deliveryLocationText.visibility = View.VISIBLE
        binding.deliveryLocationText.text = address
    }

    /**
     * Restarts filtered paging at page 1 and allows a new request.
     */
    private fun resetFilterState() {
        filteredPage = 1
        isLoadingMore = false
    }

    /**
     * Rows of viewType 5, 15 and 16 are kept when a first filtered page rebuilds the list, and all
     * other rows are removed. 16 is the viewType used for the cuisine row.
     */
    private fun shouldRemoveViewType(viewType: Int): Boolean {
        return viewType != 5 &&
                viewType != 15 &&
                viewType != 16
    }

    /**
     * The tooltip is due only until this preference is set, which showDeliveryFeeTooltip does
     * after showing it.
     */
    private fun shouldShowDeliveryTooltip(): Boolean {
        return !prefUtils.getBoolean("key_dynamic_delivery_fee", false)
    }

    /**
     * The positive button first runs action, which callers use to fill the cart, and then opens
     * the restaurant with its id and name.
     */
    private fun showUnavailableItemsDialog(restaurantId: String, restaurantName: String, action: () -> Unit) {
        val dialog = DialogBuilder(203)
                .setType(1)
                .setImageResource(R.drawable.ic_items_not_available)
                .setTitle(getString(R.string.order_something_else))
                .setMessage(getString(R.string.order_something_else_dialog_message))
                .setPositiveText(getString(R.string.go_to_the_restaurant))
                .setPositiveButtonClickListener { _: View? ->
                    action()
                    val intent = Intent(this, RestaurantInfoActivity::class.java)
                    intent.putExtra("key_restaurant_id", restaurantId)
                    intent.putExtra("key_restaurant_name", restaurantName)
                    startActivity(intent)
                }
        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    /**
     * Replaces any visible cancellation sheet with a new one for the given model. The panel is
     * wired in the show listener. Retry shows progress and passes the model's order id to
     * presenter3.showBanner, and showOrderSummary later dismisses the sheet.
     */
    private fun showCancellationSheet(cancellationRetryModel: CancellationRetryModel) {
        if (cancellationDialog != null && cancellationDialog!!.isShowing) {
            cancellationDialog?.cancel()
        }
        cancellationDialog = LoadingDialog(this)
        cancellationDialog!!.setContentView(FoodOrderCancellationSheetBinding.inflate(layoutInflater).root)
        cancellationDialog?.setOnShowListener { dialog ->
            val sheetDialog = dialog as BottomSheetDialog
            // If the dialog has no design_bottom_sheet frame, the listener returns and the panel
            // is left unwired.
            val bottomSheet = sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.setBackgroundResource(R.color.colorTransparent)
            val panel = bottomSheet.findViewById<FoodOrderCancellationPanel>(R.id.foc_order_again)
            cancellationPanel = panel
            panel?.setCancellationRetryModel(cancellationRetryModel)
            cancellationPanel?.setOnFoodOrderRetryListener(object : FoodOrderCancellationPanel.FoodOrderRetryListener {
                override fun onCancelReorder() {
                    dialog.cancel()
                }

                override fun onRetryOrder(orderId: String) {
                    tracker.logEvent("Food_cancellation_retry")
                    cancellationPanel?.showProgress()
                    presenter3?.showBanner(cancellationRetryModel.orderId, false)
                }
            })
            // The sheet opens fully expanded and can be swiped away because it is hideable.
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setHideable(true)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        cancellationDialog?.show()
    }

    /**
     * Shows the delivery-fee tooltip only if the list is idle, the order sheet is hidden, the
     * tooltip is pending and the first visible row is a restaurant row. The tooltip is anchored to
     * that row's tvFreeDelivery view. After it is shown, the preference is stored, so
     * shouldShowDeliveryTooltip returns false from then on.
     */
    private fun showDeliveryFeeTooltip() {
        if (binding.restaurantList.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        if (bottomSheetController?.sheetState != BottomSheetBehavior.STATE_HIDDEN || !isDeliveryTooltipPending) {
            return
        }
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val anchorView = findViewHolderAt(firstVisible)
        if (anchorView == null) {
            return
        }
        toolTip = Tooltip.TooltipBuilder(this)
                .anchorView(anchorView.itemView.findViewById(R.id.tvFreeDelivery))
                .gravity(Gravity.BOTTOM)
                .setClickable(false)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
                .setTextGravity(Gravity.CENTER)
                .setLayout(R.layout.tooltip_dynamic_delivery)
                .setShadow(false)
                .setHighlight(false)
                .setFocusable(false)
                .setDismissOnTouch(true)
                .setArrowDirection(1)
                .setArrowSize(36)
                .setOffsetX(0f)
                .setRadius(36f)
                .setCornerRadius(18f)
                .setDelay(636)
                .build()
        // The tvGotIt view dismisses the tooltip if it is still showing. Touches also dismiss it
        // because setDismissOnTouch is true.
        val tvGotIt = toolTip!!.findViewById<View>(R.id.tvGotIt) as TextView
        tvGotIt.setOnClickListener {
            if (toolTip!!.isShowing) {
                toolTip?.dismiss()
            }
        }
        toolTip?.show()
        isDeliveryTooltipPending = false
        prefUtils.setBoolean("key_dynamic_delivery_fee", true)
    }

    /**
     * Shows the driver rating sheet built from foodmanInfo, and does nothing if that is null.
     * Submit sends the rating to presenter3 with the driver rating id and logs it; skip only
     * closes the sheet and logs. Both clear the field, so dismissFoodmanRatingDialog has nothing
     * left to close.
     */
    private fun showFoodmanRatingSheet() {
        val ratingReviewEntity = foodmanInfo
        if (ratingReviewEntity != null) {
            foodmanRatingDialog = LoadingDialog(this)
            foodmanRatingDialog!!.setContentView(FoodmanRatingSheetBinding.inflate(layoutInflater).root)
            foodmanRatingDialog?.setOnShowListener { dialog ->
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet!!.setBackgroundResource(R.color.colorTransparent)
                val foodmanRatingPanel: FoodmanRatingPanel = bottomSheet.findViewById(R.id.frp_foodman_rating)
                foodmanRatingPanel.setFoodManInfo(foodmanInfo)
                foodmanRatingPanel.setOnFoodManRatingListener(object : FoodmanRatingPanel.RatingActionListener {
                    override fun onSubmit(rate: Int) {
                        dialog.dismiss()
                        presenter3?.showCategory(ratingReviewEntity.driverRatingId, rate)
                        foodmanRatingDialog = null
                        FoodAnalytics.logDriverRating(rate)
                    }

                    override fun onSkip() {
                        dialog.dismiss()
                        foodmanRatingDialog = null
                        FoodAnalytics.logSkipDriverRating()
                    }
                })
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.setHideable(true)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            foodmanRatingDialog?.show()
        }
    }

    /**
     * Shows a non-cancellable restaurant review sheet. setCanNext gets true only while the driver
     * rating is still incomplete. Submitting shows a loading state, sends the review through
     * presenter3.applyVoucher with restaurantReviewId, and logs analytics. Analytics errors are
     * printed and do not stop the submit.
     */
    private fun showRestaurantRatingSheet() {
        val ratingReviewEntity = foodmanInfo
        if (ratingReviewEntity != null) {
            restaurantRatingDialog = LoadingDialog(this)
            restaurantRatingDialog!!.setContentView(RestaurantRatingSheetBinding.inflate(layoutInflater).root)
            restaurantRatingDialog?.setCancelable(false)
            restaurantRatingDialog?.setOnShowListener { dialog ->
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet!!.setBackgroundResource(R.color.colorTransparent)
                val panel = bottomSheet.findViewById<RestaurantRatingReviewPanel>(R.id.rrp_restaurant_rating)
                restaurantRatingPanel = panel
                panel?.setCanNext(!ratingReviewEntity.isDriverRatingCompleted)
                restaurantRatingPanel?.setRestaurantInfo(foodmanInfo)
                restaurantRatingPanel?.setOnReviewSubmitListener { dataModel ->
                    restaurantRatingPanel?.showLoadingState()
                    presenter3?.applyVoucher(ratingReviewEntity.restaurantReviewId, dataModel)
                    try {
                        FoodAnalytics.logRestaurantReviewRating(ratingReviewEntity.restaurantReviewId, dataModel.rating,
                                dataModel.review, dataModel.tag, ixdenixAppSettings.userUuid)
                        FoodAnalytics.logRate(dataModel.rating, ratingReviewEntity.restaurantReviewId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.setHideable(true)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            restaurantRatingDialog?.show()
        }
    }

    /**
     * Opens the see-all screen for a collection, passing its name, id, banner and the given order
     * value.
     */
    override fun onFoodItemAction(collection: RestaurantCollection, orderValue: Int) {
        FoodAnalytics.logCollectionVisitById(collection.name, collection.id)
        val intent = Intent(this, SeeAllRestaurantsActivity::class.java)
        intent.putExtra("key_collection_name", collection.name)
        intent.putExtra("key_collection_id", collection.id)
        intent.putExtra("key_collection_banner", collection.banner)
        intent.putExtra("key_collection_order", orderValue)
        startActivity(intent)
    }

    /**
     * Stores the new device location as the delivery point and reloads. The address text is not
     * set here.
     */
    override fun onLocationReceived(location: Location) {
        super.onLocationReceived(location)
        deliveryInfo.lat = location.latitude
        deliveryInfo.lng = location.longitude
        loadHomeData()
    }

    /**
     * Opens the full filter dialog only when online and only after filter sections have loaded.
     * initFilters runs after show and receives the shared filterForm and this activity as the
     * apply listener.
     */
    override fun onFilterClick() {
        if (checkInternet() && filterSections.isNotEmpty()) {
            val dialog = FilterBottomSheetDialog(this)
            dialog.show()
            dialog.initFilters(filterSections as ArrayList<FilterSectionModel>, filterForm, this)
        }
    }

    /**
     * Builds a retry model with actor USER for the order id and shows the retry sheet. When
     * online, it also refreshes orders through presenter3 and logs the cancellation.
     */
    override fun showOrderId(orderId: String) {
        val retryModel = CancellationRetryModel()
        retryModel.orderId = orderId
        retryModel.setActor("USER")
        showCancellationSheet(retryModel)
        if (checkInternet()) {
            presenter3?.showEmptyState()
            FoodAnalytics.logOrderCancelled()
        }
    }

    /**
     * Removes every cuisine from the form and reapplies it. If nothing else is selected,
     * onFilterApplied takes the clear path and restores the unfiltered list.
     */
    override fun onRetryClicked() {
        filterForm.clearProperty("cuisines")
        filterForm.commit()
        clearCuisineSelections()
        onFilterApplied(filterForm)
    }

    /**
     * The cuisine filter changes only if a "cuisines" section was loaded; otherwise the tap does
     * nothing.
     */
    override fun onCategoryFiltered(cuisineModel: CuisineModel) {
        // The break limits the removal and reload to a single pass, even if several sections carry
        // the cuisines type.
        for (filterSectionModel in filterSections) {
            if (filterSectionModel.propertyType == "cuisines") {
                filterForm.removeFilter("cuisines", cuisineModel.filterModel.id)
                filterForm.commit()
                onFilterApplied(filterForm)
                break
            }
        }
    }

    /**
     * Empties the sheet's list if it has items, and otherwise hides the sheet. A pending cart
     * update is cleared together with its prompt, which lets resetPendingDialogs request reviews
     * again. Tracking is then paused.
     */
    override fun hideOrderLoader() {
        if (bottomSheetController?.hasItems() == true) {
            bottomSheetController?.updateOrderList(ArrayList())
        } else {
            bottomSheetController?.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        }
        if (cartUpdateInit) {
            cartUpdateInit = false
            dismissUpdateCartDialog()
            resetPendingDialogs()
        }
        pauseTracking()
    }

    /**
     * Loads the orders into the sheet and scans them in order. A state code of 7 turns on tracking
     * refresh. The first CART_UPDATE_INIT order shows the cart prompt and stops the scan, so
     * orders after it do not count toward the state-7 check. Without such an order, any open
     * prompt is closed.
     */
    override fun showOffers(orderHistoryEntities: ArrayList<OrderHistoryEntity>) {
        bottomSheetController?.updateOrderList(orderHistoryEntities)
        if (orderHistoryEntities.isNotEmpty()) {
            var isDelivered = false
            cartUpdateInit = false
            for (order in orderHistoryEntities) {
                if (7 == FoodOrderEventMapper.toStateCode(order.status)) {
                    isDelivered = true
                }
                if ("CART_UPDATE_INIT" == order.status) {
                    cartUpdateInit = true
                    showCartUpdatePrompt(order)
                    break
                }
            }
            if (isDelivered) {
                refreshTracking()
            } else {
                pauseTracking()
            }
            IxdenixApplication.getInstance().userSession.setTimes(3)
            if (!cartUpdateInit) {
                dismissUpdateCartDialog()
            }
        } else {
            dismissUpdateCartDialog()
        }
    }

    /**
     * Closes the restaurant sheet. If foodmanInfo is set and its driver rating is not completed,
     * it then opens the driver sheet.
     */
    override fun showPromo(restaurantReviewEntity: ReviewDraft) {
        dismissRestaurantRatingDialog()
        if (foodmanInfo != null && !foodmanInfo!!.isDriverRatingCompleted) {
            showFoodmanRatingSheet()
        }
    }

    /**
     * Changes the spinner only when the requested state differs from the current one.
     */
    override fun setRefreshing(refreshing: Boolean) {
        val refreshLayout = binding.refreshLayout
        if (refreshing && !refreshLayout.isRefreshing) {
            refreshLayout.setRefreshing(true)
        } else if (!refreshing && refreshLayout.isRefreshing) {
            refreshLayout.setRefreshing(false)
        }
    }

    /**
     * Fills the keyed nearby section. Refresh is enabled once recent orders have also loaded, or
     * when presenter3.isRefreshing() returns false. An empty list removes the section from both
     * maps. A key that is not present is ignored, but the adapter still redraws.
     */
    override fun showNearbyRestaurants(key: Int, restaurants: ArrayList<Restaurant>) {
        restaurantListLoaded = true
        if (recentOrdersLoaded || presenter3?.isRefreshing() == false) {
            binding.refreshLayout.isEnabled = true
        }
        if (restaurants.isEmpty()) {
            homeItems.remove(key)
            fullHomeItems.remove(key)
            adapter?.notifyDataSetChanged()
            return
        }
        if (homeItems.containsKey(key)) {
            homeItems[key]!!.data = (restaurants)
            fullHomeItems[key]!!.data = (restaurants)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * A null store changes nothing. An empty store clears filters and restores the list. Otherwise
     * filtered paging restarts at page 1, the first page is requested and the chips are rebuilt.
     * Cuisine selections are synced again in both cases.
     */
    override fun onFilterApplied(filters: FilterStore?) {
        filterForm = filters ?: return
        if (filterForm.isEmpty()) {
            clearCuisineSelections()
            onFilterCleared()
        } else {
            filterApplied = true
            resetFilterState()
            loadMoreRestaurants()
            FoodAnalytics.logFilteredSearch(filterForm, deliveryInfo.lat, deliveryInfo.lng)
            flatFilterAdapter.buildItems()
        }
        refreshCuisineSelections()
    }

    /**
     * Applies a resolved address: it updates the stored address, the header and the near-address
     * prompt, and re-enables the main actions. A placeId is stored even when the address is null.
     */
    override fun onOrderActionResult(addressName: AddressName, success: Boolean) {
        val address = addressName.address
        if (address != null) {
            deliveryInfo.address = address
            showAddress(address)
            showNearAddressPrompt()
            setBottomButtonsEnabled()
        }
        addressName.placeId?.let {
            deliveryInfo.placeId = it
        }
    }

    /**
     * Handles the reorder item check. If some menu items are unavailable, the dialog fills the
     * cart only when the user chooses to go to the restaurant. Otherwise the cart is filled and
     * logged, and either checkout or the restaurant opens, depending on showCheckout.
     */
    override fun showCouponResult(orderedItems: ReorderItemList, showCheckout: Boolean) {
        when (cartManager.filterOrderedItems(orderedItems)) {
            FoodOrderCart.OrderCheckResult.MENU_ITEM_NOT_AVAILABLE -> {
                showUnavailableItemsDialog(cartManager.restaurant.restaurantId, cartManager.restaurant.name) {
                    cartManager.populateCart()
                }
            }
            else -> {
                cartManager.populateCart()
                try {
                    FoodAnalytics.logAddToCart(cartInfoProvider.restaurantInfo.name, FoodAnalyticsHelpers.buildCartItemsJson(cartInfoProvider), cartInfoProvider.getItemsId(), cartInfoProvider.getItemsName(), cartInfoProvider.totalPrice.toFloat(), cartInfoProvider.totalItemQuantity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (showCheckout) {
                    startActivity(Intent(this, FoodCheckoutActivity::class.java))
                } else {
                    openRestaurantAfterReorder(cartManager.restaurant.restaurantId, cartManager.restaurant.name)
                }
            }
        }
    }

    /**
     * Follows the same pattern as showNearbyRestaurants, but for recent orders. Refresh is enabled
     * once the restaurant list has loaded, or when presenter3.isEmpty() returns false.
     */
    override fun showCategories(key: Int, recentOrders: ArrayList<RepeatableOrder>) {
        recentOrdersLoaded = true
        if (restaurantListLoaded || presenter3?.isEmpty() == false) {
            binding.refreshLayout.isEnabled = true
        }
        if (recentOrders.isEmpty()) {
            homeItems.remove(key)
            fullHomeItems.remove(key)
            adapter?.notifyDataSetChanged()
            return
        }
        if (homeItems.containsKey(key)) {
            homeItems[key]!!.data = (recentOrders)
            fullHomeItems[key]!!.data = (recentOrders)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Ignored while a cart update is pending. Otherwise it stores the rating request and shows the
     * restaurant sheet when that rating is requested and not yet completed, or else the driver
     * sheet when the driver rating is not completed.
     */
    override fun showRestaurantStatus(ratingReviewEntity: OrderRating) {
        if (cartUpdateInit) {
            return
        }
        foodmanInfo = ratingReviewEntity
        if (!ratingReviewEntity.isRestaurantRatingCompleted && ratingReviewEntity.isAskForRestaurantRating) {
            showRestaurantRatingSheet()
        } else if (!ratingReviewEntity.isDriverRatingCompleted) {
            showFoodmanRatingSheet()
        }
    }

    /**
     * Builds the cuisine and quick filters from the entity. The cuisine row is added only when
     * restaurantCount is positive, and the entity is cached as JSON under key_food_filter. The
     * built sections seed filterForm. flatFilterAdapter is created here, so any path that calls
     * flatFilterAdapter.buildItems depends on this method having run first.
     */
    override fun showCuisineFilters(filterCuisineEntity: FilterCuisineEntity) {
        cuisineModels = FilterBuilder.toSelectableCuisines(filterCuisineEntity.cuisines)
        if (restaurantCount > 0L) {
            homeItems[cuisineItemKey] = FoodHomeListModel(cuisineModels, null, 16, 1000)
            fullHomeItems.putAll(homeItems)
            adapter?.notifyDataSetChanged()
        }
        prefUtils.setString("key_food_filter", Gson().toJson(filterCuisineEntity))
        filterSections = FilterBuilder.buildFilterSections(filterCuisineEntity)
        filterForm.setFilters(filterSections)
        flatFilterAdapter = FilterOptionAdapter(this, this)
        flatFilterAdapter.filterForm = filterForm
        // The flat options are registered with filterForm before the extra item is inserted at
        // index 0, so only the entity's options are registered.
        selectedFilters.addAll(FilterBuilder.toOptionItems(filterCuisineEntity.flatFilters, ""))
        filterForm.registerFilters(selectedFilters)
        selectedFilters.add(0, FilterBuilder.createFilterItem())
        flatFilterAdapter.setFilterOptions(selectedFilters)
        binding.flatFilterList.adapter = flatFilterAdapter
    }

    /**
     * Follows the same keyed-section pattern for collections: an empty list removes the section,
     * and a known key gets the data.
     */
    override fun showMenuItems(key: Int, restaurants: ArrayList<RestaurantCollection>) {
        if (restaurants.isEmpty()) {
            homeItems.remove(key)
            fullHomeItems.remove(key)
            adapter?.notifyDataSetChanged()
            return
        }
        if (homeItems.containsKey(key)) {
            homeItems[key]!!.data = (restaurants)
            fullHomeItems[key]!!.data = (restaurants)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Handles picker and search results, which both use 5001. An OK result with extras applies the
     * returned address only when both latitude and longitude differ from the saved values. For
     * example, a new latitude with an unchanged longitude is ignored. When online, it then clears
     * filters, reloads and updates the actions. A canceled result is silent; any other code, or an
     * exception, shows a retry message.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 5001) {
            return
        }
        try {
            val bundle = data?.extras
            if (resultCode == Activity.RESULT_OK && bundle != null) {
                val lat = bundle.getDouble("key_delivery_lat")
                val lng = bundle.getDouble("key_delivery_lng")
                if (lat != lastLatitude && lng != lastLongitude) {
                    deliveryInfo.lat = lat
                    deliveryInfo.lng = lng
                    // If no place id is returned, the value falls back to Constants.INVALID_LONG.
                    deliveryInfo.placeId = bundle.getLong("key_delivery_place_id", Constants.INVALID_LONG.toLong())
                    deliveryInfo.address = bundle.getString("key_delivery_address", "")
                    deliveryInfo.addressType = bundle.getInt("key_delivery_address_type", -1)
                    deliveryInfo.addressTitle = bundle.getString("key_delivery_address_title", "")
                    deliveryInfo.additionalInfo = bundle.getString("key_additional_info", "")
                    showAddress(deliveryInfo.address)
                    showNearAddressPrompt()
                    if (checkInternet()) {
                        onFilterCleared()
                        reloadHome()
                        setBottomButtonsEnabled()
                    }
                    tracker.logEvent("Food_Home_Address_Change")
                }
            } else if (resultCode != Activity.RESULT_CANCELED) {
                showMessage(getString(R.string.sorry_try_again))
            }
        } catch (e: Exception) {
            showMessage(getString(R.string.sorry_try_again))
            e.ignoreException()
        }
    }

    /**
     * Follows the same keyed-section pattern for promo banners.
     */
    override fun showOffersList(key: Int, offers: ArrayList<PromoBanner>) {
        if (offers.isEmpty()) {
            homeItems.remove(key)
            fullHomeItems.remove(key)
            adapter?.notifyDataSetChanged()
            return
        }
        if (homeItems.containsKey(key)) {
            homeItems[key]!!.data = (offers)
            fullHomeItems[key]!!.data = (offers)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Loads a repeatable order's items, promo code and payment mode into the cart, then calls
     * presenter3.showMessage with the restaurant id and false. onItemRemoved does the same with
     * true and also logs a reorder.
     */
    override fun onItemAdded(repeatableOrder: RepeatableOrder) {
        cartManager.setOrderItems(repeatableOrder.items)
        cartManager.setDeliveryInfo(repeatableOrder.promoCode, repeatableOrder.paymentMode)
        presenter3?.showMessage(repeatableOrder.restaurantId, false)
    }

    /**
     * Merges placement sections. The first viewType 12 placeholder is removed, and the loop breaks
     * right away so iteration stops after the map changes. Both maps are then rebuilt in ascending
     * key order from fullHomeItems, so rows present only in homeItems are dropped. For example,
     * keys 0 (type 12), 1 to 5 and 1000, plus placements 2 and 7, become 1 to 5, 7 and 1000, with
     * key 2 replaced.
     */
    override fun showGroupedItems(homePlacementList: LinkedHashMap<Int, FoodHomeListModel>) {
        for ((key, value) in homeItems) {
            if (value.viewType == 12) {
                homeItems.remove(key)
                fullHomeItems.remove(key)
                adapter?.notifyDataSetChanged()
                break
            }
        }
        homeItems.putAll(homePlacementList)
        fullHomeItems.putAll(homePlacementList)
        val keys = fullHomeItems.keys
        val sortedKeys = TreeSet(keys)
        homeItems.clear()
        for (key in sortedKeys) {
            homeItems[key] = fullHomeItems[key]!!
        }
        fullHomeItems.clear()
        fullHomeItems.putAll(homeItems)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Checks whether the restaurant can be ordered at the current delivery point. Only
     * CHECK_MENU_ITEMS continues, asking presenter3 for the item ids and passing isSwitchCartEvent
     * on. Every other outcome hides progress, and some also show a dialog.
     */
    override fun showRestaurant(restaurant: Restaurant, isSwitchCartEvent: Boolean) {
        val deliveryInfo = CartManager.getInstance().deliveryInfo
        val checkResultCode = cartManager.checkAvailability(restaurant, LatLng(deliveryInfo.lat, deliveryInfo.lng))
        when (checkResultCode) {
            FoodOrderCart.OrderCheckResult.RESTAURANT_OUT_OF_LOCATION -> {
                hideProgress()
                DeepLinkHandler.showRestaurantNotFound(this)
            }
            FoodOrderCart.OrderCheckResult.CHECK_MENU_ITEMS -> presenter3?.showOrderedItems(cartManager.getOrderItemIds(), isSwitchCartEvent)
            FoodOrderCart.OrderCheckResult.FOOD_SERVICE_UNAVAILABLE -> {
                hideProgress()
                AppUtils.showFoodServiceDialog(this, prefUtils.getString("serviceTime", ""))
            }
            FoodOrderCart.OrderCheckResult.CURRENT_LOCATION_NOT_FOUND -> {
                hideProgress()
                RestaurantUtils.showLocationNotFoundDialog(this) { di, _ -> di?.dismiss() }
            }
            FoodOrderCart.OrderCheckResult.RESTAURANT_IS_UNAVAILABLE -> {
                hideProgress()
                cartManager.showUnavailableMessage(this)
            }
            else -> hideProgress()
        }
    }

    /**
     * Back first collapses an expanded order sheet. Otherwise it hides the keyboard and leaves
     * through openPlatformOrFinish.
     */
    override fun goBack() {
        if (bottomSheetController != null && bottomSheetController!!.sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetController?.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            AndroidUtils.hideKeyboard(baseActivity)
            openPlatformOrFinish()
        }
    }

    /**
     * Handles only service types 11 and 10, each opening a collection by its configured id when
     * that id is set. Other types, and a delivery point without positive coordinates, do nothing.
     */
    override fun onServiceClicked(serviceModel: ServiceModel) {
        if (deliveryInfo.lat > 0.0 && deliveryInfo.lng > 0.0) {
            when (serviceModel.serviceType) {
                11 -> {
                    val pharmaUrl = ixdenixAppSettings.getPharmaConfig().collectionId
                    if (pharmaUrl != null) {
                        openCollectionService(pharmaUrl, serviceModel.subtitle)
                    }
                }
                10 -> {
                    val tongUrl = ixdenixAppSettings.getTongConfig().collectionId
                    if (tongUrl != null) {
                        openCollectionServiceSecondary(tongUrl, serviceModel.subtitle)
                    }
                }
            }
        }
    }

    /**
     * Logs the reorder, loads the order into the cart like onItemAdded, and passes true instead of
     * false to presenter3.showMessage.
     */
    override fun onItemRemoved(repeatableOrder: RepeatableOrder) {
        FoodAnalytics.logReorder(repeatableOrder)
        cartManager.setOrderItems(repeatableOrder.items)
        cartManager.setDeliveryInfo(repeatableOrder.promoCode, repeatableOrder.paymentMode)
        presenter3?.showMessage(repeatableOrder.restaurantId, true)
    }

    /**
     * A chip with priority 1 and options opens the sort sheet. Any other chip toggles its name
     * under its property type, commits, rebuilds the chips and reapplies the filter. Only
     * additions are logged.
     */
    override fun onItemClick(filterModel: FlatFilterModel) {
        if (filterModel.priority == 1 && filterModel.options != null) {
            val sortSheet = SortByFilterBottomSheet()
            sortSheet.setFilters(filterModel.options!!, SortFilterListener(sortSheet, this, filterModel))
            sortSheet.show(supportFragmentManager, sortSheet.tag)
        } else {
            if (filterModel.selected) {
                filterForm.removeFilter(filterModel.propertyType, filterModel.name)
            } else {
                FoodAnalytics.logSearchQuickFilter(filterModel.name)
                filterForm.add(filterModel.propertyType, filterModel.name)
            }
            filterForm.commit()
            flatFilterAdapter.buildItems()
            onFilterApplied(filterForm)
        }
    }

    /**
     * Follows the same keyed-section pattern for a section title: an empty title removes the
     * section.
     */
    override fun showTitle(key: Int, title: String) {
        if (title.isNullOrEmpty()) {
            homeItems.remove(key)
            fullHomeItems.remove(key)
            adapter?.notifyDataSetChanged()
            return
        }
        if (homeItems.containsKey(key)) {
            homeItems[key]!!.data = (title)
            fullHomeItems[key]!!.data = (title)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Closes the cancellation sheet and loads the order details and ordered items into
     * cartManager, then checks availability at the delivery point. Only CHECK_MENU_ITEMS fills the
     * cart and asks presenter3 for the item ids, with both flags true. Other known results show
     * the matching dialog.
     */
    override fun showOrderSummary(orderDetailsEntity: OrderDetailsEntity) {
        cancellationDialog?.dismiss()
        cancellationDialog = null
        cartManager.setOrderDetails(orderDetailsEntity)
        cartManager.setOrderedItems(orderDetailsEntity.orderedItems)
        when (cartManager.checkOrderAvailability(LatLng(deliveryInfo.lat, deliveryInfo.lng))) {
            FoodOrderCart.OrderCheckResult.RESTAURANT_OUT_OF_LOCATION -> DeepLinkHandler.showRestaurantNotFound(this)
            FoodOrderCart.OrderCheckResult.CHECK_MENU_ITEMS -> {
                cartManager.fillCartFromEntity(cartInfoProvider)
                presenter3?.showOrderedItems(cartManager.getOrderItemIds(), true, true)
            }
            FoodOrderCart.OrderCheckResult.FOOD_SERVICE_UNAVAILABLE -> showServiceUnavailable()
            FoodOrderCart.OrderCheckResult.CURRENT_LOCATION_NOT_FOUND -> {
                RestaurantUtils.showLocationNotFoundDialog(this) { dialogInterface, _ -> dialogInterface?.dismiss() }
            }
            else -> {}
        }
    }

    /**
     * The order matters: setupBottomSheet creates presenter3 and setupRecyclerView creates the
     * adapter before loadHomeIfLocated can reload rows. An order id in the launching intent is
     * opened last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoodHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBottomSheet()
        setupClickListeners()
        setupRecyclerView()
        loadHomeIfLocated()
        loadActiveOrders()
        openOrderFromIntent(intent)
    }

    /**
     * Pairs with attachView in setupBottomSheet.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter3?.detachView()
    }

    /**
     * Receives order status events on the main thread while the activity is registered between
     * onStart and onStop. Offline, events are ignored. Otherwise it refreshes orders, asks for
     * reviews on DELIVERED and checks for a pending retry on CANCELED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onFoodOrderStatusChange(event: EditableText) {
        if (!checkInternet()) {
            return
        }
        presenter3?.showEmptyState()
        if ("DELIVERED" == event.text) {
            presenter3?.showReviews()
        } else if ("CANCELED" == event.text) {
            checkPendingCancellation()
        }
    }

    /**
     * For an intent delivered to the existing instance, repeats deep-link handling when a location
     * is known, then opens any order id in the intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (deliveryInfo.lat > 0.0 && deliveryInfo.lng > 0.0) {
            DeepLinkHandler.handlePendingLink(this, deliveryInfo.lat, deliveryInfo.lng)
        }
        openOrderFromIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        mitaZoManager.resetState()
    }

    /**
     * Pull-to-refresh reloads only placement rows: viewType 11 by their api and key, and viewType
     * 9 by their placement model. If there are no such rows, the spinner is turned off
     * immediately.
     */
    override fun onRefresh() {
        var dataReloaded = false
        for ((key, value) in homeItems) {
            if (value.viewType == 11) {
                presenter3?.showItemCount(value.placementModel!!.api, key)
            } else {
                if (value.viewType != 9) {
                    continue
                }
                presenter3?.showRestaurantHeader(value.placementModel!!)
            }
            dataReloaded = true
        }
        if (!dataReloaded) {
            setRefreshing(false)
        }
    }

    /**
     * On each resume it refreshes the sheet list. When online, it also asks presenter3 for data
     * and orders, shows any pending cancellation retry, and asks for reviews once the tutorial has
     * been shown.
     */
    override fun onResume() {
        super.onResume()
        bottomSheetController?.refreshBottomList()
        if (checkInternet()) {
            presenter3?.onDataEmpty()
            presenter3?.showEmptyState()
            checkPendingCancellation()
            if (IxdenixApplication.getInstance().userSession.isTutorialShown()) {
                presenter3?.showReviews()
            }
        }
        mitaZoManager.trackScreenState("food")
    }

    /**
     * A service status change reloads the home only when the last geofence check found the point
     * outside delivery; within range nothing reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingsFetchSuccess(settings: ServiceStatusChangedEvent) {
        if (!isDeliveryAvailable) {
            reloadHome()
        }
    }

    /**
     * Dispatches debounced taps by view id. The two nearby-prompt views only hide the prompt and
     * leave the delivery address unchanged.
     */
    override fun onSingleClick(view: View?) {
        val id = view?.id
        if (id == binding.deliveryLocationText.id || id == binding.outsideRangeLayout.changeLocationButton.id) {
            openLocationPicker()
        } else if (id == binding.searchText.id) {
            openSearch()
        } else if (id == binding.nearbyAddressContainer.id || id == binding.nearbyNoText.id) {
            binding.nearbyAddressContainer.visibility = View.GONE
        } else if (id == binding.platformIcon.id) {
            AndroidUtils.hideKeyboard(baseActivity)
            openPlatformOrFinish()
        } else if (id == binding.repeatOrderIcon.id) {
            if (checkInternet()) {
                tracker.logEvent("FV2_HomeReorderList")
                startActivity(Intent(this, RepeatOrderActivity::class.java))
            }
        } else if (id == binding.favouriteIcon.id) {
            openFavourites()
        }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    /**
     * Works like showCouponResult, but fills the cart from the order and always opens checkout
     * when all items are available. The unavailable-items dialog takes the restaurant id and name
     * from cartManager.restaurantNames.
     */
    override fun showVoucher(orderedItems: ReorderItemList) {
        when (cartManager.filterOrderedItems(orderedItems)) {
            FoodOrderCart.OrderCheckResult.MENU_ITEM_NOT_AVAILABLE -> {
                val pair = cartManager.restaurantNames
                showUnavailableItemsDialog(pair.first, pair.second) {
                    cartManager.populateCartFromOrder(cartInfoProvider)
                }
            }
            else -> {
                cartManager.populateCartFromOrder(cartInfoProvider)
                startActivity(Intent(this, FoodCheckoutActivity::class.java))
            }
        }
    }

    /**
     * Follows the same keyed-section pattern for restaurant sections.
     */
    override fun showRestaurants(key: Int, restaurants: ArrayList<Restaurant>) {
        if (restaurants.isEmpty()) {
            homeItems.remove(key)
            fullHomeItems.remove(key)
            adapter?.notifyDataSetChanged()
            return
        }
        if (homeItems.containsKey(key)) {
            homeItems[key]!!.data = (restaurants)
            fullHomeItems[key]!!.data = (restaurants)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Handles a page of filtered results, and does nothing once the filter form is empty. An empty
     * first page keeps only viewTypes 5, 15 and 16 and adds the empty-filter row at 2002. A first
     * page with results puts the cuisine row back at 1000, strips the other rows, adds a count row
     * holding the nearby total and this page's count, and scrolls to the top. Results are then
     * appended under nextItemKey.
     */
    override fun showPaymentInfo(restaurantList: RestaurantList) {
        isLoadingMore = false
        if (filterForm.isEmpty()) {
            return
        }
        if (filteredPage != null && filteredPage == 1 && restaurantList.results.size == 0) {
            val iterator = homeItems.entries.iterator()
            while (iterator.hasNext()) {
                if (shouldRemoveViewType(iterator.next().value.viewType)) {
                    iterator.remove()
                }
            }
            homeItems[2002] = FoodHomeListModel(null, null, 17, 2002)
            adapter?.notifyDataSetChanged()
        } else {
            if (filteredPage != null && filteredPage == 1) {
                cuisineItemKey = 1000
                homeItems[1000] = FoodHomeListModel(cuisineModels, null, 16, 1000)
                val iterator = homeItems.entries.iterator()
                while (iterator.hasNext()) {
                    if (shouldRemoveViewType(iterator.next().value.viewType)) {
                        iterator.remove()
                    }
                }
                homeItems[nextItemKey++] = FoodHomeListModel(RestaurantCountModel(restaurantCount, restaurantList.count), null, 3, 1001)
                adapter?.notifyDataSetChanged()
                binding.restaurantList.smoothScrollToPosition(0)
            }
            for (restaurant in restaurantList.results) {
                homeItems[nextItemKey++] = FoodHomeListModel(restaurant, null, 4, 1002)
            }
            homeItems.remove(2002)
            // The inserted range starts where the new rows begin. For example, with 12 rows after
            // appending 5 results, positions 7 to 11 are announced.
            adapter?.notifyItemRangeInserted(homeItems.size - restaurantList.results.size, restaurantList.results.size)
            // A null next page stops further filtered requests until paging is reset.
            filteredPage = restaurantList.next
        }
    }

    /**
     * Called after a review submit: success closes the restaurant sheet, and either way the panel
     * returns to its submit state.
     */
    override fun setCartEnabled(isSuccess: Boolean) {
        if (isSuccess) {
            dismissRestaurantRatingDialog()
        }
        restaurantRatingPanel?.showSubmitState()
    }

    /**
     * Restores the unfiltered list from fullHomeItems. It clears and commits the form, announces
     * the removal of all rows and the insertion of the snapshot, and scrolls to the top. It then
     * drops the empty-filter row, resets filtered paging, and syncs the cuisine selection and
     * chips again.
     */
    override fun onFilterCleared() {
        filterApplied = false
        filterForm.clear()
        filterForm.commit()
        val oldSize = homeItems.size
        homeItems.clear()
        adapter?.notifyItemRangeRemoved(0, oldSize)
        homeItems.putAll(fullHomeItems)
        adapter?.notifyItemRangeInserted(0, homeItems.size)
        binding.restaurantList.scrollToPosition(0)
        homeItems.remove(2002)
        resetFilterState()
        refreshCuisineSelections()
        flatFilterAdapter.buildItems()
    }

    /**
     * Handles a page of nearby results, and does nothing while a filter is set. An empty first
     * page clears the list and shows the out-of-range layout. A first page with results removes
     * the old restaurant and count rows (viewTypes 4 and 3), adds the cuisine row if it is
     * missing, and adds a new count row. Each page is appended, copied into fullHomeItems, and
     * advances nearbyPage.
     */
    override fun showPaymentOptions(restaurantList: RestaurantList) {
        isLoadingMore = false
        if (!filterForm.isEmpty()) {
            return
        }
        if (nearbyPage != null && nearbyPage == 1 && restaurantList.results.size == 0) {
            homeItems.clear()
            adapter?.notifyDataSetChanged()
            binding.outsideRangeLayout.container.visibility = View.VISIBLE
        } else {
            if (nearbyPage != null && nearbyPage == 1) {
                val iterator = homeItems.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.value.viewType == 4 || entry.value.viewType == 3) {
                        iterator.remove()
                    }
                }
                if (!homeItems.containsKey(cuisineItemKey)) {
                    homeItems[cuisineItemKey] = FoodHomeListModel(cuisineModels, null, 16, 1000)
                    fullHomeItems.putAll(homeItems)
                }
                // restaurantCount is taken from the first page only.
                restaurantCount = restaurantList.count
                homeItems[nextItemKey++] = FoodHomeListModel(RestaurantCountModel(restaurantCount, 0L), null, 3, 1001)
            }
            for (restaurant in restaurantList.results) {
                homeItems[nextItemKey++] = FoodHomeListModel(restaurant, null, 4, 1002)
            }
            binding.outsideRangeLayout.container.visibility = View.GONE
            fullHomeItems.putAll(homeItems)
            adapter?.notifyDataSetChanged()
            nearbyPage = restaurantList.next
            // After each nearby page, the tooltip becomes pending unless it has already been
            // shown.
            isDeliveryTooltipPending = shouldShowDeliveryTooltip()
        }
    }

    /**
     * Same guard as deselection: a cuisine is added only when a "cuisines" section exists.
     */
    override fun onCuisineSelected(cuisineModel: CuisineModel) {
        for (filterSectionModel in filterSections) {
            if ("cuisines" == filterSectionModel.propertyType) {
                // The add is committed before logging and reloading through onFilterApplied, which
                // then sees the new cuisine in the form.
                filterForm.add("cuisines", cuisineModel.filterModel.id)
                filterForm.commit()
                FoodAnalytics.logCuisineSelect(cuisineModel.filterModel.id, cuisineModel.filterModel.name)
                onFilterApplied(filterForm)
                break
            }
        }
    }

    /**
     * This overload forwards driver location updates to the order sheet.
     */
    override fun showOrderDetails(foodmanLocation: FoodmanLocationEntity) {
        bottomSheetController?.onFoodmanLocationUpdated(foodmanLocation)
    }

    /**
     * Opens payment for the given order details.
     */
    override fun showOrderDetails(orderDetailsEntity: OrderDetailsEntity) {
        openPaymentForOrder(orderDetailsEntity)
    }

    /**
     * Lets DeepLinkHandler act on the tapped banner with the current delivery info.
     */
    override fun onPromoClicked(promoBanner: PromoBanner) {
        DeepLinkHandler.handleOffer(this, deliveryInfo, promoBanner)
    }

    /**
     * A null order id is ignored; otherwise presenter3.showError receives it.
     */
    override fun onCancelOrder(orderId: String?) {
        presenter3?.showError(orderId ?: return)
    }

    /**
     * Stops the retry panel's progress indicator.
     */
    override fun showEmptyOrders() {
        cancellationPanel?.hideProgress()
    }

    /**
     * Defers to resetPendingDialogs, so nothing happens while a cart update is pending.
     */
    override fun showLoader() {
        resetPendingDialogs()
    }

    /**
     * Forwards the page index to AppUtils.requestReviewIfEligible.
     */
    override fun showPageIndex(pageIndex: Int) {
        AppUtils.requestReviewIfEligible(this, pageIndex)
    }

    override fun showItems(orderDetailsEntity: OrderDetailsEntity, orderEventModels: ArrayList<FoodOrderEventModel>, imageThumbSize: Int) {
    }

    /**
     * Paging hook called by the adapter; all guards are in loadMoreRestaurants.
     */
    override fun onLoadMore() {
        loadMoreRestaurants()
    }

    /**
     * Forwards chat message events to the order sheet on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(messageReceived: OnChatMessageReceived) {
        bottomSheetController?.onEventReceived(messageReceived)
    }

    /**
     * Opens the suspended-user screen when the suspension event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSuspended(event: UserSuspendedEvent) {
        openUserSuspended()
    }

    companion object

    /**
     * Applies one sort option at a time. The property is cleared before the selected name is
     * added, the sheet closes, and after the commit the chips are rebuilt and the filter is
     * reapplied.
     */
    private inner class SortFilterListener(private val filterBottomSheet: SortByFilterBottomSheet,
                                           private val homeActivity: FoodHomeActivity,
                                           private val flatFilterModel: FlatFilterModel) : SortOptionViewHolder.FilterClickListener {
        override fun onFilterSelected(selectedSortByFilter: FlatFilterOptionModel) {
            filterBottomSheet.selectSortByFilter(selectedSortByFilter)
            homeActivity.filterForm.clearProperty(flatFilterModel.propertyType)
            homeActivity.filterForm.add(flatFilterModel.propertyType, selectedSortByFilter.name)
            filterBottomSheet.dismiss()
            FoodAnalytics.logSortBySearch(selectedSortByFilter.name)
            // Committing before buildItems and onFilterApplied lets both see the new sort choice.
            homeActivity.filterForm.commit()
            homeActivity.flatFilterAdapter.buildItems()
            homeActivity.onFilterApplied(homeActivity.filterForm)
        }
    }
}
