package app.ui.tooltip

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.address6.AddressName
import app.address7.FoodOrderCart
import app.city.AppSettings
import app.common.callback.BaseFragment
import app.courier.view.CourierLocationView
import app.courier.view.CourierRequestView
import app.holder.OrderActionListener
import app.holder.OrderWithDetails
import app.imageui.ImageLoader
import app.ride.service.FooterClickEvent
import app.ride.service.OnServiceItemClick
import app.services.sheet.ServiceSheetDialog
import app.referral.ui.ReferralBottomSheet
import app.ui.binding.FragmentHomeBinding
import app.ui.util.openBdSdkFeature
import app.ui.util.openBnplHome
import app.ui.util.openCourierHome
import app.ui.util.openFoodHome
import app.ui.util.openGamesHome
import app.ui.util.openHealth
import app.ui.util.openParcelHome
import app.ui.util.openPlayHome
import app.ui.util.openPocketOnboarding
import app.ui.util.openRides
import app.ui.util.openShopHome
import app.ui.util.openWalletSdk
import app.ui.util.openZenleVikHome
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.getLocationServiceManager
import cart.CartManager
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.account.view.AccountActivity
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity
import com.ixdenix.user.ui.rides.common.RideRequestInfo
import com.ixdenix.user.ui.widgets.PlatformAddressWidget
import com.ixdenix.user.ui.widgets.service.ServiceWidget
import di.createApplicationComponent
import food.model.RepeatableOrder
import food.model.ReorderItemsUpdatedList
import food3.ItemActionListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.model.BnplStatus
import pocket.PocketInfo

/**
 * The services tab of the home screen: the service grid, and the home presenter's checks (ongoing
 * orders, pay-later dues, negative surge on the ride tiles).
 */
class PlatformFragment : BaseFragment(), CourierRequestView, ItemActionListener {

    companion object Factory {
        fun newInstance(): PlatformFragment = PlatformFragment()
    }

    private var binding: FragmentHomeBinding? = null
    private var serviceWidget: ServiceWidget? = null
    private var presenter: CourierLocationView? = null
    /** The last surge offer shown on the grid; a ride tile passes it on to the rides screen. */
    private var surgeOffer: RidesNegativeSurgeOffer? = null
    /** The past food order tapped on the order-again row, staged for the reorder. */
    private var reorderCart: FoodOrderCart? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val homeBinding = FragmentHomeBinding.inflate(inflater, container, false)
        val widget = homeBinding.layoutHome.serviceWidget
        // setupGrid appends the tiles, so it runs once per view.
        widget.setupGrid()
        binding = homeBinding
        serviceWidget = widget
        return homeBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createApplicationComponent().getAccountApi()
        presenter?.attachView(this)
        binding?.layoutHome?.referralWidget?.initView()
        // Saved-address row: home and work go through the presenter, the search row opens rides' destination search.
        binding?.layoutHome?.addressWidget?.setOnAddressClickListener(object : PlatformAddressWidget.AddressClickListener {
            override fun onHomeClicked() { presenter?.showSenderLocation(currentLocation()) }
            override fun onWorkClicked() { presenter?.showReceiverLocation(currentLocation()) }
            override fun onOtherAddressClicked() { activity?.openRides(0, data = currentLocation(), searchDestination = true) }
        })
        // The avatar opens the account menu.
        binding?.rlUserProfile?.setOnClickListener { startActivity(Intent(requireContext(), AccountActivity::class.java)) }
        // A pull on the content reloads what each return to the tab loads.
        binding?.layoutHome?.srRefresh?.setOnRefreshListener {
            loadHome()
            binding?.layoutHome?.srRefresh?.isRefreshing = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Tile taps arrive as OnServiceItemClick events between onStart and onStop.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        loadHome()
    }

    private fun loadHome() {
        // Each return to the tab refreshes the order count, dues and surge offer.
        val location = currentLocation()
        presenter?.showPickupLocation(location)
        presenter?.showDropLocation(location)
        // The header's current-location line names the place, or says the user can not be located.
        val latLng = location?.latLng
        if (latLng == null) binding?.currentLocationWidget?.showLocationError()
        else AndroidUtils.requestAddressName(object : OrderActionListener {
            override fun onOrderActionResult(addressName: AddressName, isSuccess: Boolean) {
                binding?.currentLocationWidget?.setAddress(addressName.address.orEmpty())
            }
        }, latLng.latitude, latLng.longitude)
        // The user's past food orders for the order-again row.
        presenter?.hideSuggestions()
        // The referral codes load once; later calls do nothing after a result.
        binding?.layoutHome?.referralWidget?.getReferralCodes()
        // The wallet card: the wallet session of another account is dropped, then connect or account shows.
        binding?.layoutHome?.melraLioHomeWidget?.updateUserState(PrefsManager.getInstance().getString("ixdenix_pay_sdk_token", ""))
    }

    override fun onDestroyView() {
        binding?.layoutHome?.melraLioHomeWidget?.detach()
        presenter?.detachView()
        presenter = null
        serviceWidget = null
        binding = null
        super.onDestroyView()
    }

    private fun currentLocation(): LocationData? {
        val location = getLocationServiceManager().lastLocation ?: return null
        return LocationData(LatLng(location.latitude, location.longitude))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceItemClick(event: OnServiceItemClick) {
        if (!checkInternet()) return
        val activity = activity ?: return
        val type = event.serviceType
        val settings = AppSettings.getInstance(activity)
        AppUtils.logServiceSwitched(
            AppUtils.getServiceName(settings.activeService),
            AppUtils.getServiceName(type),
            "Platform"
        )
        // Tile types as ServiceStatus.getTiles makes them; tong (10) and pharma (11) have no
        // screen to open.
        when (type) {
            0, 5, 7, 16 -> activity.openRides(type, data = currentLocation(), offer = surgeOffer)
            1 -> activity.openCourierHome()
            3 -> activity.openFoodHome()
            4 -> activity.openWalletSdk()
            6 -> activity.openParcelHome(false)
            8 -> activity.openShopHome()
            9 -> activity.openBdSdkFeature()
            12 -> settings.keyPlayConfig?.let { activity.openPlayHome(it) }
            13 -> activity.openGamesHome()
            14 -> activity.openHealth()
            15 -> activity.openBnplHome("Platform")
            17 -> activity.openZenleVikHome(false)
        }
    }

    /** The grid's "more" tile: every service of the city in a sheet, whose taps come back as OnServiceItemClick. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFooterClick(event: FooterClickEvent) {
        val context = context ?: return
        val sheet = ServiceSheetDialog()
        sheet.applySurgeOffer(AppSettings.getInstance(context).loadServiceFlags().getTiles(context), surgeOffer)
        sheet.show(childFragmentManager, "all_services")
    }

    /** A referral card's "Details": the rides (order) or food (details) entity it carries, in the referral sheet. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReferralDetails(event: OrderWithDetails) {
        val sheet = ReferralBottomSheet()
        event.order?.let { sheet.setRidesReferralEntity(it) }
        event.details?.let { sheet.setFoodReferralEntity(it) }
        sheet.show(childFragmentManager, "referral_details")
    }

    override fun showRating(rating: Int) {
        // The presenter's ongoing-order count goes to the home tab's badge.
        (activity as? PlatformActivity)?.updateOrderCount(rating)
    }

    override fun showSurgeOffer(offer: RidesNegativeSurgeOffer?) {
        surgeOffer = offer
        serviceWidget?.applySurgeOffer(offer)
    }

    override fun showPrice(orderPrice: Double?) {
        // A blocked pay-later account: the due amount is shown in the host's force-pay sheet.
        if (orderPrice != null) {
            (activity as? BaseActivity)?.showPriceBottomSheet(orderPrice)
        }
    }

    override fun hideRequest() {
        (activity as? BaseActivity)?.dismissBottomSheet()
    }

    // Order-again row: a card tap reorders into the restaurant, the order-again button into checkout.
    override fun onItemAdded(item: RepeatableOrder) = reorder(item, false)

    override fun onItemRemoved(item: RepeatableOrder) = reorder(item, true)

    private fun reorder(order: RepeatableOrder, showCheckout: Boolean) {
        val cart = FoodOrderCart(PrefsManager.getInstance(), AppSettings.getInstance(requireContext()))
        cart.setOrderItems(order.items)
        cart.setDeliveryInfo(order.promoCode, order.paymentMode)
        reorderCart = cart
        presenter?.showMessage(order.restaurantId, showCheckout)
    }

    override fun showRestaurant(restaurant: Restaurant?, isKioskMode: Boolean) {
        val cart = reorderCart
        val deliveryInfo = CartManager.getInstance().deliveryInfo
        if (restaurant == null || cart == null) return hideProgress()
        // As on the food history page: only a reorderable restaurant goes on to its menu check.
        when (cart.checkAvailability(restaurant, LatLng(deliveryInfo.lat, deliveryInfo.lng))) {
            FoodOrderCart.OrderCheckResult.CHECK_MENU_ITEMS -> presenter?.showSuggestions(cart.getOrderItemIds(), isKioskMode)
            FoodOrderCart.OrderCheckResult.FOOD_SERVICE_UNAVAILABLE -> {
                hideProgress()
                AppUtils.showFoodServiceDialog(requireContext(), PrefsManager.getInstance().getString("serviceTime", ""))
            }
            FoodOrderCart.OrderCheckResult.RESTAURANT_IS_UNAVAILABLE -> {
                hideProgress()
                cart.showUnavailableMessage(requireContext())
            }
            else -> hideProgress()
        }
    }

    override fun showRideInfo(items: ReorderItemsUpdatedList?, viewMore: Boolean) {
        hideProgress()
        val cart = reorderCart ?: return
        // Items no longer on the menu leave the reorder where it is.
        if (items == null || cart.filterOrderedItems(items) == FoodOrderCart.OrderCheckResult.MENU_ITEM_NOT_AVAILABLE) return
        cart.populateCart()
        startActivity(
            if (viewMore) Intent(requireContext(), FoodCheckoutActivity::class.java)
            else Intent(requireContext(), RestaurantInfoActivity::class.java).putExtra("key_restaurant_id", cart.restaurant.restaurantId)
        )
    }

    // Saved-address row: the presenter's home card (showLocation, clearRequest when home is near,
    // showError when none is saved) and work card (showPickup, hideCard, showSearching).
    override fun showLocation(data: LocationData) {
        binding?.layoutHome?.addressWidget?.setHomeAddressView(data.addressName)
    }

    override fun clearRequest() {
        binding?.layoutHome?.addressWidget?.hideHomeAddress()
    }

    override fun showError() {
        binding?.layoutHome?.addressWidget?.setHomeAddressView(null)
    }

    override fun showPickup(location: LocationData) {
        binding?.layoutHome?.addressWidget?.setWorkAddressView(location.addressName)
    }

    override fun hideCard() {
        binding?.layoutHome?.addressWidget?.hideWorkAddress()
    }

    override fun showSearching() {
        binding?.layoutHome?.addressWidget?.setWorkAddressView(null)
    }

    // The pay-later status goes to the pay-later card.
    override fun showRideRequest(request: BnplStatus?) {
        val card = binding?.layoutHome?.payLaterInfoWidget ?: return
        if (request == null) return
        card.setBnplInfo(request)
        card.visibility = View.VISIBLE
    }

    // An active pocket shows its points and level badge on the toolbar card; a disabled one hides it.
    override fun showRiderDetails(pocketInfo: PocketInfo?) {
        val homeBinding = binding ?: return
        if (pocketInfo == null) return
        homeBinding.tvPocketPoints.text = pocketInfo.points
        ImageLoader.create(homeBinding.root.context).loadPath(pocketInfo.badgeUrl).into(homeBinding.ivPocketLevelBadge)
        homeBinding.cvPocketToolbar.visibility = View.VISIBLE
    }

    override fun hideAll() {
        binding?.cvPocketToolbar?.visibility = View.GONE
    }

    // Courier orders waiting for a rating.
    override fun showUnratedOrders(items: ArrayList<CourierUnratedOrderInfo>) {
        val widget = binding?.layoutHome?.unratedCourierOrderWidget ?: return
        widget.setOrders(items)
        widget.visibility = View.VISIBLE
    }

    override fun hideUnrated() {
        binding?.layoutHome?.unratedCourierOrderWidget?.visibility = View.GONE
    }

    // The user's past food orders; an empty list (or an error) hides the row.
    override fun showCourierOrders(items: ArrayList<RepeatableOrder>) {
        val widget = binding?.layoutHome?.foodOrderAgainWidget ?: return
        widget.bind(items, this)
        widget.visibility = View.VISIBLE
    }

    override fun hideTimer() {
        binding?.layoutHome?.foodOrderAgainWidget?.visibility = View.GONE
    }

    // A saved home/work card tapped: rides open with it as the destination.
    override fun showRequestInfo(info: RideRequestInfo?) {
        activity?.openRides(0, info = info)
    }

    // No saved home (2) or work (3): the picker opens for address type 0 (home) or 1 (work).
    override fun showTimer(progress: Int) {
        startActivity(Intent(requireContext(), SaveAddressPickerActivity::class.java).putExtra("addressType", progress - 2))
    }

    // No home widget's own methods match these: nothing to show.
    override fun hideSearching() {}
    override fun showCancel() {}

    // The user's pocket is new (not onboarded): its onboarding opens.
    override fun showLoading() {
        activity?.openPocketOnboarding()
    }
}
