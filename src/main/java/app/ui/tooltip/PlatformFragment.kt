package app.ui.tooltip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.city.AppSettings
import app.common.callback.BaseFragment
import app.courier.view.CourierLocationView
import app.courier.view.CourierRequestView
import app.ride.service.OnServiceItemClick
import app.ui.util.openBdSdkFeature
import app.ui.util.openBnplHome
import app.ui.util.openCourierHome
import app.ui.util.openFoodHome
import app.ui.util.openGamesHome
import app.ui.util.openHealth
import app.ui.util.openParcelHome
import app.ui.util.openPlayHome
import app.ui.util.openRides
import app.ui.util.openShopHome
import app.ui.util.openWalletSdk
import app.ui.util.openZenleVikHome
import app.util2.AppUtils
import app.util2.getLocationServiceManager
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.rides.common.RideRequestInfo
import com.ixdenix.user.ui.widgets.service.ServiceWidget
import di.createApplicationComponent
import food.model.RepeatableOrder
import food.model.ReorderItemsUpdatedList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.model.RideRequest
import pocket.PocketInfo

/**
 * The services tab of the home screen: the service grid, and the home presenter's checks (ongoing
 * orders, pay-later dues, negative surge on the ride tiles).
 */
class PlatformFragment : BaseFragment(), CourierRequestView {

    companion object Factory {
        fun newInstance(): PlatformFragment = PlatformFragment()
    }

    private var serviceWidget: ServiceWidget? = null
    private var presenter: CourierLocationView? = null
    /** The last surge offer shown on the grid; a ride tile passes it on to the rides screen. */
    private var surgeOffer: RidesNegativeSurgeOffer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val widget = ServiceWidget(inflater.context, null)
        // setupGrid appends the tiles, so it runs once per view.
        widget.setupGrid()
        serviceWidget = widget
        return widget
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createApplicationComponent().getAccountApi()
        presenter?.attachView(this)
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
        // Each return to the tab refreshes the order count, dues and surge offer.
        val location = currentLocation()
        presenter?.showPickupLocation(location)
        presenter?.showDropLocation(location)
    }

    override fun onDestroyView() {
        presenter?.detachView()
        presenter = null
        serviceWidget = null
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

    override fun showRestaurant(restaurant: Restaurant?, isKioskMode: Boolean) {
        hideProgress()
    }

    override fun showRideInfo(items: ReorderItemsUpdatedList?, viewMore: Boolean) {
        hideProgress()
    }

    // The views below belong to home widgets this tab does not hold (saved-address cards,
    // reorder list, pocket card, unrated courier orders, pay-later card): nothing to show.
    override fun showLocation(data: LocationData) {}
    override fun showRideRequest(request: RideRequest?) {}
    override fun showRequestInfo(info: RideRequestInfo?) {}
    override fun clearRequest() {}
    override fun showSearching() {}
    override fun showCourierOrders(items: ArrayList<RepeatableOrder>) {}
    override fun hideSearching() {}
    override fun showPickup(location: LocationData) {}
    override fun hideCard() {}
    override fun showCancel() {}
    override fun showTimer(progress: Int) {}
    override fun hideTimer() {}
    override fun showError() {}
    override fun showRiderDetails(pocketInfo: PocketInfo?) {}
    override fun showLoading() {}
    override fun showUnratedOrders(items: ArrayList<CourierUnratedOrderInfo>) {}
    override fun hideUnrated() {}
    override fun hideAll() {}
}
