/*
 * Runs the live tracking map for one food order. Once the map fragment reports the map ready, the
 * order is loaded either from a JSON extra or by order ID through the base class, and then the
 * restaurant marker, the drop-off marker and the bottom info sheet are set up. Driver location
 * updates arriving through showOrderDetails move a custom image marker, refresh the ETA and make
 * the camera follow the driver. Tapping that marker swaps it for an overlay view drawn at the same
 * screen point, which is hidden again when the camera starts moving or when the overlay reports it
 * has finished. The order, driver position and ETA fields are shared by all of these paths.
 */
package com.ixdenix.user.ui.food.tracking.view

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.sdk.wrapper.map.CameraUpdateFactory
import com.ixdenix.sdk.wrapper.map.Map
import com.ixdenix.sdk.wrapper.map.model.BitmapDescriptorFactory
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.LatLngBounds
import com.ixdenix.sdk.wrapper.map.model.Marker
import com.ixdenix.sdk.wrapper.map.model.MarkerOptions
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.ui.chat.view.IxdenixChatActivity
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity
import com.ixdenix.user.ui.widgets.FoodManMarkerView
import app.driver.map.MarkerImageListener
import app.driver.map.RidesMapView2
import app.foodorder.FoodOrderEventMapper
import app.foodorder.FoodOrderEventModel
import app.holder.OnChatMessageReceived
import app.stringset.DefaultLocations
import app.ui.binding.ActivityFoodmanTrackingBinding
import app.util2.AndroidUtils
import app.util2.AppUtils
import food.model.FoodmanLocationEntity
import food.orderinfo.FoodOrderInfoSheet
import bririlix.IconGenerator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Live map tracking screen for a food order. Tracks the delivery driver's location in real time,
 * shows an updating ETA, and exposes call/chat/order-details actions via the bottom
 * [FoodOrderInfoSheet].
 */
class FoodmanTrackingActivity : FoodTrackingBaseActivity(), RidesMapView2.MapRefreshListener, View.OnClickListener {

    /**
     * Assigned in onCreate before anything else touches views; any earlier access throws.
     */
    private lateinit var binding: ActivityFoodmanTrackingBinding
    /**
     * Assigned in setupMap; the fragment later drives onMapRefresh because this activity is
     * registered as its listener.
     */
    private lateinit var mapFragment: MapKitFragment

    /**
     * Stays null until the JSON extra is parsed or the first showItems arrives; showItems uses
     * this null check to tell first binding from an update.
     */
    private var orderDetails: OrderDetailsEntity? = null
    /**
     * Null until an order is bound, so every sheet call before that is skipped through the safe
     * call.
     */
    private var orderInfoSheet: FoodOrderInfoSheet? = null
    /**
     * Null until the async image load reaches addFoodmanMarker, and again after
     * removeFoodmanMarker, so the next location update builds a fresh marker.
     */
    private var foodmanMarker: Marker? = null
    /**
     * Last accepted driver position, compared with each new one to decide whether to animate, and
     * included in the fitted bounds when known.
     */
    private var driverLatLng: LatLng? = null
    /**
     * True when the screen was opened with full order JSON, in which case the sheet's
     * order-details action returns to the previous screen instead of opening a new one.
     */
    private var fromOrderDetailsExtra = false
    /**
     * Set true only when a marker animation starts from an earlier known position, and cleared
     * when that animation completes.
     */
    private var moveInProgress = false
    /**
     * Formatted ETA text used by the marker icon, the overlay and the sheet; empty until the first
     * location update.
     */
    private var eta: String = ""

    companion object Launcher {
        // Companion Object for Launcher
        fun createIntent(
                context: Context,
                orderId: String?,
                orderDetails: String?
        ): Intent {
            // A null argument simply leaves its extra out; if both are null, readIntentExtras
            // finishes the activity, and if both are set the order-details JSON wins.
            val intent = Intent(context, FoodmanTrackingActivity::class.java)
            orderId?.let { intent.putExtra("orderId", it) }
            orderDetails?.let { intent.putExtra("orderDetails", it) }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFoodmanTrackingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.txt_live_tracking))
        setupListeners()
        // The map is set up last, and loading the order waits for onMapRefresh so markers are only
        // added to a ready map.
        setupMap()
    }

    private fun readIntentExtras() {
        // The order of branches gives the full JSON extra priority over a bare order ID; an intent
        // with neither closes the screen.
        when {
            intent.hasExtra("orderDetails") -> {
                val gson = Gson()
                // Gson returns null for a null string, which leads to the finish branch below.
                orderDetails = gson.fromJson(
                    intent.extras?.getString("orderDetails"),
                    OrderDetailsEntity::class.java
                )

                // A parsed order is pushed to the base class and bound immediately, with no
                // network wait.
                orderDetails?.let { orderDetails ->
                    fromOrderDetailsExtra = true
                    updateOrderId(orderDetails.id)
                    updateOrderStatus(FoodOrderEventMapper.toStateCode(orderDetails.status))
                    bindOrderDetails()
                } ?: run { finish() }
            }
            intent.hasExtra("orderId") -> {
                fromOrderDetailsExtra = false
                // Only an ID is known here, so progress is shown until showItems delivers the
                // order and hides it.
                intent.extras?.getString("orderId")?.also { orderId ->
                    showProgress()
                    trackOrder(orderId)
                } ?: run { finish() }
            }
            else -> finish()
        }
    }

    private fun setupListeners() {
        binding.fabLocation.setOnClickListener(this)

        // When the overlay reports it has finished, the normal map marker is restored.
        binding.foodmanMarkerView.setCallbackListener(object : FoodManMarkerView.FoodManMarkerCallback {
            override fun onFinished() {
                resetMarkerView()
            }
        })
    }

    private fun setupMap() {
        // The cast throws if the fragment with this ID is not a MapKitFragment.
        mapFragment = supportFragmentManager.findFragmentById(R.id.fmTrackingMap) as MapKitFragment
        mapFragment.setMapKitListener(this)
    }

    private fun bindOrderDetails() {
        // Tracking is refreshed in the base class before the sheet and map markers are built.
        refreshTracking()
        bindOrderInfoAndMap()
    }

    private fun bindOrderInfoAndMap() {
        orderDetails?.let {
            // A new sheet is built on each call. Its callbacks capture it, the order at bind time,
            // while onFoodmanClicked and onMessageClicked read the current field.
            orderInfoSheet = FoodOrderInfoSheet(binding.flOrderInfo)
            orderInfoSheet?.callback = object : FoodOrderInfoSheet.OrderInfoListener {
                override fun onFoodmanClicked() {
                    openFoodmanProfile(orderDetails!!)
                }

                override fun onOrderDetailsClicked() {
                    // Opening another details screen from one that launched this screen would
                    // stack duplicates, so the code goes back instead; the class simple name is
                    // passed as the caller.
                    if (fromOrderDetailsExtra) {
                        goBack()
                    } else {
                        this@FoodmanTrackingActivity.startActivity(
                            FoodOrderDetailsActivity.createIntent(
                                this@FoodmanTrackingActivity,
                                it.id,
                                FoodmanTrackingActivity::class.java.simpleName
                            )
                        )
                    }
                }

                override fun onCallClicked() {
                    // Calling is offered only when driver details are present; otherwise the tap
                    // does nothing.
                    it.driverDetails?.let { driver ->
                        callFoodman(it, driver)
                    }
                }

                override fun onMessageClicked() {
                    // Chat needs both an order and a driver; without either the tap returns
                    // silently. The sheet's unread message is cleared before the chat screen
                    // opens.
                    val entity = orderDetails ?: return
                    val chatEnabled = remoteConfigInstance.isInAppChatActive
                    val driver = entity.driverDetails ?: return
                    orderInfoSheet?.clearMessage()
                    val secureId = AndroidUtils.getAndroidId(this@FoodmanTrackingActivity)
                    val languageCode = AppUtils.getLanguageCode(this@FoodmanTrackingActivity)
                    // The remote chat flag is passed as the phone-state permission setting of the
                    // chat config.
                    val config = ChatConfig(
                        secureId,
                        entity.trackingId,
                        "food",
                        languageCode,
                        true,
                        driver.id.toString(),
                        null,
                        countryId = null,
                        isPhoneStatePermissionEnabled = chatEnabled
                    )
                    startActivity(
                        IxdenixChatActivity.createIntent(this@FoodmanTrackingActivity, config, false)
                    )
                }

                override fun onSheetHidden(bottomSheetHeight: Int) {
                    // The sheet reports its height in pixels, which is converted to dp for the
                    // padding and button margin.
                    val heightInDp = AppUtils.pxToDp(bottomSheetHeight, this@FoodmanTrackingActivity)
                    updateBottomMargin(heightInDp)
                }
            }

            orderInfoSheet?.showOrderDetails(it)
            // The restaurant and drop-off points are marked first so the fitted bounds below cover
            // both.
            mapFragment.addLocationMarker(LatLng(it.restaurant.latitude, it.restaurant.longitude))
            mapFragment.addIconMarker(
                LatLng(it.dropOffLat, it.dropOffLon),
                R.drawable.ic_marker_rides_destination
            )

            scheduleFitBounds()
        }
    }

    /**
     * Returns false when no order is loaded; otherwise the order's status is mapped to a state
     * code first.
     */
    private fun isOrderActive(): Boolean {
        orderDetails?.let {
            val orderStatus = FoodOrderEventMapper.toStateCode(it.status)
            // states 8, 9 and 10 end live tracking
            return orderStatus != 9
                    && orderStatus != 10
                    && orderStatus != 8
        } ?: run { return false }
    }

    private fun resetMarkerView() {
        foodmanMarker?.isVisible = true
        // INVISIBLE rather than GONE keeps the overlay laid out, so positionMarkerView can read
        // its size the next time.
        binding.foodmanMarkerView.visibility = View.INVISIBLE
        binding.foodmanMarkerView.cancelPendingReset()
    }

    private fun removeFoodmanMarker() {
        // Base tracking is paused before the marker goes, so no later location update recreates it
        // while the order is inactive.
        pauseTracking()
        foodmanMarker?.remove()
        foodmanMarker = null
        binding.foodmanMarkerView.visibility = View.GONE
    }

    private fun moveCameraToDriver(driverLatLng: LatLng?) {
        try {
            if (mapFragment.getGoogleMap() != null && driverLatLng != null) {
                // Zooms to level 16 on the driver; an IllegalStateException from the map is logged
                // instead of crashing the screen.
                mapFragment.animateCameraToLatLng(driverLatLng, 16f)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun scheduleFitBounds() {
        try {
            if (mapFragment.getGoogleMap() == null) {
                return
            }

            orderDetails?.let {
                // After a 500 ms delay the bounds take in the restaurant, the drop-off and, if
                // known, the driver, using the driver position and sheet height current at that
                // moment.
                Handler(mainLooper).postDelayed({
                    val boundsBuilder = LatLngBounds.Builder()
                    boundsBuilder.include(LatLng(it.restaurant.latitude, it.restaurant.longitude))
                    boundsBuilder.include(LatLng(it.dropOffLat, it.dropOffLon))

                    driverLatLng?.let { driverLocation ->
                        boundsBuilder.include(
                            LatLng(driverLocation.latitude, driverLocation.longitude)
                        )
                    }

                    val bounds = boundsBuilder.build()

                    // Padding is the sheet peek height in dp plus 16. For example, a 300 px peek
                    // on a density of 2 gives 150 dp, so 166 is passed as the padding.
                    val heightInDp = AppUtils.pxToDp(orderInfoSheet?.getPeekHeight() ?: 0, this)
                    val contentPadding = heightInDp + 16f
                    mapFragment.getGoogleMap()?.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            contentPadding.toInt()
                        ), 500, null
                    )
                }, 500)
            }
        } catch (e: Exception) {
            // Any failure while scheduling is only printed, leaving the camera where it was.
            e.printStackTrace()
        }
    }

    private fun updateBottomMargin(bottomSheetHeight: Float) {
        if (orderInfoSheet != null && mapFragment.getGoogleMap() != null) {
            // The button sits 16 dp above the sheet; for example, a 120 dp sheet gives a 136 dp
            // bottom margin, converted back to pixels below.
            val bottom = 16f + bottomSheetHeight

            // set map padding
            mapFragment.setPaddingDp(8f, 8f, bottomSheetHeight, bottomSheetHeight)

            // set floating button margin
            val layoutParams = binding.fabLocation.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = AppUtils.dpToPx(bottom, this)
            binding.fabLocation.layoutParams = layoutParams
        }
    }

    override fun showOrderDetails(foodmanLocationEntity: FoodmanLocationEntity) {
        // Updates for other orders are ignored, as are positions with a zero latitude or
        // longitude.
        if (orderDetails?.id != foodmanLocationEntity.orderId) {
            return
        }

        if (foodmanLocationEntity.currentLatitude == 0.0
            || foodmanLocationEntity.currentLongitude == 0.0
        ) {
            return
        }

        val previousDriverLatLng = driverLatLng
        driverLatLng = LatLng(foodmanLocationEntity.currentLatitude, foodmanLocationEntity.currentLongitude)
        eta = getString(R.string.food_delivery_eta, foodmanLocationEntity.etaInMinutes)
        // Any open overlay is closed, because its screen position belongs to the old marker
        // location.
        resetMarkerView()

        // Only serviceable positions change the marker and sheet ETA; the camera follows the
        // driver either way.
        if (AndroidUtils.isServiceable(driverLatLng!!.latitude, driverLatLng!!.longitude)) {
            // Adding the marker is asynchronous, so on the first update foodmanMarker can still be
            // null when animateMarker runs below.
            if (foodmanMarker == null) {
                mapFragment.addDeliveryMarker(
                    driverLatLng!!,
                    orderDetails?.driverDetails?.profilePic,
                    eta,
                    object : MarkerImageListener {
                        override fun onMarkerImageLoaded(liveViewMap: Map, liveView: View) {
                            addFoodmanMarker(liveViewMap, liveView)
                        }
                    })
            }

            if (driverLatLng != previousDriverLatLng) {
                moveInProgress = previousDriverLatLng != null
                // When the animation completes, the marker is removed and rebuilt at the latest
                // position with the latest ETA, so the icon text matches the newest update.
                mapFragment.animateMarker(
                    foodmanMarker,
                    driverLatLng!!,
                    3,
                    object : RidesMapView2.AnimationCompleteListener {
                        override fun onComplete() {
                            moveInProgress = false

                            foodmanMarker?.remove()
                            mapFragment.addDeliveryMarker(
                                driverLatLng!!,
                                orderDetails?.driverDetails?.profilePic,
                                eta,
                                object : MarkerImageListener {
                                    override fun onMarkerImageLoaded(liveViewMap: Map, liveView: View) {
                                        addFoodmanMarker(liveViewMap, liveView)
                                    }
                                })
                        }
                    })
            }
            orderInfoSheet?.setEta(eta)
        }

        moveCameraToDriver(driverLatLng)
    }

    // Map is ready: center on the country's default location, then load the order
    override fun onMapRefresh() {
        val googleMap: Map? = mapFragment.getGoogleMap()
        if (googleMap != null) {
            googleMap.uiSettings.isZoomControlsEnabled = false // hide zoom controls

            val startLocation = if (remoteConfigInstance.countryId == "2") {
                DefaultLocations.kathmanduLocation
            } else {
                DefaultLocations.dhakaLocation
            }

            // The camera jumps to zoom 7 on the default city before the order loads, so the later
            // bounds fit animates from there.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLocation, 7f))
            readIntentExtras()

            // The listener returns true for every marker, which consumes all marker clicks; only
            // the driver marker, found by its tag, opens the overlay.
            googleMap.setOnMarkerClickListener { marker: Marker? ->
                if (marker?.tag == "foodManMarkerTag") {
                    // Handle the marker click.
                    updateMarkerPosition()
                    binding.foodmanMarkerView.simulateClick()
                }
                true
            }

            // Any camera move start closes the overlay, since its fixed screen position would no
            // longer sit on the marker.
            googleMap.setOnCameraMoveStartedListener { reason: Int -> resetMarkerView() }
        }
    }

    private fun updateMarkerPosition() {
        if (mapFragment.getGoogleMap() == null) {
            return
        }

        // The marker's map position is projected to screen pixels, and the overlay gets the
        // current image and ETA before replacing the hidden map marker.
        foodmanMarker?.position?.let { position ->
            binding.foodmanMarkerView.let {
                it.setFoodmanImage(orderDetails?.driverDetails?.profilePic)
                it.setEta(eta)

                val point = mapFragment.getGoogleMap()!!.projection.toScreenLocation(position)
                positionMarkerView(point)
                foodmanMarker?.isVisible = false
            }
        }
    }

    private fun positionMarkerView(point: Point) {
        // The overlay is bottom-centred on the point. For example, point (500, 800) with a 200 by
        // 120 overlay gives x 400 and y 680.
        val halfWidth = binding.foodmanMarkerView.width / 2
        val height = binding.foodmanMarkerView.height

        // An overlay that has not been measured yet is left where it is instead of being placed at
        // the raw point.
        if (halfWidth == 0 || height == 0) {
            return
        }

        // update new position
        binding.foodmanMarkerView.let {
            it.x = point.x.toFloat() - halfWidth
            it.y = point.y.toFloat() - height
            it.visibility = View.VISIBLE
        }
    }

    private fun addFoodmanMarker(googleMath: Map, liveView: View) {
        // The loaded view is rendered with the ETA text into a bitmap icon at the current driver
        // position.
        val iconGenerator = IconGenerator(this)
        iconGenerator.setContentView(liveView)
        iconGenerator.setBackground(DefaultLocations.placeholderDrawable)

        foodmanMarker = googleMath.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIconWithText(eta)))
                .position(driverLatLng!!)
        )
        foodmanMarker?.isVisible = true
        // This tag is what the marker click listener checks to recognise the driver marker.
        foodmanMarker?.tag = "foodManMarkerTag"
    }

    override fun showItems(
        orderDetailsEntity: OrderDetailsEntity,
        orderEvents: ArrayList<FoodOrderEventModel>,
        orderStatus: Int
    ) {
        updateOrderStatus(orderStatus)
        hideProgress()

        // The first delivery binds the sheet and markers; later ones replace the order, update the
        // sheet's events and drop the driver marker once the order is no longer active.
        if (this.orderDetails != null) {
            this.orderDetails = orderDetailsEntity

            orderInfoSheet?.setOrderEvents(orderEvents, orderStatus)

            if (!isOrderActive()) {
                removeFoodmanMarker()
            }
        } else {
            this.orderDetails = orderDetailsEntity
            bindOrderDetails()
        }
    }

    /**
     * Delivered on the main thread through EventBus; only messages for this order's tracking ID
     * reach the sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(message: OnChatMessageReceived) {
        if (message.chatConfig.orderId == orderDetails?.trackingId) {
            orderInfoSheet?.bindMessage(message.chatMessage)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The location button refits the camera to the restaurant, drop-off and driver.
            binding.fabLocation.id -> scheduleFitBounds()
        }
    }
}
