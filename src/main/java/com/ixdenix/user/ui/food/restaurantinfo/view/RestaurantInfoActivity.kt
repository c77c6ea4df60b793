/*
 * Shows one restaurant's header details and its menu. It lets the user build or edit a cart for
 * that restaurant, favourite it, search the menu and hide items that cannot be ordered now. A
 * presenter built in initCurrency loads the data and calls back through the view methods:
 * showRestaurant fills the header and creates the list adapter, showMenuItems adds a most-popular
 * group, and showOffers flattens the menus into allItems. From allItems come visibleItems, which
 * the adapter shows, and visibleCategories, which feed the tabs and the category popup. Cart
 * contents live in the shared CartManager, and item sheets edit a CartMenuItem against a saved
 * snapshot.
 */
package com.ixdenix.user.ui.food.restaurantinfo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.entities.food.RestaurantDiscountTag
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity
import com.ixdenix.user.ui.food.restaurantreportissue.RestaurantReportIssueActivity
import com.ixdenix.user.ui.food.reviews.view.RestaurantReviewActivity
import callbacks.CartSubItemRemovalCallback
import callbacks.ReplaceRestaurantCallback
import food.model.PromoLabelEntity
import food.model.RestaurantMenu
import food.model.RestaurantMenuCategoryDetails
import food.model.RestaurantMenuItem
import food.model.RestaurantMovInfo
import app.restaurant.view.Countable
import app.restaurant.view.OrderListView
import app.restaurant.view.RestaurantView
import restaurant.menu.DefaultMenuCategory
import restaurant.menu.RestaurantMenuCategory
import food.ui.adapters.DiscountTagAdapter
import food.ui.adapters.PromoLabelAdapter
import food.ui.adapters.RestaurantMenuAdapter
import food.ui.adapters.RestaurantMenuListAdapter
import app.menusearch.ui.ItemDetailsBottomSheet
import app.menusearch.ui.ItemDetailsSheet
import app.menusearch.ui.MenuSearchFragment
import app.tooltip.base.DefaultTooltipQueue
import app.tooltip.ui.createFeaturedRestaurantTooltip
import tooltip.FeaturedTooltipAnchor
import tooltip.MenuTooltipAnchor
import tooltip.PreferenceTooltipAnchor
import app.ui.binding.FoodRestaurantInfoBinding
import app.ui.binding.MenuListBinding
import app.ui.binding.RestaurantMenuTabBinding
import app.ui.util.applyWhiteStatusBar
import app.ui.util.ignoreException
import app.ui.util.makeStatusBarTransparent
import app.imageui.ImageLoader
import app.city.AppSettings
import analytics2.FoodAnalytics
import cart.CartManager
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.util2.AndroidUtils
import app.util2.DebouncedClickListener
import app.util2.ListUtils
import app.util2.PrefsManager
import app.util2.RestaurantUtils
import utils.FoodAnalyticsHelpers.buildCartItemsJson
import app.util2.showMessageDialog
import app.util2.showMinOrderWarning
import app.util2.showPlainDialog
import app.util2.showRemoveItemWarning
import app.util2.showRestrictedContentDialog
import app.util2.showGeneralError
import app.di4.TransferComponentFactory
import di.getAppComponent
import ui.decor.DividerItemDecoration
import app.ui.reportissue.ReportIssueData
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import java.util.Date

class RestaurantInfoActivity : BaseActivity(), RestaurantView, RestaurantMenuListAdapter.MenuItemClickListener, RestaurantMenuAdapter.MenuClickListener,
        ItemDetailsSheet.ItemDetailsListener, ItemDetailsBottomSheet.ItemDetailsListener, MenuSearchFragment.MenuSearchCommunicator,
        DebouncedClickListener.OnSingleClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: FoodRestaurantInfoBinding
    /**
     * One manager shared by the menu RecyclerView and the tab, deep-link and scroll logic, so
     * programmatic scrolls and visible-position lookups act on the list on screen.
     */
    private val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    private val prefs = PrefsManager.getInstance()
    /**
     * Menus as received from showOffers plus the most-popular group appended by showMenuItems.
     * countMenuItems and the availability filter read this list to count items per category.
     */
    private val restaurantMenus = arrayListOf<RestaurantMenu>()
    /**
     * The list handed to RestaurantMenuListAdapter. It is only ever mutated in place, followed by
     * notify calls, because the adapter holds this same reference. Entries are told apart by
     * count(): 0 for a category header, 1 for a grouped RestaurantMenu, 2 for a single
     * RestaurantMenuItem.
     */
    private val visibleItems = arrayListOf<Countable>()
    /**
     * Full flattened menu in display order: each category header followed by its items. The
     * popular group is one RestaurantMenu entry, and showOffers appends one DefaultMenuCategory at
     * the end. visibleItems is rebuilt from this list.
     */
    private val allItems = arrayListOf<Countable>()
    private val allCategories = arrayListOf<RestaurantMenuCategory>()
    /**
     * Categories currently shown. Tab positions and popup positions are indexes into this list, so
     * it must be rebuilt together with setupCategoryTabs whenever the filter changes.
     */
    private val visibleCategories = arrayListOf<RestaurantMenuCategory>()
    private val cartManager = CartManager.getInstance()
    private val tooltipQueue = DefaultTooltipQueue()

    /**
     * Assigned and attached in initCurrency and detached in onDestroy. Every call goes through ?.
     * so view events arriving before creation or after detach do nothing.
     */
    private var presenter: OrderListView? = null
    private var selectedMenuItem: RestaurantMenuItem? = null
    private var menuSearchFragment: MenuSearchFragment? = null
    private var categoryPopup: PopupWindow? = null
    private var itemDetailsSheet: ItemDetailsBottomSheet? = null
    private var menuAdapter: RestaurantMenuListAdapter? = null
    private var restaurant: Restaurant? = null
    private var countDownTimer: CountDownTimer? = null
    private var restaurantId: String? = null
    private var collectionId: String? = null
    private var collectionName: String? = null
    /**
     * Menu item id from the intent. When it is non-empty, showOffers scrolls to that item instead
     * of queuing tooltips.
     */
    private var menuId = ""
    private var currencySymbol = ""
    /**
     * Search text from the intent. When it is non-empty, showOffers opens the menu search overlay,
     * and a click on the search button logs it as a search.
     */
    private var searchText = ""
    private var featuredText = ""
    private var isFavourite = false
    private var menuSearchVisible = false
    /**
     * Ensures the promo-label scroll event is logged at most once per activity instance.
     */
    private var promoScrolled = false
    /**
     * Update-cart mode: the title and checkout label change, the checkout button simply finishes,
     * and the delivery range check is skipped.
     */
    private var fromUpdateCart = false
    /**
     * Set by the app bar offset listener when the bar is fully collapsed. Closing the search
     * overlay reads it to decide whether to restore the status bar style.
     */
    private var collapsed = false
    /**
     * When both this extra and favouriteChanged are true, goBack returns RESULT_OK with a refresh
     * flag instead of the normal back handling.
     */
    private var favouriteToRestaurant = false
    private var favouriteChanged = false
    /**
     * Cart entry being edited in the ItemDetailsBottomSheet and the snapshot taken just before the
     * sheet opened. Both are set together in showItemDetailsSheet and compared or restored by the
     * sheet callbacks.
     */
    private var editingItem: CartMenuItem? = null
    private var editingItemSnapshot: CartMenuItem? = null
    /**
     * Kept so that re-registering on a new intent first removes the previous listener instead of
     * stacking another one.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any helper touches its views.
        binding = FoodRestaurantInfoBinding.inflate(layoutInflater)
        setStatusBarStyle(false)
        setContentView(binding.root)

        // Intent extras are read first, since the search fragment, the presenter call and later
        // checks depend on restaurantId, searchText, menuId and fromUpdateCart. restaurantId!!
        // below requires the intent to carry an extras bundle; without one the field stays null.
        readIntentExtras(intent)
        setupAppBarListener()
        // Creates and attaches the presenter, so it has to run before the showWarning call that
        // starts loading.
        initCurrency()
        setupMenuSearch()
        setClickListeners()
        presenter?.showWarning(restaurantId!!)
    }

    override fun onDestroy() {
        presenter?.detachView()
        tooltipQueue.clearQueue()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent reuses this activity and its presenter, so the menu lists are emptied
        // before the new extras are read and data is requested again. The click listeners and the
        // presenter from onCreate stay in place.
        restaurantMenus.clear()
        visibleItems.clear()
        allItems.clear()
        allCategories.clear()
        visibleCategories.clear()
        readIntentExtras(intent)

        setupAppBarListener()
        setupMenuSearch()
        presenter?.showWarning(restaurantId!!)
    }

    override fun onPause() {
        super.onPause()
        // The closing countdown only needs to run while visible; onResume recreates it through
        // updateCloseInVisibility.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Cart contents and the clock may have changed while paused, for example after editing the
        // cart at checkout, so the banner, cart bar, range check, closing tag and list rows are
        // refreshed.
        updateMovBanner()
        updateCartBar()
        checkDeliveryRange()
        updateCloseInVisibility()
        menuAdapter?.notifyDataSetChanged()
    }

    override fun showRestaurant(restaurant: Restaurant) {
        this.restaurant = restaurant
        // Stores the restaurant before anything else, because isRestaurantOpen and the later
        // helpers read the field rather than the parameter.
        presenter?.showTitle(restaurant.restaurantId)
        menuSearchFragment?.apply {
            setSearchHint(restaurant.name)
            setRestaurantOpen(isRestaurantOpen())
            setCartTotal(restaurant.minDiscountOrderAmount)
            setupAdapter()
        }
        // The adapter is created here and captures isRestaurantOpen and minDiscountOrderAmount at
        // this moment. showOffers later fills visibleItems and notifies it.
        setupMenuRecycler()

        loadImage(binding.banner, restaurant.banner, R.drawable.restaurant_banner_placeholder)

        restaurant.logo.also {
            if (it == null) {
                binding.restaurantLogo.visibility = View.GONE
            } else {
                loadImage(binding.restaurantLogo, it, R.drawable.ic_food_menu_item_placeholder)
            }
        }

        // Picks the featured badge source. A restaurantPackage wins, since apply returns its
        // non-null receiver and stops the elvis chain; otherwise the featured icon is used when
        // present; otherwise the badge is hidden. The text shown later by the featured tooltips
        // comes from whichever source was used.
        restaurant.restaurantPackage?.apply {
            binding.featured.visibility = View.VISIBLE
            loadImage(binding.featured, icon, R.drawable.food_restaurant_logo_placeholder)
            featuredText = translation.localize(this@RestaurantInfoActivity)
        } ?: restaurant.featured?.icon?.also {
            binding.featured.visibility = View.VISIBLE
            loadImage(binding.featured, it, R.drawable.food_restaurant_logo_placeholder)
            featuredText = restaurant.featured?.text.orEmpty()
        } ?: run {
            binding.featured.visibility = View.GONE
        }

        binding.restaurantInfoShimmer.run {
            stopShimmer()
            visibility = View.GONE
        }
        binding.deliveryCharge.visibility = View.VISIBLE
        binding.restaurantName.text = restaurant.name
        // In update-cart mode the header reads as adding a new item, and the checkout button acts
        // as an update-cart button that just finishes.
        binding.title.text = if (!fromUpdateCart) restaurant.name else getString(R.string.add_new_item)
        binding.checkoutText.text = getString(if (!fromUpdateCart) R.string.food_checkout else R.string.txt_update_cart)
        binding.address.text = restaurant.address
        updateCloseInVisibility()
        showUnavailableStatus(restaurant)
        setupDiscountTags(restaurant)
        bindRatings(restaurant)
        RestaurantUtils.setDeliveryFeeLabel(binding.deliveryCharge, restaurant.deliveryFee, restaurant.discountedDeliveryFee, currencySymbol)

        isFavourite = restaurant.isFavorite
        binding.favourite.setImageResource(if (isFavourite) R.drawable.ic_food_favourite else R.drawable.ic_food_unfavorite)
        checkDeliveryRange()
        updateMovBanner()
        updateCartBar()
        // Passes the cart's delivery coordinates, not the device location, together with the
        // current city and restaurant id.
        presenter?.showLocation(AppSettings.getInstance(this).currentCity, restaurant.restaurantId, cartManager.deliveryInfo.lat,
                cartManager.deliveryInfo.lng)

        // A cart that belongs to this restaurant is emptied when the restaurant cannot take orders
        // now. Carts of other restaurants are left alone.
        if (!isRestaurantOpen() && !cartManager.isCartEmpty && cartManager.restaurantInfo.id == restaurantId) {
            cartManager.clear()
        }
    }

    override fun showOffers(restaurantMenusList: ArrayList<RestaurantMenu>) {
        // May run before or after showMenuItems; either way the new menus are appended after
        // anything already in restaurantMenus and allItems.
        binding.shimmer.shimmerView.visibility = View.GONE
        restaurantMenus.addAll(restaurantMenusList)

        // logRestaurantVisit receives true while nothing is visible yet. It logs nothing if
        // showRestaurant has not set the restaurant.
        logRestaurantVisit(ListUtils.isEmpty(visibleItems))
        buildMenuList(restaurantMenusList)
        // The count also covers a popular group already added by showMenuItems, so popular items
        // that also appear in their own category are counted twice.
        val (availableCount, hasUnavailable) = countMenuItems()

        // With no orderable item the empty state replaces the list, and the toolbar is switched to
        // snap-only scrolling so the header no longer scrolls away.
        if (availableCount == 0) {
            binding.menuEmptyState.visibility = View.VISIBLE
            binding.checkoutMov.visibility = View.GONE
            val appBarParams = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            appBarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            binding.collapsingToolbar.layoutParams = appBarParams
        } else {
            // Trailing entry after the last category. applyAvailableItemsFilter relies on one
            // entry following the last header when it removes an orphan header at the end.
            allItems.add(DefaultMenuCategory())
            // Show filter only when unavailable items exist.
            if (hasUnavailable) {
                binding.filterAvailableItems.visibility = View.VISIBLE
                applyAvailableItemsFilter()
            } else {
                showAllItems()
            }

            // The tabs are built after the filter, so they match whichever category set is now
            // visible.
            setupCategoryTabs(visibleCategories)
            binding.menuEmptyState.visibility = View.GONE
            binding.search.isEnabled = true
        }

        menuSearchFragment?.setMenuModels(restaurantMenusList)
        // Only one of these runs: an incoming search term wins, then a deep-linked menu item, and
        // only a plain visit queues the feature tooltips.
        when {
            searchText.isNotEmpty() -> {
                toggleMenuSearch(true)
            }
            menuId.isNotEmpty() -> {
                scrollToCategory()
            }
            else -> {
                showTooltips()
            }
        }
    }

    /**
     * Returns the number of items available now across restaurantMenus, and whether at least one
     * item is unavailable. Example: menus with items [available, unavailable] and [available] give
     * (2, true).
     */
    private fun countMenuItems(): Pair<Int, Boolean> {
        var availableCount = 0
        var hasUnavailable = false
        for (menu in restaurantMenus) {
            for (item in menu.items) {
                if (item.isAvailableNow) {
                    availableCount++
                } else {
                    hasUnavailable = true
                }
            }
        }
        return Pair(availableCount, hasUnavailable)
    }

    override fun showMenuItems(menuItemsModels: ArrayList<RestaurantMenuItem>) {
        // The popular category is recognised elsewhere by comparing names with this same localized
        // string, in createCategoryTab and as a category name in the filter.
        val category = getString(R.string.text_most_popular)
        val categoryCount = menuItemsModels.size
        val categoryModel = RestaurantMenuCategory(category, null, categoryCount)
        allItems.add(categoryModel)
        allCategories.add(categoryModel)
        visibleCategories.add(categoryModel)
        val categoryDetails = RestaurantMenuCategoryDetails(getString(R.string.text_most_popular), null)
        val categoryItem = RestaurantMenu(categoryDetails, menuItemsModels, true)
        // The group goes into allItems as a single RestaurantMenu entry, which count() reports as
        // 1, instead of as separate item rows.
        categoryItem.setPosition(1)
        allItems.add(categoryItem)
        restaurantMenus.add(categoryItem)
        // restaurant!! requires showRestaurant to have run before the presenter delivers popular
        // items or the empty state.
        presenter?.showMessage(restaurant!!.restaurantId)
    }

    override fun showEmptyState() {
        presenter?.showMessage(restaurant!!.restaurantId)
    }

    override fun onRestaurantSelected(callback: ReplaceRestaurantCallback) {
        // Decides whether the cart may receive items from this restaurant. If the cart is bound to
        // another restaurant, it is cleared silently when empty; when it still holds items the
        // user is asked first. An unbound cart is cleared and bound to this restaurant. A cart
        // already bound here just confirms.
        if (cartManager.restaurantInfo.id.isNotEmpty()) {
            if (restaurant?.restaurantId != cartManager.restaurantInfo.id) {
                if (cartManager.isCartEmpty) {
                    clearCartAndProceed(callback)
                } else {
                    showReplaceCartDialog(callback)
                }
                return
            }
        }
        if (cartManager.restaurantInfo.id.isEmpty()) {
            clearCartAndProceed(callback)
        } else {
            callback.onConfirm()
        }
    }

    override fun onCartClicked() {
        showPlainDialog(this)
    }

    override fun onMenuItemClicked(item: RestaurantMenuItem?) {
        onItemClicked(item)
    }

    override fun onCartItemRemoved(item: CartMenuItem?) {
        item?.id?.let {
            updateCartItemState(it)
            updateCartBar()
        }
    }

    override fun onReportIssueClicked() {
        showGeneralError(this)
    }

    private fun showReplaceCartDialog(callback: ReplaceRestaurantCallback) {
        // The message shows the cart's current restaurant first and this restaurant second.
        val message = String.format(getString(R.string.message_replace_food_cart), cartManager.restaurantInfo.name, restaurant?.name)
        val dialog = DialogBuilder(202)
                .setStyle(1)
                .setCancelable(false)
                .setImageResource(R.drawable.food_remove_cart_item)
                .setTitle(getString(R.string.replace_items_in_cart))
                .setMessage(message)
                .setPositiveText(getString(R.string.text_replace))
                .setNegativeText(getString(R.string.cancel))
                .setPositiveClickListener {
                    // The cart is logged as cancelled after being cleared and rebound, so the
                    // event reports the state left after clearCartAndProceed.
                    clearCartAndProceed(callback)
                    logCartCancelled()
                }
                .setNegativeButtonClickListener { callback.onCancel() }
                .setOnDismissListener { callback.onCancel() }

        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    private fun clearCartAndProceed(callback: ReplaceRestaurantCallback) {
        // The cart is emptied before it is bound to this restaurant, and the callback proceeds
        // only after the binding is written.
        cartManager.clear()
        setCartRestaurantInfo()
        callback.onConfirm()
    }

    private fun setCartRestaurantInfo() {
        // Copies this restaurant's location, fees and limits into the shared cart info; nothing
        // happens when no restaurant is loaded yet. address!! requires the restaurant to have an
        // address.
        val foodSettings = AppSettings.getInstance(this).foodConfig
        restaurant?.let {
            val info = cartManager.restaurantInfo
            info.id = it.restaurantId
            info.name = it.name
            info.address = it.address!!
            info.logo = it.logo
            info.lat = it.latitude
            info.lng = it.longitude
            info.additionalCharge = it.additionalCharge ?: 0.0
            info.isRadiusPromotionEnabled = it.isRadiusPromotionEnable
            info.additionalFee = it.additionalFee ?: 0.0
            // Fall back to the app-wide settings when the restaurant has no own value.
            val serviceChargeRate = it.serviceCharge
            // A null or zero restaurant value falls back to the app default. Example:
            // serviceCharge 0.0 with a default rate of 5 stores 5.0. VAT follows the same rule
            // below.
            info.serviceCharge = if (serviceChargeRate != null && serviceChargeRate != 0.0) serviceChargeRate else foodSettings.defaultServiceChargeRate.toDouble()
            val vatRate = it.vat
            info.vat = if (vatRate != null && vatRate != 0.0) vatRate else foodSettings.defaultVatRate.toDouble()
            info.isMovApplied = it.minDiscountOrderAmount > 0.0
            // Unlike the charges above, only a null minimum order falls back to the app setting;
            // an explicit 0.0 is kept.
            info.minPriceLimit = it.minOrderValue ?: foodSettings.usersMinOrderAmount.toDouble()
            info.maxPriceLimit = foodSettings.usersMaxOrderAmount.toDouble()
        }
    }

    private fun isRestaurantOpen(): Boolean {
        // Open means open now, accepting orders, and visibleInApp exactly true; a null visibility
        // counts as closed. With no restaurant loaded the result is false.
        return restaurant?.run { isOpenNow && isAcceptingOrders && visibleInApp == true } ?: false
    }

    override fun onItemQuantityChanged(item: RestaurantMenuItem?, position: Int) {
        onMenuItemSelected(item, position)
    }

    override fun onMenuItemSelected(item: RestaurantMenuItem?, position: Int) {
        if (item == null) return
        selectedMenuItem = item

        try {
            // A count of 1 means the tapped row is the popular group, which gets its own add
            // event. The try block also absorbs a bad position and a null restaurantId, so
            // analytics failures never stop the cart flow below.
            if (visibleItems[position].count() == 1) {
                FoodAnalytics.logMenuItemAddMp(restaurantId!!, item.id)
            } else {
                FoodAnalytics.logMenuItemAdd(restaurantId!!, item.id)
            }

            FoodAnalytics.logAddToCart(cartManager.restaurantInfo.id,
                    buildCartItemsJson(cartManager),
                    item.id,
                    item.name,
                    cartManager.totalPrice.toFloat(),
                    cartManager.totalItemQuantity)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Items with add-ons open a sheet. A new item, or a selected cart entry whose quantity has
        // dropped to zero or below, gets the add sheet. An item already in the cart gets the edit
        // sheet. Items without add-ons only need their row highlight and the cart bar refreshed.
        if (item.hasAddon) {
            val matchedItem = cartManager.getMenuItem(item.id)
            if (matchedItem == null) {
                showAddOnsForItem(false)
            } else if (matchedItem.isSelected && matchedItem.quantity <= 0) {
                showAddOnsForItem(false)
            } else {
                confirmItemChange()
            }
        } else {
            updateCartItemState(item.id)
            updateCartBar()
        }
    }

    override fun onItemClicked(item: RestaurantMenuItem?) {
        selectedMenuItem = item
        // A direct tap always opens the add sheet, marked as coming from the item list.
        showAddOnsForItem(true)
    }

    override fun onItemAdded(selectedItemId: String) {
        updateCartItemState(selectedItemId)
        updateCartBar()
    }

    override fun onDecrementClicked() {
        // Closes the edit sheet and opens the add sheet for the same selectedMenuItem, now marked
        // as not from the item list.
        dismissItemSheet()
        showAddOnsForItem(false)
    }

    override fun onIncrementClicked() {
        // Predicts the cart total after applying the sheet's changes. currentPrice is the stored
        // item price minus the sheet total. Example: cart 900, stored item 200, sheet total 250
        // gives currentPrice -50 and a base of 950, plus the serviceCharge and vat values as
        // stored. If the total exceeds maxPriceLimit, an error shows and the sheet stays open.
        val initialPrice = editingItem!!.totalPrice
        val currentPrice = initialPrice - itemDetailsSheet!!.getItemTotal()
        val restaurantInfo = cartManager.restaurantInfo
        val totalPrice = cartManager.totalPrice - currentPrice + restaurantInfo.serviceCharge + restaurantInfo.vat
        if (totalPrice > restaurantInfo.maxPriceLimit) {
            showGeneralError(this)
            return
        }

        dismissItemSheet()
        // restoreSnapshot runs after the sheet is gone and before the cart bar and row highlight
        // are refreshed, so they show the resulting cart.
        editingItem?.restoreSnapshot()
        updateCartBar()
        updateCartItemState(selectedMenuItem!!.id)
        if (menuSearchVisible) menuSearchFragment?.notifyItemsChanged()
    }

    override fun onAddClicked() {
        // With no editing item, or no changes, this just closes the sheet; otherwise the user
        // chooses whether to save.
        if (editingItem?.hasChanges() == true) {
            showUnsavedChangesDialog(editingItem!!, editingItemSnapshot!!)
        } else {
            dismissItemSheet()
        }
    }

    override fun onOptionChanged(callback: CartSubItemRemovalCallback) {
        dismissItemSheet()
        // editingItem and its name must be non-null here, which holds while an edit sheet opened
        // by showItemDetailsSheet is active.
        showRemoveItemWarning(this, callback, editingItem!!.name!!)
    }

    override fun onItemChanged() {
        // Re-shows the same ItemDetailsBottomSheet instance under the tag used when it was first
        // shown.
        itemDetailsSheet?.show(supportFragmentManager, "tag_ordered_bottom_sheet")
    }

    override fun onDismissed() {
        selectedMenuItem?.let { item ->
            item.id?.let {
                updateCartBar()
                updateCartItemState(it)
                if (menuSearchVisible) menuSearchFragment?.notifyItemsChanged()
            }
        }
    }

    private fun showAddOnsForItem(isFromItemList: Boolean) {
        // Items with an actualImage need confirmation through the restricted content dialog first.
        // Cancelling does nothing; confirming logs the age confirmation and opens the sheet with
        // actualImage instead of the normal image.
        if (selectedMenuItem?.actualImage.isNullOrEmpty()) {
            showAddOnsSheet(isFromItemList, selectedMenuItem?.image)
        } else {
            showRestrictedContentDialog(this, supportFragmentManager, {}) {
                FoodAnalytics.logConfirmAge(selectedMenuItem?.id, restaurantId!!)
                showAddOnsSheet(isFromItemList, selectedMenuItem?.actualImage)
            }
        }
    }

    private fun confirmItemChange() {
        // Same gate as showAddOnsForItem, but cancelling runs onAddClicked, which either prompts
        // to save pending edits or closes the edit sheet.
        if (selectedMenuItem?.actualImage.isNullOrEmpty()) {
            showItemDetailsSheet(selectedMenuItem?.image)
        } else {
            showRestrictedContentDialog(this, supportFragmentManager,
                    { onAddClicked() },
                    {
                        FoodAnalytics.logConfirmAge(selectedMenuItem?.id, restaurantId!!)
                        showItemDetailsSheet(selectedMenuItem?.actualImage)
                    })
        }
    }

    /**
     * Called after the presenter reports a successful change. The message and icon are picked from
     * the old value before isFavourite is flipped. favouriteChanged ends up true only when the
     * restaurant is now unfavourited, and the favourite event is logged only when it is now a
     * favourite.
     */
    override fun onFavoriteChanged() {
        val key = if (isFavourite) R.string.food_restaurant_unfavourite else R.string.food_restaurant_favourite
        val favText = getString(key)
        showSnackbar(favText, 3)
        binding.favourite.setImageResource(if (isFavourite) R.drawable.ic_food_unfavorite else R.drawable.ic_food_favourite)
        isFavourite = !isFavourite
        favouriteChanged = !isFavourite
        if (isFavourite) logFavouriteEvent()
    }

    override fun onMenuClicked(position: Int) {
        categoryPopup?.dismiss()
        // The app bar offset listener selects tab 0 whenever the bar is not fully collapsed. So
        // the bar is collapsed without animation first, and the tab, whose selection scrolls the
        // list, is selected 100 ms later.
        binding.appBar.setExpanded(false, false)
        Handler(mainLooper).postDelayed({
            binding.restaurantMenuTabs.getTabAt(position)?.select()
        }, 100)
    }

    override fun showBanner(promoLabelModel: PromoLabelEntity) {
        val promoMessages = promoLabelModel.promoMessages
        if (promoMessages.isNullOrEmpty()) {
            binding.promoLabels.visibility = View.GONE
        } else {
            binding.promoLabels.visibility = View.VISIBLE
            if (binding.divider.visibility != View.VISIBLE) {
                binding.divider.visibility = View.VISIBLE
            }
            // More than one message is passed to the adapter as a flag.
            binding.promoLabels.adapter = PromoLabelAdapter(promoMessages, promoMessages.size > 1)
            binding.promoLabels.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // Returning false lets the RecyclerView still handle the touch, so this only observes
            // the first scroll.
            binding.promoLabels.setOnTouchListener { _, _ ->
                if (!promoScrolled) {
                    promoScrolled = true
                    tracker.logEvent("FV2_ScrollPromoLabels")
                }
                false
            }
        }
    }

    override fun goBack() {
        // Back first closes an open search overlay. Next, when this screen was opened from
        // favourites and the restaurant was unfavourited, it returns a refresh result. Otherwise
        // an empty cart is fully cleared before normal back handling.
        when {
            menuSearchVisible -> toggleMenuSearch(false)
            favouriteToRestaurant && favouriteChanged -> {
                val intent = Intent()
                intent.putExtra("key_should_refresh_list", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> {
                if (cartManager.isCartEmpty) cartManager.clear()
                super.goBack()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.restaurantInfoBack.id -> goBack()

            binding.menuLayout.id -> showCategoryPopup()

            // In update-cart mode the cart was changed in place, so the button just returns to the
            // screen that opened this one.
            binding.checkout.id -> if (fromUpdateCart) finish() else onCheckoutClick()

            binding.search.id -> {
                logScreenEvent("FV2_MenuSearch")
                toggleMenuSearch(true)
                try {
                    if (searchText.isNotEmpty()) FoodAnalytics.logSearch(searchText, restaurant!!.restaurantId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            binding.seeAllReview.id -> restaurant?.let { RestaurantReviewActivity.start(this, it) }
        }
    }

    override fun onCloseSearch() {
        goBack()
    }

    /**
     * Receives clicks from the debounced listeners set in setClickListeners, so repeated taps on
     * the featured badge or favourite icon are throttled.
     */
    override fun onSingleClick(view: View) {
        when (view.id) {
            binding.featuredLayout.id -> showFeaturedTooltip()

            binding.favourite.id -> onFavouriteClick()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The switch checked means show everything; unchecked applies the availability filter.
        if (isChecked) showAllItems() else applyAvailableItemsFilter()
    }

    override fun onViewMoreClicked() {
        // Inside apply, city, name and restaurantId resolve to the Restaurant's members, not to
        // the activity's restaurantId field.
        restaurant?.apply {
            val intent = Intent(this@RestaurantInfoActivity, RestaurantReportIssueActivity::class.java)
            intent.putExtra("data", presenter?.getOrderItems())

            val reportIssueData = ReportIssueData()
            reportIssueData.setCityId("$city")
            reportIssueData.setCityName(AppSettings.getInstance(this@RestaurantInfoActivity).cityName)
            reportIssueData.setRestaurantId(restaurantId)
            reportIssueData.setRestaurantName(name)
            reportIssueData.setReference(restaurantId)
            reportIssueData.setTitle("Report Issue")
            reportIssueData.setTitleBn("রিপোর্ট ইস্যু")
            reportIssueData.setTitleNe("मुद्दा रिपोर्ट गर्नुहोस्")
            reportIssueData.setDescription("")
            reportIssueData.setServiceType("11")

            intent.putExtra("data2", reportIssueData)
            startActivity(intent)
        }
    }

    private fun readIntentExtras(intent: Intent?) {
        intent?.extras?.apply {
            // Missing keys read as empty strings, and missing flags as false. When the intent has
            // no extras at all, every field keeps its previous value, which matters on
            // onNewIntent.
            restaurantId = getString("key_restaurant_id", "")
            searchText = getString("key_search_item_name", "")
            collectionId = getString("key_collection_id", "")
            collectionName = getString("key_collection_name", "")
            menuId = getString("key_menu_id", "")
            fromUpdateCart = getBoolean("key_from_update_cart", false)
            favouriteToRestaurant = getBoolean("key_favourite_to_restaurant")
        }
    }

    private fun setClickListeners() {
        binding.restaurantInfoBack.setOnClickListener(this)
        binding.menuLayout.setOnClickListener(this)
        binding.checkout.setOnClickListener(this)
        binding.search.setOnClickListener(this)
        binding.seeAllReview.setOnClickListener(this)
        // Only the featured badge and the favourite icon go through DebouncedClickListener and
        // reach onSingleClick; the other views reach onClick directly.
        binding.featuredLayout.setOnClickListener(DebouncedClickListener(this))
        binding.favourite.setOnClickListener(DebouncedClickListener(this))
        binding.availableItemSwitch.setOnCheckedChangeListener(this)
    }

    private fun bindRatings(restaurant: Restaurant) {
        // Null, zero or negative ratings hide the rating and its dot. Below, a null or
        // non-positive count hides the count, its dot and the see-all link.
        val avgRating = restaurant.averageRating?.toDouble()
        when {
            avgRating == null -> hideReviewCount()

            avgRating > 0.0 -> {
                binding.ratingDot.visibility = View.VISIBLE
                binding.rating.visibility = View.VISIBLE
                binding.rating.text = String.format(getString(R.string.double_val), avgRating)
            }

            else -> hideReviewCount()
        }

        val ratingCount = restaurant.ratingCount?.toInt()
        when {
            ratingCount == null -> hideRatingDetails()

            ratingCount > 0.0 -> {
                binding.ratingCount.visibility = View.VISIBLE
                binding.ratingCount.text = String.format(getString(R.string.restaurant_rating_review), ratingCount)
                binding.ratingCountDot.visibility = View.VISIBLE
                binding.seeAllReview.visibility = View.VISIBLE
                binding.seeAllDot.visibility = View.VISIBLE
            }

            else -> hideRatingDetails()
        }
    }

    private fun hideRatingDetails() {
        binding.ratingCount.visibility = View.GONE
        binding.ratingCountDot.visibility = View.GONE
        binding.seeAllReview.visibility = View.GONE
        binding.seeAllDot.visibility = View.GONE
    }

    private fun hideReviewCount() {
        binding.ratingDot.visibility = View.GONE
        binding.rating.visibility = View.GONE
    }

    private fun setupAppBarListener() {
        // Captured by the listener lambda and filled on its first callback, or again whenever
        // totalScrollRange grows, for example after the header content changes height.
        var appBarTotalScrollRange = -1
        var titleScrollChange = 0f
        var titleAlphaDelta = 0f

        offsetChangedListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
        offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (appBarTotalScrollRange < appBarLayout.totalScrollRange) { // Initialize values
                appBarTotalScrollRange = appBarLayout.totalScrollRange
                // Example: a range of 400 gives titleScrollChange 100 and titleAlphaDelta 0.01.
                titleScrollChange = appBarTotalScrollRange / 4f
                titleAlphaDelta = 1 / titleScrollChange
            }

            // Detail alpha is the fraction of the header still shown: with range 400, an offset of
            // -200 gives 0.5 and a full collapse gives 0.
            val alpha = (appBarTotalScrollRange + verticalOffset) / appBarTotalScrollRange.toFloat()
            binding.details.alpha = alpha //change details layout alpha

            // change title alpha according to scroll range
            when {
                // The title fades in over the last quarter of the collapse. With range 400, an
                // offset of -350 leaves 50 and gives alpha 1 - 50 * 0.01 = 0.5; a full collapse
                // gives 1.
                appBarTotalScrollRange + verticalOffset < titleScrollChange -> binding.title.alpha = 1 - (appBarTotalScrollRange + verticalOffset) * titleAlphaDelta
                else -> binding.title.alpha = 0f
            }

            // Collapsed exactly when the offset equals the full range. Any other offset selects
            // the first tab again and raises the toolbar buttons, and the status bar style also
            // depends on whether search is open.
            if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) { // AppBar is collapsed
                collapsed = true
                setToolbarElevation(resources.getDimension(R.dimen.default_0dp))
                setStatusBarStyle(false)
            } else {
                binding.restaurantMenuTabs.getTabAt(0)?.select()
                setToolbarElevation(resources.getDimension(R.dimen.default_10dp))
                setStatusBarStyle(!menuSearchVisible)
                collapsed = false
            }
        }.also { binding.appBar.addOnOffsetChangedListener(it) }
        // Search stays disabled until showOffers finds at least one available item.
        binding.search.isEnabled = false
    }

    private fun setToolbarElevation(elevation: Float) {
        binding.restaurantInfoBack.elevation = elevation
        binding.search.elevation = elevation
        binding.favourite.elevation = elevation
    }

    private fun createCategoryTab(category: RestaurantMenuCategory): View {
        val tabBinding = RestaurantMenuTabBinding.inflate(layoutInflater)
        tabBinding.tvTitle.text = category.categoryName
        when {
            // The popular tab is found by its localized name and gets a fixed icon. Other tabs
            // show a remote icon, or none when the icon path is null or empty.
            category.categoryName == getString(R.string.text_most_popular) -> {
                tabBinding.ivIcon.visibility = View.VISIBLE
                tabBinding.ivIcon.setImageResource(R.drawable.ic_food_popular)
            }

            category.categoryIcon.isNullOrEmpty() -> tabBinding.ivIcon.visibility = View.GONE

            else -> {
                tabBinding.ivIcon.visibility = View.VISIBLE
                ImageLoader.create(this).loadPath(category.categoryIcon).into(tabBinding.ivIcon)
            }
        }
        return tabBinding.root
    }

    private fun setupCategoryTabs(categoryList: MutableList<RestaurantMenuCategory>) {
        binding.restaurantMenuTabs.removeAllTabs()

        // With fewer than two categories the strip is hidden and no tabs or selection listener are
        // added, so tab-driven scrolling is inactive.
        if (categoryList.size < 2) {
            binding.restaurantMenuTab.visibility = View.GONE
            return

        } else {
            binding.restaurantMenuTab.visibility = View.VISIBLE
        }

        for (menuCategory in categoryList) {
            binding.restaurantMenuTabs.addTab(binding.restaurantMenuTabs.newTab()
                    .setText(menuCategory.categoryName)
                    .setCustomView(createCategoryTab(menuCategory)))
            // The tab views are children of the TabLayout's first child, in tab order, so a
            // category's index in the list is its tab view's index there.
            setTabMargin((binding.restaurantMenuTabs.getChildAt(0) as ViewGroup).getChildAt(categoryList.indexOf(menuCategory)))
        }
        // Runs after every tab has 8dp on both sides, then overrides the first tab to no side
        // margins and the last tab to 0 start and 16dp end.
        applyFirstLastTabMargins()
        addTabSelectionListener()
    }

    private fun applyFirstLastTabMargins() {
        val margin = resources.getDimension(R.dimen.default_16dp).toInt()
        val firstTab = (binding.restaurantMenuTabs.getChildAt(0) as ViewGroup).getChildAt(0)
        // A single tab gets 16dp at the start; with several tabs the first gets none.
        setTabMargins(firstTab, if (binding.restaurantMenuTabs.tabCount == 1) margin else 0, 0)

        if (binding.restaurantMenuTabs.tabCount > 1) {
            val lastTab = (binding.restaurantMenuTabs.getChildAt(0) as ViewGroup).getChildAt((binding.restaurantMenuTabs.tabCount - 1))
            setTabMargins(lastTab, 0, margin)
        }
    }

    private fun setTabMargins(v: View, start: Int, end: Int) {
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(start, 0, end, 0)
        v.requestLayout()
    }

    private fun setTabMargin(v: View) {
        val margin = resources.getDimension(R.dimen.default_8dp).toInt()
        setTabMargins(v, margin, margin)
    }

    private fun addTabSelectionListener() {
        // Holds the selected position, which the listener object mutates on each selection.
        val tabPosition = Ref.IntRef()
        tabPosition.element = binding.restaurantMenuTabs.selectedTabPosition

        tabSelectedListener?.let { binding.restaurantMenuTabs.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabPosition.element = tab!!.position
                scrollToCategoryTab()
            }

            private fun scrollToCategoryTab() {
                // The header is matched by name, since filtered categories are separate objects.
                // The result is -1 when no header in visibleItems matches.
                val categoryName = visibleCategories[tabPosition.element].categoryName
                // Only headers (count 0) reach the cast. A position of -1 is passed on to
                // scrollToPositionWithOffset unchanged.
                val position = visibleItems.indexOfFirst { it.count() == 0 && (it as RestaurantMenuCategory).categoryName == categoryName }
                // Collapsing first keeps the header row from being hidden behind an expanded app
                // bar after the scroll.
                binding.appBar.setExpanded(false, false)
                layoutManager.scrollToPositionWithOffset(position, 0)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        }.also { binding.restaurantMenuTabs.addOnTabSelectedListener(it) }
    }

    private fun setupDiscountTags(restaurant: Restaurant) {
        val discountList = arrayListOf<RestaurantDiscountTag>()

        // A non-zero restaurant discount becomes the first tag: a percentage when discountType is
        // "PERCENTAGE", otherwise a flat amount with the currency symbol. Server-supplied tags
        // follow it.
        if (restaurant.discount != 0.0) {
            val currency = AppSettings.getInstance(this).currencySymbol
            val tag = if (restaurant.discountType == "PERCENTAGE") {
                val tagText = String.format(getString(R.string.food_restaurant_percent_discount_all_items), RestaurantUtils.formatDecimal(restaurant.discount))
                RestaurantDiscountTag(tagText)
            } else {
                val tagText = String.format(getString(R.string.food_restaurant_flat_discount_all_items),
                        currency, RestaurantUtils.formatDecimal(restaurant.discount))
                RestaurantDiscountTag(tagText)
            }
            discountList.add(tag)
        }

        restaurant.tagList?.also {
            discountList.addAll(it)
        }

        if (discountList.size > 0) {
            binding.discountTags.visibility = View.VISIBLE
            // The shared divider is shown or hidden here. showBanner may make it visible again
            // when promo messages exist.
            binding.divider.visibility = View.VISIBLE
            binding.discountTags.adapter = DiscountTagAdapter(discountList)
            binding.discountTags.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        } else {
            binding.discountTags.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }
    }

    private fun checkDeliveryRange() {
        // Skipped in update-cart mode, and when the restaurant is missing or has a latitude or
        // longitude of zero or less.
        if (fromUpdateCart) return
        if (restaurant != null && restaurant!!.latitude > 0.0 && restaurant!!.longitude > 0.0) {
            val results = FloatArray(1)
            Location.distanceBetween(cartManager.deliveryInfo.lat,
                    cartManager.deliveryInfo.lng,
                    restaurant!!.latitude,
                    restaurant!!.longitude,
                    results)
            // distanceBetween writes the distance in metres into results[0]. If it exceeds the
            // delivery radius, a dialog whose only button finishes the activity is shown. Any
            // exception from the radius lookup is swallowed.
            val distance = results[0]
            try {
                if (distance > RestaurantUtils.getDeliveryRadius(this, restaurant!!.isRadiusPromotionEnable)) {
                    showLocationInfoDialog()
                }
            } catch (ex: Exception) {
                ex.ignoreException()
            }
        }
    }

    private fun initCurrency() {
        // Builds the presenter from the app component and attaches this activity as its view
        // before the currency symbol is cached.
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferFeeApi()
        presenter?.attachView(this)
        currencySymbol = AppSettings.getInstance(this).currencySymbol
    }

    private fun setStatusBarStyle(collapsed: Boolean) {
        if (collapsed) {
            makeStatusBarTransparent()
        } else {
            applyWhiteStatusBar()
        }
        // true gives a transparent bar with isAppearanceLightStatusBars false; false gives a white
        // bar with isAppearanceLightStatusBars true.
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = !collapsed
    }

    private fun showUnavailableStatus(restaurant: Restaurant) {
        // Returns early only when the restaurant is fully orderable, using the same three
        // conditions as isRestaurantOpen. Otherwise one warning is chosen by priority: hidden from
        // the app, then closed, then not accepting orders.
        if (restaurant.isOpenNow && restaurant.isAcceptingOrders && restaurant.visibleInApp == true) return

        binding.warningMessage.visibility = View.VISIBLE
        binding.bannerOverlay.visibility = View.VISIBLE
        val (warningDrawable, warningText) = when {
            restaurant.visibleInApp != true -> {
                Pair(R.drawable.ic_restaurant_invisible, getString(R.string.text_restaurant_unavailable))
            }

            !restaurant.isOpenNow -> {
                Pair(R.drawable.ic_warning_restaurant_close, closingInfoText())
            }

            else -> {
                Pair(R.drawable.ic_restaurant_order_unacceptable, getString(R.string.text_restaurant_order_unacceptable))
            }
        }
        binding.warningMessage.setCompoundDrawablesWithIntrinsicBounds(warningDrawable, 0, 0, 0)
        binding.warningMessage.text = warningText
    }

    private fun updateMovBanner() {
        when {
            // Hidden when there is no restaurant id or the restaurant cannot take orders.
            // Otherwise the MOV view decides its own visibility, and the container appears only if
            // that view ended up visible.
            restaurantId.isNullOrEmpty() || !isRestaurantOpen() -> binding.checkoutMov.visibility = View.GONE

            else -> {
                restaurant?.apply {
                    val movData = RestaurantMovInfo(
                            movPriority,
                            discount,
                            minDiscountOrderAmount,
                            maxDiscountAmount,
                            discountType,
                            movDeliveryFee,
                            movDeliveryFeeThreshold,
                            movDeliveryFeeEndTime,
                            currencySymbol.orEmpty())
                    // The flag tells the MOV view whether the current cart belongs to this
                    // restaurant.
                    binding.movDiscount.bindMenuMov(movData, this@RestaurantInfoActivity.restaurantId == cartManager.restaurantInfo.id)
                }
                if (binding.movDiscount.visibility == View.VISIBLE) {
                    binding.checkoutMov.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateCloseInVisibility() {
        val currentRestaurant = restaurant ?: return
        val businessHours = currentRestaurant.businessHours ?: return
        val minute = RestaurantUtils.getMinutesUntil(businessHours.closingTime)
        // The closing tag and countdown appear only when closing is 1 to 58 minutes away and the
        // restaurant is open now. Otherwise the tag is hidden, and an already running timer keeps
        // going.
        if (minute in 1..58 && currentRestaurant.isOpenNow) {
            binding.closingInTag.visibility = View.VISIBLE
            setCloseInText(minute.toLong())
            startCloseCountdown(minute)
        } else {
            binding.closingInTag.visibility = View.GONE
        }
    }

    private fun startCloseCountdown(minutes: Int) {
        // Example: 30 minutes gives 1,800,000 ms with one tick per minute. Any earlier timer is
        // cancelled so only one counts down.
        val millisInFuture = minutes * 60000L
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, 60000L) { // interval of one minute
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remainder up to whole minutes. Example: 1,770,000 ms left gives 29 +
                // 1 = 30; under one minute gives 1, which setCloseInText shows as closing in a
                // moment.
                setCloseInText(millisUntilFinished / 60000L + 1)
            }

            override fun onFinish() {
                // When the countdown ends, the search fragment and list are refreshed with the
                // current open state, and the availability filter and its tooltip are offered
                // again.
                menuSearchFragment?.setRestaurantOpen(isRestaurantOpen())
                menuAdapter?.notifyDataSetChanged()
                showUnavailableFilter()
                showFilterTooltip()
            }
        }.apply { start() }
    }

    private fun setCloseInText(time: Long) {
        val closeInText = if (time > 1) String.format(getString(R.string.text_restaurant_close_in), time) else getString(R.string.text_restaurant_close_in_a_moment)
        binding.closingInTag.text = closeInText
    }

    private fun updateCartBar() {
        // Zero-quantity entries are dropped first, so the count, total and empty check below only
        // see real items.
        cartManager.removeEmptyItems()

        val sameRestaurant = restaurantId == cartManager.restaurantInfo.id
        if (binding.movDiscount.visibility == View.VISIBLE) {
            binding.movDiscount.refreshDiscount(sameRestaurant)
        }
        // The bar appears only for a non-empty cart belonging to this restaurant. Example: 3 items
        // read as "3" plus the plural item string, with the total formatted by
        // food_double_decimal_point after the currency symbol.
        if (!cartManager.isCartEmpty && sameRestaurant) {
            val itemQuantity = cartManager.totalItemQuantity
            binding.itemTotalCount.text = StringBuilder().apply {
                append(itemQuantity)
                append(" ")
                val itemText = if (itemQuantity > 1) R.string.food_items else R.string.food_item
                append(getString(itemText))
            }

            binding.itemTotalPrice.text = StringBuilder().apply {
                append(AppSettings.getInstance(this@RestaurantInfoActivity).currencySymbol)
                append(String.format(getString(R.string.food_double_decimal_point), cartManager.totalPrice))
            }
            if (binding.checkoutMov.visibility != View.VISIBLE && isRestaurantOpen()) {
                binding.checkoutMov.visibility = View.VISIBLE
            }
            binding.checkout.visibility = View.VISIBLE
        } else {
            binding.checkout.visibility = View.GONE
        }
    }

    /**
     * Refreshes rows showing the given item id. In a popular group the matching item is
     * highlighted, the others are cleared, and the group row is redrawn. For single items the
     * first match is redrawn and the loop stops, so entries after it are not visited.
     */
    private fun updateCartItemState(id: String?) {
        for (countable in visibleItems) {
            when (countable.count()) {
                1 -> {
                    val restaurantMenu = countable as RestaurantMenu
                    for (item in restaurantMenu.items) {
                        if (item.id == id) {
                            item.highlighted = true
                            menuAdapter?.notifyItemChanged(visibleItems.indexOf(restaurantMenu))
                        } else {
                            item.highlighted = false
                        }
                    }
                }

                2 -> {
                    val menuItem = countable as RestaurantMenuItem
                    if (menuItem.id == id) {
                        menuAdapter?.notifyItemChanged(visibleItems.indexOf(menuItem))
                        break
                    }
                }
            }
        }
    }

    private fun loadImage(imageView: ImageView, url: String?, placeholder: Int) {
        // The placeholder is also used when loading fails.
        ImageLoader.create(baseActivity)
                .loadPath(url)
                .placeholderId(placeholder)
                .errorId(placeholder)
                .into(imageView)
    }

    override fun showItemUnavailable() {
        showGeneralError(this)
    }

    override fun showLimitReached() {
        showGeneralError(this)
    }

    private fun setupMenuSearch() {
        // The fragment gets the open state known now, which is false before showRestaurant runs;
        // showRestaurant updates it later. replace swaps out any fragment left by a previous
        // intent under the same container.
        menuSearchFragment = MenuSearchFragment.newInstance(isRestaurantOpen(), fromUpdateCart, searchText)
        menuSearchFragment?.setCommunicator(this)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flMenuSearch, menuSearchFragment!!, "tag_restaurant_item_search")
        transaction.commit()
    }

    private fun setupMenuRecycler() {
        // The adapter receives the visibleItems reference itself, so the filter methods mutate it
        // and notify rather than passing a new list.
        menuAdapter = RestaurantMenuListAdapter(isRestaurantOpen(), visibleItems, this, fromUpdateCart, restaurant!!.minDiscountOrderAmount)
        binding.restaurantMenu.apply {
            layoutManager = this@RestaurantInfoActivity.layoutManager
            adapter = menuAdapter
        }
        setupScrollPaging()
    }

    private fun onCheckoutClick() {
        // Checks run in order. canAddAmount(0.0) false shows a general error; canRemoveAmount(0.0)
        // false shows the minimum order warning. A restaurant in another city empties the cart and
        // finishes after the message. Otherwise the collection id is stored as the cart note and
        // checkout starts.
        if (!checkInternet()) return
        cartManager.removeEmptyItems()
        when {
            !cartManager.canAddAmount(0.0) -> onReportIssueClicked()

            !cartManager.canRemoveAmount(0.0) -> showMinOrderWarning(this)

            restaurant!!.city.toString() != AppSettings.getInstance(this).currentCity -> {
                cartManager.clear()
                showMessageDialog(this, getString(R.string.food_restaurant_out_of_area)) { finish() }
            }

            else -> {
                cartManager.note = collectionId
                logCheckoutEvent()
                startActivity(Intent(this, FoodCheckoutActivity::class.java))
            }
        }
    }

    private fun onFavouriteClick() {
        if (!checkInternet()) return
        // Passes the current state. isFavourite itself only flips later, when the presenter calls
        // onFavoriteChanged.
        presenter?.setLoading(restaurantId!!, isFavourite)
        if (isFavourite) {
            tracker.logEvent("food_favourite_remove")
        } else {
            FoodAnalytics.logRestaurantFavourite(restaurantId!!)
        }
    }

    private fun closingInfoText(): String {
        // Empty when no restaurant is loaded; with no business hours the closed-today text is
        // used.
        return restaurant?.run {
            when {
                businessHours == null -> getString(R.string.text_restaurant_close_today)

                else -> String.format(getString(R.string.food_close_info), RestaurantUtils.formatBusinessHours(businessHours))
            }
        } ?: ""
    }

    private fun toggleMenuSearch(show: Boolean) {
        menuSearchVisible = show

        // The reveal is centred on the overlay's top-right corner, with a radius equal to its
        // larger side. Example: 1080 by 1920 gives 1920.
        val x = binding.menuSearch.right
        val y = binding.menuSearch.top

        val endRadius = max(binding.menuSearch.width, binding.menuSearch.height).toFloat()
        // Opening focuses the field and refreshes the filter; closing clears the query before the
        // hide animation starts.
        if (show) {
            menuSearchFragment?.focusSearch()
            menuSearchFragment?.refreshFilter()
        } else {
            menuSearchFragment?.clearSearch()
        }
        when {
            show -> {
                val anim = ViewAnimationUtils.createCircularReveal(binding.menuSearch, x, y, 0f, endRadius)

                binding.menuSearch.visibility = View.VISIBLE
                setStatusBarStyle(false)
                anim.start()
            }

            else -> {
                val anim = ViewAnimationUtils.createCircularReveal(binding.menuSearch, x, y, endRadius, 0f)
                anim.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Uses INVISIBLE, which keeps the view's size, so x, y and endRadius stay
                        // valid the next time it opens. The status bar style is restored only when
                        // the app bar is not collapsed.
                        binding.menuSearch.visibility = View.INVISIBLE
                        if (!collapsed) {
                            setStatusBarStyle(true)
                        }
                    }
                })
                anim.start()
            }
        }
    }

    private fun showLocationInfoDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("")
        builder.setMessage(getString(R.string.food_location_info))

        builder.setPositiveButton(R.string.food_ok) { dialog, _ ->
            dialog.dismiss()
            finish()
        }

        // Not cancellable, so the user can only confirm, which closes this screen.
        builder.setCancelable(false)
        builder.show()
    }

    private fun showCategoryPopup() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val menuListBinding = MenuListBinding.inflate(inflater)
        // A new popup is created on every open, listing visibleCategories so that positions match
        // the current tabs.
        categoryPopup = PopupWindow(menuListBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val categoryAdapter = RestaurantMenuAdapter(visibleCategories, this)
        menuListBinding.menuList.addItemDecoration(DividerItemDecoration(baseActivity, 1, R.drawable.food_menu_list_divider))
        menuListBinding.menuList.adapter = categoryAdapter

        menuListBinding.closeIcon.setOnClickListener { categoryPopup?.dismiss() }

        // The window dims while the popup is open and is undimmed from its dismiss listener,
        // whichever way it closes.
        categoryPopup?.setOnDismissListener { setPopupDim(false) }
        setPopupDim(true)

        categoryPopup?.showAsDropDown(binding.menuLayout)
        // Focusable and background are set after showing, so update() is needed to apply them.
        categoryPopup?.isFocusable = true
        categoryPopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        categoryPopup?.update()
    }

    private fun setPopupDim(dim: Boolean) {
        val params = window.attributes
        params.alpha = if (dim) .9f else 1.0f
        if (dim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window.attributes = params
    }

    private fun buildMenuList(menuList: ArrayList<RestaurantMenu>) {
        for (menu in menuList) {
            val details = menu.categoryDetails
            // Each menu adds a header carrying its item count, then its items. Every item is
            // marked selected except the last of each menu. Example: three items give header,
            // true, true, false.
            val category = RestaurantMenuCategory(details.name, details.icon, menu.items.size)
            allItems.add(category)
            allCategories.add(category)
            visibleCategories.add(category)
            val notEmpty = menu.items.size > 0
            for (item in menu.items) {
                item.selected = true
                allItems.add(item)
            }
            if (notEmpty) (allItems[allItems.size - 1] as RestaurantMenuItem).selected = false
        }
        // Items added from the cart before the menus loaded are reflected once the list exists.
        if (!cartManager.isCartEmpty) updateCartBar()
    }

    private fun scrollToCategory() {
        var categoryName = ""
        var scrollPosition = -1

        // Only single items (count 2) are searched, so an id matching only inside the popular
        // group is not found, and nothing scrolls.
        for (countable in visibleItems) {
            if (countable.count() == 2) {
                val item = countable as RestaurantMenuItem
                if (item.id == menuId) {
                    categoryName = item.category.name
                    scrollPosition = visibleItems.indexOf(countable)
                    break
                }
            }
        }

        if (scrollPosition != -1) {
            binding.appBar.setExpanded(false, false)
            for (category in visibleCategories) {
                if (category.categoryName == categoryName) {
                    // Selecting the tab scrolls to the category header through the tab listener.
                    // The scroll below then moves on to the item itself, so the item ends up at
                    // the top.
                    binding.restaurantMenuTabs.getTabAt(visibleCategories.indexOf(category))?.select()
                }
            }
            layoutManager.scrollToPositionWithOffset(scrollPosition, 0)
        }
    }

    private fun showTooltips() {
        // Tooltip to notify the favourite feature
        if (!prefs.getBoolean("food_tooltip_favourite", false)) {
            tooltipQueue.enqueue(PreferenceTooltipAnchor(binding.favourite, "food_tooltip_favourite", R.layout.tooltip_favorite_layout))
        }

        // Tooltip to notify the menu search feature
        if (!prefs.getBoolean("food_tooltip_menu_search", false)) {
            tooltipQueue.enqueue(PreferenceTooltipAnchor(binding.search, "food_tooltip_menu_search", R.layout.tooltip_search_layout))
        }

        // Tooltip to notify the filter
        showFilterTooltip()

        // Tooltip to notify the featured tag
        if (binding.featured.visibility == View.VISIBLE) {
            val featuredTooltipAnchor = FeaturedTooltipAnchor(binding.featured, featuredText)
            tooltipQueue.enqueue(featuredTooltipAnchor)
        }
    }

    private fun showFilterTooltip() {
        // The filter tooltip needs both an unset preference flag and a visible filter control.
        if (!prefs.getBoolean("food_tooltip_menu_available", false) && binding.filterAvailableItems.visibility == View.VISIBLE) {
            val tooltipAnchor = MenuTooltipAnchor(binding.filterAvailableItems)
            tooltipQueue.enqueue(tooltipAnchor)
        }
    }

    private fun showUnavailableFilter() {
        if (!restaurant!!.isOpenNow) return
        for (countable in visibleItems) {
            // Skips popular groups, any non-item entry and available items, so the filter appears
            // only when a single item is unavailable now. Nothing happens while the restaurant is
            // closed.
            if (countable.count() == 1 || countable.count() != 2 || (countable as RestaurantMenuItem).isAvailableNow) continue
            binding.filterAvailableItems.visibility = View.VISIBLE
            break
        }
    }

    private fun showFeaturedTooltip() {
        if (binding.featured.visibility == View.VISIBLE) {
            val featuredTooltip = createFeaturedRestaurantTooltip(this, binding.featured)

            (featuredTooltip.findViewById(R.id.tvFeaturedTitle) as TextView?)?.text = featuredText

            // Shown only if not already showing, then dismissed after 4 seconds.
            if (!featuredTooltip.isShowing) {
                featuredTooltip.show()
                Handler(mainLooper).postDelayed({
                    featuredTooltip.dismiss()
                }, 4000)
            }
        }
    }

    private fun showAddOnsSheet(isFromItemList: Boolean, imageUrl: String?) {
        val item = selectedMenuItem
        // Nothing opens without a selected item or without connectivity.
        if (item != null && checkInternet()) {
            val shouldVibrate = restaurant?.run {
                // Vibration is requested for a discounted item when the restaurant has no
                // minimum-order discount. Example: an item discount of 10.0 with
                // minDiscountOrderAmount 0.0 gives true.
                item.discount > 0.0 && minDiscountOrderAmount <= 0.0
            } ?: false

            val addOnsSheet = ItemDetailsSheet.newInstance(item.id, item.category.name, item.name, item.description, item.price,
                    item.finalPrice, imageUrl, item.hasAddon, isFromItemList, shouldVibrate)
            addOnsSheet.setListener(this)
            addOnsSheet.show(supportFragmentManager, "tag_fragment_addOnsList")
        }
    }

    private fun showUnsavedChangesDialog(saved: CartMenuItem, later: CartMenuItem) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.apply {
            setCancelable(false)
            setTitle("")
            setMessage(getString(R.string.warning_save_changes))
            setPositiveButton(R.string.item_save) { dialog, _ ->
                dialog.dismiss()
                // saved is the cart entry being edited and later is the snapshot taken when the
                // sheet opened. Example: entry total 300 and snapshot 250 give -50, checked with
                // canAddAmount. On success restoreSnapshot runs on the entry, and the rows, search
                // list, sheet and cart bar are refreshed.
                val priceDifference = later.totalPrice - saved.totalPrice
                if (cartManager.canAddAmount(priceDifference)) {
                    saved.restoreSnapshot()
                    selectedMenuItem?.id?.also {
                        updateCartItemState(it)
                        if (menuSearchVisible) menuSearchFragment?.notifyItemsChanged()
                    }
                    dismissItemSheet()
                    updateCartBar()
                } else {
                    showGeneralError(this@RestaurantInfoActivity)
                }
            }
            // Closes the sheet without calling restoreSnapshot.
            setNegativeButton(R.string.text_do_not_save) { dialog, _ ->
                dialog.dismiss()
                dismissItemSheet()
            }
            show()
        }
    }

    private fun dismissItemSheet() {
        // Row highlights and search results are refreshed before the sheet closes. The sheet is
        // dismissed only while it is attached.
        selectedMenuItem?.let { item ->
            item.id?.let {
                updateCartItemState(it)
                if (menuSearchVisible) menuSearchFragment?.notifyItemsChanged()
            }
        }
        itemDetailsSheet?.run {
            if (isAdded) dismiss()
        }
    }

    private fun showItemDetailsSheet(imageUrl: String?) {
        // Requires the selected item to be in the cart, since both the entry and its snapshot are
        // unwrapped with !!.
        editingItem = cartManager.getMenuItem(selectedMenuItem!!.id)
        editingItemSnapshot = editingItem!!.saveSnapshot()

        itemDetailsSheet = ItemDetailsBottomSheet().also {
            it.setItem(editingItem!!, editingItemSnapshot!!, imageUrl)
            // Not cancellable, so the sheet closes only through its callbacks. The listener is set
            // right after show, which commits the fragment asynchronously.
            it.isCancelable = false
            it.show(supportFragmentManager, "tag_ordered_bottom_sheet")
            it.setListener(this)
        }
    }

    private fun logCheckoutEvent() {
        val subItems = arrayListOf<String?>()
        // An item's name is added once per sub-item. Example: an item with two sub-items appears
        // twice, and one with none is absent.
        for (item in cartManager.cartFoodItems) {
            for (ignored in item.subItems) {
                subItems.add(item.name)
            }
        }

        val bundle = Bundle()
        val restaurantInfo = cartManager.restaurantInfo
        bundle.putString("Origin Location", "${restaurantInfo.lat},${restaurantInfo.lng}")
        bundle.putString("Restaurant Info", "${restaurantInfo.id},${restaurantInfo.address}")
        bundle.putString("Delivery Address", cartManager.deliveryInfo.address)
        bundle.putString("Device Identifier", AndroidUtils.getAndroidId(baseActivity))
        bundle.putDouble("Amount", cartManager.totalPrice)
        bundle.putInt("BasketSize", cartManager.totalItemQuantity)
        bundle.putStringArrayList("Items - Name", subItems)
        val location = locationManager.lastLocation
        // When no last location is known, both location fields read "N/A".
        bundle.putString("Device Location", if (location == null) "N/A" else "${location.latitude},${location.longitude},${location.accuracy}")
        bundle.putString("Device Location Time", if (location == null) "N/A" else "${Date(location.time)}")
        if (!cartManager.note.isNullOrEmpty()) bundle.putString("Collection ID", cartManager.note)
        tracker.logEvent("FV2_Checkout", bundle)

        try {
            FoodAnalytics.logInitiatedCheckout(restaurantInfo.id, buildCartItemsJson(cartManager), cartManager.getItemsId(), cartManager.getItemsName(),
                    cartManager.totalPrice.toFloat(), cartManager.totalItemQuantity, cartManager.deliveryInfo.paymentMethod == "DIGITAL_PAYMENT")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logScreenEvent(event: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", restaurant?.name)
        tracker.logEvent(event, bundle)
    }

    private fun logFavouriteEvent() {
        val bundle = Bundle()
        val info = cartManager.restaurantInfo
        bundle.putDouble("Restaurant Latitude", info.lat)
        bundle.putDouble("Restaurant Longitude", info.lng)
        bundle.putString("RestaurantID", restaurant?.restaurantId)
        bundle.putString("Restaurant Name", restaurant?.name)
        bundle.putString("RestaurantAddress", info.address)
        tracker.logEvent("food_favourite", bundle)
    }

    private fun logCartCancelled() {
        val results = FloatArray(1)
        val deliveryInfo = cartManager.deliveryInfo
        Location.distanceBetween(deliveryInfo.lat, deliveryInfo.lng, cartManager.restaurantInfo.lat, cartManager.restaurantInfo.lng, results)
        // distanceBetween gives metres, so dividing by 1000 logs kilometres. The quantity list
        // below runs parallel to the name list, one entry per sub-item.
        val distance = results[0] / 1000
        val subItems = arrayListOf<String?>()
        val subItemQuantity = arrayListOf<Int>()
        for (item in cartManager.cartFoodItems) {
            for (subItem in item.subItems) {
                subItems.add(item.name)
                subItemQuantity.add(subItem.quantity)
            }
        }

        val bundle = Bundle()
        bundle.putDouble("Destination Latitude", deliveryInfo.lat)
        bundle.putDouble("Destination Longitude", deliveryInfo.lng)
        bundle.putDouble("Origin Latitude", cartManager.restaurantInfo.lat)
        bundle.putDouble("Origin Longitude", cartManager.restaurantInfo.lng)
        bundle.putFloat("Distance in km", distance)
        bundle.putString("RestaurantID", cartManager.restaurantInfo.id)
        bundle.putString("Delivery Address", deliveryInfo.address)
        bundle.putString("Restaurant Address", cartManager.restaurantInfo.address)
        bundle.putDouble("Amount", cartManager.totalPrice)
        bundle.putInt("BasketSize", cartManager.totalItemQuantity)
        bundle.putStringArrayList("Items - Name", subItems)
        bundle.putIntegerArrayList("Items - Quantity", subItemQuantity)
        tracker.logEvent("Food Cart Cancelled", bundle)
    }

    private fun logRestaurantVisit(mpTag: Boolean) {
        if (restaurant == null) return
        val results = FloatArray(1)
        val deliveryInfo = cartManager.deliveryInfo
        Location.distanceBetween(deliveryInfo.lat, deliveryInfo.lng, restaurant!!.latitude, restaurant!!.longitude, results)
        val distance = results[0] / 1000
        val bundle = Bundle()
        bundle.putString("restaurant_name", restaurant!!.name)
        bundle.putDouble("Origin Latitude", deliveryInfo.lat)
        bundle.putDouble("Origin Longitude", deliveryInfo.lng)
        bundle.putDouble("Restaurant Latitude", restaurant!!.latitude)
        bundle.putDouble("Restaurant Longitude", restaurant!!.longitude)
        bundle.putFloat("Distance in km", distance)
        bundle.putString("RestaurantID", restaurant!!.restaurantId)
        // mpTag is the value showOffers passes, true while the visible list was still empty.
        // Collection fields are added only when a collection name came with the intent.
        bundle.putString("Item level picture", if (mpTag) "Yes" else "No")
        bundle.putString("Favorited", if (restaurant!!.isFavorite) "Yes" else "No")
        if (!collectionName.isNullOrEmpty()) {
            bundle.putString("Collection name", collectionName)
            bundle.putString("Collection id", collectionId)
        }
        tracker.logEvent("food_restaurant_visit", bundle)
    }

    private fun applyAvailableItemsFilter() {
        val oldSize = visibleItems.size
        visibleItems.clear()
        // The whole range is reported removed and then re-inserted, instead of computing
        // individual changes.
        menuAdapter?.notifyItemRangeRemoved(0, oldSize)

        // Re-populate visible items, dropping category headers whose items are all unavailable
        var itemAdded = 0
        for (countable in allItems) {
            when (countable.count()) {
                // A new header removes the previous entry when nothing was added since the last
                // header. Example: [Header A, Header B] becomes [Header B] when all of A's items
                // are unavailable.
                0 -> {
                    visibleItems.add(countable)
                    if (visibleItems.size > 1 && itemAdded == 0) {
                        visibleItems.removeAt(visibleItems.size - 2)
                    }
                    itemAdded = 0
                }

                // A popular group is replaced by a copy holding only its available items. An empty
                // copy is not added and leaves its header orphaned, for the next header or the
                // final check to remove.
                1 -> {
                    val restaurantMenu = countable as RestaurantMenu
                    val availableItems = arrayListOf<RestaurantMenuItem>()
                    for (item in restaurantMenu.items) {
                        if (item.isAvailableNow) availableItems.add(item)
                    }
                    val clone = RestaurantMenu(restaurantMenu.categoryDetails, availableItems, restaurantMenu.isPopular)
                    clone.setPosition(1)
                    itemAdded = availableItems.size
                    if (availableItems.size > 0) visibleItems.add(clone)
                }

                2 -> {
                    val item = countable as RestaurantMenuItem
                    if (item.isAvailableNow) {
                        visibleItems.add(item)
                        itemAdded++
                    }
                }

                3 -> visibleItems.add(countable)
            }
        }

        // Remove orphan header if last category has no items
        if (visibleItems.size > 1 && itemAdded == 0) {
            visibleItems.removeAt(visibleItems.size - 2)
        }
        menuAdapter?.notifyItemRangeInserted(0, visibleItems.size)

        // Rebuild the visible category list to match filtered data
        visibleCategories.clear()
        // Categories are rebuilt from restaurantMenus with available counts, keeping only those
        // with at least one available item, so the tabs match the filtered rows.
        for (restaurantMenu in restaurantMenus) {
            var availableCount = 0
            for (item in restaurantMenu.items) {
                if (item.isAvailableNow) availableCount++
            }
            if (availableCount != 0) {
                val details = restaurantMenu.categoryDetails
                visibleCategories.add(RestaurantMenuCategory(details.name, details.icon, availableCount))
            }
        }
        setupCategoryTabs(visibleCategories)
        logScreenEvent("Food_In_Restaurant_Filter")
    }

    private fun showAllItems() {
        // Re-populate visible items with all items
        val oldSize = visibleItems.size
        visibleItems.clear()
        menuAdapter?.notifyItemRangeRemoved(0, oldSize)
        // Shows allItems unfiltered, original popular group included, and restores the original
        // category objects for the tabs.
        visibleItems.addAll(allItems)
        menuAdapter?.notifyItemRangeInserted(0, visibleItems.size)

        // Restore original categories
        visibleCategories.clear()
        visibleCategories.addAll(allCategories)
        setupCategoryTabs(visibleCategories)
    }

    private fun setupScrollPaging() {
        binding.restaurantMenu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    // Scrolling down checks the last visible row and scrolling up the first. A
                    // different tab is selected only when that row is a header, and that selection
                    // runs the tab listener, which scrolls to the header and collapses the app
                    // bar.
                    dy > 0 -> selectCategoryForItem(layoutManager.findLastVisibleItemPosition())
                    dy < 0 -> selectCategoryForItem(layoutManager.findFirstVisibleItemPosition())
                }
            }
        })
    }

    // Selects the tab of the category header shown at the given list position.
    private fun selectCategoryForItem(position: Int) {
        val item = visibleItems[position]
        if (item.count() != 0) return
        val categoryName = (item as RestaurantMenuCategory).categoryName
        for (category in visibleCategories) {
            if (category.categoryName == categoryName) {
                binding.restaurantMenuTabs.getTabAt(visibleCategories.indexOf(category))?.select()
                return
            }
        }
    }

    companion object
}
