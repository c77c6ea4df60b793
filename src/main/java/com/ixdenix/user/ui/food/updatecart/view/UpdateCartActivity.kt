/*
 * Lets the user edit the items and prescription images of an order that has already been placed,
 * using the shared CartManager singleton as a scratch cart. On start, the user's current cart is
 * saved into a Bundle and the manager is cleared. When the order entity arrives through
 * showOrderDetails, the manager is filled from it and the list, receipt, driver and images are
 * shown. Each edit asks the presenter to recalculate the bill, and the result comes back through
 * showPaymentInfo or onBillCalculationFailed. Confirming sends the edited cart with
 * presenter.showItemStatus and cancelling calls presenter.showInvoice; the success, empty-state
 * and snackbar paths put the saved cart back through restoreCart before leaving.
 */
package com.ixdenix.user.ui.food.updatecart.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import analytics2.FoodAnalytics
import food.model.CalculateBillEntity
import food.model.FoodBillEntity
import food.model.RestaurantMovInfo
import cart.CartManager
import app.cart.CartAdapter
import app.order.details.OrderDetailsPresenter
import app.order.details.OrderDetailsView
import app.holder.OnChatMessageReceived
import food.checkout.CheckoutModel
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.food.OrderedDriverEntity
import com.ixdenix.user.entities.pharma.ImageEntity
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.chat.view.IxdenixChatActivity
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import com.ixdenix.user.ui.pharma.prescription.view.FenvoLixActivity
import app.ui.binding.ActivityUpdateCartBinding
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.imageui.ImageLoader
import app.di4.TransferComponentFactory
import app.ui.util.openPlatformOrFinish
import app.address7.FoodOrderCart
import food.receipt.FoodBillReceiptModel
import app.city.AppSettings
import di.getAppComponent
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.PrefsManager
import utils.FoodAnalyticsHelpers.buildCartItemsJson
import utils.FoodAnalyticsHelpers.buildFoodOrderItemsJson
import app.util2.showMaxOrderWarning
import app.util2.showMessageDialog
import app.util2.showMinOrderWarning
import app.util2.showPlainDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view, the click handler for every clickable view wired in
 * setClickListeners, and the adapter's listener for quantity changes on each cart row.
 */
class UpdateCartActivity : BaseActivity(), OrderDetailsView, View.OnClickListener, CartAdapter.CartItemListener {
    private lateinit var binding: ActivityUpdateCartBinding


    /**
     * Obtained and attached in initData and detached in onDestroy; every server request of this
     * screen goes through it.
     */
    private var presenter: OrderDetailsPresenter? = null
    /**
     * Stays null until the first showOrderDetails, so onResume does nothing before the order has
     * loaded.
     */
    private var adapter: CartAdapter? = null

    /**
     * The entity from the last showOrderDetails, kept so Undo can rebuild the cart from the
     * untouched order.
     */
    private var orderDetails: OrderDetailsEntity? = null
    /**
     * Copied from the last bill calculation and sent in every later CheckoutModel.
     */
    private var prescriptionRequired = false
    private var position:Int = 0


    /**
     * Holds the cart the user had before this screen opened. It is written once in initData and
     * read back by restoreCart.
     */
    private val cartState = Bundle()

    private var orderId: String = ""
    private var currencySymbol: String = ""

    /**
     * Passed to the prescription screen. It is cleared after the first launch, and also as soon as
     * any image is present.
     */
    private var prescriptionPending = true
    /**
     * The order's images as loaded. Only the size is compared with the current image list to
     * decide whether prescriptions changed.
     */
    private var prescriptions = ArrayList<ImageEntity>()
    private val cartManager: CartManager = CartManager.getInstance()

    /**
     * Clearing first ensures none of the order's items stay mixed into the restored cart.
     */
    private fun restoreCart() {
        cartManager.clear()
        cartManager.restoreCart(cartState)
    }

    /**
     * Called when the user goes to add a new item. Any exception is only printed, so analytics
     * never blocks the navigation.
     */
    private fun logCartAnalytics() {
        try {
            orderDetails?.let { details ->
                FoodAnalytics.logAddToCart(
                    details.restaurant.id,
                    buildFoodOrderItemsJson(details),
                    details.itemIds,
                    details.itemNames,
                    details.totalBill.toFloat(),
                    details.orderedItems.size
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the chat widget when in-app chat is on; otherwise it hides the widget and shows the
     * call card instead, which onClick routes to callDriver.
     */
    private fun setupChatWidget() {
        if (AppSettings.getInstance(this).isInAppChatActive()) {
            binding.wgMessage.setHint(getString(R.string.chat_with_ixdenix_hero))
        } else {
            binding.rlWidgetContainer.visibility = View.GONE
            binding.cvContact.visibility = View.VISIBLE
        }
    }

    /**
     * Points the shared delivery info at the order's drop-off, because every CheckoutModel built
     * later reads manager.deliveryInfo. The address type and title are reset instead of being
     * taken from a saved address, and a null additionalInfo becomes empty.
     */
    private fun applyDeliveryInfo(entity: OrderDetailsEntity) {
        val manager = cartManager
        val info = manager.deliveryInfo
        info.lat = entity.dropOffLat
        info.lng = entity.dropOffLon
        info.address = entity.address
        info.addressType = -1
        info.addressTitle = ""
        info.additionalInfo = entity.additionalInfo ?: ""
    }

    /**
     * A null driver leaves the driver views untouched.
     */
    private fun showDriver(entity: OrderedDriverEntity?) {
        if (entity != null) {
            binding.tvFoodManName.text = entity.name
            ImageLoader.create(this)
                .loadPath(entity.getProfilePicUrl())
                .into(binding.rivFoodMan)

            // When a vaccination icon is given, the border view loses its background, is resized
            // to the vaccine border dimension, and the icon is loaded into it, with the default
            // avatar shown while loading and on error.
            if (!TextUtils.isEmpty(entity.vaccinationStatusIcon)) {
                binding.ivFoodmanPicBorder.also {
                    it.setBackgroundResource(0)
                    it.layoutParams.width = it.resources.getDimension(R.dimen.foodman_image_vaccine_border_size).toInt()
                    it.layoutParams.height = it.resources.getDimension(R.dimen.foodman_image_vaccine_border_size).toInt()
                    it.requestLayout()
                    ImageLoader.create(this)
                        .loadPath(entity.vaccinationStatusIcon)
                        .placeholderId(AppUtils.getDefaultAvatarRes())
                        .errorId(AppUtils.getDefaultAvatarRes())
                        .into(it)
                }
            }
        }
    }

    /**
     * Creates a new adapter on every call, so Undo gets a list bound to the freshly refilled cart.
     */
    private fun setupItemList() {
        adapter = CartAdapter(cartManager, this)

        binding.rvItems.let { itemList ->
            itemList.isNestedScrollingEnabled = false
            itemList.layoutManager = LinearLayoutManager(this)
            itemList.adapter = adapter
        }
    }


    /**
     * Does nothing when no driver is assigned yet.
     */
    private fun callDriver() {
        val entity = orderDetails?.driverDetails
        if (entity != null) {
            tracker.logEvent("FV2_UpdateCartCallFoodman")
            AppUtils.dialPhone(entity.number, this)
        }
    }

    /**
     * A null or empty image list returns early and leaves the manager's images and the
     * prescriptions baseline unchanged.
     */
    private fun restorePrescriptions(entity: OrderDetailsEntity) {
        val images = entity.images
        if (images == null || images.isEmpty()) return

        // Each image is marked unselected before it is handed to the manager.
        val result = ArrayList<ImageEntity>()
        for (image in images) {
            image.isSelected = false
            result.add(image)
        }

        cartManager.setImages(result)
        // Sets the baseline for refreshUpdateButtonState. For example, if the order had 2 images
        // and the user adds 1, then 3 != 2 and the confirm row appears.
        prescriptions = images
        updatePrescriptionViews()
    }


    /**
     * Draws the receipt from the order as stored, before any recalculated bill arrives. It also
     * fixes currencySymbol, falling back to the app setting, which later bills reuse.
     */
    private fun showPriceBreakdown(entity: OrderDetailsEntity) {
        currencySymbol = entity.currencySymbol ?: AppSettings.getInstance(this).currencySymbol

        binding.widgetPriceBreakDown
            .showBillReceipt(
                FoodBillReceiptModel.fromOrderDetails(
                    entity,
                    entity.currencySymbol ?: AppSettings.getInstance( this ).currencySymbol
                )
                , KEY_UPDATE_CAR
            )
    }


    /**
     * Feeds the minimum-order-value discount widget from the recalculated bill, using the currency
     * captured in showPriceBreakdown.
     */
    private fun showBillDetails(foodBill: FoodBillEntity) {
        binding.wgMovDiscount.bind(
            RestaurantMovInfo(
                foodBill.movPriority,
                foodBill.movDiscountAmount,
                foodBill.minDiscountOrderAmount,
                foodBill.maxDiscountAmount,
                foodBill.movDiscountType,
                foodBill.movDeliveryFee,
                foodBill.movDeliveryFeeThreshold,
                foodBill.movDeliveryFeeEndTime,
                currencySymbol),
            foodBill.itemPrice,
            foodBill.restaurantDiscount
        )

        // bind may change the widget's visibility, so the divider copies it afterwards.
        binding.vAvailableDiscountDivider.visibility = binding.wgMovDiscount.visibility
    }


    /**
     * When offline it returns silently and the last shown bill stays on screen.
     */
    private fun calculateBill() {
        if (!checkInternet()) return

        val orderObject = CheckoutModel(
            "",
            cartManager.appliedPromo,
            cartManager.restaurantInfo,
            cartManager.deliveryInfo,
            prescriptionRequired,
            cartManager.cartFoodItems,
            cartManager.imageList
        )
        // The result arrives through showPaymentInfo, onBillCalculationFailed or showBnplMessage.
        presenter?.showOrderStatus(orderId, orderObject)
    }

    /**
     * The positive button cancels the update through presenter.showInvoice. The negative "go back"
     * button has no listener, so it only dismisses the dialog.
     */
    private fun showCancelDialog() {
        val dialog = DialogBuilder(200)
            .setType(1)
            .setCancelable(false)
            .setTitle(getString(R.string.cancel_cart_update_title))
            .setMessage(getString(R.string.cancel_cart_update_message))
            .setPositiveText(getString(R.string.cancel))
            .setNegativeText(getString(R.string.text_go_back))
            .setPositiveClickListener {
                if (checkInternet()) {
                    tracker.logEvent("FV2_UpdateCartCancel", orderAnalyticsBundle())
                    presenter?.showInvoice(orderId)
                }
            }
        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    /**
     * Sends the edited cart only if the user confirms and the device is online.
     */
    private fun showConfirmDialog() {
        val dialog = DialogBuilder(200)
            .setType(1)
            .setCancelable(false)
            .setTitle(getString(R.string.confirm_cart_update_title))
            .setMessage(getString(R.string.confirm_cart_update_message))
            .setPositiveClickListener {
                if (checkInternet()) {
                    tracker.logEvent("FV2_UpdateCartConfirm", orderAnalyticsBundle())

                    // Purchase analytics failures are printed and swallowed, so the update request
                    // below is still sent. The last flag is true only when the payment method
                    // equals "DIGITAL_PAYMENT".
                    try {
                        FoodAnalytics.logPurchase(
                            cartManager.restaurantInfo.id,
                            buildCartItemsJson(cartManager),
                            cartManager.totalPrice.toFloat(),
                            cartManager.totalItemQuantity,
                            cartManager.deliveryInfo.paymentMethod == "DIGITAL_PAYMENT"
                        )
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }

                    // Built from the manager's current state, so it carries every edit made on
                    // this screen and the prescriptionRequired value from the last bill.
                    val orderObject = CheckoutModel(
                        "",
                        cartManager.appliedPromo,
                        cartManager.restaurantInfo,
                        cartManager.deliveryInfo,
                        prescriptionRequired,
                        cartManager.cartFoodItems,
                         cartManager.imageList
                    )
                    presenter?.showItemStatus(orderId, orderObject)
                }
            }
        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    /**
     * Event parameters naming the order and restaurant, used by the cancel and confirm events.
     */
    private fun orderAnalyticsBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("Order ID", orderId)
        bundle.putString("Restaurant ID", cartManager.restaurantInfo.id)
        return bundle
    }

    /**
     * The item ID may be null; it is stored as given.
     */
    private fun itemAnalyticsBundle(itemId: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("Item ID", itemId)
        bundle.putString("Restaurant ID", cartManager.restaurantInfo.id)
        return bundle
    }

    /**
     * With images present, it shows the count, a thumbnail of the first image and normal colours,
     * and clears prescriptionPending. With none, it hides the row and shows the red upload prompt.
     */
    private fun updatePrescriptionViews() {
        if (cartManager.imageList.size > 0) {
            binding.rlPrescription.visibility = View.VISIBLE
            prescriptionPending = false
            binding.tvPrescription.text =
                String.format(getString(R.string.text_prescriptions_title_count), cartManager.imageList.size)
            ContextCompat.getColor(this, R.color.text_color_normal).also {
                binding.tvPrescription.setTextColor(it)
            }

            binding.ivPrescription.setStrokeColorResource(R.color.border_color)

            ImageLoader.create(this)
                .loadPath(cartManager.imageList[0].getImageThumb())
                .placeholderId(R.drawable.ic_prescription)
                .into(binding.ivPrescription)
        } else {
            binding.rlPrescription.visibility = View.GONE
            binding.tvPrescription.text = getString(R.string.text_upload_prescription)

            ContextCompat.getColor(this, R.color.text_color_red).also {
                binding.tvPrescription.setTextColor(it)
            }

            binding.ivPrescription.setStrokeColorResource(R.color.colorTransparent)
            binding.ivPrescription.setBackgroundResource(R.drawable.ic_prescription)
        }
    }

    /**
     * Decides whether anything changed. Each sub-item is checked: one counts as unchanged only if
     * it is locked and its quantity equals its limit. For example, a locked option with limit 2
     * and quantity 2 is unchanged, the same option at quantity 1 is changed, and any unlocked
     * sub-item counts as a change.
     */
    private fun refreshUpdateButtonState() {
        var isUpdated = false
        val totalItem = cartManager.itemIndex.getCount()

        // itemIndex maps each flat index to a point whose x is the cart item and whose y is the
        // sub-item within it.
        for (i in 0 until totalItem) {
            val itemPosition = cartManager.getItemPosition(i)
            val item = cartManager.getCartItem(itemPosition.x)
            val subItem = (item.subItems[itemPosition.y] as CartMenuItem.SubItem)
            // A locked option still at its original quantity is unchanged
            if (subItem.quantity == subItem.limit && subItem.isLocked) continue
            isUpdated = true
        }

        val prescriptionUpdated = prescriptions.size != cartManager.imageList.size

        // Undo reacts only to item changes, while the confirm row also appears when only the
        // prescription count changed.
        binding.tvUndoChanges.isEnabled = isUpdated
        binding.tvCartItems.text =
            if (isUpdated) getString(R.string.updated_items_in_cart) else getString(R.string.items_in_cart)
        binding.rlConfirmChange.visibility =
            if (isUpdated || prescriptionUpdated) View.VISIBLE else View.GONE
    }

    /**
     * Null when getCityName has nothing for the country id; onCreate then hides Learn More, and
     * onClick skips it.
     */
    private fun getCountryCode() = remoteConfigManager.getCityName((AppSettings.getInstance(this)).countryId.toInt())

    private fun setClickListeners() {

        binding.tvLearnMore.setOnClickListener(this)
        binding.tvUndoChanges.setOnClickListener(this)
        binding.tvAddNewItem.setOnClickListener(this)
        binding.tvCancelRequest.setOnClickListener(this)
        binding.btnConfirmChange.setOnClickListener(this)
        binding.layoutUpdateCartError.retryButton.setOnClickListener(this)
        binding.rlPrescription.setOnClickListener(this)
        binding.ivCall.setOnClickListener(this)
        binding.cvContact.setOnClickListener(this)
        binding.wgMessage.setOnClickListener(this)
    }

    /**
     * Puts the user's earlier cart back before leaving, so the order's items never remain in the
     * shared cart.
     */
    private fun finishCartUpdate() {
        restoreCart()
        openPlatformOrFinish()
    }

    /**
     * The order is important. The cart is saved before clearing, so nothing is lost, and the
     * presenter is attached before the first request so its reply has a view.
     */
    private fun initData() {
        cartManager.saveCart(cartState)
        cartManager.clear()
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferTokenApi()
        presenter?.attachView(this)
        if (checkInternet()) {
            // The same call is made by the error view's retry button.
            presenter?.showCancelReason(orderId)
        }
    }

    /**
     * The current pending flag is passed, then cleared before the screen starts, so only the first
     * launch sees it as true.
     */
    private fun openFenvoLix() {
        FenvoLixActivity.createIntent(
            this,
             cartManager.imageList,
            prescriptionPending,
            false,
            true
        )
            .also {
                prescriptionPending = false
                startActivity(it)
            }
    }

    /**
     * Needs a network connection and an assigned driver. The chat is keyed by the order's tracking
     * ID and the driver's ID, and remote-config readiness is passed as the phone-state permission
     * flag.
     */
    private fun openChat() {
        if (!checkInternet()) return

        val phoneStatePermissionEnabled = remoteConfigManager.isReady()

        orderDetails?.let { details ->
            details.driverDetails?.let { provider ->
                binding.wgMessage.showInput()
                val config = ChatConfig(
                    AndroidUtils.getAndroidId(this),
                    details.trackingId,
                    "food",
                    AppUtils.getLanguageCode(this),
                    true,
                    provider.id.toString(),
                    null,
                    countryId = null,
                    isPhoneStatePermissionEnabled = phoneStatePermissionEnabled
                )
                startActivity(IxdenixChatActivity.createIntent(this, config, true))
            }
        }
    }

    /**
     * readOrderIdExtra must run before initData, which sends orderId to the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpdateCartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readOrderIdExtra()

        initData()
        setClickListeners()
        setupChatWidget()

        if (getCountryCode() == null) {
            binding.tvLearnMore.visibility = View.GONE
        } else {
            binding.tvLearnMore.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }

    /**
     * Re-reads the shared cart whenever the screen returns to the front, then recalculates the
     * bill and refreshes the buttons and prescription row.
     */
    override fun onResume() {
        super.onResume()
        adapter?.let {
            it.refreshCart()
            it.notifyDataSetChanged()
            calculateBill()
            refreshUpdateButtonState()
            updatePrescriptionViews()
        }
    }

    /**
     * EventBus is registered only while visible, so chat events arrive between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    /**
     * Swaps the loading shimmer or error view for the content. The manager is filled before
     * setupItemList so the new adapter reads the order's items. Delivery info and currency are set
     * before calculateBill, which reads them.
     */
    override fun showOrderDetails(orderDetailsEntity: OrderDetailsEntity) {
        orderDetails = orderDetailsEntity
        binding.nsvContent.visibility = View.VISIBLE
        binding.layoutUpdateCartShimmer.shimmerView.visibility = View.GONE
        binding.layoutUpdateCartError.errorView.visibility = View.GONE

        val cart = FoodOrderCart(
            PrefsManager.getInstance(),
            AppSettings.getInstance(this)
        )
        cart.setOrderDetails(orderDetailsEntity)
        cart.fillCartFromEntity(cartManager)

        setupItemList()
        applyDeliveryInfo(orderDetailsEntity)
        showPriceBreakdown(orderDetailsEntity)
        showDriver(orderDetailsEntity.driverDetails)
        restorePrescriptions(orderDetailsEntity)
        calculateBill()
    }

    override fun showError(message: String) {
        showMessageDialog(this, message, null)
    }

    /**
     * Hiding the confirm row stops the user from confirming against a bill that failed to
     * calculate.
     */
    override fun onBillCalculationFailed() {
        binding.widgetPriceBreakDown.visibility = View.GONE
        binding.vReceiptBorder.visibility = View.GONE
        binding.rlConfirmChange.visibility = View.GONE
    }

    override fun onOrderDetailsFailed() {
        binding.nsvContent.visibility = View.GONE
        binding.layoutUpdateCartShimmer.shimmerView.visibility = View.GONE
        binding.layoutUpdateCartError.errorView.visibility = View.VISIBLE
    }

    override fun showTitle(message: String) {
        showMessageDialog(this, message, null)
    }

    /**
     * Left empty, so the base class's goBack behaviour is replaced with nothing here.
     */
    protected override fun goBack() {}

    /**
     * After the message is dismissed, the update ends through showEmptyState, which restores the
     * saved cart.
     */
    override fun showSnackbar(message: String) {
        showMessageDialog(this, message) { showEmptyState() }
    }

    override fun showEmptyState() {
        finishCartUpdate()
    }

    /**
     * Both of these callbacks reuse the order-limit warnings rather than showing retry or network
     * messages.
     */
    override fun showRetry() {
        showMaxOrderWarning(this)
    }

    override fun showNoNetwork() {
        showMinOrderWarning(this)
    }

    /**
     * Handles an increase. Offline, it only redraws the row from the unchanged cart. An increase
     * goes through only if canAddAmount accepts the sub-item's add-ons price; otherwise the
     * maximum-order warning is shown. The row is redrawn and the event is logged in both cases.
     */
    override fun onItemQuantityChanged(item: CartMenuItem?, subItem: CartMenuItem.SubItem?, position: Int) {
        if (item == null || subItem == null) return
        if (!checkInternet()) {
            adapter?.notifyItemChanged(position)
            return
        }

        if (cartManager.canAddAmount(subItem.addOnsFinalPrice)) {
            item.incrementSubItem(subItem)
            // The manager drops any items left without sub-items before the state and bill are
            // refreshed.
            cartManager.removeEmptyItems()
            refreshUpdateButtonState()
            calculateBill()
        } else {
            showMaxOrderWarning(this)
        }
        adapter?.notifyItemChanged(position)
        this.position=position
        tracker.logEvent("FV2_UpdateCartIncrease", itemAnalyticsBundle(item.id))
    }


    /**
     * Handles a decrease or removal. It refuses when the whole cart holds one unit, so an order
     * can never be emptied here.
     */
    override fun onItemRemoved(item: CartMenuItem?, subItem: CartMenuItem.SubItem?, position: Int) {
        if (item == null || subItem == null) return

        if (cartManager.totalItemQuantity == 1) {
            showPlainDialog(this)
            adapter?.notifyItemChanged(position)
            return
        }


        if (!checkInternet()) {
            adapter?.notifyItemChanged(position)
            return
        }

        // Removing the last unit of a sub-item: a locked row stays and is only redrawn, while an
        // unlocked row leaves the list and the row above is redrawn too.
        if (subItem.quantity == 1) {
            item.removeSubItem(subItem)
            if (subItem.isLocked) {
                adapter?.notifyItemChanged(position)
            } else {
                adapter?.refreshCart()
                adapter?.notifyItemRemoved(position)
                adapter?.notifyItemChanged(position-1)
            }
            calculateBill()
            cartManager.removeEmptyItems()
        } else {
            // Decreasing a larger quantity goes through only if canRemoveAmount accepts the
            // add-ons price; otherwise the minimum-order warning is shown.
            if (cartManager.canRemoveAmount(subItem.addOnsFinalPrice)) {
                item.removeSubItem(subItem)
                cartManager.removeEmptyItems()
                calculateBill()
            } else {
                showMinOrderWarning(this)
            }
            adapter?.notifyItemChanged(position)
        }
        refreshUpdateButtonState()
        this.position=position
        tracker.logEvent("FV2_UpdaceCartDecrease", itemAnalyticsBundle(item.id))
    }


    /**
     * The dialog cannot be dismissed any other way; its button leads to hideContent, the same
     * success dialog and exit.
     */
    override fun showBnplMessage(message: String) {
        val dialog = DialogBuilder(501)
            .setType(1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle(getString(R.string.insufficient_pay_later_balance))
            .setMessage(message)
            .setPositiveText(getString(R.string.ok_i_understand_camel_case))
            .setPositiveClickListener {
                hideContent()
            }
        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    /**
     * Shows the recalculated receipt and records whether prescriptions are required for the next
     * request.
     */
    override fun showPaymentInfo(calculateBillEntity: CalculateBillEntity) {
        binding.widgetPriceBreakDown.visibility = View.VISIBLE
        binding.vReceiptBorder.visibility = View.VISIBLE
        prescriptionRequired = calculateBillEntity.isImageUploadRequired

        binding.widgetPriceBreakDown
            .showBillReceipt(
                FoodBillReceiptModel.fromFoodBill(
                    calculateBillEntity.foodBill,
                    CartManager.getInstance().restaurantInfo.vat,
                    calculateBillEntity.foodBill.otherDiscounts,
                    currencySymbol,
                    orderDetails?.promoCode
                )
                , KEY_UPDATE_CAR
            )

        // When images are required, confirming is enabled only once at least one image is
        // attached.
        if (calculateBillEntity.isImageUploadRequired) {
            binding.rlPrescription.visibility = View.VISIBLE
            binding.btnConfirmChange.isEnabled = cartManager.imageList.size > 0
        } else {
            binding.rlPrescription.visibility = View.GONE
            binding.btnConfirmChange.isEnabled = true
        }
        showBillDetails(calculateBillEntity.foodBill)
    }

    /**
     * The cart is restored before the dialog is shown, and finishCartUpdate restores it again when
     * the user taps the button.
     */
    override fun hideContent() {
        restoreCart()
        val dialog = DialogBuilder(207)
            .setType(1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setIcon(R.drawable.food_order_placed)
            .setTitle(getString(R.string.cart_update_success_title))
            .setMessage(getString(R.string.cart_update_success_message))
            .setPositiveText(getString(R.string.okay))
            .setPositiveClickListener {
                finishCartUpdate()
            }
        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: OnChatMessageReceived) {
        orderDetails?.let { details ->
            if (details.trackingId == event.chatConfig.orderId) {
                binding.wgMessage.setMessage(event.chatMessage)
            }
        }
    }

    override fun onClick(view: View) {
        val viewId = view.id

        when (viewId) {
            binding.tvLearnMore.id -> {
                // Needs both a country code and a network connection; the code is passed to the
                // browser screen.
                getCountryCode()?.let { countryCode ->
                    if (checkInternet()) {
                        IxdenixBrowserActivity.createIntent(this, getString(R.string.txt_update_cart), countryCode)
                            .also { startActivity(it) }
                    }
                }
            }

            binding.tvAddNewItem.id -> {
                if (checkInternet()) {
                    tracker.logEvent("FV2_UpdateCartAddNewItem")
                    // Tells the restaurant screen that it was opened from here, with the order's
                    // restaurant ID and name, which may be null before the order loads.
                    Intent(this, RestaurantInfoActivity::class.java)
                        .also {
                            it.putExtra("key_restaurant_id", orderDetails?.restaurant?.id)
                            it.putExtra("key_restaurant_name", orderDetails?.restaurant?.name)
                            it.putExtra("key_from_update_cart", true)
                            startActivity(it)
                        }
                    logCartAnalytics()
                }
            }

            binding.tvUndoChanges.id -> {
                orderDetails?.let {
                    // Reload the original order but keep the prescriptions picked so far
                    val images = ArrayList<ImageEntity>()
                    images.addAll( cartManager.imageList)
                    // The cart is cleared so showOrderDetails refills it from the stored entity
                    // and recalculates. The copied images then replace those the entity put back.
                    // The discount widget is hidden until the next bill shows it.
                    cartManager.clear();
                    showOrderDetails(it)
                        cartManager.setImages(images)
                    updatePrescriptionViews()
                    refreshUpdateButtonState()
                    tracker.logEvent("FV2_UpdateCartUndo")
                    binding.wgMovDiscount.visibility = View.GONE
                }
            }

            binding.layoutUpdateCartError.retryButton.id -> {
                if (checkInternet()) {
                    presenter?.showCancelReason(orderId)
                }
            }

            binding.tvCancelRequest.id -> {
                showCancelDialog()
            }

            binding.btnConfirmChange.id -> {
                showConfirmDialog()
            }

            binding.rlPrescription.id -> {
                openFenvoLix()
            }

            binding.cvContact.id, binding.ivCall.id -> {
                callDriver()
            }

            binding.wgMessage.id -> {
                openChat()
            }
        }
    }

    /**
     * Falls back to an empty ID when the extra is missing.
     */
    private fun readOrderIdExtra() {
        orderId = ""
        intent.extras?.let {
            orderId = it.getString("orderId") ?: ""
        }
    }

    companion object {
        private const val KEY_UPDATE_CAR = "updateCart"


        /**
         * Uses the same "orderId" key that readOrderIdExtra reads.
         */
        fun createIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context, UpdateCartActivity::class.java)
            intent.putExtra("orderId", orderId)
            return intent
        }
    }
}
