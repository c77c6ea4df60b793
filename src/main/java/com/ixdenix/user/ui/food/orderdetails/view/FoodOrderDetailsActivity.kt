/*
 * Shows one food order and lets the user act on it: call, chat, cancel, reorder, report an issue,
 * copy the id, open tracking, open the timeline or update the cart. onCreate reads the order id
 * from the intent, attaches a presenter built by the component factory and starts tracking for
 * that id. When details arrive through showItems, they are stored in orderDetails, and the bind
 * helpers set each section's visibility from the integer status. Most click handlers do nothing
 * until orderDetails is set. The reorder flow runs through requestCancel, onRestaurantSelected,
 * onSortSelected and openRestaurant, which all share the lateinit foodOrderRetryManager created in
 * requestCancel.
 */
package com.ixdenix.user.ui.food.orderdetails.view

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.FoodOrderEvent
import com.ixdenix.user.entities.food.FoodOrderPaymentInfo
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.entities.pharma.ImageEntity
import com.ixdenix.user.ui.chat.view.IxdenixChatActivity
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity
import com.ixdenix.user.ui.food.reportissue.view.FoodReportIssueActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import com.ixdenix.user.ui.food.tracking.view.FoodTrackingBaseActivity
import com.ixdenix.user.ui.food.tracking.view.FoodmanTrackingActivity
import com.ixdenix.user.ui.food.updatecart.view.UpdateCartActivity
import com.ixdenix.user.ui.pharma.prescription.view.FenvoLixActivity
import app.food.activeorder.ActiveOrderViewHolder
import analytics2.FoodAnalytics
import cart.CartManager
import app.holder.OnChatMessageReceived
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.DateUtils
import app.util2.RestaurantUtils
import app.util2.PrefsManager
import app.util2.UnavailableDialogHelper
import app.util2.loadImageUrl
import common.logFoodCancellationRetry
import app.ui.binding.FoodOrderDetailsBinding
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.ui.drawable.PulseDrawable
import app.di4.TransferComponentFactory
import di.getAppComponent
import food.model.FoodPendingTransaction
import food.model.FoodmanLocationEntity
import food.model.ReorderItemList
import food2.FoodListener
import food2.FoodView
import app.order.food.OrderedFoodAdapter
import app.foodorder.FoodOrderEventMapper
import app.foodorder.FoodOrderEventModel
import food.receipt.FoodBillReceiptModel
import app.address7.FoodOrderCart
import app.ui.reportissue.ReportIssueData
import app.city.AppSettings
import app.imageui.ImageLoader
import app.ui.util.ActivityResultListener
import app.ui.util.ignoreException
import app.ui.util.openPaymentForOrder
import app.ui.util.registerActivityResult
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for every view wired in setClickListeners, and as the DialogInterface
 * listener passed to RestaurantUtils.showLocationNotFoundDialog in onRestaurantSelected. Presenter
 * callbacks come in through the FoodListener overrides.
 */
class FoodOrderDetailsActivity : FoodTrackingBaseActivity(), FoodListener, ActivityResultListener,
    View.OnClickListener, DialogInterface.OnClickListener {
    private lateinit var binding: FoodOrderDetailsBinding

    /**
     * Registered as a property initializer, so it exists before onCreate runs. Results launched
     * through it come back to onActivityResultReceived with request code 103.
     */
    private val activityLauncher = registerActivityResult(103, this)
    /**
     * Stays empty when the launching intent has no "key_order_id" extra. It is still passed to
     * trackOrder and used in analytics calls.
     */
    private var orderId: String = ""
    /**
     * Null until showItems runs. Handlers that use orderDetails return early or skip their work
     * while it is null, so taps made before loading finishes are ignored.
     */
    private var orderDetails: OrderDetailsEntity? = null
    private var presenter: FoodView? = null
    /**
     * Assigned only in requestCancel. onRestaurantSelected, onSortSelected, startIntent and
     * openRestaurant read it, so reaching any of them first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var foodOrderRetryManager: FoodOrderCart

    /**
     * Only a RESULT_OK for request 103, which comes back from the report-issue screen, changes the
     * UI. It switches the report row to its disabled "issue reported" state.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 103 && resultCode == RESULT_OK) {
            setReportIssueEnabled(false)
        }
    }



    /**
     * The order matters. Binding must be inflated before any view access, and readOrderId must run
     * before trackOrder so the real id is used rather than the empty default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoodOrderDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.order_details))
        readOrderId()
        initPresenter()
        setClickListeners()
        trackOrder(orderId)
        // Chat flag on: the chat widget container is shown and the contact card hidden. Chat flag
        // off: the reverse.
        setEmptyVisible(AppSettings.getInstance(this).isInAppChatActive)
        // Shown only when remote config gives a name for the country id. The
        // llUpdateCartMessage click opens that same value as the page URL.
        if (getCountryName() != null) {
            binding.rlUpdateCartInfo.visibility = View.VISIBLE
        } else {
            binding.rlUpdateCartInfo.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    /**
     * Only dismisses the dialog. The view argument is not read.
     */
    private fun dismissDialog(dialog: AlertDialog, v: View) {
        dialog.dismiss()
    }

    /**
     * Builds the cancel confirmation from a custom layout. The button with id btnHistory serves as
     * "No". "Yes" dismisses the dialog first; then, only when online, it logs the event and passes
     * orderId to presenter.showError. If the user is offline, the dialog simply closes.
     */
    private fun showCancelConfirmDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_food_order_confirm, null)
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnHistory)
        val btnOk = dialogView.findViewById<Button>(R.id.btnOk)
        tvTitle.visibility = View.GONE
        tvMessage.text = getString(R.string.food_cancel_order_confirm)
        btnOk.text = getString(R.string.food_yes)
        btnCancel.text = getString(R.string.food_no)
        btnCancel.setOnClickListener { dismissDialog(dialog, it) }
        btnOk.setOnClickListener { v ->
            dialog.dismiss()
            if (checkInternet()) {
                tracker.logEvent("FV2_CancelOrderByUser")
                presenter?.showError(orderId)
            }
        }
        dialog.setView(dialogView)
        dialog.show()
    }

    /**
     * Does nothing until details are loaded, or when the order has no driver. It passes trackingId
     * into the ChatConfig, which is the same value onChatMessageReceived compares incoming
     * messages against. The phone-state flag takes the value of remoteConfigManager.isReady().
     */
    private fun openChat() {
        val orderDetailsEntity = orderDetails ?: return
        val verified: Boolean = remoteConfigManager.isReady()
        orderDetailsEntity.driverDetails?.run {
            binding.wgMessage.showInput()
            val config: ChatConfig = ChatConfig(
                AndroidUtils.getAndroidId(this@FoodOrderDetailsActivity),
                orderDetailsEntity.trackingId,
                "food",
                AppUtils.getLanguageCode(this@FoodOrderDetailsActivity),
                true,
                id.toString(),
                null,
                countryId = null,
                isPhoneStatePermissionEnabled = verified
            )
            startActivity(IxdenixChatActivity.createIntent(this@FoodOrderDetailsActivity, config, false))
        }
    }

    /**
     * Writes the retry cart into the shared cart before launching, so checkout and restaurant
     * screens opened this way start from the reordered items.
     */
    private fun startIntent(intent: Intent) {
        foodOrderRetryManager.populateCart()
        startActivity(intent)
    }

    /**
     * Bound to tvOrderAgain. It logs a reorder and builds a fresh retry cart from this order's
     * items, promo code and payment mode. onRestaurantSelected, onSortSelected and openRestaurant
     * all read that cart. Nothing happens offline or before details have loaded.
     */
    private fun requestCancel() {
        if (!checkInternet()) return
        val order = orderDetails ?: return
        // When the food service flag is off, no retry cart is built and only the unavailable
        // dialog appears.
        if (AppSettings.getInstance(this).loadServiceFlags().food) {
            FoodAnalytics.logReorder(
                orderId,
                AppSettings.getInstance(this).userUuid, order.restaurant.name
            )
            val prefsManager = PrefsManager.getInstance()
            val appSettings = AppSettings.getInstance(this)
            // A new FoodOrderCart replaces any earlier one on each tap, so repeated reorders never
            // reuse stale items.
            foodOrderRetryManager = FoodOrderCart(prefsManager, appSettings)
            foodOrderRetryManager.setOrderedItems(order.orderedItems)
            foodOrderRetryManager.setDeliveryInfo(order.promoCode, order.paymentMode)
            // Hands the restaurant id to the presenter. The availability check continues in
            // onRestaurantSelected.
            presenter?.showMessage(order.restaurant.id)
        } else {
            UnavailableDialogHelper.showServiceUnavailable(this)
        }
    }

    /**
     * Logs the cancellation with "USER" as the actor and closes the screen, so the user returns to
     * the previous screen.
     */
    override fun onRetry() {
        val bundle = Bundle().apply {
            putString("Food Order Cancelled", "Food Order Cancelled")
        }
        tracker.logEvent("food_cancl_Ordr", bundle)
        logFoodCancellationRetry(orderId, "USER")
        finish()


    }



    /**
     * Launched through activityLauncher rather than startActivity, so a successful report returns
     * here with request code 103 and disables the report row. The "data" extra holds the
     * presenter's sub-items for the order's city. "data2" carries the order's city, tracking id,
     * id and creation time, plus fixed titles and service type "4".
     */
    private fun openReportIssue() {
        val item = orderDetails ?: return
        val bnd = Bundle().apply {
            putString("Order ID", item.id)
            putString("Restaurant Name", item.restaurant.name)
        }
        tracker.logEvent("FV2_HistoryReportIssue", bnd)
        val intent = Intent(this, FoodReportIssueActivity::class.java)
        intent.putExtra("data", presenter?.getSubItems(item.city))
        val dataMsgFormat = ReportIssueData()
        dataMsgFormat.setCityId(item.city.toString())
        dataMsgFormat.setCityName(item.cityName)
        dataMsgFormat.setTrackingId(item.trackingId)
        dataMsgFormat.setOrderId(item.id)
        dataMsgFormat.setTitle("Report Issue")
        dataMsgFormat.setTitleBn("রিপোর্ট ইস্যু")
        dataMsgFormat.setTitleNe("मुद्दा रिपोर्ट गर्नुहोस्")
        dataMsgFormat.setServiceType("4")
        dataMsgFormat.setReference(item.trackingId)
        dataMsgFormat.setCreatedAt(item.createdAt)
        intent.putExtra("data2", dataMsgFormat)
        activityLauncher.launch(intent)
    }

    /**
     * Dispatches by view id. Each case here matches a listener set in setClickListeners, and any
     * unmatched id is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.tvOrderAgain.id -> requestCancel()
            binding.tvCancelOrder.id -> showCancelConfirmDialog()
            binding.tvCallSupport.id -> callSupport()
            binding.ivCopyOrderId.id -> copyOrderId()
            binding.rlPrescription.id -> openFenvoLix()
            binding.wgMessage.id -> openChat()
            binding.rlReportIssue.id -> openReportIssue()

            binding.rlFoodManImage.id -> {
                val item = orderDetails
                if (item != null) {
                    openFoodmanProfile(item)
                }
            }

            // Passes the whole order to the timeline screen as a Gson JSON string. The extra grows
            // with the number of ordered items and events.
            binding.tvTimeLine.id -> {
                orderDetails?.let {
                    val json = Gson().toJson(it)
                    startActivity(FoodTimelineActivity.createIntent(this, json))
                }
            }

            binding.tvLiveTracking.id -> {
                orderDetails?.let {
                    tracker.logEvent("FV2_FoodTracking")
                    val json = Gson().toJson(it)
                    startActivity(FoodmanTrackingActivity.createIntent(this, null, json))
                }
            }

            binding.tvUpdateCart.id -> {
                orderDetails?.let {
                    tracker.logEvent("FV2_FoodUpdateCart")
                    startActivity(UpdateCartActivity.createIntent(this, it.id))
                }
            }

            // The remote-config value from getCountryName doubles as the page URL here. The tap is
            // ignored when that value is null or the device is offline.
            binding.llUpdateCartMessage.id -> {
                val url = getCountryName()
                if (url != null && checkInternet()) {
                    startActivity(
                        IxdenixBrowserActivity.createIntent(
                            this,
                            getString(R.string.txt_update_cart), url
                        )
                    )
                }
            }

            // Both the call icon and the contact card call the rider, and only when the loaded
            // order has a driver.
            binding.ivCall.id, binding.cvContact.id -> orderDetails?.let {
                val rider = it.driverDetails
                if (rider != null) {
                    callFoodman(it, rider)
                }
            }
        }
    }

    /**
     * Logs a different analytics event depending on the "from" extra. When it equals
     * ActiveOrderViewHolder's simple class name, the event is FV2_OrderConfirmSupport; otherwise
     * it is FV2_HistorySupport. Dialing works even before details load; only the tracking event
     * needs orderDetails.
     */
    private fun callSupport() {
        if (intent.hasExtra("from") &&
            ActiveOrderViewHolder::class.java.simpleName == intent.getStringExtra("from")
        ) {
            tracker.logEvent("FV2_OrderConfirmSupport")
        } else {
            tracker.logEvent("FV2_HistorySupport")
        }
        val item = orderDetails
        if (item != null) {
            logTrackingEvent(item, "Food Support Call")
        }
        val code = AppSettings.getInstance(this).currentCity.toInt()
        // City code 4 dials the number from support_call_uri_ne; every other code uses
        // support_call_uri_bd.
        val phoneNumberRes =
            if (code == 4) R.string.support_call_uri_ne else R.string.support_call_uri_bd
        AppUtils.dialPhone(getString(phoneNumberRes), this)
    }

    /**
     * Drops location updates for other orders. Before details load, orderDetails?.id is null, so
     * an update is dropped unless its orderId is also null.
     */
    override fun showOrderDetails(foodmanLocationEntity: FoodmanLocationEntity) {
        if (orderDetails?.id != foodmanLocationEntity.orderId) {
            return
        }
        with(binding) {
            tvActiveOrderStatus.text = getString(R.string.order_arriving_in)
            tvOrderArriveTime.text =
                getString(R.string.food_delivery_eta, foodmanLocationEntity.etaInMinutes)
            tvOrderArriveTime.visibility = View.VISIBLE
            sfEtaShimmer.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the time slot's space, so the row layout does not
            // shift when the ETA replaces it.
            tvTime.visibility = View.INVISIBLE
        }

    }

    /**
     * Checks the rebuilt cart against the current delivery coordinates from CartManager. Each
     * blocking result hides progress and shows its own dialog. CHECK_MENU_ITEMS keeps progress
     * visible and sends the cart's item ids to presenter.showTags; the flow then continues in
     * onSortSelected.
     */
    override fun onRestaurantSelected(restaurant: Restaurant) {
        val info: CartDeliveryInfo = CartManager.getInstance().deliveryInfo
        val order = foodOrderRetryManager.checkAvailability(
            restaurant,
            LatLng(info.lat, info.lng)
        )
        if (order == FoodOrderCart.OrderCheckResult.RESTAURANT_OUT_OF_LOCATION) {
            hideProgress()
            showLocationInfoDialog()
        } else if (order == FoodOrderCart.OrderCheckResult.FOOD_SERVICE_UNAVAILABLE) {
            hideProgress()
            AppUtils.showFoodServiceDialog(
                baseActivity,
                PrefsManager.getInstance().getString("serviceTime", "")
            )
        } else if (order == FoodOrderCart.OrderCheckResult.CURRENT_LOCATION_NOT_FOUND) {
            hideProgress()
            RestaurantUtils.showLocationNotFoundDialog(this, this)
        } else if (order == FoodOrderCart.OrderCheckResult.RESTAURANT_IS_UNAVAILABLE) {
            hideProgress()
            foodOrderRetryManager.showUnavailableMessage(this)
        } else if (order == FoodOrderCart.OrderCheckResult.CHECK_MENU_ITEMS) {
            presenter?.showTags(foodOrderRetryManager.getOrderItemIds())
        } else {
            hideProgress()
        }
    }

    /**
     * Opens payment only when the pending transaction belongs to the order on screen.
     */
    override fun onFilterSelected(foodPendingTransaction: FoodPendingTransaction) {
        val item = orderDetails
        if (item != null && item.id == foodPendingTransaction.orderId) {
            openPaymentForOrder(item)
        }
    }

    /**
     * Delivered on the main thread because it updates the chat widget. Messages are shown only
     * when their chat config's order id equals this order's trackingId, the value openChat puts
     * into the config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: OnChatMessageReceived) {
        if (event.chatConfig.orderId == orderDetails?.trackingId) {
            binding.wgMessage.setMessage(event.chatMessage)
        }
    }

    /**
     * If the filtered items are unavailable, the menu-unavailable dialog is shown. Any other
     * result goes straight to checkout, and startIntent writes the retry cart first.
     */
    override fun onSortSelected(orderedItemList: ReorderItemList) {
        val order = foodOrderRetryManager.filterOrderedItems(orderedItemList)
        if (order == FoodOrderCart.OrderCheckResult.MENU_ITEM_NOT_AVAILABLE) {
            showMenuUnavailableDialog()
        } else {
            startIntent(Intent(baseActivity, FoodCheckoutActivity::class.java))
        }
    }

    /**
     * Runs for any button of the dialog it is attached to. It puts the CURRENT_LOCATION_NOT_FOUND
     * flag into this activity's own launch intent, which is then returned with RESULT_CANCELED.
     * The result therefore also carries "key_order_id" and "from".
     */
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        dialogInterface?.dismiss()
        val bundle = Bundle().apply {
            putSerializable(
                "key_current_location_not_found",
                FoodOrderCart.OrderCheckResult.CURRENT_LOCATION_NOT_FOUND
            )
        }
        intent.putExtras(bundle)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    /**
     * The positive button sends the user to the restaurant page built by openRestaurant instead of
     * checkout.
     */
    private fun showMenuUnavailableDialog() {
        DialogManager.getInstance().showDialog(
            DialogBuilder(203)
                .setDialogType(1)
                .setImage(R.drawable.ic_items_not_available)
                .setTitle(getString(R.string.order_something_else))
                .setMessage(getString(R.string.order_something_else_dialog_message))
                .setPositiveText(getString(R.string.go_to_the_restaurant))
                .setPositiveClickListener(View.OnClickListener { openRestaurant(this, it) }),
            supportFragmentManager
        )
    }

    /**
     * Reads the restaurant id and name from the retry cart, so it requires requestCancel to have
     * run. It launches through startIntent so the cart is populated first.
     */
    private fun openRestaurant(activity: FoodOrderDetailsActivity, view: View?) {
        val restaurantInfoIntent = Intent(activity, RestaurantInfoActivity::class.java)
        restaurantInfoIntent.putExtra(
            "key_restaurant_id",
            activity.foodOrderRetryManager.restaurant.restaurantId
        )
        restaurantInfoIntent.putExtra(
            "key_restaurant_name",
            activity.foodOrderRetryManager.restaurant.name
        )
        activity.startIntent(restaurantInfoIntent)
    }

    private fun showLocationInfoDialog() {
        AlertDialog.Builder(this).run {
            setMessage(getString(R.string.food_location_info))
            setPositiveButton(R.string.food_ok) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    /**
     * Converts the stored country id to Int and asks remote config for a value. A null result
     * hides the update-cart info row in onCreate and disables the update-cart link.
     */
    private fun getCountryName(): String? {
        return remoteConfigManager
            .getCityName(AppSettings.getInstance(this).countryId.toInt())
    }

    private fun setClickListeners() {
        binding.tvCallSupport.setOnClickListener(this)
        binding.tvOrderAgain.setOnClickListener(this)
        binding.rlReportIssue.setOnClickListener(this)
        binding.ivCopyOrderId.setOnClickListener(this)
        binding.tvCancelOrder.setOnClickListener(this)
        binding.rlPrescription.setOnClickListener(this)
        binding.rlFoodManImage.setOnClickListener(this)
        binding.tvTimeLine.setOnClickListener(this)
        binding.tvLiveTracking.setOnClickListener(this)
        binding.tvUpdateCart.setOnClickListener(this)
        binding.llUpdateCartMessage.setOnClickListener(this)
        binding.wgMessage.setOnClickListener(this)
        binding.cvContact.setOnClickListener(this)
        binding.ivCall.setOnClickListener(this)
    }

    /**
     * Builds a new presenter for this activity and attaches it. onDestroy detaches it.
     */
    private fun initPresenter() {
        this.presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build()
            .getTransferReceiptApi()
        presenter?.attachView(this)
    }

    private fun readOrderId() {
        orderId = intent.getStringExtra("key_order_id") ?: ""
    }

    override fun onLoadMore() {
    }

    /**
     * Returns without opening anything when the order has no image list. An empty list still opens
     * the viewer.
     */
    private fun openFenvoLix() {
        val item = orderDetails ?: return
        val imageEntityArrayList: ArrayList<ImageEntity> = item.images ?: return
        startActivity(
            FenvoLixActivity.createIntent(
                this,
                imageEntityArrayList,
                false,
                true,
                false
            )
        )
    }

    /**
     * Stores the order first so click handlers and showOrderDetails can use it, then runs every
     * bind helper. bindActionButtons runs bindRating again for statuses 8, 9 and 10. Status 7
     * refreshes tracking. Status 8 pauses tracking.
     */
    override fun showItems(
        orderDetailsEntity: OrderDetailsEntity,
        orderEvents: ArrayList<FoodOrderEventModel>,
        status: Int
    ) {
        this.orderDetails = orderDetailsEntity
        with(binding) {
            wgMessage.setHint(getString(R.string.chat_with_ixdenix_hero))
            updateOrderStatus(status)
            layoutHistoryDetailsShimmer.shimmerLayout.visibility = View.GONE
            nsOrderDetails.visibility = View.VISIBLE
            tvCallSupport.isEnabled = true
            bindOrderHeader(orderDetailsEntity)
            bindOrderStatus(orderDetailsEntity, orderEvents, status)
            bindRating(orderDetailsEntity)
            bindRiderInfo(orderDetailsEntity, status)
            bindOrderItems(orderDetailsEntity)
            bindPriceBreakdown(orderDetailsEntity)
            bindPrescription(orderDetailsEntity)
            bindActionButtons(orderDetailsEntity, status)
            logTrackingEvent(orderDetailsEntity, "Food Order Viewed")
            if (status == 7) {
                refreshTracking()
            }
            if (status == 8) {
                pauseTracking()
                // Only ParseException is caught, and a parse failure also calls hideLoading.
                // Example: the first event was 3 hours ago, giving a difference of 10,800,000 ms,
                // which is at most 14,400,000, so hideLoading runs. At 5 hours the difference is
                // 18,000,000 ms and nothing is called.
                try {
                    val eventTime: String = (orderDetailsEntity.events[0] as FoodOrderEvent).time
                    val date: Date? =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).parse(
                            DateUtils.stripFractionalSeconds(
                                eventTime,
                                "yyyy-MM-dd'T'HH:mm:ss'Z'"
                            )
                        )
                    // 14400000 ms = 4 hours
                    if (date == null || abs(System.currentTimeMillis() - date.time) <= 14400000L) {
                        presenter?.hideLoading()
                    }
                } catch (e: ParseException) {
                    e.ignoreException()
                    presenter?.hideLoading()
                }
            }
            bindPayment(orderDetailsEntity.paymentInfo, orderDetailsEntity.autoPay)
        }
    }

    /**
     * Status 1, or a missing driver, hides the rider section. Statuses 8, 9 and 10 clear the
     * border background. Other statuses show a red border when there is no vaccination icon.
     * Otherwise the border view is resized to the vaccine dimension and the icon is loaded into
     * it.
     */
    private fun bindRiderInfo(newOrder: OrderDetailsEntity, status: Int) {
        if (status == 1) {
            binding.rlFoodManInfo.visibility = View.GONE
            return
        }
        val rider = newOrder.driverDetails
        val bound = rider?.let { to ->
            binding.rlFoodManInfo.visibility = View.VISIBLE
            ImageLoader.create(this)
                .loadPath(to.profilePic)
                .errorId(R.drawable.ic_rider_photo_empty)
                .into(binding.ivFoodMan)
            binding.tvFoodManName.text = to.name
            val imageView = binding.ivFoodmanPicBorder
            when (status) {
                8, 9, 10 -> {
                    imageView.setBackgroundResource(0)
                }
                else -> {
                    if (to.vaccinationStatusIcon.isNullOrEmpty()) {
                        imageView.setBackgroundResource(R.drawable.bg_red_circle_border)
                    } else {
                        imageView.setBackgroundResource(0)
                        imageView.layoutParams.width =
                            imageView.resources.getDimension(R.dimen.foodman_image_vaccine_border_size).toInt()
                        imageView.layoutParams.height =
                            imageView.resources.getDimension(R.dimen.foodman_image_vaccine_border_size).toInt()
                        imageView.requestLayout()
                        ImageLoader.create(this)
                            .loadPath(to.vaccinationStatusIcon)
                            .errorId(AppUtils.getDefaultAvatarRes())
                            .placeholderId(AppUtils.getDefaultAvatarRes())
                            .into(imageView)
                    }
                }
            }
        }
        if (bound == null) {
            binding.rlFoodManInfo.visibility = View.GONE
        }
    }

    /**
     * Falls back to the app-wide currency symbol when the order has none. Each call creates a new
     * adapter and layout manager, replacing the previous list.
     */
    private fun bindOrderItems(newOrder: OrderDetailsEntity) {
        val currencySymbol =
            if (newOrder.currencySymbol != null) newOrder.currencySymbol else AppSettings.getInstance(
                this
            ).currencySymbol
        val adapter = OrderedFoodAdapter(currencySymbol, newOrder.orderedItems)
        with(binding.rvOrderDetails) {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@FoodOrderDetailsActivity)
            this.adapter = adapter
        }

    }

    /**
     * Prefixes the tracking id with "# ". For example, tracking id ABC12 displays as "# ABC12".
     */
    private fun bindOrderHeader(newOrder: OrderDetailsEntity) {
        binding.tvOrderId.text =
            java.lang.String.format("# %s", newOrder.trackingId)
        binding.tvDeliveryDate.text =
            DateUtils.formatRelativeDate(this, newOrder.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSSXXXZ")
        binding.tvRestaurantName.text = newOrder.restaurant.name
        binding.tvRestaurantAddress.text = newOrder.restaurant.address
        binding.tvDeliveryAddress.text = newOrder.address
    }

    /**
     * The time row uses the creation time for status 1, then the event time mapped to the current
     * status, and otherwise goes invisible. A non-null status event gives the in-progress look
     * with a pulsing indicator. A null one gives the final look, where only statuses 8, 9 and 10
     * set the status text.
     */
    private fun bindOrderStatus(
        newOrder: OrderDetailsEntity,
        foodOrderEvents: ArrayList<FoodOrderEventModel>,
        status: Int
    ) {
        val statusTimeMap: HashMap<Int, String> =
            FoodOrderEventMapper.toStatusTimeMap(newOrder.events)
        if (status == 1) {
            binding.tvTime.visibility = View.VISIBLE
            binding.tvTime.text = DateUtils.formatTimeOnly(
                newOrder.createdAt, "yyyy-MM-dd'T'HH:mm:ss'Z'"
            )
        } else if (statusTimeMap.containsKey(status)) {
            binding.tvTime.visibility = View.VISIBLE
            binding.tvTime.text =
                DateUtils.formatTimeOnly(statusTimeMap[status], "yyyy-MM-dd'T'HH:mm:ss'Z'")
        } else {
            binding.tvTime.visibility = View.INVISIBLE
        }
        val statusEvent = FoodOrderEventMapper.createStatusEvent(status)
        if (statusEvent != null) {
            with(binding) {
                tvActiveOrderStatus.text = getString(statusEvent.message)
                ivOrderFinalStatus.visibility = View.GONE
                vProcessing.visibility = View.VISIBLE
                vCenter.visibility = View.VISIBLE
                if (statusEvent.banner != null) {
                    ivOrderStatus.visibility = View.VISIBLE
                    ImageLoader.create(this@FoodOrderDetailsActivity).loadResource(statusEvent.banner).intoTarget(ivOrderStatus)
                }
                val pulseDrawable = PulseDrawable()
                pulseDrawable.setPulseColor(ContextCompat.getColor(this@FoodOrderDetailsActivity, R.color.color_food_item_change))
                vProcessing.background = pulseDrawable
                pulseDrawable.start()
            }
        } else {
            with(binding) {
                ivOrderStatus.visibility = View.GONE
                tvOrderArriveTime.visibility = View.GONE
                ivOrderFinalStatus.visibility = View.VISIBLE
                vProcessing.visibility = View.GONE
                vCenter.visibility = View.GONE
                when (status) {
                    8 -> {
                        tvActiveOrderStatus.text = getString(R.string.food_delivered)
                    }
                    9, 10 -> {
                        ivOrderFinalStatus.setImageResource(R.drawable.ic_courier_cancelled)
                        tvActiveOrderStatus.text = getString(R.string.food_order_canceled)
                    }
                }
            }
        }
        // A non-empty cart-updated time overrides the onCreate visibility. It shows the info row
        // with the time and hides the update-cart link.
        val message: String = FoodOrderEventMapper.getCartUpdatedTime(foodOrderEvents)
        if (message.isNotEmpty()) {
            with(binding) {
                rlUpdateCartInfo.visibility = View.VISIBLE
                llUpdateCartMessage.visibility = View.GONE
                tvUpdatedTime.visibility = View.VISIBLE
                tvUpdatedTime.text =
                    String.format(getString(R.string.cart_updated_time), message)
            }
        }
        // Example: status 3 hides the timeline and live tracking and shows update cart. Status 7
        // shows only live tracking. Any other status shows only the timeline.
        with(binding) {
            tvTimeLine.visibility =
                if (status != 3 && status != 7) View.VISIBLE else View.GONE
            tvLiveTracking.visibility =
                if (status == 7) View.VISIBLE else View.GONE
            tvUpdateCart.visibility = if (status != 3) View.GONE else View.VISIBLE
        }
    }

    /**
     * The logo and name are bound for every payment type. A null paymentInfo leaves the name text
     * null.
     */
    private fun bindPayment(paymentInfo: FoodOrderPaymentInfo?, autoPay: AutoPay?) {
        loadImageUrl(paymentInfo?.logo, binding.ivPaymentMethod)
        binding.tvPaymentMethod.text = paymentInfo?.name
        // Masked number, auto-pay tag and error are shown only for IXDENIX_PAY with auto-pay data.
        // When there is no error message, this returns before the reset below runs.
        if (paymentInfo?.type == "IXDENIX_PAY" && autoPay != null) {
            binding.tvPayNumber.visibility = View.VISIBLE
            binding.tvAutoPayTag.visibility = View.VISIBLE
            binding.tvPayNumber.text = "(" + autoPay.maskedNumber + ")"
            val message = autoPay.errorMessage
            if (message == null) {
                return
            }
            binding.vPayErrorDivider.visibility = View.VISIBLE
            binding.tvPayErrorMessage.visibility = View.VISIBLE
            binding.tvPayErrorMessage.text = message.localize(this)
            binding.rlPaymentInfo.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_pay_error_bg
                )
            )
            return
        }
        // This reset path hides the auto-pay views and restores a white background, undoing an
        // earlier error display when showItems runs again.
        binding.tvPayNumber.visibility = View.GONE
        binding.tvAutoPayTag.visibility = View.GONE
        binding.vPayErrorDivider.visibility = View.GONE
        binding.tvPayErrorMessage.visibility = View.GONE
        binding.rlPaymentInfo.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )
    }


    /**
     * Shows the first image's thumbnail. The count badge appears only for more than one image; for
     * example, three images show "3".
     */
    private fun bindPrescription(newOrder: OrderDetailsEntity) {
        val prescriptionImageList: ArrayList<ImageEntity>? = newOrder.images
        if (prescriptionImageList != null && prescriptionImageList.isNotEmpty()) {
                binding.rlPrescription.visibility = View.VISIBLE
                ImageLoader.create(this@FoodOrderDetailsActivity)
                    .loadPath(prescriptionImageList[0].getImageThumb())
                    .errorId(R.drawable.ic_prescription)
                    .into(binding.ivPrescription)
                binding.tvPrescriptionMessage.text = getString(
                    R.string.text_prescription_count, prescriptionImageList.size
                )
                binding.tvPrescriptionCount.visibility =
                    if (prescriptionImageList.size > 1) View.VISIBLE else View.GONE
                binding.tvPrescriptionCount.text = prescriptionImageList.size.toString()
        } else {
            binding.rlPrescription.visibility = View.GONE
        }
    }

    /**
     * Exactly one of the chat widget container and the contact card is visible at a time.
     */
    private fun setEmptyVisible(visible: Boolean) {
        binding.rlWidgetContainer.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.cvContact.visibility =
            if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Uses the same currency fallback as bindOrderItems, so item prices and the receipt use one
     * symbol.
     */
    private fun bindPriceBreakdown(newOrder: OrderDetailsEntity) {
        val currency = if (newOrder.currencySymbol != null)
            newOrder.currencySymbol
        else
            AppSettings.getInstance(this).currencySymbol
        binding.widgetPriceBreakDown.showBillReceipt(
            FoodBillReceiptModel.fromOrderDetails(newOrder, currency),
            "orderDetails"
        )
    }

    /**
     * Each rating bar appears only when its rating exists. A restaurant rating takes the place of
     * the restaurant address line.
     */
    private fun bindRating(newOrder: OrderDetailsEntity) {
        val restaurantRating = newOrder.orderRatingEntity?.restaurantRating
        val foodmanRating = newOrder.orderRatingEntity?.driverRating
        with(binding) {
            rblFoodMan.visibility = if (foodmanRating != null) View.VISIBLE else View.GONE
            rblRestaurantRating.visibility =
                if (restaurantRating != null) View.VISIBLE else View.GONE
            tvRestaurantAddress.visibility =
                if (restaurantRating != null) View.GONE else View.VISIBLE
            foodmanRating?.let(rblFoodMan::setRate)
            restaurantRating?.let(rblRestaurantRating::setRate)
        }
    }

    /**
     * Copies trackingId, the value shown in the header, not the internal orderId. Before details
     * load it does nothing.
     */
    private fun copyOrderId() {
        orderDetails?.run {
            val clipData = ClipData.newPlainText("Order Id", trackingId)
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clipData)
            showMessage(getString(R.string.copied_to_clipboard))
        }
    }

    /**
     * Always makes the row visible. Disabled means the "issue reported" text in grey and taps
     * ignored; enabled means the report text in the theme color.
     */
    private fun setReportIssueEnabled(enabled: Boolean) {
        binding.rlReportIssue.visibility = View.VISIBLE
        binding.rlReportIssue.isEnabled = enabled
        binding.tvReportIssue.text =
            getText(if (enabled) R.string.report_issue else R.string.food_issue_reported)
        binding.tvReportIssue.setTextColor(
            if (enabled) ContextCompat.getColor(
                this,
                R.color.colorAppTheme
            ) else ContextCompat.getColor(this, R.color.foodColorGrey)
        )
    }

    /**
     * Sets the buttons for each status group. Status 1 offers cancel only; statuses 2–7 show
     * contact; statuses 8, 9 and 10 offer reorder and a report row that is enabled unless the user
     * has already reported. Statuses outside 1–10 leave the buttons unchanged.
     */
    private fun bindActionButtons(newOrder: OrderDetailsEntity, status: Int) {
        when (status) {
            1 -> {
                with(binding) {
                    rlReportIssue.visibility = View.GONE
                    tvOrderAgain.visibility = View.GONE
                    tvCancelOrder.visibility = View.VISIBLE
                    rlContact.visibility = View.GONE
                }
            }

            2, 3, 4, 5, 6, 7 -> {
                with(binding) {
                    rlContact.visibility = View.VISIBLE
                    rlReportIssue.visibility = View.GONE
                    tvOrderAgain.visibility = View.GONE
                    tvCancelOrder.visibility = View.GONE
                    rlContact.visibility = View.VISIBLE
                }
            }
            8 -> {
                setReportIssueEnabled(!newOrder.reportedByUser)
                with(binding) {
                    tvOrderAgain.visibility = View.VISIBLE
                    tvCancelOrder.visibility = View.GONE
                    rlContact.visibility = View.GONE
                    ivOrderStatus.visibility = View.GONE
                    tvTimeLine.visibility = View.VISIBLE
                }
                bindRating(newOrder)
            }
            9, 10 -> {
                binding.tvCancelledStatus.visibility = View.VISIBLE
                setReportIssueEnabled(!newOrder.reportedByUser)
                with(binding) {
                    tvOrderAgain.visibility = View.VISIBLE
                    tvCancelOrder.visibility = View.GONE
                    rlContact.visibility = View.GONE
                    ivOrderStatus.visibility = View.GONE
                    tvTimeLine.visibility = View.VISIBLE
                }
                bindRating(newOrder)
            }
        }
    }

    companion object {
        /**
         * The two extras written here are read back by readOrderId and callSupport.
         */
        fun createIntent(context: Context, orderId: String, fromClass: String): Intent {
            val intent = Intent(context, FoodOrderDetailsActivity::class.java)
            intent.putExtra("key_order_id", orderId)
            intent.putExtra("from", fromClass)
            return intent
        }
    }

}
