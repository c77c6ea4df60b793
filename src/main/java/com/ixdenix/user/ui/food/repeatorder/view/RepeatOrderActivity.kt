/*
 * Lists past orders that can be placed again and runs a chain of checks before sending the user to
 * checkout. onCreate builds the presenter, attaches this view, creates the FoodOrderCart retry
 * manager and asks the presenter for the list. A tap in onRepeatClick stages the order's items,
 * promo code and payment mode in the retry manager, then passes the restaurant id to the
 * presenter. showRestaurant checks availability against the cart's delivery location, and on
 * CHECK_MENU_ITEMS passes the staged item ids on. showDetails filters the returned items and then
 * either warns about unavailable items or fills the cart and opens checkout. All these steps share
 * the retry manager's staged state.
 */
package com.ixdenix.user.ui.food.repeatorder.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.address7.FoodOrderCart
import app.address7.FoodOrderCart.OrderCheckResult
import app.city.AppSettings
import app.food.restaurant.RestaurantPresenter
import app.food.restaurant.RestaurantView
import app.repeatorder.RepeatOrderAdapter
import app.ui.binding.RepeatOrderBinding
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.RestaurantUtils
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import analytics2.FoodAnalytics
import cart.CartManager
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import app.di4.TransferComponentFactory
import di.getAppComponent
import food.model.ReorderItemList
import food.model.RepeatableOrder
import decoration.RecyclerDivider

class RepeatOrderActivity : BaseActivity(), RestaurantView, RepeatOrderAdapter.RepeatOrderListener, DialogInterface.OnClickListener {
    /**
     * Assigned in initPresenterAndManager. It must exist before any callback or onDestroy uses it.
     */
    private lateinit var presenter: RestaurantPresenter
    /**
     * Holds the pending reorder between the tap and the final checkout or dialog step.
     */
    private lateinit var foodOrderRetryManager: FoodOrderCart
    private lateinit var binding: RepeatOrderBinding

    /**
     * Only its deliveryInfo coordinates are read, as the location for the availability check.
     */
    private val cartManager = CartManager.getInstance()


    private fun initPresenterAndManager() {
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferScheduleApi()
        // The view is attached before loadRepeatOrders makes the first presenter call in onCreate.
        presenter.attachView(this)
        with(PrefsManager.getInstance()) {
            foodOrderRetryManager = FoodOrderCart(this, AppSettings.getInstance(this@RepeatOrderActivity))
        }
    }

    /**
     * The cart is filled before the next screen starts, so both the checkout path and the
     * restaurant-info path leave with the reorder loaded.
     */
    private fun retryOrderThenStart(intent: Intent) {
        foodOrderRetryManager.populateCart()
        startActivity(intent)
    }

    private fun showRepeatableOrders(repeatableOrders: List<RepeatableOrder>) {
        val layoutManager = LinearLayoutManager(this)
        val itemDecoration =
            RecyclerDivider(this, layoutManager.orientation, R.drawable.divider_repeat_order_list)

        with(binding.rvReorderList) {
            setLayoutManager(layoutManager)
            addItemDecoration(itemDecoration)
            setAdapter(RepeatOrderAdapter(repeatableOrders, this@RepeatOrderActivity))
        }
    }

    private fun showMenuItemsUnavailableDialog() {
        // Its button opens the restaurant info screen for the retry manager's restaurant and fills
        // the cart first through retryOrderThenStart.
        val dialog = DialogBuilder(203)
            .setType(1)
            .setIcon(R.drawable.ic_items_not_available)
            .setTitle(getString(R.string.order_something_else))
            .setMessage(getString(R.string.order_something_else_dialog_message))
            .setButtonText(getString(R.string.go_to_the_restaurant))
            .setButtonClickListener(View.OnClickListener {
                with(Intent(this, RestaurantInfoActivity::class.java)) {
                    putExtra("key_restaurant_id", foodOrderRetryManager.restaurant.restaurantId)
                    putExtra("key_restaurant_name", foodOrderRetryManager.restaurant.name)
                    retryOrderThenStart(this)
                }
            })
        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    private fun showRestaurantTooFarDialog() {
        val dialog = DialogBuilder(203)
            .setType(1)
            .setIcon(R.drawable.ic_restaurant_not_found)
            .setTitle(getString(R.string.the_restaurant_is_too_far))
            .setMessage(getString(R.string.restaurant_too_far_dialog_message))
            .setButtonText(getString(R.string.browse_all_restaurants))
            .setButtonClickListener(View.OnClickListener {
                // This button only closes the reorder screen.
                finish()
            })
        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    override fun onRepeatClick(repeatableOrder: RepeatableOrder) {
        FoodAnalytics.logReorder(repeatableOrder)
        // The items and delivery info must be staged before the presenter call, because
        // showRestaurant and showDetails later work on this staged state.
        foodOrderRetryManager.setOrderItems(repeatableOrder.items)
        foodOrderRetryManager.setDeliveryInfo(
            repeatableOrder.promoCode,
            repeatableOrder.paymentMode
        )
        presenter.showMessage(repeatableOrder.restaurantId)
    }

    override fun showMenuItems(repeatOrderList: List<RepeatableOrder>) {
        binding.llListEmptyView.visibility = View.GONE
        binding.rvReorderList.visibility = View.VISIBLE
        showRepeatableOrders(repeatOrderList)
    }

    override fun showRestaurant(restaurant: Restaurant) {
        // The check uses the cart's saved delivery point, not the device position.
        val deliveryInfo = cartManager.deliveryInfo
        when (foodOrderRetryManager.checkAvailability(
            restaurant,
            LatLng(deliveryInfo.lat, deliveryInfo.lng)
        )) {
            // Every outcome that ends the flow hides progress. CHECK_MENU_ITEMS does not, because
            // the flow goes on to the item lookup.
            OrderCheckResult.RESTAURANT_OUT_OF_LOCATION -> {
                hideProgress()
                showRestaurantTooFarDialog()
            }
            OrderCheckResult.FOOD_SERVICE_UNAVAILABLE -> {
                hideProgress()
                AppUtils.showFoodServiceDialog(
                    this,
                    PrefsManager.getInstance().getString("serviceTime", "")
                )
            }
            OrderCheckResult.CURRENT_LOCATION_NOT_FOUND -> {
                hideProgress()
                RestaurantUtils.showLocationNotFoundDialog(this, this)
            }
            OrderCheckResult.RESTAURANT_IS_UNAVAILABLE -> {
                hideProgress()
                foodOrderRetryManager.showUnavailableMessage(this)
            }
            OrderCheckResult.CHECK_MENU_ITEMS -> {
                // Passes the staged item ids on for the menu check. Progress stays visible during
                // this step.
                presenter.showTags(foodOrderRetryManager.getOrderItemIds())
            }
            else -> hideProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RepeatOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        initPresenterAndManager()
        setupListeners()
        loadRepeatOrders()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showDetails(orderedItemList: ReorderItemList) {
        when (foodOrderRetryManager.filterOrderedItems(orderedItemList)) {
            // Any result other than MENU_ITEM_NOT_AVAILABLE counts as ready for checkout.
            OrderCheckResult.MENU_ITEM_NOT_AVAILABLE -> showMenuItemsUnavailableDialog()
            else -> {
                retryOrderThenStart(Intent(this, FoodCheckoutActivity::class.java))
            }
        }
    }

    /**
     * The activity is handed to showLocationNotFoundDialog as a listener. This handler dismisses
     * the dialog and closes the screen.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        finish()
    }

    /**
     * This toggle and the one in showMenuItems set the two views to opposite states, so only the
     * empty view or only the list is shown.
     */
    override fun showNoRestaurants() {
        binding.llListEmptyView.visibility = View.VISIBLE
        binding.rvReorderList.visibility = View.GONE
    }

    private fun setupListeners() {
        binding.tvBrowseRestaurants.setOnClickListener {
            finish()
        }
    }

    private fun loadRepeatOrders() {
        // This is the screen's only initial list request. showMenuItems and showNoRestaurants are
        // the view callbacks that fill or empty the screen.
        presenter.showEmptyState()
    }
}
