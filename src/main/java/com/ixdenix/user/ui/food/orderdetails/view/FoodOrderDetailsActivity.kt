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
import common.LocationDialogs
import app.util2.PrefsManager
import app.util2.UnavailableDialogHelper
import common.loadImageDefault
import common.logFoodCancellationRetry
import app.ui.binding.FoodOrderDetailsBinding
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import drawable.AnimatedBackgroundDrawable
import drawable.PulseDrawable
import injection.Injector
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
import report.ReportIssueData
import settings.AppSettings
import app.imageui.ImageLoader
import app.ui.util.ActivityResultListener
import app.ui.util.ActivityUtils
import util.openPaymentForOrder
import util.registerActivityResult
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FoodOrderDetailsActivity : FoodTrackingBaseActivity(), FoodListener, ActivityResultListener,
    View.OnClickListener, DialogInterface.OnClickListener {
    private lateinit var binding: FoodOrderDetailsBinding

    /**
     * Results come back with request code 103, and onActivityResultReceived must check the same
     * value. openReportIssue launches through this, not through startActivity, so its result
     * arrives here.
     */
    private val activityLauncher = registerActivityResult(103, this)
    private var orderId: String = ""
    private var orderDetails: OrderDetailsEntity? = null
    private var presenter: FoodView? = null
    private lateinit var foodOrderRetryManager: FoodOrderCart

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the report screen turns the row into the disabled "issue
        // reported" state; cancelling leaves it enabled.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            setReportIssueEnabled(false)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoodOrderDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.order_details))
        // Must run before trackOrder, which uses orderId. When the extra is missing, orderId is
        // empty.
        readOrderId()
        initPresenter()
        setClickListeners()
        trackOrder(orderId)
        setEmptyVisible(AppSettings.getInstance(this).isInAppChatActive)
        // Shown only when remote config gives a name for the country id. The
        // updateCartMessageLayout click opens that same value as the page URL.
        if (getCountryName() != null) {
            binding.updateCartInfoLayout.visibility = View.VISIBLE
        } else {
            binding.updateCartInfoLayout.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    /**
     * Only dismisses the dialog; the view is unused.
     */
    private fun dismissDialog(dialog: AlertDialog, v: View) {
        dialog.dismiss()
    }

    private fun showCancelConfirmDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_food_order_confirm, null)
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        // The btnHistory view serves as the "No" button in this dialog.
        val btnCancel = dialogView.findViewById<Button>(R.id.btnHistory)
        val btnOk = dialogView.findViewById<Button>(R.id.btnOk)
        tvTitle.visibility = View.GONE
        tvMessage.text = getString(R.string.food_cancel_order_confirm)
        btnOk.text = getString(R.string.food_yes)
        btnCancel.text = getString(R.string.food_no)
        btnCancel.setOnClickListener { dismissDialog(dialog, it) }
        // The dialog closes before the connectivity check, so an offline confirm only closes it
        // and sends nothing.
        btnOk.setOnClickListener { v ->
            dialog.dismiss()
            if (isConnected()) {
                getAnalytics().trackEvent("FV2_CancelOrderByUser")
                presenter?.showError(orderId)
            }
        }
        dialog.setView(dialogView)
        dialog.show()
    }

    private fun openChat() {
        val orderDetailsEntity = orderDetails ?: return
        // The remote config's ready state is passed as the chat's isVerified flag.
        val verified: Boolean = getRemoteConfig().isReady
        // Without driver details no chat opens.
        orderDetailsEntity.driverDetails?.run {
            binding.messageWidget.showInput()
            val config: ChatConfig = ChatConfig(
                AndroidUtils.getSecureId(this@FoodOrderDetailsActivity),
                orderDetailsEntity.trackingId,
                "food",
                AppUtils.getLanguageCode(this@FoodOrderDetailsActivity),
                true,
                id.toString(),
                null,
                orderId = null,
                isVerified = verified
            )
            startActivity(IxdenixChatActivity.createIntent(this@FoodOrderDetailsActivity, config, false))
        }
    }

    private fun startIntent(intent: Intent) {
        // Every path to checkout or the restaurant screen goes through here, so the retry cart is
        // written before the next screen reads it. This path requires requestCancel to have set
        // foodOrderRetryManager; otherwise the lateinit access throws.
        foodOrderRetryManager.populateCart()
        startActivity(intent)
    }

    /**
     * Bound to orderAgainText. It logs a reorder and builds a fresh retry cart from this order's
     * items, promo code and payment mode. onRestaurantSelected, onSortSelected and openRestaurant
     * all read that cart. Nothing happens offline or before details have loaded.
     */
    private fun requestCancel() {
        if (!isConnected()) return
        val order = orderDetails ?: return
        if (AppSettings.getInstance(this).loadServiceFlags().isFoodAvailable()) {
            FoodAnalytics.logReorder(
                orderId,
                AppSettings.getInstance(this).userUUID, order.restaurant.cuisines
            )
            val prefsManager = PrefsManager.getInstance()
            val appSettings = getAppSettings()
            // A new instance on every tap, so repeated taps replace any earlier retry state
            // instead of adding to it.
            foodOrderRetryManager = FoodOrderCart(prefsManager, appSettings)
            foodOrderRetryManager.setOrderedItems(order.orderedItems)
            foodOrderRetryManager.setDeliveryInfo(order.promoCode, order.paymentMode)
            presenter?.showMessage(order.restaurant.averageRating)
        } else {
            UnavailableDialogHelper.showServiceUnavailable(this)
        }
    }

    /**
     * Logs the cancellation, then closes this screen.
     */
    override fun onRetry() {
        val bundle = Bundle().apply {
            putString("Food Order Cancelled", "Food Order Cancelled")
        }
        getAnalytics().logEvent("food_cancl_Ordr", bundle)
        logFoodCancellationRetry(orderId, "USER")
        finish()


    }



    private fun openReportIssue() {
        val item = orderDetails ?: return
        val bnd = Bundle().apply {
            putString("Order ID", item.orderId)
            putString("Restaurant Name", item.restaurant.cuisines)
        }
        getAnalytics().logEvent("FV2_HistoryReportIssue", bnd)
        val intent = Intent(this, FoodReportIssueActivity::class.java)
        // The sub-items go under "data" and the prefilled report under "data2".
        intent.putExtra("data", presenter?.getSubItems(item.city))
        val dataMsgFormat = ReportIssueData()
        dataMsgFormat.setCityId(item.city.toString())
        dataMsgFormat.setCityName(item.cityName)
        dataMsgFormat.setTrackingId(item.trackingId)
        dataMsgFormat.setOrderId(item.orderId)
        dataMsgFormat.setTitleEn("Report Issue")
        dataMsgFormat.setTitleBn("রিপোর্ট ইস্যু")
        dataMsgFormat.setTitleNe("मुद्दा रिपोर्ट गर्नुहोस्")
        dataMsgFormat.setServiceType("4")
        dataMsgFormat.setReference(item.trackingId)
        dataMsgFormat.setCreatedAt(item.createdAt)
        intent.putExtra("data2", dataMsgFormat)
        activityLauncher.launch(intent)
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.orderAgainText.id -> requestCancel()
            binding.cancelOrderText.id -> showCancelConfirmDialog()
            binding.callSupportText.id -> callSupport()
            binding.copyOrderIdIcon.id -> copyOrderId()
            binding.prescriptionLayout.id -> openFenvoLix()
            binding.messageWidget.id -> openChat()
            binding.reportIssueLayout.id -> openReportIssue()

            binding.foodManImageLayout.id -> {
                val item = orderDetails
                if (item != null) {
                    openFoodmanProfile(item)
                }
            }

            binding.timeLineText.id -> {
                orderDetails?.let {
                    // The whole entity is passed as Gson JSON, so the timeline sees every field of
                    // it.
                    val json = Gson().toJson(it)
                    startActivity(FoodTimelineActivity.createIntent(this, json))
                }
            }

            binding.liveTrackingText.id -> {
                orderDetails?.let {
                    getAnalytics().trackEvent("FV2_FoodTracking")
                    val json = Gson().toJson(it)
                    startActivity(FoodmanTrackingActivity.createIntent(this, null, json))
                }
            }

            binding.updateCartText.id -> {
                orderDetails?.let {
                    getAnalytics().trackEvent("FV2_FoodUpdateCart")
                    startActivity(UpdateCartActivity.createIntent(this, it.orderId))
                }
            }

            binding.updateCartMessageLayout.id -> {
                val url = getCountryName()
                // The remote-config value opens as a page only while online.
                if (url != null && isConnected()) {
                    startActivity(
                        IxdenixBrowserActivity.createIntent(
                            this,
                            getString(R.string.txt_update_cart), url
                        )
                    )
                }
            }

            // Both views dial the rider; with no driver details they do nothing.
            binding.callIcon.id, binding.contactCard.id -> orderDetails?.let {
                val rider = it.driverDetails
                if (rider != null) {
                    callFoodman(it, rider)
                }
            }
        }
    }

    private fun callSupport() {
        // The "from" extra is set by createIntent, and its value picks which analytics event is
        // sent.
        if (intent.hasExtra("from") &&
            ActiveOrderViewHolder::class.java.simpleName == intent.getStringExtra("from")
        ) {
            getAnalytics().trackEvent("FV2_OrderConfirmSupport")
        } else {
            getAnalytics().trackEvent("FV2_HistorySupport")
        }
        val item = orderDetails
        if (item != null) {
            logTrackingEvent(item, "Food Support Call")
        }
        // City id 4 dials the _ne support number; every other city dials the _bd one.
        val code = AppSettings.getInstance(this).cityId.toInt()
        val phoneNumberRes =
            if (code == 4) R.string.support_call_uri_ne else R.string.support_call_uri_bd
        AppUtils.dialPhone(getString(phoneNumberRes), this)
    }

    override fun onFoodmanLocationUpdated(foodmanLocationEntity: FoodmanLocationEntity) {
        // Location updates for any other order are dropped, and so are updates that arrive before
        // orderDetails is set, whenever the entity carries an order id.
        if (orderDetails?.orderId != foodmanLocationEntity.orderId) {
            return
        }
        with(binding) {
            activeOrderStatusText.text = getString(R.string.order_arriving_in)
            orderArriveTimeText.text =
                getString(R.string.food_delivery_eta, foodmanLocationEntity.etaInMinutes)
            orderArriveTimeText.visibility = View.VISIBLE
            etaShimmer.visibility = View.GONE
            // INVISIBLE rather than GONE, so the status row keeps its width when the ETA replaces
            // the time.
            timeText.visibility = View.INVISIBLE
        }

    }

    override fun onRestaurantSelected(restaurant: Restaurant) {
        val info: CartDeliveryInfo = CartManager.getInstance().deliveryInfo
        val order = foodOrderRetryManager.checkAvailability(
            restaurant,
            LatLng(info.lat, info.lng)
        )
        // Every branch except CHECK_MENU_ITEMS hides the progress dialog. That branch leaves it
        // showing while the presenter checks the ordered item ids.
        if (order == FoodOrderCart.AvailabilityStatus.RESTAURANT_OUT_OF_LOCATION) {
            hideProgressDialog()
            showLocationInfoDialog()
        } else if (order == FoodOrderCart.AvailabilityStatus.FOOD_SERVICE_UNAVAILABLE) {
            hideProgressDialog()
            AppUtils.showFoodServiceDialog(
                baseActivity,
                PrefsManager.getInstance().getString("serviceTime", "")
            )
        } else if (order == FoodOrderCart.AvailabilityStatus.CURRENT_LOCATION_NOT_FOUND) {
            hideProgressDialog()
            LocationDialogs.showLocationNotFoundDialog(this, this)
        } else if (order == FoodOrderCart.AvailabilityStatus.RESTAURANT_IS_UNAVAILABLE) {
            hideProgressDialog()
            foodOrderRetryManager.showUnavailableMessage(this)
        } else if (order == FoodOrderCart.AvailabilityStatus.CHECK_MENU_ITEMS) {
            presenter?.showTags(foodOrderRetryManager.getOrderItemIds())
        } else {
            hideProgressDialog()
        }
    }

    override fun onPendingTransactionFound(foodPendingTransaction: FoodPendingTransaction) {
        val item = orderDetails
        if (item != null && item.orderId == foodPendingTransaction.orderId) {
            openPaymentForOrder(this, item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: OnChatMessageReceived) {
        // Only messages for this order's tracking id reach the widget. ThreadMode.MAIN keeps the
        // view update on the main thread.
        if (event.chatMessage.orderTrackingId == orderDetails?.trackingId) {
            binding.messageWidget.setMessage(event.content)
        }
    }

    override fun onSortSelected(orderedItemList: ReorderItemList) {
        val order = foodOrderRetryManager.filterOrderedItems(orderedItemList)
        // Any status other than MENU_ITEM_NOT_AVAILABLE goes straight to checkout with the retry
        // cart.
        if (order == FoodOrderCart.AvailabilityStatus.MENU_ITEM_NOT_AVAILABLE) {
            showMenuUnavailableDialog()
        } else {
            startIntent(Intent(baseActivity, FoodCheckoutActivity::class.java))
        }
    }

    /**
     * This is the callback for the location-not-found dialog opened in onRestaurantSelected. Any
     * button closes this screen and returns RESULT_CANCELED with the status, so the caller can
     * react.
     */
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        dialogInterface?.dismiss()
        val bundle = Bundle().apply {
            putSerializable(
                "key_current_location_not_found",
                FoodOrderCart.AvailabilityStatus.CURRENT_LOCATION_NOT_FOUND
            )
        }
        // This writes into the intent that launched this activity and returns it, so the result
        // also carries key_order_id and from.
        intent.putExtras(bundle)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    private fun showMenuUnavailableDialog() {
        DialogManager.getInstance().showDialog(
            DialogBuilder(203)
                .setDialogType(1)
                .setIcon(R.drawable.ic_items_not_available)
                .setTitle(getString(R.string.order_something_else))
                .setMessage(getString(R.string.order_something_else_dialog_message))
                .setPositiveText(getString(R.string.go_to_the_restaurant))
                .setPositiveClickListener { openRestaurant(this, it) },
            supportFragmentManager
        )
    }

    /**
     * Goes through startIntent, so the retry cart is filled before the restaurant screen opens.
     */
    private fun openRestaurant(activity: FoodOrderDetailsActivity, view: View?) {
        val restaurantInfoIntent = Intent(activity, RestaurantInfoActivity::class.java)
        restaurantInfoIntent.putExtra(
            "key_restaurant_id",
            activity.foodOrderRetryManager.getRestaurant().restaurantId
        )
        restaurantInfoIntent.putExtra(
            "key_restaurant_name",
            activity.foodOrderRetryManager.getRestaurant().name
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

    private fun getCountryName(): String? {
        return getRemoteConfig()
            .getCityName(AppSettings.getInstance(this).countryId.toInt())
    }

    private fun setClickListeners() {
        binding.callSupportText.setOnClickListener(this)
        binding.orderAgainText.setOnClickListener(this)
        binding.reportIssueLayout.setOnClickListener(this)
        binding.copyOrderIdIcon.setOnClickListener(this)
        binding.cancelOrderText.setOnClickListener(this)
        binding.prescriptionLayout.setOnClickListener(this)
        binding.foodManImageLayout.setOnClickListener(this)
        binding.timeLineText.setOnClickListener(this)
        binding.liveTrackingText.setOnClickListener(this)
        binding.updateCartText.setOnClickListener(this)
        binding.updateCartMessageLayout.setOnClickListener(this)
        binding.messageWidget.setOnClickListener(this)
        binding.contactCard.setOnClickListener(this)
        binding.callIcon.setOnClickListener(this)
    }

    private fun initPresenter() {
        this.presenter = Injector.getInstance()
            .getOrderDetailsPresenter()
        presenter?.attachView(this)
    }

    private fun readOrderId() {
        // An absent extra becomes the empty string, never null.
        orderId = intent.getStringExtra("key_order_id") ?: ""
    }

    override fun onLoadMore() {
    }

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

    override fun showOrderDetails(
        orderDetailsEntity: OrderDetailsEntity,
        orderEvents: ArrayList<FoodOrderEventModel>,
        status: Int
    ) {
        // Stored first, because every click handler does nothing while orderDetails is null.
        this.orderDetails = orderDetailsEntity
        with(binding) {
            messageWidget.hint = getString(R.string.chat_with_ixdenix_hero)
            setOrderStatus(status)
            shimmerBinding.shimmerContainer.visibility = View.GONE
            orderDetailsScroll.visibility = View.VISIBLE
            callSupportText.isEnabled = true
            bindOrderHeader(orderDetailsEntity)
            bindOrderStatus(orderDetailsEntity, orderEvents, status)
            bindRating(orderDetailsEntity)
            bindRiderInfo(orderDetailsEntity, status)
            bindOrderItems(orderDetailsEntity)
            bindPriceBreakdown(orderDetailsEntity)
            bindPrescription(orderDetailsEntity)
            bindActionButtons(orderDetailsEntity, status)
            logTrackingEvent(orderDetailsEntity, "Food Order Viewed")
            // Status 7 is also the only status that shows the live tracking link.
            if (status == 7) {
                refreshTracking()
            }
            // Delivered orders stop tracking here. hideLoading runs only when the first event's
            // time is within 4 hours of now, in either direction, or when it cannot be read. For
            // example, 3 h ago is 10,800,000 ms, which is ≤ 14,400,000, so it runs; 5 h ago is
            // 18,000,000, so it is skipped. A parse failure gets the same treatment as a recent
            // event.
            if (status == 8) {
                pauseTracking()
                try {
                    // Only ParseException is caught; the first entry of events is cast to
                    // FoodOrderEvent and its time is used.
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
                    ActivityUtils.ignoreException(e)
                    presenter?.hideLoading()
                }
            }
            // Bound outside the status checks, so payment info shows for every status.
            bindPayment(orderDetailsEntity.paymentInfo, orderDetailsEntity.autoPay)
        }
    }

    private fun bindRiderInfo(newOrder: OrderDetailsEntity, status: Int) {
        // No rider is shown while status is 1, even if driver details exist.
        if (status == 1) {
            binding.foodManInfoLayout.visibility = View.GONE
            return
        }
        val rider = newOrder.driverDetails
        val bound = rider?.let { to ->
            binding.foodManInfoLayout.visibility = View.VISIBLE
            ImageLoader.create(this)
                .loadPath(to.profilePicUrl)
                .errorId(R.drawable.ic_rider_photo_empty)
                .into(binding.foodManImage)
            binding.foodManNameText.text = to.name
            val imageView = binding.foodManPicBorder
            // Finished orders (8, 9, 10) get no border. In-progress orders get the red border, or,
            // when a vaccination icon exists, a resized border view that shows that icon instead.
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
        // let returns non-null whenever a driver exists, so bound is null only when driverDetails
        // is null.
        if (bound == null) {
            binding.foodManInfoLayout.visibility = View.GONE
        }
    }

    private fun bindOrderItems(newOrder: OrderDetailsEntity) {
        // The order's own currency symbol wins; the app-wide symbol is only the fallback.
        val currencySymbol =
            if (newOrder.currencySymbol != null) newOrder.currencySymbol else AppSettings.getInstance(
                this
            ).currencySymbol
        val adapter = OrderedFoodAdapter(currencySymbol, newOrder.orderedItems)
        with(binding.orderDetailsList) {
            // Nested scrolling is off, so the list does not take nested scroll gestures.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@FoodOrderDetailsActivity)
            this.adapter = adapter
        }

    }

    private fun bindOrderHeader(newOrder: OrderDetailsEntity) {
        // The header shows the tracking id, not orderId, for example "# 12345". copyOrderId copies
        // that same value.
        binding.orderIdText.text =
            java.lang.String.format("# %s", newOrder.trackingId)
        binding.deliveryDateText.text =
            DateUtils.formatRelativeDate(this, newOrder.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSSXXXZ")
        binding.restaurantNameText.text = newOrder.restaurant.cuisines
        binding.restaurantAddressText.text = newOrder.restaurant.address
        binding.deliveryAddressText.text = newOrder.address
    }

    private fun bindOrderStatus(
        newOrder: OrderDetailsEntity,
        foodOrderEvents: ArrayList<FoodOrderEventModel>,
        status: Int
    ) {
        val statusTimeMap: HashMap<Int, String> =
            FoodOrderEventMapper.toStatusTimeMap(newOrder.events)
        // Status 1 takes its time from createdAt. Other statuses use their own event time; with no
        // such event the time is INVISIBLE, so it keeps its space.
        if (status == 1) {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text = DateUtils.formatTimeOnly(
                newOrder.createdAt, "yyyy-MM-dd'T'HH:mm:ss'Z'"
            )
        } else if (statusTimeMap.containsKey(status)) {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text =
                DateUtils.formatTimeOnly(statusTimeMap[status], "yyyy-MM-dd'T'HH:mm:ss'Z'")
        } else {
            binding.timeText.visibility = View.INVISIBLE
        }
        // A non-null event means the order is still in progress and gets the pulse animation. A
        // null event means a final state; only 8, 9 and 10 set text there, so other statuses keep
        // the previous text.
        val statusEvent = FoodOrderEventMapper.createStatusEvent(status)
        if (statusEvent != null) {
            with(binding) {
                activeOrderStatusText.text = getString(statusEvent.message)
                orderFinalStatusIcon.visibility = View.GONE
                processingView.visibility = View.VISIBLE
                centerView.visibility = View.VISIBLE
                if (statusEvent.banner != null) {
                    orderStatusIcon.visibility = View.VISIBLE
                    ImageLoader.create(this@FoodOrderDetailsActivity).loadResource(statusEvent.banner).intoTarget(orderStatusIcon)
                }
                val pulseDrawable: AnimatedBackgroundDrawable = PulseDrawable()
                pulseDrawable.setColor(ContextCompat.getColor(this@FoodOrderDetailsActivity, R.color.color_food_item_change))
                processingView.background = pulseDrawable
                pulseDrawable.start()
            }
        } else {
            with(binding) {
                orderStatusIcon.visibility = View.GONE
                orderArriveTimeText.visibility = View.GONE
                orderFinalStatusIcon.visibility = View.VISIBLE
                processingView.visibility = View.GONE
                centerView.visibility = View.GONE
                when (status) {
                    8 -> {
                        activeOrderStatusText.text = getString(R.string.food_delivered)
                    }
                    9, 10 -> {
                        orderFinalStatusIcon.setImageResource(R.drawable.ic_courier_cancelled)
                        activeOrderStatusText.text = getString(R.string.food_order_canceled)
                    }
                }
            }
        }
        // A non-empty cart-update time overrides the visibility set in onCreate: the info row is
        // shown and the link to the update-cart page is hidden.
        val message: String = FoodOrderEventMapper.getCartUpdatedTime(foodOrderEvents)
        if (message.isNotEmpty()) {
            with(binding) {
                updateCartInfoLayout.visibility = View.VISIBLE
                updateCartMessageLayout.visibility = View.GONE
                updatedTimeText.visibility = View.VISIBLE
                updatedTimeText.text =
                    String.format(getString(R.string.cart_updated_time), message)
            }
        }
        with(binding) {
            // Timeline is hidden at 3 and 7, live tracking shows only at 7, and update cart shows
            // only at 3.
            timeLineText.visibility =
                if (status != 3 && status != 7) View.VISIBLE else View.GONE
            liveTrackingText.visibility =
                if (status == 7) View.VISIBLE else View.GONE
            updateCartText.visibility = if (status != 3) View.GONE else View.VISIBLE
        }
    }

    private fun bindPayment(paymentInfo: FoodOrderPaymentInfo?, autoPay: AutoPay?) {
        loadImageDefault(paymentInfo?.logo, binding.paymentMethodIcon)
        binding.paymentMethodText.text = paymentInfo?.name
        // Masked number, auto-pay tag and error are shown only for IXDENIX_PAY with auto-pay data.
        // When there is no error message, this returns before the reset below runs.
        if (paymentInfo?.type == "IXDENIX_PAY" && autoPay != null) {
            binding.payNumberText.visibility = View.VISIBLE
            binding.autoPayTag.visibility = View.VISIBLE
            binding.payNumberText.text = "(" + autoPay.maskedNumber + ")"
            val message = autoPay.errorMessage
            if (message == null) {
                return
            }
            binding.payErrorDivider.visibility = View.VISIBLE
            binding.payErrorText.visibility = View.VISIBLE
            binding.payErrorText.text = message.resolve(this)
            binding.paymentInfoLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_pay_error_bg
                )
            )
            return
        }
        binding.payNumberText.visibility = View.GONE
        binding.autoPayTag.visibility = View.GONE
        binding.payErrorDivider.visibility = View.GONE
        binding.payErrorText.visibility = View.GONE
        binding.paymentInfoLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )
    }


    private fun bindPrescription(newOrder: OrderDetailsEntity) {
        val prescriptionImageList: ArrayList<ImageEntity>? = newOrder.images
        // A null and an empty list both hide the section. The count badge appears only for two or
        // more images.
        if (prescriptionImageList != null && prescriptionImageList.isNotEmpty()) {
                binding.prescriptionLayout.visibility = View.VISIBLE
                ImageLoader.create(this@FoodOrderDetailsActivity)
                    .loadPath(prescriptionImageList[0].imageThumb)
                    .errorId(R.drawable.ic_prescription)
                    .into(binding.prescriptionImage)
                binding.prescriptionMessageText.text = getString(
                    R.string.text_prescription_count, prescriptionImageList.size
                )
                binding.prescriptionCountText.visibility =
                    if (prescriptionImageList.size > 1) View.VISIBLE else View.GONE
                binding.prescriptionCountText.text = prescriptionImageList.size.toString()
        } else {
            binding.prescriptionLayout.visibility = View.GONE
        }
    }

    /**
     * The chat widget and the contact card are never visible together.
     */
    private fun setEmptyVisible(visible: Boolean) {
        binding.widgetContainerLayout.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.contactCard.visibility =
            if (visible) View.GONE else View.VISIBLE
    }

    private fun bindPriceBreakdown(newOrder: OrderDetailsEntity) {
        val currency = if (newOrder.currencySymbol != null)
            newOrder.currencySymbol
        else
            AppSettings.getInstance(this).currencySymbol
        binding.priceBreakDownWidget.showBillReceipt(
            FoodBillReceiptModel.fromOrderDetails(newOrder, currency),
            "orderDetails"
        )
    }

    private fun bindRating(newOrder: OrderDetailsEntity) {
        val restaurantRating = newOrder.orderRating?.restaurantRating
        val foodmanRating = newOrder.orderRating?.driverRating
        with(binding) {
            foodManRatingBar.visibility = if (foodmanRating != null) View.VISIBLE else View.GONE
            restaurantRatingBar.visibility =
                if (restaurantRating != null) View.VISIBLE else View.GONE
            // The restaurant address is hidden whenever a restaurant rating is shown.
            restaurantAddressText.visibility =
                if (restaurantRating != null) View.GONE else View.VISIBLE
            foodmanRating?.let(foodManRatingBar::setRatingValue)
            restaurantRating?.let(restaurantRatingBar::setRatingValue)
        }
    }

    private fun copyOrderId() {
        orderDetails?.run {
            // Copies trackingId, so the clipboard matches the id shown in the header.
            val clipData = ClipData.newPlainText("Order Id", trackingId)
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clipData)
            showToast(getString(R.string.copied_to_clipboard))
        }
    }

    private fun setReportIssueEnabled(enabled: Boolean) {
        // Visible in both states; disabled shows "issue reported" in grey and ignores taps.
        binding.reportIssueLayout.visibility = View.VISIBLE
        binding.reportIssueLayout.isEnabled = enabled
        binding.reportIssueText.text =
            getText(if (enabled) R.string.report_issue else R.string.food_issue_reported)
        binding.reportIssueText.setTextColor(
            if (enabled) ContextCompat.getColor(
                this,
                R.color.colorAppTheme
            ) else ContextCompat.getColor(this, R.color.foodColorGrey)
        )
    }

    /**
     * Statuses outside 1–10 leave every action button as it was.
     */
    private fun bindActionButtons(newOrder: OrderDetailsEntity, status: Int) {
        when (status) {
            1 -> {
                with(binding) {
                    reportIssueLayout.visibility = View.GONE
                    orderAgainText.visibility = View.GONE
                    cancelOrderText.visibility = View.VISIBLE
                    contactLayout.visibility = View.GONE
                }
            }

            // Orders in progress show only the contact layout; cancel is offered only at status 1.
            2, 3, 4, 5, 6, 7 -> {
                with(binding) {
                    contactLayout.visibility = View.VISIBLE
                    reportIssueLayout.visibility = View.GONE
                    orderAgainText.visibility = View.GONE
                    cancelOrderText.visibility = View.GONE
                    contactLayout.visibility = View.VISIBLE
                }
            }
            // The report row stays clickable until the user has reported this order.
            8 -> {
                setReportIssueEnabled(!newOrder.isReportedByUser)
                with(binding) {
                    orderAgainText.visibility = View.VISIBLE
                    cancelOrderText.visibility = View.GONE
                    contactLayout.visibility = View.GONE
                    orderStatusIcon.visibility = View.GONE
                    timeLineText.visibility = View.VISIBLE
                }
                bindRating(newOrder)
            }
            9, 10 -> {
                binding.cancelledStatusText.visibility = View.VISIBLE
                setReportIssueEnabled(!newOrder.isReportedByUser)
                with(binding) {
                    orderAgainText.visibility = View.VISIBLE
                    cancelOrderText.visibility = View.GONE
                    contactLayout.visibility = View.GONE
                    orderStatusIcon.visibility = View.GONE
                    timeLineText.visibility = View.VISIBLE
                }
                bindRating(newOrder)
            }
        }
    }

    /**
     * These extra keys must match readOrderId and callSupport.
     */
    companion object {
        fun createIntent(context: Context, orderId: String, fromClass: String): Intent {
            val intent = Intent(context, FoodOrderDetailsActivity::class.java)
            intent.putExtra("key_order_id", orderId)
            intent.putExtra("from", fromClass)
            return intent
        }
    }

}
