/*
 * Drives a home screen view. Each public method starts one or more repository requests and adds
 * each disposable to the shared CompositeDisposable, and callbacks reach the attached
 * CourierRequestView only through null checks. attachView must run before any request method,
 * because it sets the lateinit settings and language that those methods read. showPickupLocation
 * is the widest entry point: it chains cart count, which goes on to clearLocation, plus address
 * handling, the pocket check, food availability and unrated courier orders. A pocket_not_onboarded
 * entry in flagStore holds a pocket result that arrived while no view was attached, and the next
 * showPickupLocation acts on it.
 */
package app.home3

import android.os.Bundle
import app.address6.SavedAddress
import app.address7.AddressCache
import analytics.AnalyticsTracker
import okhttp3.ResponseBody
import app.api.services.AppRepository
import app.api.services.AreaRepository
import app.api.services.CourierRepository
import app.api.services.FoodRepository
import app.api.services.RideInfoApi
import app.api.services.RidesApi
import app.api.services.SubscriptionRepository
import app.callback3.ResultCallback
import app.city.AppSettings
import app.city.ServiceStatus
import app.common.callback.BasePresenter
import app.courier.view.CourierLocationView
import app.courier.view.CourierRequestView
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.ui.util.ignoreException
import app.stringset.StringSet
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.isAtLeast500MetersApart
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.rides.common.RideRequestInfo
import food.model.DataEnvelope
import food.model.ReorderItemList
import food.model.RepeatableOrder
import io.reactivex.disposables.CompositeDisposable
import ongoingorders.OngoingOrdersCount
import payment.model.BnplStatus
import pocket.PocketInfo

public class HomePresenter(
    compositeDisposable: CompositeDisposable,
    coreApiRepository: AppRepository,
    ridesApiRepository: RidesApi,
    foodApiRepository: FoodRepository,
    pocketApiRepository: RideInfoApi,
    addressApiRepository: AreaRepository,
    bnplApiRepository: SubscriptionRepository,
    courierApiRepository: CourierRepository
) : BasePresenter<CourierRequestView>(compositeDisposable), CourierLocationView {
    /**
     * A shared set taken from the application's cartManager. This presenter only adds, checks and
     * removes the pocket_not_onboarded entry in it.
     */
    private val flagStore: StringSet
    /**
     * Taken from the application's errorLogger and used here for the Landing Saved events.
     */
    private val tracker: AnalyticsTracker
    /**
     * Set in attachView, so any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ixdenixAppSettings: AppSettings
    private val addressRepository: AreaRepository
    private val bnplRepository: SubscriptionRepository
    private val coreRepository: AppRepository
    private val courierRepository: CourierRepository
    private val foodRepository: FoodRepository
    /**
     * This is set with ixdenixAppSettings in attachView, so the same rule applies to the pocket
     * requests.
     */
    private lateinit var language: String
    private val pocketRepository: RideInfoApi
    private val ridesRepository: RidesApi

    init {
        tracker = IxdenixApplication.getInstance().errorLogger
        flagStore = IxdenixApplication.getInstance().cartManager
        coreRepository = coreApiRepository
        ridesRepository = ridesApiRepository
        foodRepository = foodApiRepository
        pocketRepository = pocketApiRepository
        addressRepository = addressApiRepository
        bnplRepository = bnplApiRepository
        courierRepository = courierApiRepository
    }

    /**
     * Asks whether food service is available in the current city. The availability flag is written
     * to PrefsManager only if a view is still attached when the response arrives.
     */
    private fun checkAvailability() {
        compositeDisposable.add(foodRepository.isFoodServiceAvailable(ixdenixAppSettings.currentCity, object : ResultCallback<ResponseBody> {
            public override fun onError(error: ApiError) {
                handleError(error)
            }

            public override fun onSuccess(response: ResponseBody) {
                if (this@HomePresenter.view != null) {
                    val lang = PrefsManager.getInstance()
                    lang.setBoolean("availability", true)
                    lang.setString("serviceTime", "")
                }
            }
        }))
    }

    /**
     * Refreshes pocket state; for an already registered pocket the cached config is cleared before
     * the request goes out. On error the cache is cleared again. A 404 custom code from an
     * ApiErrorBase goes on to checkPocketOnboarding, and any other ApiErrorBase code hides
     * everything. Errors consumed by handleError, or not of type ApiErrorBase, do nothing more.
     */
    private fun checkPocketStatus() {
        if (view == null) {
            return
        }
        if (ixdenixAppSettings.isPocketRegistered()) {
            ixdenixAppSettings.setCacheConfig(null)
        }
        compositeDisposable.add(pocketRepository.getRideInfo(language, object : ResultCallback<PocketInfo> {
            public override fun onError(error: ApiError) {
                val view = this@HomePresenter.view
                if (view != null) {
                    ixdenixAppSettings.setCacheConfig(null)
                    if (this@HomePresenter.handleError(error)) {
                        return
                    }
                    if (error is ApiErrorBase) {
                        if (error.getCustomCode() == 404) {
                            this@HomePresenter.checkPocketOnboarding()
                        } else {
                            view.hideAll()
                        }
                    }
                }
            }

            public override fun onSuccess(response: PocketInfo) {
                if (response.isEnabled) {
                    // For an enabled pocket that is not_onboarded, with no view the flag is stored
                    // for showPickupLocation to act on later; otherwise showLoading runs at once.
                    if (response.status == "not_onboarded") {
                        if (this@HomePresenter.view == null) {
                            flagStore.add("pocket_not_onboarded")
                        } else {
                            this@HomePresenter.view?.showLoading()
                        }
                    } else if (this@HomePresenter.view != null && response.status == "active") {
                        ixdenixAppSettings.setPocketRegistrationStatus(true)
                        ixdenixAppSettings.setCacheConfig(response)
                        this@HomePresenter.view?.showRiderDetails(response)
                    }
                } else {
                    // A disabled pocket clears the cached config even when no view is attached.
                    ixdenixAppSettings.setCacheConfig(null)
                    this@HomePresenter.view?.hideAll()
                }
            }
        }))
    }

    /**
     * Runs only when the courier service flag is on. An empty data list hides the unrated section
     * and a non-empty one is shown; an error that handleError does not consume also hides it.
     */
    private fun loadUnratedCourierOrders() {
        if (ixdenixAppSettings.loadServiceFlags().courier) {
            compositeDisposable.add(courierRepository.getUnratedOrders(object : ResultCallback<DataEnvelope<ArrayList<CourierUnratedOrderInfo>>> {
                public override fun onError(error: ApiError) {
                    if (!this@HomePresenter.handleError(error)) {
                        this@HomePresenter.view?.hideUnrated()
                    }
                }

                public override fun onSuccess(response: DataEnvelope<ArrayList<CourierUnratedOrderInfo>>) {
                    val view = this@HomePresenter.view
                    if (view != null) {
                        if (response.data.isEmpty()) {
                            view.hideUnrated()
                        } else {
                            view.showUnratedOrders(response.data)
                        }
                    }
                }
            }))
        }
    }

    /**
     * With an ongoing order in the local store, only hideSearching runs and no address fetch
     * happens. Otherwise showCancel runs and fetchAndSaveAddresses reloads saved addresses, then
     * calls showCurrentLocation with this same address.
     */
    private fun handleLocationData(address: LocationData?) {
        val view = this.view
        if (view != null) {
            if (IxdenixApplication.getInstance().getLocalStore().hasOngoing()) {
                view.hideSearching()
            } else {
                view.showCancel()
                fetchAndSaveAddresses(address)
            }
        }
    }

    /**
     * Called only after a 404 in checkPocketStatus. It repeats the not_onboarded and active
     * handling with getRideInfoDetails, but here loading is shown only when the Sancus config is
     * active. An active status calls hideLoading, which starts checkPocketStatus again while
     * Sancus is active.
     */
    private fun checkPocketOnboarding() {
        compositeDisposable.add(pocketRepository.getRideInfoDetails(language, object : ResultCallback<PocketInfo> {
            public override fun onError(error: ApiError) {
                this@HomePresenter.handleError(error)
            }

            public override fun onSuccess(response: PocketInfo) {
                try {
                    if (response.status == "not_onboarded") {
                        if (this@HomePresenter.view == null) {
                            flagStore.add("pocket_not_onboarded")
                        } else if (ixdenixAppSettings.getSancusConfig().isActive == true) {
                            this@HomePresenter.view?.showLoading()
                        }
                    } else if (this@HomePresenter.view != null && response.status == "active") {
                        ixdenixAppSettings.setPocketRegistrationStatus(true)
                        this@HomePresenter.hideLoading()
                    }
                } catch (e: Exception) {
                    e.ignoreException()
                }
            }
        }))
    }

    /**
     * The list is saved through AddressCache before showCurrentLocation runs, because that method
     * reads home and work back from AddressCache.
     */
    private fun fetchAndSaveAddresses(address: LocationData?) {
        compositeDisposable.add(addressRepository.getAreaList(object : ResultCallback<DataEnvelope<ArrayList<SavedAddress>>> {
            public override fun onError(error: ApiError) {
                // Errors that arrive after the view is detached are dropped without calling
                // handleError.
                if (this@HomePresenter.view == null) {
                    return
                }
                this@HomePresenter.handleError(error)
            }

            public override fun onSuccess(response: DataEnvelope<ArrayList<SavedAddress>>) {
                val view = this@HomePresenter.view
                if (view != null) {
                    val context = view.getContext()
                    AddressCache.saveAddresses(context, response.data)
                    this@HomePresenter.showCurrentLocation(address)
                }
            }
        }))
    }

    /**
     * The count from getReferralInfo goes to showRating, then clearLocation runs. An error that
     * handleError does not consume shows 0 and still calls clearLocation, while a consumed error
     * skips both.
     */
    private fun loadCartCount() {
        compositeDisposable.add(coreRepository.getReferralInfo(object : ResultCallback<OngoingOrdersCount> {
            public override fun onError(error: ApiError) {
                if (!this@HomePresenter.handleError(error)) {
                    this@HomePresenter.view?.showRating(0)
                    this@HomePresenter.clearLocation()
                }
            }

            public override fun onSuccess(response: OngoingOrdersCount) {
                this@HomePresenter.view?.showRating(response.count)
                this@HomePresenter.clearLocation()
            }
        }))
    }

    /**
     * super.attachView runs first, then both lateinit fields are read from the view's base
     * activity.
     */
    public override fun attachView(view: CourierRequestView) {
        super.attachView(view)
        ixdenixAppSettings = AppSettings.getInstance(view.getBaseActivity())
        language = AppUtils.getLanguageCode(view.getBaseActivity())
    }

    /**
     * A pending pocket_not_onboarded flag is used once: it is removed before showLoading so the
     * next call does not show loading again. The calls below then start, in this order: cart
     * count, address handling, the pocket check through hideLoading, food availability and unrated
     * courier orders.
     */
    public override fun showPickupLocation(address: LocationData?) {
        val view = this.view
        if (view != null) {
            if (flagStore.contains("pocket_not_onboarded")) {
                flagStore.remove("pocket_not_onboarded")
                view.showLoading()
            }
            loadCartCount()
            handleLocationData(address)
            hideLoading()
            checkAvailability()
            loadUnratedCourierOrders()
        }
    }

    /**
     * Asks for a negative surge offer at the location's coordinates. A null location or a detached
     * view sends no request, and an error that handleError does not consume passes null to
     * showSurgeOffer.
     */
    public override fun showDropLocation(location: LocationData?) {
        var coordinates: LatLng? = null
        if (location != null) {
            coordinates = location.latLng
        }
        if (this.view != null && coordinates != null) {
            compositeDisposable.add(ridesRepository.getNegativeSurgeOffer(coordinates.latitude, coordinates.longitude, object : ResultCallback<RidesNegativeSurgeOffer> {
                public override fun onError(error: ApiError) {
                    if (!this@HomePresenter.handleError(error)) {
                        this@HomePresenter.view?.showSurgeOffer(null)
                    }
                }

                public override fun onSuccess(response: RidesNegativeSurgeOffer) {
                    this@HomePresenter.view?.showSurgeOffer(response)
                }
            }))
        }
    }

    /**
     * Shows progress, then fetches the restaurant by id and passes it to showRestaurant with the
     * favorite flag. Only the error path calls hideProgress here.
     */
    public override fun showMessage(id: String, favorite: Boolean) {
        this.view?.showProgress()
        compositeDisposable.add(foodRepository.getRestaurant(id, object : ResultCallback<Restaurant> {
            public override fun onError(error: ApiError) {
                val view = this@HomePresenter.view
                if (view != null) {
                    view.hideProgress()
                    this@HomePresenter.handleError(error)
                }
            }

            public override fun onSuccess(response: Restaurant) {
                this@HomePresenter.view?.showRestaurant(response, favorite)
            }
        }))
    }

    /**
     * With no saved work location, showTimer(3) runs. Otherwise a Landing Saved event with Type
     * Work is logged even when address is null, and only a non-null address builds a
     * RideRequestInfo from it to the saved work place.
     */
    public override fun showReceiverLocation(address: LocationData?) {
        val view = this.view
        if (view != null) {
            val saved = AddressCache.getWorkLocation()
            if (saved == null) {
                view.showTimer(3)
            } else {
                val bundle = Bundle()
                bundle.putString("Type", "Work")
                tracker.logEvent("Landing Saved", bundle)
                if (address == null) {
                    return
                }
                view.showRequestInfo(RideRequestInfo(address, LocationData(saved.latLng, null, saved.addressName, "Work", null, null, saved.placeId, 0, false, "SAVED_ADDRESS")))
            }
        }
    }

    /**
     * Works like showReceiverLocation but uses the saved home location, showTimer(2) and Type
     * Home.
     */
    public override fun showSenderLocation(current: LocationData?) {
        val view = this.view
        if (view != null) {
            val saved = AddressCache.getHomeLocation()
            if (saved == null) {
                view.showTimer(2)
            } else {
                val bundle = Bundle()
                bundle.putString("Type", "Home")
                tracker.logEvent("Landing Saved", bundle)
                if (current == null) {
                    return
                }
                view.showRequestInfo(RideRequestInfo(current, LocationData(saved.latLng, null, saved.addressName, "Home", null, null, saved.placeId, 0, false, "SAVED_ADDRESS")))
            }
        }
    }

    /**
     * Updates the saved home and work cards against dest, then requests a surge offer for it.
     */
    public override fun showKioskLocation(dest: LocationData?) {
        showCurrentLocation(dest)
        showDropLocation(dest)
    }

    /**
     * Reads the subscription due status, and a null status hides the request. Otherwise a blocked
     * status shows the due amount. The ride request is shown whenever ServiceStatus.hasRideOptions
     * is true; without ride options it is hidden only when not blocked. For example, blocked with
     * no ride options leaves only the price shown.
     */
    public override fun clearLocation() {
        compositeDisposable.add(bnplRepository.getSubscriptionConfig(object : ResultCallback<BnplStatus> {
            public override fun onError(error: ApiError) {
                this@HomePresenter.handleError(error)
            }

            public override fun onSuccess(response: BnplStatus) {
                val view = this@HomePresenter.view
                if (view != null) {
                    val dueStatus = response.dueStatus
                    val status = dueStatus.status
                    if (status == null) {
                        view.hideRequest()
                    } else {
                        if (status.isBlocked) {
                            view.showPrice(dueStatus.dueAmount)
                        }
                        if (ServiceStatus.hasRideOptions(view.getContext())) {
                            view.showRideRequest(response)
                        } else if (!status.isBlocked) {
                            view.hideRequest()
                        }
                    }
                }
            }
        }))
    }

    public override fun showSuggestions(itemIds: List<String?>, status: Boolean) {
        // joinToString writes a null element as the text null, so [a, null, b] becomes a,null,b in
        // the request.
        val ids = itemIds.joinToString(",")
        // Both the success path and the error path hide progress while a view is attached.
        compositeDisposable.add(foodRepository.getRestaurantDetails(ids, object : ResultCallback<ReorderItemList> {
            public override fun onError(error: ApiError) {
                val view = this@HomePresenter.view
                if (view != null) {
                    view.hideProgress()
                    this@HomePresenter.handleError(error)
                }
            }

            public override fun onSuccess(response: ReorderItemList) {
                val view = this@HomePresenter.view
                if (view != null) {
                    view.showRideInfo(response, status)
                    view.hideProgress()
                }
            }
        }))
    }

    /**
     * Loads repeatable orders from a fixed path. A non-empty list goes to showCourierOrders, while
     * an empty list or an error that handleError does not consume hides the timer.
     */
    public override fun hideSuggestions() {
        compositeDisposable.add(foodRepository.getFoodCartItems("v1/me/foods/v3/orders/reorder-list", object : ResultCallback<ArrayList<RepeatableOrder>> {
            public override fun onError(error: ApiError) {
                if (this@HomePresenter.handleError(error)) {
                    return
                }
                this@HomePresenter.view?.hideTimer()
            }

            public override fun onSuccess(response: ArrayList<RepeatableOrder>) {
                val view = this@HomePresenter.view
                if (view != null) {
                    if (response.isEmpty()) {
                        view.hideTimer()
                    } else {
                        view.showCourierOrders(response)
                    }
                }
            }
        }))
    }

    /**
     * Home and work are decided separately, so one call can update both cards. A missing home
     * shows an error and a missing work shows the searching state.
     */
    public override fun showCurrentLocation(current: LocationData?) {
        val view = this.view
        if (view != null) {
            val saved = AddressCache.getHomeLocation()
            if (saved == null) {
                view.showError()
            } else {
                // A null current location always shows the saved card. Otherwise isAtLeast500MetersApart decides
                // between showing it and clearing it.
                if (current == null || isAtLeast500MetersApart(saved.latLng, current.latLng)) {
                    view.showLocation(saved)
                } else {
                    view.clearRequest()
                }
            }
            val work = AddressCache.getWorkLocation()
            if (work != null) {
                // Work uses the same distance rule as home, but when the locations are close it
                // hides the card instead of clearing the request.
                if (current == null || isAtLeast500MetersApart(work.latLng, current.latLng)) {
                    view.showPickup(work)
                } else {
                    view.hideCard()
                }
            } else {
                view.showSearching()
            }
        }
    }

    public override fun showDestinationLocation(destination: LocationData?) {
        showCurrentLocation(destination)
    }

    public override fun showEmpty() {
        loadUnratedCourierOrders()
    }

    public override fun showLocationDetails(address: LocationData?) {
        showCurrentLocation(address)
    }

    public override fun showItemCount(cartCount: Int) {
        loadCartCount()
    }

    /**
     * isActive is compared with true, so a null value counts as inactive. When active, this starts
     * checkPocketStatus; otherwise it hides everything and clears the cached pocket config without
     * any request.
     */
    public override fun hideLoading() {
        val view = this.view
        if (view != null) {
            if (ixdenixAppSettings.getSancusConfig().isActive == true) {
                checkPocketStatus()
            } else {
                view.hideAll()
                ixdenixAppSettings.setCacheConfig(null)
            }
        }
    }
}
