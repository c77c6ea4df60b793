/*
 * Runs the food checkout screen. It shows the cart, a horizontal row of delivery-address chips,
 * the bill, and the promo, prescription and payment-method sections, and it places the order.
 * Shared state lives in the CartManager singleton (items, restaurant, promo, images,
 * deliveryInfo), alongside flags on the activity. Most user actions change that state and then
 * call recalculateBill, which sends a CheckoutModel to OrderPaymentPresenter. The presenter
 * answers through the FoodOrderView overrides, which redraw the receipt and choose a default
 * payment method once both the bill and the methods have arrived, in either order. Ordering goes
 * onPlaceOrderClick, startPayment, the confirm dialog, and then placeOrder via showEmptyState;
 * child-screen results come back through request-code launchers routed in
 * onActivityResultReceived.
 */
package com.ixdenix.user.ui.food.checkout.view

import app.food.checkout.AddressListAdapter
import app.work.WorkScheduler
import app.food.checkout.CartItemsAdapter
import app.food.checkout.RecommendedItemsAdapter
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.bnpl.PayLaterChecker
import callbacks.CartSubItemRemovalCallback
import cart.CartItemMapper
import cart.CartManager
import food.checkout.CheckoutModel
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.bnpl.BnplSubscription
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.pharma.ImageEntity
import com.ixdenix.user.ui.base.LocationBaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.bnpl.subscription.view.BnplSubscriptionActivity
import com.ixdenix.user.ui.core.autopayagreement.view.AutoPayAgreementActivity
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import com.ixdenix.user.ui.food.custom.WrapContentLinearLayoutManager
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity
import com.ixdenix.user.ui.food.location.FoodSetLocationActivity
import com.ixdenix.user.ui.pharma.prescription.view.FenvoLixActivity
import app.food.dialogs.CalculateBillDialog
import app.food.dialogs.OrderPlacedDialog
import app.food.dialogs.PaymentConfirmDialog
import analytics2.FoodAnalytics
import food.model.CalculateBillEntity
import food.model.FoodBillEntity
import food.model.RestaurantMenuItem
import food.model.RestaurantMovInfo
import app.session2.UserMeta
import app.util2.RestaurantUtils
import app.util2.AndroidUtils
import app.util2.PayEventHandler
import app.util2.PaymentHelper
import app.util2.AppUtils.applySlideInRightTransition
import utils.FoodAnalyticsHelpers.buildCartItemsJson
import utils.FoodAnalyticsHelpers.buildFoodOrderItemsJson
import app.util2.getUserInfo
import app.util2.AppUtils.hideKeyboard
import app.util2.loadImage
import app.util2.postDelayedAction
import app.util2.AppUtils.showFoodServiceDialog
import app.util2.showMaxOrderWarning
import app.util2.showMessageDialog
import app.util2.showMinOrderWarning
import app.util2.showRemoveItemWarning
import app.util2.ServiceAnalytics.trackServiceEvent
import app.imageui.ImageLoader
import app.di4.TransferComponentFactory
import di.getAppComponent
import app.ui.binding.ActivityFoodCheckoutBinding
import app.order2.FoodOrderView
import app.order2.OrderPaymentPresenter
import app.ui.payment.PaymentMethodSelector
import food.paymentsheet.FoodPaymentMethodDialog
import food.paymentsheet.createCashPaymentMethod
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import constants.Constants
import promo3.PromoCodeBottomSheet
import ride.model.RideItem
import app.city.AppSettings
import app.subscription.SubscriptionStatusArgs
import app.extensions.TooltipHelper
import app.ui.util.ActivityResultListener
import app.ui.util.addLineBreakIfNecessary
import app.ui.util.boldSpecificText
import app.ui.util.changeColorSpecificText
import app.ui.util.formatDecimalPrice
import app.ui.util.formatMinusCost
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.ui.util.makeColoredLinks
import app.ui.util.makeLinks
import app.ui.util.openBnplHome
import app.ui.util.openBnplLanding
import app.ui.util.openWalletSdk
import app.ui.util.openWalletSdkSecondary
import app.ui.util.registerActivityResult
import java.util.Date

/**
 * Implements the presenter's view interface plus listener interfaces for cart rows,
 * recommendations, address chips, the payment sheet, the promo sheet and the order-placed dialog,
 * so every one of them calls straight back into this activity.
 */
class FoodCheckoutActivity :
    LocationBaseActivity(),
    FoodOrderView,
    CartItemsAdapter.CartQuantityListener,
    View.OnClickListener,
    FoodPaymentMethodDialog.Listener,
    PromoCodeBottomSheet.PromoListener,
    OrderPlacedDialog.OrderActionListener,
    RecommendedItemsAdapter.RecommendedItemClickListener,
    AddressListAdapter.AddressClickListener,
    ActivityResultListener {

    /**
     * Each launcher hands its result to onActivityResultReceived with the request code given here,
     * and handleActivityOk and handleActivityCancelled switch on the same numbers. A code changed
     * here must also change there, or the result is silently ignored.
     */
    private val setLocationLauncher = registerActivityResult(101, this)
    private val saveAddressLauncher = registerActivityResult(102, this)
    private val prescriptionLauncher = registerActivityResult(100, this)
    private val autoPayLauncher = registerActivityResult(103, this)
    /**
     * Int.MAX_VALUE tags the BnplSubscriptionActivity result, which handleBnplSubscriptionResult
     * reads.
     */
    private val bnplLauncher = registerActivityResult(Int.MAX_VALUE, this)

    // state
    private lateinit var binding: ActivityFoodCheckoutBinding

    /**
     * Shared cart holding the items, restaurant info, applied promo, prescription images and
     * deliveryInfo. Clearing it empties the checkout, and it also decides whether onDestroy queues
     * a reminder.
     */
    private val cartManager = CartManager.getInstance()
    /**
     * Null until initDependencies builds and attaches it; every call goes through ?. and it is
     * detached in onDestroy.
     */
    private var presenter: OrderPaymentPresenter? = null

    private var cartItemAdapter: CartItemsAdapter? = null
    private var recommendedItemAdapter: RecommendedItemsAdapter? = null
    private var addressAdapter: AddressListAdapter? = null

    /**
     * Position in addressList of the chip marked selected. reloadAddresses resets it to 0, where
     * the current-address chip sits, and onAddressClicked moves it.
     */
    private var selectedAddressIndex = 0
    private var addressLayoutManager: LinearLayoutManager? = null
    private var analytics: AnalyticsTracker? = null
    /**
     * Latest bill from showOrderDetails. placeOrder, hasPendingSurcharge, onPlaceOrderClick and
     * trackOrderConfirmed dereference it with !!, so those paths require a bill to have arrived
     * first.
     */
    private var calculateBill: CalculateBillEntity? = null
    /**
     * Delivery details read from cartManager.deliveryInfo in initDependencies, then edited by chip
     * taps, the set-location result, selectSavedAddress and placeOrder.
     */
    private lateinit var cartDeliveryInfo: CartDeliveryInfo
    private var selectedPaymentMethod: PaymentMethod? = null
    /**
     * Chip built from the delivery address as it stood on the first reloadAddresses call, where
     * useNewAddress is false. Later reloads with useNewAddress true never reassign it, so it keeps
     * the opening address.
     */
    private lateinit var currentLocation: RideItem

    private var paymentMethodsFragment: FoodPaymentMethodDialog? = null
    /**
     * billLoaded and paymentMethodsLoaded gate hideLoading and the default payment selection,
     * because the bill and the method list arrive through separate presenter callbacks.
     */
    private var billLoaded = false
    private var paymentMethodsLoaded = false
    private var currencySymbol = ""
    private var promoCode = ""
    private var savedAddressId = ""
    private var savedAdditionalInfo = ""
    /**
     * Set by refreshListener when the payment auth state changes. onResume consumes it to refresh
     * the payment row.
     */
    private var needsRefresh = false
    /**
     * Passed to FenvoLixActivity. It becomes false after the first launch, or once the cart
     * already holds images.
     */
    private var canUploadPrescription = true
    /**
     * Set on every address change. shouldShowDeliveryFeeUpdate reads and clears it on the next
     * bill, and startNewTaskAndFinish calls resetDelivery if it is still true at that point.
     */
    private var addressChanged = false
    /**
     * Once the fee-update dialog has shown, hasPendingSurcharge stops reporting a surcharge, so
     * the confirm dialog uses the normal message.
     */
    private var deliveryFeeUpdated = false
    /**
     * Delivery charge of the previous bill, compared with the new one after an address change.
     */
    private var lastBillAmount = 0.0
    /**
     * Makes sure the flat-number focus handling in hideLoading is scheduled only once per activity
     * instance.
     */
    private var autoFocusPending = true

    /**
     * Copy of the delivery details taken in showOrderItems before the cart is cleared. The
     * save-address offer and SaveAddressSubmitActivity read from it.
     */
    private val savedDeliveryInfo = CartDeliveryInfo()
    private val recommendedItems = arrayListOf<RestaurantMenuItem>()
    private val addressList = arrayListOf<RideItem>()
    /**
     * Computed in placeOrder. It decides whether the order-placed dialog offers to save the
     * address.
     */
    private var shouldSaveAddress = false
    /**
     * True after FoodSetLocationActivity returns a location. buildCurrentAddress then labels an
     * untitled chip as a new address, and reloadAddresses adds the opening address as a second
     * chip.
     */
    private var useNewAddress = false
    private var paymentMethods = arrayListOf<PaymentMethod>()
    /**
     * Posted 500 ms after the first full load. It is removed in onDestroy so it cannot touch
     * binding after the screen is gone.
     */
    private val focusAddressRunnable = Runnable { syncAddressField() }
    /**
     * Posted from bindRestaurantInfo and likewise removed in onDestroy.
     */
    private val scrollRunnable = Runnable { binding.nestedScrollView.scrollTo(0, 0) }
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFoodCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.title_order_confirmation))
        // Creates the presenter and the adapters, and reads deliveryInfo and the currency symbol.
        // Everything after this line relies on those being set.
        initDependencies()
        setClickListeners()
        bindRestaurantInfo()
        setupRecyclers()
        // Runs before the first bill request, and may fill the title, type and flat number in
        // cartDeliveryInfo from a matching saved address.
        reloadAddresses()
        resetPaymentState()
        recalculateBill()
        updatePrescriptionSection()
        // Location updates are not needed here; delivery coordinates come from cart state, and
        // onLocationReceived is empty.
        stopLocationUpdates()
    }

    override fun onDestroy() {
        // Leaving checkout with items in the cart queues its reminder (CartReminderWorker).
        if (isFinishing && !cartManager.isCartEmpty) {
            WorkScheduler.enqueueCartReminder(this, cartManager.restaurantInfo.name,
                getString(R.string.text_food_cart_item_count, cartManager.totalItemQuantity), 30)
        }
        hideKeyboard(baseActivity)
        // Pending runnables are dropped before super.onDestroy so they never run against a
        // destroyed view.
        handler.removeCallbacks(scrollRunnable)
        handler.removeCallbacks(focusAddressRunnable)
        super.onDestroy()
        presenter?.detachView()
        // Undoes the registration that onResume makes.
        PaymentHelper.unregisterListener(refreshListener)
    }

    override fun onPause() {
        super.onPause()
        mitaZoManager.resetState()
    }

    override fun onResume() {
        super.onResume()
        // The payment auth state changed while the screen was away. The code re-evaluates MelraLio
        // availability on the cached methods, collapses the open sheet's widget list, and redraws
        // the selected-method row.
        if (needsRefresh) {
            needsRefresh = false
            PaymentHelper.updateMelraLioAvailability(paymentMethods)
            paymentMethodsFragment?.takeIf { it.isAdded }?.hideWidgetList()
            updatePaymentMethodUi()
        }
        mitaZoManager.trackScreenState("food", "checkout")
        // Checks BNPL flags in the application's store that may have been set while this screen
        // was paused.
        handleBnplResult()
        PaymentHelper.registerListener(refreshListener)
    }

    // navigation
    private fun goToHome() {
        startNewTaskAndFinish(Intent(this, FoodHomeActivity::class.java))
    }

    /**
     * Both clear-cart helpers empty the cart before leaving, so onDestroy finds it empty and
     * queues no reminder.
     */
    private fun clearCartAndFinish() {
        cartManager.clear()
        finish()
    }

    private fun clearCartAndGoHome() {
        cartManager.clear()
        goToHome()
    }

    /**
     * NEW_TASK with CLEAR_TOP reuses FoodHomeActivity and removes whatever sits above it. An
     * address change not yet consumed by a bill is rolled back with resetDelivery before leaving.
     */
    private fun startNewTaskAndFinish(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (addressChanged) cartManager.resetDelivery()
        startActivity(intent)
        finish()
    }

    private fun initDependencies() {
        // The presenter comes from the TransferComponentFactory graph via getTransferRouteApi. It
        // must be attached before any request so that its callbacks reach this view.
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferRouteApi()
        presenter?.attachView(this)
        // Read before any address logic, because reloadAddresses and buildCurrentAddress depend on
        // it.
        cartDeliveryInfo = cartManager.deliveryInfo
        currencySymbol = AppSettings.getInstance(this).currencySymbol
        analytics = IxdenixApplication.getInstance().errorLogger
        cartItemAdapter = CartItemsAdapter(cartManager, this)
        recommendedItemAdapter = RecommendedItemsAdapter(this)
        addressAdapter = AddressListAdapter(this)
    }

    private fun setupRecyclers() {
        (binding.cartItemsRecyclerView.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        // The list sits inside nestedScrollView, so it scrolls with the page instead of by itself.
        binding.cartItemsRecyclerView.isNestedScrollingEnabled = false
        binding.cartItemsRecyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        binding.cartItemsRecyclerView.adapter = cartItemAdapter
        binding.recommendedItemsRecyclerView.adapter = recommendedItemAdapter
        binding.recommendedItemsRecyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(
                this,
                androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                false
            )
        // Kept as a field so reloadAddresses and onAddressClicked can scroll the chips to a given
        // position.
        addressLayoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(
                this,
                androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                false
            )
        binding.checkoutAddressRecyclerView.layoutManager = addressLayoutManager
        binding.checkoutAddressRecyclerView.adapter = addressAdapter
    }

    private fun setClickListeners() {
        // Every tap goes through onClick, which switches on the view id.
        binding.tvEditAddress.setOnClickListener(this)
        binding.ivAddPromoAction.setOnClickListener(this)
        binding.rlAddPromo.setOnClickListener(this)
        binding.btnPlaceOrder.setOnClickListener(this)
        binding.tvReceiptDetails.setOnClickListener(this)
        binding.rlPaymentMethod.setOnClickListener(this)
        binding.rlPrescription.setOnClickListener(this)
    }

    private fun bindRestaurantInfo() {
        binding.tvRestaurantName.text = cartManager.restaurantInfo.name
        binding.additionalInstructionField.setText(cartManager.additionalInfo)
        // Both free-text fields show a Done key. setRawInputType sets the plain-text keyboard
        // without changing how the field itself displays text.
        binding.additionalDirectionField.editText.imeOptions =
            EditorInfo.IME_ACTION_DONE
        binding.additionalInstructionField.editText.imeOptions =
            EditorInfo.IME_ACTION_DONE
        binding.additionalDirectionField.editText.setRawInputType(
            InputType.TYPE_CLASS_TEXT
        )
        binding.additionalInstructionField.editText.setRawInputType(
            InputType.TYPE_CLASS_TEXT
        )
        // Scrolls to the top after 500 ms, once the lists have had time to lay out.
        handler.postDelayed(scrollRunnable, 500L)
        // The same placeholder is used while loading and on error, so a missing logo still shows
        // an image.
        ImageLoader.create(this)
            .loadPath(cartManager.restaurantInfo.logo)
            .errorId(R.drawable.food_restaurant_logo_placeholder)
            .placeholderId(R.drawable.food_restaurant_logo_placeholder)
            .into(binding.ivRestaurantLogo)
    }

    /**
     * Two states driven by cartManager.imageList. An empty list shows the upload prompt; otherwise
     * the row shows the first thumbnail, a count string and a badge.
     */
    private fun updatePrescriptionSection() {
        if (cartManager.imageList.isEmpty()) {
            binding.ivPrescription.setStrokeColorResource(R.color.white)
            binding.ivPrescription.setImageResource(R.drawable.ic_prescription)
            binding.prescriptionText.text = getString(R.string.text_upload_prescription)
            binding.prescriptionSubText.text = getString(R.string.text_prescription_subtitle)
            binding.prescriptionSubTitle.visibility = View.GONE
            binding.prescriptionCount.visibility = View.GONE
            return
        }
        // Once images exist, later launches of FenvoLixActivity pass false for uploading.
        canUploadPrescription = false
        binding.ivPrescription.setStrokeColorResource(R.color.border_color)
        binding.prescriptionText.text = getString(R.string.text_prescriptions)
        binding.prescriptionSubText.text = String.format(
            getString(R.string.text_prescription_count),
            cartManager.imageList.size
        )
        binding.prescriptionSubTitle.visibility = View.VISIBLE
        binding.prescriptionCount.text = cartManager.imageList.size.toString()
        ImageLoader.create(this)
            .loadPath(cartManager.imageList[0].getImageThumb())
            .errorId(R.drawable.ic_prescription)
            .into(binding.ivPrescription)
        // The badge appears only for more than one image. For example, 3 images show a badge
        // reading 3, and 1 image shows none.
        binding.prescriptionCount.visibility =
            if (cartManager.imageList.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the chips in a fixed order. First comes the current delivery address at index 0,
     * selected. Next, after a new location was picked, comes the opening address unless it
     * duplicates a chip. Last come the nearby saved addresses. selectSavedAddress runs first so
     * the first chip carries any matching saved title and flat number.
     */
    private fun reloadAddresses() {
        addressList.clear()
        selectedAddressIndex = 0
        val savedAddresses = appDefaults.getAddresses(this)
        selectSavedAddress(savedAddresses)
        val currentAddress = buildCurrentAddress()
        currentAddress.isSelected = true
        addressList.add(currentAddress)
        // Brings the selected first chip back into view.
        addressLayoutManager?.scrollToPositionWithOffset(0, 0)
        if (!useNewAddress) {
            useNewAddress = false
            currentLocation = buildCurrentAddress()
            currentLocation.isSelected = false
        } else if (!isDuplicateAddress(currentLocation)) {
            addressList.add(currentLocation)
        }
        addNearbyAddresses(savedAddresses)
    }

    private fun buildCurrentAddress(): RideItem {
        val address = RideItem()
        // Constants.INVALID_LONG marks a chip that is not a saved address. applyAddress turns this
        // timestamp into savedAddressId.
        address.timestamp = Constants.INVALID_LONG.toLong()
        address.address = cartDeliveryInfo.address
        // Title priority: a saved title from the delivery info, then the new-address label when a
        // location was just picked, then the current-location label.
        address.text = when {
            cartDeliveryInfo.addressTitle.isNotEmpty() ->
                cartDeliveryInfo.addressTitle

            useNewAddress -> getString(R.string.food_new_address)
            else -> getString(R.string.food_current_location)
        }
        address.index = cartDeliveryInfo.addressType
        address.latitude = cartDeliveryInfo.lat
        address.longitude = cartDeliveryInfo.lng
        address.label = cartDeliveryInfo.additionalInfo
        address.placeId = cartDeliveryInfo.placeId
        return address
    }

    /**
     * Marks methods as not yet loaded so that hideLoading and selectDefaultPaymentMethod wait for
     * showPaymentMethods, then calls the presenter's onPaymentSuccess.
     */
    private fun resetPaymentState() {
        paymentMethodsLoaded = false
        presenter?.onPaymentSuccess()
    }

    /**
     * Sends an empty note and a false image flag, because those two values are sent only with the
     * order in placeOrder. billLoaded stays false until a presenter callback sets it again.
     * Offline, nothing is sent and billLoaded keeps its old value.
     */
    private fun recalculateBill() {
        if (!checkInternet()) return
        billLoaded = false
        val checkoutModel = CheckoutModel(
            "",
            cartManager.appliedPromo,
            cartManager.restaurantInfo,
            cartManager.deliveryInfo,
            false,
            cartManager.cartFoodItems,
            cartManager.imageList
        )
        presenter?.selectPaymentMethod(checkoutModel)
    }

    /**
     * When PayLaterChecker accepts the selected type and subscription, BnplSubscriptionActivity
     * opens first. Its result returns under Int.MAX_VALUE and reaches showConfirmDialog only with
     * a valid status. In every other case the confirm dialog opens directly.
     */
    private fun startPayment() {
        val method = selectedPaymentMethod?.type
        val subscription = selectedPaymentMethod?.bnplSubscription
        if (PayLaterChecker.isPayLaterEligible(method, subscription)) {
            val intent = BnplSubscriptionActivity.createIntent(this, false, true, "Food")
            bnplLauncher.launch(intent)
        } else {
            showConfirmDialog()
        }
    }

    /**
     * Runs from the showEmptyState callback. It reads the note and flat number from the fields at
     * that moment, writes the flat number into cartDeliveryInfo, and sends a CheckoutModel that
     * includes the bill's imageUploadRequired flag.
     */
    private fun placeOrder() {
        if (!checkInternet()) return
        val note = binding.additionalInstructionField.text.toString()
        val flatNo = binding.additionalDirectionField.text.toString()
        if (flatNo.isNotEmpty()) analytics?.logEvent("FV2_CartAdditionalAddress")
        cartDeliveryInfo.additionalInfo = flatNo
        val checkoutModel =
            CheckoutModel(
                note,
                cartManager.appliedPromo,
                cartManager.restaurantInfo,
                cartDeliveryInfo,
                calculateBill!!.imageUploadRequired,
                cartManager.cartFoodItems,
                cartManager.imageList
            )
        // For PAY_LATER, the bill's payLaterPromoCode goes to confirmPayment as the third
        // argument; every other method passes null.
        val autopayOrderId = if (cartDeliveryInfo.paymentMethod == "PAY_LATER") {
            calculateBill!!.payLaterPromoCode
        } else {
            null
        }
        presenter?.confirmPayment(checkoutModel, selectedPaymentMethod, autopayOrderId)
        // With a titled address of a known type, the save prompt depends only on
        // RestaurantUtils.isEitherEmptyOrEqual being false for the typed and saved flat numbers.
        // An address without title or type always gets the prompt.
        shouldSaveAddress = if (hasDeliveryLocation()) {
            !RestaurantUtils.isEitherEmptyOrEqual(cartDeliveryInfo.additionalInfo, savedAdditionalInfo)
        } else {
            true
        }
        if (cartDeliveryInfo.additionalInfo.isNotEmpty()) {
            analytics?.logEvent("Food Order with flat no")
        }
        if (cartDeliveryInfo.addressTitle.isNotEmpty()) {
            analytics?.logEvent("Food order from saved address")
        }
    }

    /**
     * A title alone is not enough: -1 is the addressType that applyDeliveryBundle stores when the
     * result carries no type.
     */
    private fun hasDeliveryLocation(): Boolean {
        return cartDeliveryInfo.addressTitle.isNotEmpty() && cartDeliveryInfo.addressType != -1
    }

    /**
     * Copies the set-location result into cartDeliveryInfo field by field. savedAddressId is
     * cleared because a freshly picked point is not a saved chip, so showSaveAddress later
     * receives false for that flag.
     */
    private fun applyDeliveryBundle(bundle: Bundle) {
        val lat = bundle.getDouble("key_delivery_lat")
        val lng = bundle.getDouble("key_delivery_lng")
        val placeId = bundle.getLong("key_delivery_place_id")
        val address = bundle.getString("key_delivery_address", "")
        val title = bundle.getString("key_delivery_address_title", "")
        val type = bundle.getInt("key_delivery_address_type", -1)
        val flatNo = bundle.getString("key_additional_info", "")
        savedAddressId = ""
        cartDeliveryInfo.lat = lat
        cartDeliveryInfo.lng = lng
        cartDeliveryInfo.placeId = placeId
        cartDeliveryInfo.address = address
        cartDeliveryInfo.addressTitle = title
        cartDeliveryInfo.additionalInfo = flatNo
        cartDeliveryInfo.addressType = type
    }

    /**
     * Reports a surcharge when the delivery charge exceeds the base fee and the fee-update dialog
     * has not already shown. For example, charge 60 and base 40 give an extra 20, so the result is
     * true unless deliveryFeeUpdated is set. A charge of 0 returns false at once.
     */
    private fun hasPendingSurcharge(): Boolean {
        if (calculateBill!!
                .foodBill!!
                .deliveryCharge == 0.0
        ) {
            return false
        }
        val calculateCharge =
            calculateBill!!
            .foodBill!!
                .deliveryCharge -
                calculateBill!!
                .foodBill!!
                .baseDeliveryFee
        return !(deliveryFeeUpdated || calculateCharge <= 0)
    }

    /**
     * Taken before cartManager.clear in showOrderItems, so the save-address dialog and screen
     * still see the delivered address.
     */
    private fun saveDeliveryInfo() {
        savedDeliveryInfo.address = cartDeliveryInfo.address
        savedDeliveryInfo.additionalInfo = cartDeliveryInfo.additionalInfo
        savedDeliveryInfo.lat = cartDeliveryInfo.lat
        savedDeliveryInfo.lng = cartDeliveryInfo.lng
        savedDeliveryInfo.placeId = cartDeliveryInfo.placeId
        savedDeliveryInfo.addressTitle = cartDeliveryInfo.addressTitle
        savedDeliveryInfo.addressType = cartDeliveryInfo.addressType
        savedDeliveryInfo.paymentMethod = cartDeliveryInfo.paymentMethod
    }

    /**
     * Sends the current delivery point, the restaurant position and the address metadata to
     * FoodSetLocationActivity. The result comes back under 101 and is read by applyDeliveryBundle
     * using the same key names.
     */
    private fun openSetLocation() {
        if (!checkInternet()) return
        analytics?.logEvent("FV2_CartChangeLocation")
        val intent = Intent(this, FoodSetLocationActivity::class.java)
        intent.putExtra("addressType", 5)
        intent.putExtra("key_delivery_lat", cartDeliveryInfo.lat)
        intent.putExtra("key_delivery_lng", cartDeliveryInfo.lng)
        intent.putExtra("key_delivery_place_id", cartDeliveryInfo.placeId)
        intent.putExtra("key_delivery_address", cartDeliveryInfo.address)
        intent.putExtra("restLat", cartManager.restaurantInfo.lat)
        intent.putExtra("restLng", cartManager.restaurantInfo.lng)
        intent.putExtra(
            "key_radius_promotion",
            cartManager.restaurantInfo.isRadiusPromotionEnabled
        )
        intent.putExtra("key_additional_info", cartDeliveryInfo.additionalInfo)
        intent.putExtra("key_delivery_address_type", cartDeliveryInfo.addressType)
        intent.putExtra("key_delivery_address_title", cartDeliveryInfo.addressTitle)
        setLocationLauncher.launch(intent)
    }

    /**
     * Builds LocationData from the post-order copy and passes savedAddressId as its timestamp,
     * which is empty unless the address came from a saved chip. Both OK and cancel from that
     * screen end at goToHome via request 102.
     */
    private fun openSaveAddress() {
        val latLng = LatLng(savedDeliveryInfo.lat, savedDeliveryInfo.lng)
        val address = savedDeliveryInfo.address
        val addressType = savedDeliveryInfo.addressType
        val addressTitle = savedDeliveryInfo.addressTitle
        val timestamp = savedAddressId
        val placeId = savedDeliveryInfo.placeId
        val data =
            LocationData(
                latLng,
                timestamp,
                address,
                addressTitle,
                placeId = placeId,
                addressType = addressType
            )
        val bundle = Bundle()
        bundle.putParcelable("key_selected_address", data)
        bundle.putString("key_address_additional_info", savedDeliveryInfo.additionalInfo)
        bundle.putString("key_from_screen", javaClass.simpleName)
        bundle.putBoolean("key_is_in_save_mode", true)
        val intent = Intent(this, SaveAddressSubmitActivity::class.java)
        intent.putExtras(bundle)
        saveAddressLauncher.launch(intent)
    }

    private fun triggerSaveAddressFlow() {
        analytics?.logEvent("FV2_OrderConfirmSaveaddress")
        openSaveAddress()
    }

    /**
     * canUploadPrescription drops to false after the first launch, so later launches pass false.
     */
    private fun openFenvoLix() {
        val intent =
            FenvoLixActivity.newIntent(
                this,
                cartManager.imageList,
                canUploadPrescription,
                false,
                false
            )
        canUploadPrescription = false
        prescriptionLauncher.launch(intent)
    }

    /**
     * The promo sheet opens only when a bill exists and carries no promo amount; with a promo
     * applied, this tap does nothing.
     */
    private fun onAddPromoClick() {
        if (calculateBill == null) return
        if (calculateBill!!.foodBill!!.promo == 0.0) {
            analytics?.logEvent("FV2_CartAddpromo")
            showAddPromoDialog()
        }
    }

    /**
     * Clears the promo from the cart and from the local copy, then requests a new bill.
     * updatePromoUi switches the icon back once that bill shows a promo of 0.
     */
    private fun removePromo() {
        if (calculateBill == null) return
        if (calculateBill!!.foodBill!!.promo != 0.0) {
            cartManager.appliedPromo = ""
            promoCode = ""
            recalculateBill()
        }
    }

    /**
     * Closes any open payment sheet and asks for a fresh method list. It runs after address
     * changes, the auto-pay return and BNPL flags, so methods and limits match the new state.
     */
    private fun dismissPaymentSheet() {
        if (paymentMethodsFragment != null && paymentMethodsFragment!!.isAdded) {
            paymentMethodsFragment!!.dismissAllowingStateLoss()
        }
        if (checkInternet()) {
            presenter?.loadPaymentMethods()
        }
    }

    /**
     * The new bill is requested before the payment list reloads. The flat-number field is refilled
     * from cartDeliveryInfo because the chosen address may bring its own label.
     */
    private fun onAddressChanged() {
        addressChanged = true
        recalculateBill()
        trackChangeAddress()
        dismissPaymentSheet()
        binding.additionalDirectionField.editText.clearFocus()
        binding.additionalDirectionField.setText(
            cartDeliveryInfo.additionalInfo
        )
        hideKeyboard(this)
    }

    /**
     * Empty sub-items are pruned before the checks. Limits compare subtotal minus restaurant
     * discount: min 200 with 250 − 60 = 190 gives the min warning, and max 5000 with 5200 − 100 =
     * 5100 gives the max warning. Payment starts only when both pass and the cart still has items;
     * calculateBill must already be loaded.
     */
    private fun onPlaceOrderClick() {
        hideKeyboard(this)
        if (!checkInternet()) return
        cartManager.removeEmptyItems()
        val minPrice = cartManager.restaurantInfo.minPriceLimit
        val maxPrice = cartManager.restaurantInfo.maxPriceLimit
        val subTotal = calculateBill!!.foodBill!!.subtotal
        val discount = calculateBill!!.foodBill!!.restaurantDiscount
        if (minPrice > subTotal - discount) {
            showMinOrderWarning(this)
        } else if (maxPrice < subTotal - discount) {
            showMaxOrderWarning(this)
        } else if (cartManager.isCartEmpty) {
            showEmptyCart()
        } else {
            startPayment()
        }
    }

    /**
     * Acknowledging the dialog clears the cart and returns home.
     */
    private fun showEmptyCart() {
        showMessageDialog(this, getString(R.string.text_cart_empty)) {
            clearCartAndGoHome()
        }
    }

    /**
     * Both flags are removed together before reloading payment methods, so one pass handles either
     * event and later resumes do not repeat it.
     */
    private fun handleBnplResult() {
        val store = IxdenixApplication.getInstance().cartManager
        if (store.contains("bnpl_signup_success") || store.contains("bnpl_payment_processed")) {
            store.remove("bnpl_signup_success")
            store.remove("bnpl_payment_processed")
            dismissPaymentSheet()
        }
    }

    /**
     * Called from showOrderDetails when an address change moved the delivery charge.
     */
    private fun showDeliveryFeeUpdateDialog() {
        val builder =
            DialogBuilder(203)
                .setStyle(1)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setIcon(R.drawable.ic_deliveryfee_updated)
                .setTitle(getString(R.string.text_delivery_fee_update_title))
                .setMessage(getString(R.string.text_delivery_fee_update_message))
                .setButtonText(getString(R.string.okay))
        DialogManager.getInstance().showDialog(builder, supportFragmentManager)
    }

    /**
     * The message switches to the fee-update text while a surcharge is pending.
     * selectedPaymentMethod must already be set, by selectDefaultPaymentMethod,
     * onPaymentMethodSelected or the cash fallback. Confirming rechecks the connection and then
     * calls the presenter's onPaymentFailure.
     */
    private fun showConfirmDialog() {
        val message =
            if (hasPendingSurcharge()) {
                getString(R.string.text_delivery_fee_update_message)
            } else {
                getString(R.string.food_confirm_order_message)
            }
        val method = selectedPaymentMethod!!
        val listener =
            object : PaymentConfirmDialog.PaymentConfirmListener {
                override fun onConfirm() {
                    if (checkInternet()) {
                        presenter?.onPaymentFailure()
                    }
                }
            }
        val dialog = PaymentConfirmDialog(message, method, listener)
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * Rebuilds the sheet on every call, and does nothing until a bill with a foodBill exists. Each
     * method's selected flag mirrors selectedPaymentMethod, and PAY_LATER entries receive the bill
     * total and the pay-later discounted total before the sheet gets the list.
     */
    private fun showPaymentMethodsSheet() {
        if (paymentMethodsFragment != null && paymentMethodsFragment!!.isAdded) {
            paymentMethodsFragment!!.dismissAllowingStateLoss()
        }
        if (calculateBill == null) {
            return
        }
        val bill = calculateBill!!.foodBill ?: return
        for (method in paymentMethods) {
            method.isEnabled = method.isEnabled
            method.isSelected = (method == selectedPaymentMethod)
            if (method.type == "PAY_LATER") {
                method.billAmount = bill.totalBillInTaka
                method.payLaterLimit = bill.payLaterDiscountedTotal
            }
        }
        paymentMethodsFragment = FoodPaymentMethodDialog()
        paymentMethodsFragment!!.setData(paymentMethods, bill)
        paymentMethodsFragment!!.setListener(this)
        paymentMethodsFragment!!.setCancelable(true)
        paymentMethodsFragment!!.show(supportFragmentManager, "paymentMethods")
    }

    /**
     * Shows the bill breakdown with the current promo code. Back presses do not cancel it.
     */
    private fun showPromoSheet() {
        if (calculateBill == null) return
        val dialog = CalculateBillDialog(this)
        dialog.showBill(calculateBill!!, promoCode)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The save-address offer appears only when placeOrder set shouldSaveAddress. Its last argument
     * tells the dialog whether the address came from a saved chip.
     */
    private fun showOrderSuccess(orderDetails: OrderDetailsEntity) {
        IxdenixApplication.getInstance().homeTabState.setSelectedTab(3)
        val orderPlacedDialog = OrderPlacedDialog(this)
        orderPlacedDialog.showOrderPlaced()
        orderPlacedDialog.setOrderId(orderDetails.id)
        if (shouldSaveAddress) {
            orderPlacedDialog.showSaveAddress(
                savedDeliveryInfo.address,
                savedDeliveryInfo.additionalInfo,
                savedAddressId.isNotEmpty()
            )
        }
        orderPlacedDialog.setCancelable(false)
        orderPlacedDialog.setActionListener(this)
        orderPlacedDialog.show()
    }

    /**
     * Refills the flat-number field. When there is neither a saved title nor a flat number, the
     * keyboard opens on the field; otherwise focus is dropped.
     */
    private fun syncAddressField() {
        binding.additionalDirectionField.setText(cartDeliveryInfo.additionalInfo)
        if (cartDeliveryInfo.addressTitle.isEmpty() && cartDeliveryInfo.additionalInfo.isEmpty()) {
            AndroidUtils.showKeyboard(binding.additionalDirectionField.editText)
            return
        }
        binding.additionalDirectionField.clearFocus()
    }

    /**
     * Sets billLoaded so the bill stage no longer blocks hideLoading. It also hides the receipt
     * and disables Place Order until showOrderDetails brings them back.
     */
    override fun showLoading() {
        billLoaded = true
        binding.rlReceipt.visibility = View.GONE
        binding.btnPlaceOrder.isEnabled = false
    }

    /**
     * Progress hides only when both the bill and the methods have reported. The first time that
     * happens, syncAddressField is scheduled 500 ms later.
     */
    override fun hideLoading() {
        if (paymentMethodsLoaded && billLoaded) {
            hideProgress()
            if (autoFocusPending) {
                autoFocusPending = false
                handler.postDelayed(focusAddressRunnable, 500L)
            }
        }
    }

    /**
     * Like showWarning, showError, showPaymentSuccess and showRetry, this hides the receipt and
     * disables Place Order; only a later showOrderDetails shows them again.
     */
    override fun showInfoMessage(message: String) {
        billLoaded = true
        binding.btnPlaceOrder.isEnabled = false
        binding.rlReceipt.visibility = View.GONE
        showMessageDialog(this, message, null)
    }

    /**
     * Main bill callback. It stores the bill, fills the receipt with currency-formatted values,
     * and syncs the discount row, prescription row, promo and recommendations. Place Order is
     * enabled only when isCheckoutEnabled finds the image flags equal.
     */
    override fun showOrderDetails(calculateBillEntity: CalculateBillEntity) {
        billLoaded = true
        calculateBill = calculateBillEntity
        val foodBill = calculateBillEntity.foodBill!!
        binding.rlReceipt.visibility = View.VISIBLE
        binding.btnPlaceOrder.isEnabled = isCheckoutEnabled()
        binding.tvSubTotal.text =
            formatDecimalPrice(
                foodBill.subtotal,
                this,
                currencySymbol
            )
        binding.tvDeliveryFee.text =
            formatDecimalPrice(
                foodBill.deliveryCharge,
                this,
                currencySymbol
            )
        binding.tvDiscount.text =
            formatMinusCost(
                foodBill.promoAndDiscount,
                this,
                currencySymbol
            )
        binding.tvTotalPrice.text =
            formatDecimalPrice(
                foodBill.totalBillInTaka,
                this,
                currencySymbol
            )
        binding.rlDiscount.visibility =
            if (foodBill.promoAndDiscount == 0.0) View.GONE else View.VISIBLE
        binding.rlPrescription.visibility =
            if (calculateBillEntity.imageUploadRequired) View.VISIBLE else View.GONE
        updatePromoUi(foodBill)
        setRecommendedItems(calculateBillEntity.recommendedList)
        // Must run before lastBillAmount is overwritten, because it compares against it. For
        // example, previous 40 and new 55 after an address change show the dialog, while 40 and 40
        // do not.
        if (shouldShowDeliveryFeeUpdate(foodBill)) {
            deliveryFeeUpdated = true
            showDeliveryFeeUpdateDialog()
        }
        lastBillAmount = foodBill.deliveryCharge
        // If the methods arrived first, the default is selected here; otherwise showPaymentMethods
        // selects it when they arrive.
        if (paymentMethodsLoaded && paymentMethods.size > 0) {
            binding.rlPaymentMethod.visibility = View.VISIBLE
            selectDefaultPaymentMethod()
        }
        showBillDetails(foodBill)
        showDeliveryFeeChange(foodBill.deliveryIndicator, foodBill.deliveryTooltip)
    }

    /**
     * True when imageProvided equals imageUploadRequired, so "required but not provided" disables
     * ordering. It is also true with no bill at all, since both sides are then null.
     */
    private fun isCheckoutEnabled(): Boolean {
        val imageUploadQueued = calculateBill?.imageProvided
        val imageUploadRequired = calculateBill?.imageUploadRequired
        return imageUploadQueued == imageUploadRequired
    }

    /**
     * Analytics and the delivery copy both read cart data, so they must run before
     * cartManager.clear.
     */
    override fun showOrderItems(orderDetailsEntity: OrderDetailsEntity) {
        trackOrderPlaced(orderDetailsEntity)
        saveDeliveryInfo()
        binding.btnPlaceOrder.isEnabled = false
        cartManager.clear()
        showOrderSuccess(orderDetailsEntity)
    }

    override fun showWarning(message: String) {
        binding.btnPlaceOrder.isEnabled = false
        binding.rlReceipt.visibility = View.GONE
        showFoodServiceDialog(this, message)
    }

    /**
     * After an error message, acknowledging it clears the cart and closes checkout.
     */
    override fun showError(message: String) {
        binding.btnPlaceOrder.isEnabled = false
        binding.rlReceipt.visibility = View.GONE
        showMessageDialog(this, message) { clearCartAndFinish() }
    }

    override fun showPaymentSuccess() {
        billLoaded = true
        binding.btnPlaceOrder.isEnabled = false
        binding.rlReceipt.visibility = View.GONE
        showMinOrderWarning(this)
    }

    override fun showRetry() {
        billLoaded = true
        binding.btnPlaceOrder.isEnabled = false
        binding.rlReceipt.visibility = View.GONE
        showMaxOrderWarning(this)
    }

    /**
     * With no methods, a cash method from createCashPaymentMethod becomes the selection and its
     * type is stored. Otherwise the cached list is replaced, and a default is picked now only if
     * the bill has already arrived.
     */
    override fun showPaymentMethods(paymentMethods: ArrayList<PaymentMethod>) {
        paymentMethodsLoaded = true
        if (paymentMethods.isEmpty()) {
            selectedPaymentMethod = createCashPaymentMethod()
            cartManager.deliveryInfo.paymentMethod = selectedPaymentMethod!!.type
            updatePaymentMethodUi()
            return
        }
        this.paymentMethods.clear()
        this.paymentMethods.addAll(paymentMethods)
        if (billLoaded && calculateBill != null) {
            binding.rlPaymentMethod.visibility = View.VISIBLE
            selectDefaultPaymentMethod()
        }
    }

    /**
     * Reads cartManager.deliveryInfo, the same source that bill requests use.
     */
    override fun getDeliveryLocation(): LatLng {
        return LatLng(cartManager.deliveryInfo.lat, cartManager.deliveryInfo.lng)
    }

    override fun getOrderCallback(): UserMeta? {
        return getUserInfo(this, lastLocation)
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.tvEditAddress.id -> openSetLocation()
            binding.rlAddPromo.id -> onAddPromoClick()
            binding.rlPrescription.id -> openFenvoLix()
            binding.btnPlaceOrder.id -> onPlaceOrderClick()
            binding.tvReceiptDetails.id -> showPromoSheet()
            binding.rlPaymentMethod.id -> showPaymentMethodsSheet()
            // One icon toggles: with a promo code set it removes the promo, otherwise it opens the
            // promo sheet.
            binding.ivAddPromoAction.id ->
                if (promoCode.isNotEmpty()) removePromo() else onAddPromoClick()
        }
    }

    /**
     * Removing the last unit asks for confirmation, and the answer goes to onItemRemoveConfirmed.
     * Otherwise one unit is removed if canRemoveAmount allows the lower total, or the min-order
     * warning shows. Offline, the row is only redrawn, which undoes the tap visually.
     */
    override fun onQuantityDecreased(
        cartMenuItem: CartMenuItem?,
        subItem: CartMenuItem.SubItem?,
        position: Int
    ) {
        if (cartMenuItem == null || subItem == null) return
        if (!checkInternet()) {
            cartItemAdapter?.notifyItemChanged(position)
            return
        }
        analytics?.logEvent("FV2_CartItemDecrease")
        if (subItem.quantity == 1) {
            val listener =
                CartSubItemRemovalCallback { confirmed ->
                    onItemRemoveConfirmed(cartMenuItem, subItem, position, confirmed)
                }
            showRemoveItemWarning(this, listener, cartMenuItem.name ?: "")
        } else {
            if (cartManager.canRemoveAmount(subItem.addOnsFinalPrice)) {
                cartMenuItem.removeSubItem(subItem)
                cartManager.removeEmptyItems()
                recalculateBill()
            } else {
                showMinOrderWarning(this)
            }
            cartItemAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * Adds a unit only when online and when canAddAmount accepts the item's price with add-ons.
     * The row is redrawn in every case so it shows the real quantity.
     */
    override fun onQuantityIncreased(
        cartMenuItem: CartMenuItem?,
        subItem: CartMenuItem.SubItem?,
        position: Int
    ) {
        if (cartMenuItem == null || subItem == null) return
        if (checkInternet()) {
            analytics?.logEvent("FV2_CartItemIncrease")
            if (cartManager.canAddAmount(subItem.addOnsFinalPrice)) {
                cartMenuItem.incrementSubItem(subItem)
                cartManager.removeEmptyItems()
                recalculateBill()
            } else {
                showMaxOrderWarning(this)
            }
        }
        cartItemAdapter?.notifyItemChanged(position)
    }

    /**
     * When confirmed, the sub-item is removed and the adapter refreshed; the row at position − 1
     * is also redrawn next to the removal. An emptied cart closes the screen, otherwise a new bill
     * is requested. When declined, the row is simply redrawn.
     */
    private fun onItemRemoveConfirmed(
        cartMenuItem: CartMenuItem,
        subItem: CartMenuItem.SubItem,
        position: Int,
        confirmed: Boolean
    ) {
        if (confirmed) {
            trackRecommendedRemoved(cartMenuItem)
            cartMenuItem.removeSubItem(subItem)
            cartItemAdapter?.refreshCart()
            cartItemAdapter?.notifyItemRemoved(position)
            cartItemAdapter?.notifyItemChanged(position - 1)
            if (cartManager.isCartEmpty) finish() else recalculateBill()
            return
        }
        cartItemAdapter?.notifyItemChanged(position)
    }

    /**
     * Stores the type on the cart's deliveryInfo, which selectDefaultPaymentMethod later treats as
     * the preferred method.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        FoodAnalytics.logPaymentMethod(paymentMethod.name)
        selectedPaymentMethod = paymentMethod
        cartManager.deliveryInfo.paymentMethod = paymentMethod.type
        updatePaymentMethodUi()
    }

    /**
     * Shows a short message dialog and dismisses it after 2000 ms.
     */
    override fun showTitle(message: String) {
        val dialogManager = DialogManager.getInstance()
        dialogManager.showDialog(
            DialogBuilder(601)
                .setStyle(0)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setMessage(message),
            supportFragmentManager
        )
        postDelayedAction(
            { dialogManager.dismissDialog(supportFragmentManager) },
            2000L
        )
    }

    /**
     * Order placement starts from this view callback.
     */
    override fun showEmptyState() {
        placeOrder()
    }

    /**
     * The code is stored in the cart and locally. The new bill decides whether it took effect, and
     * updatePromoUi clears it again if the bill's promo is 0.
     */
    override fun onPromoApplied(promoCode: String) {
        this.promoCode = promoCode
        cartManager.appliedPromo = promoCode
        recalculateBill()
    }

    /**
     * Both order-placed actions leave through startNewTaskAndFinish; tracking passes the order id
     * to home as key_order_id.
     */
    override fun onTrackOrder(orderId: String) {
        openHomeWithOrder(orderId)
    }

    override fun onConfirm() {
        goToHome()
    }

    private fun openHomeWithOrder(orderId: String) {
        val intent = Intent(this, FoodHomeActivity::class.java)
        intent.putExtra("key_order_id", orderId)
        startNewTaskAndFinish(intent)
    }

    /**
     * Dismissing the order-placed dialog opens the save-address screen.
     */
    override fun onDismissed() {
        triggerSaveAddressFlow()
    }

    /**
     * Any result other than OK or CANCELED shows a try-again message.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> handleActivityOk(requestCode, data)
            Activity.RESULT_CANCELED -> handleActivityCancelled(requestCode)
            else -> showTitle(getString(R.string.sorry_try_again))
        }
    }

    /**
     * 102 (save address) always ends at home, and 103 (auto-pay agreement) reloads payment
     * methods.
     */
    private fun handleActivityOk(requestCode: Int, data: Intent?) {
        when (requestCode) {
            101 -> handleSetLocationResult(data)
            102 -> goToHome()
            100 -> handlePrescriptionUploaded(data)
            103 -> dismissPaymentSheet()
            Int.MAX_VALUE -> handleBnplSubscriptionResult(data)
        }
    }

    private fun handleActivityCancelled(requestCode: Int) {
        // Cancelling save-address drops the flat number before going home.
        if (requestCode == 102) {
            cartDeliveryInfo.additionalInfo = ""
            goToHome()
        }
    }

    /**
     * A returned location is treated as a new address. The bundle fills cartDeliveryInfo, the
     * chips are rebuilt around it, and onAddressChanged requests a new bill and payment list.
     */
    private fun handleSetLocationResult(data: Intent?) {
        if (data == null) return
        val bundle = data.extras ?: return
        useNewAddress = true
        applyDeliveryBundle(bundle)
        reloadAddresses()
        onAddressChanged()
    }

    /**
     * TIRAMISU and later use the typed getParcelableArrayListExtra, and earlier versions use the
     * untyped one. The images replace the cart's list, then the section and the bill are
     * refreshed.
     */
    private fun handlePrescriptionUploaded(data: Intent?) {
        if (data == null || data.extras == null) return
        if (!data.hasExtra("key_prescriptions")) return
        val images =
            if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU
            ) {
                data.getParcelableArrayListExtra(
                    "key_prescriptions",
                    ImageEntity::class.java
                )
            } else {
                data.getParcelableArrayListExtra("key_prescriptions")
            }
        cartManager.setImages(images!!)
        updatePrescriptionSection()
        recalculateBill()
    }

    /**
     * Only a non-null status that passes isValid marks the subscription and continues to the
     * confirm dialog; anything else leaves the user on checkout.
     */
    private fun handleBnplSubscriptionResult(data: Intent?) {
        if (data == null) return
        val bundle = data.extras ?: return
        val status =
            if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU
            ) {
                bundle.getSerializable(
                    "subscription_status_args",
                    SubscriptionStatusArgs::class.java
                )
            } else {
                bundle.getSerializable(
                    "subscription_status_args"
                ) as?
                    SubscriptionStatusArgs
            }
        if (status != null && status.isValid()) {
            updateBnplSubscriptionStatus(status)
            showConfirmDialog()
        }
    }

    /**
     * Marks the first PAY_LATER entry and the current selection as subscribed under the returned
     * name, then shows the subscription badge.
     */
    private fun updateBnplSubscriptionStatus(args: SubscriptionStatusArgs) {
        val subscription = BnplSubscription(true, args.subscriptionName)
        for (method in paymentMethods) {
            if (method.type == "PAY_LATER") {
                method.bnplSubscription = subscription
                break
            }
        }
        if (selectedPaymentMethod != null) {
            selectedPaymentMethod!!.bnplSubscription = subscription
        }
        binding.ivSubscription.visibility = View.VISIBLE
    }

    /**
     * Taps on the already-selected chip are ignored. The chip is applied to cartDeliveryInfo
     * before onAddressChanged so the new bill uses it. Then the selection flag moves from the old
     * index to the tapped one, and that chip is scrolled into view.
     */
    override fun onAddressClicked(position: Int) {
        val selectedAddress = addressList[position]
        if (selectedAddress.isSelected) return
        applyAddress(selectedAddress)
        onAddressChanged()
        addressList[selectedAddressIndex].isSelected = false
        addressList[position].isSelected = true
        selectedAddressIndex = position
        addressLayoutManager?.scrollToPositionWithOffset(position, 0)
        addressAdapter?.notifyDataSetChanged()
    }

    private fun applyAddress(address: RideItem) {
        // For the current-address chip, this is Constants.INVALID_LONG as text.
        savedAddressId = address.timestamp.toString()
        cartDeliveryInfo.lat = address.latitude
        cartDeliveryInfo.lng = address.longitude
        cartDeliveryInfo.address = address.address ?: ""
        cartDeliveryInfo.addressTitle = address.text
        cartDeliveryInfo.additionalInfo = address.label ?: ""
        cartDeliveryInfo.addressType = address.index
        cartDeliveryInfo.placeId = address.placeId
    }

    /**
     * Builds a one-unit cart item from the menu item. If canAddAmount accepts its total, the item
     * joins the cart and the cart's recommended list used by analytics, leaves the suggestions,
     * and a new bill is requested.
     */
    override fun onRecommendedItemClicked(item: RestaurantMenuItem) {
        if (!checkInternet()) return
        trackMenuItemAdded(item)
        val cartMenuItem = CartItemMapper.fillFromItemModel(item, null)
        val subItem = cartMenuItem.SubItem()
        if (cartManager.canAddAmount(subItem.total)) {
            cartMenuItem.addSubItem(subItem)
            cartManager.addItem(cartMenuItem)
            cartManager.recommendedItems.add(cartMenuItem)
            analytics?.logEvent("Recommended Item Added")
            removeRecommendedItem(item.id)
            recalculateBill()
        } else {
            showMaxOrderWarning(this)
        }
    }

    override fun clearCart() {
        paymentMethodsFragment?.showWidgetList()
    }

    private fun isWithinRange(address: RideItem): Boolean {
        // Within 15 metres of the current delivery point.
        return distanceToAddress(address) <= 15f
    }

    /**
     * A chip is a duplicate when it has the same address text and lies within 15 metres of an
     * existing chip. For example, the same text 10 m apart is dropped, while 20 m apart is kept.
     */
    private fun isDuplicateAddress(newAddress: RideItem): Boolean {
        return addressList.any { old ->
            old.address == newAddress.address &&
                AndroidUtils.distanceMeters(
                    old.latitude,
                    old.longitude,
                    newAddress.latitude,
                    newAddress.longitude
                ) <= 15f
        }
    }

    private fun distanceToAddress(address: RideItem): Float {
        return AndroidUtils.distanceMeters(
            cartDeliveryInfo.lat,
            cartDeliveryInfo.lng,
            address.latitude,
            address.longitude
        )
    }

    /**
     * Keeps saved addresses within thresholdDistance metres of the delivery point that are not
     * already chips. A null threshold or an empty list yields an empty result.
     */
    private fun filterNearbyAddresses(
        savedAddresses: ArrayList<RideItem>,
        thresholdDistance: Int?
    ): ArrayList<RideItem> {
        val nearbyAddresses = ArrayList<RideItem>()
        if (savedAddresses.size != 0 && thresholdDistance != null) {
            for (address in savedAddresses) {
                if (distanceToAddress(address) <= thresholdDistance && !isDuplicateAddress(address)) {
                    nearbyAddresses.add(address)
                }
            }
        }
        return nearbyAddresses
    }

    /**
     * The first saved address with identical text within 15 m supplies the title, type, id and
     * flat number. savedAdditionalInfo keeps that flat number for the save-prompt comparison in
     * placeOrder.
     */
    private fun selectSavedAddress(savedAddresses: ArrayList<RideItem>) {
        for (address in savedAddresses) {
            val matchesDeliveryAddress =
                (address.address == cartDeliveryInfo.address)
            if (!matchesDeliveryAddress) continue
            if (!isWithinRange(address)) continue
            cartDeliveryInfo.addressTitle = address.text
            cartDeliveryInfo.addressType = address.index
            savedAddressId = address.timestamp.toString()
            cartDeliveryInfo.additionalInfo = address.label ?: ""
            binding.additionalDirectionField.setText(
                cartDeliveryInfo.additionalInfo
            )
            savedAdditionalInfo = address.label ?: ""
            break
        }
    }

    /**
     * Methods are judged against the discounted pay-later total when it is lower than the bill
     * total and a pay-later promo code exists; otherwise the bill total is used. For example,
     * total 500 and discounted 450 with a code gives 450. Preference goes to the stored type, then
     * the first available method, then the first eligible one, and the last must exist because of
     * !!.
     */
    private fun selectDefaultPaymentMethod() {
        binding.rlPaymentMethod.visibility = View.VISIBLE
        val bill = calculateBill ?: return
        val totalBill = bill.foodBill!!.totalBillInTaka
        val payLaterLimit =
            bill
            .foodBill!!
                .payLaterDiscountedTotal ?: 0.0
        val effectiveAmount =
            if (payLaterLimit < totalBill && !bill.payLaterPromoCode.isNullOrEmpty()) {
                payLaterLimit
            } else {
                totalBill
            }
        val preferred = findPaymentMethod(cartDeliveryInfo.paymentMethod)
        val method =
            preferred
            ?: PaymentMethodSelector.firstAvailableMethod(
                    paymentMethods,
                    effectiveAmount
                )
            ?: PaymentMethodSelector.firstEligibleMethod(
                    paymentMethods,
                    effectiveAmount
                )!!
        // The flag is set on the list entry so the payment sheet shows it checked.
        paymentMethods[paymentMethods.indexOf(method)].isSelected = true
        cartManager.deliveryInfo.paymentMethod = method.type
        selectedPaymentMethod = method
        updatePaymentMethodUi()
    }

    private fun findPaymentMethod(type: String?): PaymentMethod? {
        for (paymentMethod in paymentMethods) {
            if (paymentMethod.type == type) {
                return paymentMethod
            }
        }
        return null
    }

    /**
     * Redraws the payment row from selectedPaymentMethod and does nothing if none is chosen. The
     * auto-pay number and tag appear only when the method has autoPay.
     */
    private fun updatePaymentMethodUi() {
        val method = selectedPaymentMethod ?: return
        loadImage(
            method.imageUrl,
            binding.ivPaymentMethod,
            error = getDrawableCompat(this, method.placeholderIcon)
        )
        binding.tvPayLoggedInNUmber.visibility =
            if (method.autoPay != null) View.VISIBLE else View.GONE
        binding.tvAutoPayTag.visibility =
            if (method.autoPay != null) View.VISIBLE else View.GONE

        // IXDENIX_PAY has three states. With auto-pay, the masked number is shown. With a stored
        // token, the token is shown in grey. With neither, a "connect now" link is shown.
        if (cartManager.deliveryInfo.paymentMethod == "IXDENIX_PAY") {
            val autoPay = method.autoPay
            if (autoPay != null) {
                binding.tvPaymentMethod.text = method.name
                binding.tvPayLoggedInNUmber.text = "(" + autoPay.maskedNumber + ")"
            } else {
                val token = PaymentHelper.getAutoPayToken()
                if (!token.isNullOrEmpty()) {
                    showPaymentMethodLabel(token)
                    binding.tvPaymentMethod
                .setOnClickListener { v ->
                        openPaymentMethodsFromLabel(v)
                    }
                } else {
                    val connectText = getString(R.string.new_pay_connect_now)
                    val fullText = "${method.name} ($connectText)"
                    val formatted = getString(R.string.new_pay_connect_now_with_bracket)
                    binding.tvPaymentMethod.text = fullText
                    binding.tvPaymentMethod.addLineBreakIfNecessary(formatted)
                    binding.tvPaymentMethod.boldSpecificText(connectText)
                    binding.tvPaymentMethod.makeLinks(
                        *arrayOf(
                            Pair(
                                method.name,
                                View.OnClickListener { v -> openPaymentMethods(v) }
                            )
                        )
                    )
                    binding.tvPaymentMethod.makeColoredLinks(
                        *arrayOf(
                            Pair(
                                connectText,
                                View.OnClickListener { v -> connectPaymentNow(v) }
                            )
                        ),
                        color = getColorCompat(this, R.color.newPayThemeColor)
                    )
                }
            }
        } else {
            binding.tvPaymentMethod.text = method.name
        }
        // Bold is applied after every branch so the method name stands out in any of the three
        // texts.
        binding.tvPaymentMethod.boldSpecificText(method.name)
        binding.ivSubscription.visibility =
            if (method.bnplSubscription?.isSubscribed == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun connectPaymentNow(view: View) {
        onConnectClicked()
    }

    private fun openPaymentMethods(v: View?) {
        showPaymentMethodsSheet()
    }

    private fun openPaymentMethodsFromLabel(view: View) {
        showPaymentMethodsSheet()
    }

    /**
     * Greys only the bracketed token and leaves the method name in its normal colour.
     */
    private fun showPaymentMethodLabel(token: String) {
        val formatted = "($token)"
        binding.tvPaymentMethod.text = (selectedPaymentMethod?.name.toString() + " " + formatted)
        binding.tvPaymentMethod.changeColorSpecificText(
            formatted,
            getColorCompat(this, R.color.sub_text_color)
        )
    }

    /**
     * Logs the connect event tagged with the Food service, then opens the wallet SDK.
     */
    override fun onConnectClicked() {
        val tracker = IxdenixApplication.getInstance().errorLogger
        val eventData = Bundle()
        eventData.putString("Service ID", "Food")
        tracker.logEvent("PV2_PaymentConnectNow", eventData)
        openWalletSdk()
    }

    override fun onAddPaymentClicked() {
        openWalletSdkSecondary()
    }

    /**
     * The agreement screen returns under 103, and a successful return reloads payment methods.
     */
    override fun onAutoPayClicked() {
        trackServiceEvent("PV2_PaymentMethodsAutopay", 2)
        val service = PaymentHelper.resolveService("food")
        val intent = AutoPayAgreementActivity.createIntent(this, service)
        autoPayLauncher.launch(intent)
        applySlideInRightTransition(this)
    }

    override fun onBnplHomeClicked() {
        openBnplHome("food_checkout")
    }

    override fun onBnplLandingClicked() {
        openBnplLanding("food_checkout")
    }

    /**
     * Empty: this screen takes coordinates from cart state.
     */
    override fun onLocationReceived(location: Location) {
    }

    // marks payment methods for reload when the payment state changes
    private val refreshListener =
        object : PayEventHandler() {
            override fun onAuthStateChanged(visible: Boolean) {
                needsRefresh = true
            }
        }

    /**
     * Refreshes the cart rows for the newly added item, then drops the matching suggestion by id
     * and pushes the shorter list to the adapter.
     */
    private fun removeRecommendedItem(cartItemId: String?) {
        cartItemAdapter?.refreshCart()
        cartItemAdapter?.notifyDataSetChanged()
        var removedItem: RestaurantMenuItem? = null
        for (item in recommendedItems) {
            if (TextUtils.equals(item.id, cartItemId)) {
                removedItem = item
                break
            }
        }
        if (cartItemId == null) {
            return
        }
        recommendedItems.remove(removedItem)
        recommendedItemAdapter?.setRecommendedItems(recommendedItems)
        recommendedItemAdapter?.notifyDataSetChanged()
    }

    /**
     * Nearby saved addresses are appended only when the delivery config exists and enables
     * suggestions; either way, the adapter receives the final list.
     */
    private fun addNearbyAddresses(savedAddresses: ArrayList<RideItem>) {
        val suggestion = remoteConfigManager.getDeliveryConfig()
        if (suggestion == null || !suggestion.showSuggestion) {
            addressAdapter?.setAddresses(addressList)
            return
        }
        val nearbyAddresses =
            filterNearbyAddresses(savedAddresses, suggestion.thresholdDistanceInMeter)
        addressList.addAll(nearbyAddresses)
        addressAdapter?.setAddresses(addressList)
    }

    private fun setRecommendedItems(items: ArrayList<RestaurantMenuItem>) {
        recommendedItems.clear()
        recommendedItems.addAll(items)
        recommendedItemAdapter?.setRecommendedItems(items)
        // The section hides when the bill suggests nothing.
        binding.rlRecommendation.visibility =
            if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A promo of 0 means none took effect. Both codes are then cleared, and any promoMessage from
     * the bill is shown briefly. Otherwise the code label and the remove icon appear.
     */
    private fun updatePromoUi(foodBill: FoodBillEntity) {
        if (foodBill.promo == 0.0) {
            binding.tvPromoApplied.visibility = View.GONE
            binding.tvPromoCode.visibility = View.GONE
            binding.addPromoTitle.visibility = View.VISIBLE
            binding.ivAddPromoAction.setImageResource(R.drawable.ic_right_arrow_add_promo)
            cartManager.appliedPromo = ""
            promoCode = ""
            val promoMessage = calculateBill?.promoMessage
            if (!promoMessage.isNullOrEmpty()) {
                showTitle(promoMessage)
            }
            return
        }
        binding.tvPromoApplied.visibility = View.VISIBLE
        binding.tvPromoCode.visibility = View.VISIBLE
        binding.addPromoTitle.visibility = View.GONE
        if (!cartManager.appliedPromo.isNullOrEmpty()) {
            promoCode = cartManager.appliedPromo!!
            binding.tvPromoCode.text = cartManager.appliedPromo
        }
        binding.ivAddPromoAction.setImageResource(R.drawable.ic_menu_search_cross)
    }

    /**
     * Reads and clears addressChanged in one step, so the dialog can fire only for the first bill
     * after each address change.
     */
    private fun shouldShowDeliveryFeeUpdate(foodBill: FoodBillEntity): Boolean {
        val shouldShow = addressChanged && foodBill.deliveryCharge != lastBillAmount
        addressChanged = false
        return shouldShow
    }

    private fun showDeliveryFeeChange(
        deliveryIndicator: String?,
        deliveryTooltip: String?
    ) {
        // UP and DOWN each choose an animation; any other value, null included, hides the
        // indicator. The info icon appears only when a tooltip is given.
        when (deliveryIndicator) {
            "UP" ->
                showFeeAnimation(R.raw.food_high_delivery_fee)
            "DOWN" ->
                showFeeAnimation(R.raw.food_low_delivery_fee)
            else -> binding.ivDeliveryFeeIndicator.visibility = View.GONE
        }
        val tooltipIcon = binding.ivDeliveryFeeInfo
        if (deliveryTooltip.isNullOrEmpty()) {
            tooltipIcon.visibility = View.GONE
        } else {
            tooltipIcon.visibility = View.VISIBLE
            TooltipHelper
        .bindDeliveryFeeTooltip(tooltipIcon, this, deliveryTooltip)
        }
    }

    private fun showFeeAnimation(animationRes: Int) {
        binding.ivDeliveryFeeIndicator.visibility = View.VISIBLE
        ImageLoader.create(this)
            .loadResource(animationRes)
            .into(binding.ivDeliveryFeeIndicator)
    }

    private fun trackChangeAddress() {
        val details = Bundle()
        details.putString("restaurant id", cartManager.restaurantInfo.id)
        details.putString("restaurant name", cartManager.restaurantInfo.name)
        analytics?.logEvent("Change address from checkout page", details)
    }

    private fun trackMenuItemAdded(item: RestaurantMenuItem) {
        // Analytics failures are caught and printed so they cannot block adding the item.
        try {
            FoodAnalytics.logCartRecommendedItem(cartManager.restaurantInfo.id, item.id)
            FoodAnalytics.logAddToCart(
                cartManager.restaurantInfo.id,
                buildCartItemsJson(cartManager),
                item.id,
                item.name,
                cartManager.totalPrice
                    .toFloat(),
                cartManager.totalItemQuantity
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Builds the order-confirmation event from the restaurant and delivery details, the payment
     * type, the cart items, the promo, the recommended items and the device's last location, or
     * N/A if there is none.
     */
    private fun trackOrderPlaced(orderDetails: OrderDetailsEntity) {
        val distanceFromRestaurant = FloatArray(1)
        Location.distanceBetween(
            cartDeliveryInfo.lat,
            cartDeliveryInfo.lng,
            cartManager.restaurantInfo.lat,
            cartManager.restaurantInfo.lng,
            distanceFromRestaurant
        )
        val details = Bundle()
        details.putString("Order Id", orderDetails.id)
        details.putString(
            "Origin Location",
            cartManager.restaurantInfo.lat.toString() + "," + cartManager.restaurantInfo.lng
        )
        details.putString(
            "Restaurant Info",
            cartManager.restaurantInfo.id + "," + cartManager.restaurantInfo.address
        )
        details.putString("Restaurant Name", cartManager.restaurantInfo.name)
        details.putString("Delivery Address", cartDeliveryInfo.address)
        details.putString("Payment Method", cartDeliveryInfo.paymentMethod)
        details.putString("Device Identifier", AndroidUtils.getAndroidId(this))
        val itemNames = StringBuilder()
        var totalQuantity = 0
        // totalQuantity sums item.quantity, while names repeat once per sub-item. For example,
        // Burger with two sub-items gives Burger,Burger after the trailing comma is removed.
        for (item in cartManager.cartFoodItems) {
            totalQuantity += item.quantity
            for (subItem in item.subItems) {
                itemNames.append(item.name).append(",")
            }
        }
        itemNames.deleteCharAt(itemNames.length - 1)
        details.putDouble(
            "Amount",
            if (calculateBill != null && calculateBill!!.foodBill != null) {
                calculateBill!!.foodBill!!.totalBillInTaka
            } else {
                0.0
            }
        )
        details.putDouble(
            "Discount",
            if (calculateBill != null && calculateBill!!.foodBill != null) {
                calculateBill!!.foodBill!!.restaurantDiscount
            } else {
                0.0
            }
        )
        details.putInt("BasketSize", totalQuantity)
        details.putString("Items - Name", itemNames.toString())
        if (!cartManager.appliedPromo.isNullOrEmpty()) {
            details.putString("Promo Code", cartManager.appliedPromo)
        }
        putRecommendedItemExtra(details)
        val currentLocation = locationManager.lastLocation
        details.putString(
            "Device Location",
            if (currentLocation == null) {
                "N/A"
            } else {
                currentLocation.latitude.toString() + "," +
                    currentLocation.longitude +
                    "," +
                    currentLocation.accuracy
            }
        )
        details.putString(
            "Device Location Time",
            if (currentLocation == null) {
                "N/A"
            } else {
                Date(currentLocation.time).toString()
            }
        )
        analytics?.logEvent("Food Confirm", details)
        trackOrderConfirmed(orderDetails)
    }

    private fun trackOrderConfirmed(orderDetails: OrderDetailsEntity) {
        // Digital payment is flagged by comparing the type with DIGITAL_PAYMENT. Errors are caught
        // so analytics cannot disturb the success flow.
        try {
            FoodAnalytics.logCartOrderConfirm(
                orderDetails.id,
                AppSettings.getInstance(this).userUuid,
                orderDetails.restaurant.id,
                if (calculateBill != null && calculateBill!!.foodBill != null) {
                    calculateBill!!.foodBill!!.totalBillInTaka
                } else {
                    0.0
                },
                cartDeliveryInfo.paymentMethod,
                cartManager.note
            )
            FoodAnalytics.logPurchase(
                orderDetails.restaurant.name,
                buildFoodOrderItemsJson(orderDetails),
                calculateBill!!
                    .foodBill!!
                    .totalBillInTaka
                    .toFloat(),
                cartManager.totalItemQuantity,
                "DIGITAL_PAYMENT" ==
                    cartDeliveryInfo.paymentMethod
            )
            FoodAnalytics.logAddPaymentInfo(
                "DIGITAL_PAYMENT" ==
                    cartManager.deliveryInfo.paymentMethod,
                hasPayLater(),
                cartManager.totalPrice
                    .toFloat()
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun trackRecommendedRemoved(item: CartMenuItem) {
        // Logs only when the removed item was one added from the recommendations.
        if (cartManager.recommendedItems.remove(item)) {
            analytics?.logEvent("Recommended Item Removed")
        }
    }

    /**
     * True when any loaded method is PAY_LATER.
     */
    private fun hasPayLater(): Boolean {
        if (paymentMethods.size <= 0) {
            return false
        }
        for (method in paymentMethods) {
            if (method.type == "PAY_LATER") {
                return true
            }
        }
        return false
    }

    private fun putRecommendedItemExtra(details: Bundle) {
        val recommendedItems = cartManager.recommendedItems
        // The field is added only when at least one recommended item was added.
        if (recommendedItems.isNotEmpty()) {
            details.putString("Recommended Item  Name", recommendedItems.joinValues())
        }
    }

    /**
     * Feeds the minimum-order discount widget from the bill, and mirrors its visibility on the
     * divider so both show or hide together.
     */
    private fun showBillDetails(foodBill: FoodBillEntity) {
        binding.movDiscountWidget.bind(
            RestaurantMovInfo(
                foodBill.movPriority,
                foodBill.movDiscountAmount,
                foodBill.minDiscountOrderAmount,
                foodBill.maxDiscountAmount,
                foodBill.movDiscountType,
                foodBill.movDeliveryFee,
                foodBill.movDeliveryFeeThreshold,
                foodBill.movDeliveryFeeEndTime,
                currencySymbol
            ),
            foodBill.itemPrice,
            foodBill.restaurantDiscount
        )
        binding.availableDiscountDivider.visibility =
            binding.movDiscountWidget.visibility
    }

    private fun showAddPromoDialog() {
        // Promo sheet scoped to this restaurant; its result comes back through onPromoApplied.
        val entity = PromoCodeBottomSheet(cartManager.restaurantInfo.id)
        entity.setPromoListener(this)
        entity.setCancelable(false)
        entity.show(supportFragmentManager, "addPromo")
    }

    override fun onPaymentMethodsChanged() {}

    companion object {
        /**
         * No extras are set, because checkout reads all its state from CartManager.
         */
        fun getIntent(context: Context) = Intent(context, FoodCheckoutActivity::class.java)
    }
}
