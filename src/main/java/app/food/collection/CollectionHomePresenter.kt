/*
 * Presenter for the food home and order screens, built on a repository of callback-based requests.
 * Each request is added to the shared CompositeDisposable, and its result goes to the attached
 * view only while that view is non-null. The main path is showCart: it fetches the dynamic home
 * sections for the current city, builds an ordered map of placeholders keyed by serial number and
 * hands it to showGroupedItems. It then starts one request per section, whose result later reaches
 * the view under the same serial number. Errors go first to handleError, and only when that
 * returns false does the presenter fall back to an empty list or a message.
 */
package app.food.collection

import android.content.Context
import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.city.ServiceStatus
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error3.ForbiddenError
import app.filter.FilterStore
import app.food.shared.FoodHomeListModel
import food3.OrderView
import food3.RestaurantView
import app.request2.RQCancelOrder
import app.request2.SubmitFoodmanRating
import app.request2.SubmitRestaurantRating
import app.ride.service.ServiceModel
import app.model5.RemoteServiceTileConfig
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.findServiceByType
import app.util2.postDelayedAction
import cart.CartManager
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.CollectionEntity
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import com.ixdenix.user.ui.food.custom.RestaurantRatingReviewPanel
import okhttp3.ResponseBody
import food.model.DataEnvelope
import food.model.FilterCuisineEntity
import food.model.FoodDynamicHomeEntity
import food.model.FoodPendingTransaction
import food.model.RestaurantCollection
import food.model.NearbyRestaurantEntity
import food.model.OrderHistoryBaseEntity
import food.model.OrderRating
import food.model.PromoLabelEntity
import food.model.FoodPromotionOfferRootEntity
import food.model.RepeatableOrder
import food.model.ReorderItemList
import food.model.RestaurantList
import food.model.ReviewDraft
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * The compositeDisposable argument is passed up to BasePresenter, and every request below adds its
 * disposable to that same container.
 */
class CollectionHomePresenter(compositeDisposable: CompositeDisposable, private val foodApiRepository: FoodRepository) : BasePresenter<OrderView>(compositeDisposable), RestaurantView {
    /**
     * Set to true only in showCart when a type 11 section is built, and read back by isRefreshing.
     * Nothing in this class sets it back to false.
     */
    private var pharmaSectionShown = false
    /**
     * Set to true only in showCart when a type 9 section is built, and returned by isEmpty. Like
     * the flag above, it is never cleared here.
     */
    private var mainSectionShown = false
    /**
     * Filled by attachView and sent as the city, city_id or nearby id in requests. loadBanner
     * parses it with toInt, so it must hold a numeric id by the time showCart's success callback
     * runs.
     */
    private var cityId = ""
    /**
     * Read once from the CartManager singleton when the presenter is built. Its lat and lng feed
     * every section loader, while showLocation and showMap take their coordinates as arguments
     * instead.
     */
    private var deliveryInfo: CartDeliveryInfo = CartManager.getInstance().deliveryInfo

    /**
     * super.attachView runs first so that view is set, and then its baseActivity is used to read
     * the current city from AppSettings.
     */
    override fun attachView(view: OrderView) {
        super.attachView(view)
        cityId = AppSettings.getInstance(view.baseActivity).currentCity
    }

    /**
     * The ids are joined with commas, so ["12", "40"] is sent as "12,40". isSuccess chooses
     * between showVoucher and showCouponResult, and isNavigating is only passed to the second.
     * This method hides progress after either success or failure but never shows it itself.
     */
    override fun showOrderedItems(itemIds: List<String>, isNavigating: Boolean, isSuccess: Boolean) {
        compositeDisposable.add(foodApiRepository.getRestaurantDetails(itemIds.joinToString(","), object : ResultCallback<ReorderItemList> {
            override fun onSuccess(response: ReorderItemList) {
                view?.run {
                    if (isSuccess) {
                        showVoucher(response)
                    } else {
                        showCouponResult(response, isNavigating)
                    }
                    hideProgress()
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    hideProgress()
                    handleError(error)
                }
            }
        }))
    }

    /**
     * Shows progress, then calls addFavouriteRestaurant with the given orderId and a new empty
     * RQCancelOrder body. On success the same orderId is passed back to showOrderId. If
     * handleError does not deal with a failure, the generic something_went_wrong string is shown
     * instead.
     */
    override fun showError(orderId: String) {
        view?.showProgress()
        compositeDisposable.add(foodApiRepository.addFavouriteRestaurant(orderId, RQCancelOrder(), object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                view?.run {
                    hideProgress()
                    showOrderId(orderId)
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    hideProgress()
                    if (!handleError(error)) {
                        showMessage(baseActivity.getString(R.string.something_went_wrong))
                    }
                }
            }
        }))
    }

    /**
     * Shows progress and loads one Restaurant by id. The success branch only calls showRestaurant
     * with the isDelivery flag and does not hide progress. Only the error branch hides it.
     */
    override fun showMessage(id: String, isDelivery: Boolean) {
        view?.showProgress()
        compositeDisposable.add(foodApiRepository.getRestaurant(id, object : ResultCallback<Restaurant> {
            override fun onSuccess(response: Restaurant) {
                view?.showRestaurant(response, isDelivery)
            }

            override fun onError(error: ApiError) {
                view?.run {
                    hideProgress()
                    handleError(error)
                }
            }
        }))
    }

    /**
     * An empty or null tag is answered right away with an empty list, so the section at
     * sectionIndex still gets a reply. Otherwise it requests page 1 of recommendations near the
     * delivery point for this city, with the caller's page size. A failure that handleError does
     * not deal with also yields an empty list.
     */
    private fun loadCityRestaurants(tag: String?, pageSize: Int, sectionIndex: Int) {
        if (tag.isNullOrEmpty()) {
            view?.showOffersList(sectionIndex, ArrayList())
            return
        }
        val options = HashMap<String, String>()
        options["lat"] = deliveryInfo.lat.toString()
        options["lon"] = deliveryInfo.lng.toString()
        options["city"] = cityId
        options["page_size"] = pageSize.toString()
        options["page"] = "1"
        compositeDisposable.add(foodApiRepository.getFoodRecommendations(tag, options, object : ResultCallback<FoodPromotionOfferRootEntity> {
            override fun onSuccess(response: FoodPromotionOfferRootEntity) {
                view?.showOffersList(sectionIndex, response.results)
            }

            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.showOffersList(sectionIndex, ArrayList())
                }
            }
        }))
    }

    /**
     * Asks section.api for promo labels, passing nearbyId (showCart passes cityId) and the
     * delivery coordinates. The section title becomes the first promo message, so ["A", "B"] gives
     * "A". It is "" when the list is null or empty, when the request fails unhandled, or when the
     * section has no api.
     */
    private fun loadSectionImage(section: FoodDynamicHomeEntity, nearbyId: String) {
        if (!section.api.isNullOrEmpty()) {
            compositeDisposable.add(foodApiRepository.getFoodDeliveryFee(section.api!!, nearbyId, deliveryInfo.lat, deliveryInfo.lng, object : ResultCallback<PromoLabelEntity> {
                override fun onSuccess(response: PromoLabelEntity) {
                    if (response.promoMessages == null || response.promoMessages!!.isEmpty()) {
                        view?.showTitle(section.serialNo, "")
                    } else {
                        view?.showTitle(section.serialNo, response.promoMessages!![0])
                    }
                }

                override fun onError(error: ApiError) {
                    if (!handleError(error)) {
                        view?.showTitle(section.serialNo, "")
                    }
                }
            }))
        } else {
            view?.showTitle(section.serialNo, "")
        }
    }

    /**
     * Builds up to two service tiles, tong first with ServiceModel(10) and then pharma with
     * ServiceModel(11), each only if its service flag is on. With both flags on the list is [tong,
     * pharma], and with neither it is empty. The priority and count fields hold the short and long
     * banner drawable ids. info is looked up by type in the city tile config fetched for
     * cityId.toInt(), which throws if cityId is not numeric.
     */
    private fun loadBanner(activity: Context): ArrayList<ServiceModel> {
        val collectionServicesMap: RemoteServiceTileConfig? = IxdenixApplication.getInstance().userSession.getCity(cityId.toInt())
        val preferedFlag: ServiceStatus = AppSettings.getInstance(activity).loadServiceFlags()
        val vertical = ArrayList<ServiceModel>()
        if (preferedFlag.tong) {
            val serviceModel = ServiceModel(10)
            serviceModel.priority = R.drawable.img_tong_banner_short
            serviceModel.count = R.drawable.img_tong_banner_long
            serviceModel.title = activity.getString(R.string.title_tong)
            serviceModel.subtitle = activity.getString(R.string.food_collection_tong_tile_desc)
            serviceModel.info = findServiceByType(collectionServicesMap, "tong")
            vertical.add(serviceModel)
        }
        if (preferedFlag.pharma) {
            val serviceModel = ServiceModel(11)
            serviceModel.priority = R.drawable.img_pharma_banner_short
            serviceModel.count = R.drawable.img_pharma_banner_long
            serviceModel.title = activity.getString(R.string.title_pharma)
            serviceModel.subtitle = activity.getString(R.string.food_collection_pharma_tile_desc)
            serviceModel.info = findServiceByType(collectionServicesMap, "pharma")
            vertical.add(serviceModel)
        }
        return vertical
    }

    // Tong and pharma are shown as banner tiles, so their collections are left out of the list
    private fun filterOutBannerCollections(context: Context, collections: ArrayList<RestaurantCollection>): ArrayList<RestaurantCollection> {
        // An empty input returns an empty list without reading the settings.
        val filtered = ArrayList<RestaurantCollection>()
        if (!collections.isEmpty()) {
            val settings = AppSettings.getInstance(context)
            val serviceFlags: ServiceStatus = settings.loadServiceFlags()
            val tongEnabled = serviceFlags.tong
            val pharmaEnabled = serviceFlags.pharma
            for (collection in collections) {
                // && binds tighter than ||, so a collection is dropped only when its service is
                // enabled and its id matches that service's configured collection. For example,
                // with tong disabled, a collection whose id equals the tong collectionId is kept.
                if (tongEnabled && collection.id == settings.tongConfig.collectionId || pharmaEnabled && collection.id == settings.pharmaConfig.collectionId) {
                    continue
                }
                filtered.add(collection)
            }
        }
        return filtered
    }

    /**
     * A null or empty api gives an empty menu section without a request. Otherwise the nearby
     * results pass through filterOutBannerCollections, using the view's activity for settings,
     * before showMenuItems gets them.
     */
    private fun loadRestaurantList(api: String?, serialNo: Int) {
        if (api.isNullOrEmpty()) {
            view?.showMenuItems(serialNo, ArrayList())
            return
        }
        compositeDisposable.add(foodApiRepository.getNearbyRestaurants(api, deliveryInfo.lat, deliveryInfo.lng, object : ResultCallback<NearbyRestaurantEntity> {
            override fun onSuccess(response: NearbyRestaurantEntity) {
                view?.let { v -> v.showMenuItems(serialNo, filterOutBannerCollections(v.baseActivity, response.results)) }
            }

            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.showMenuItems(serialNo, ArrayList())
                }
            }
        }))
    }

    /**
     * Requests page 1 of the section's api with its default page size. Results are shown only when
     * there are at least leastNeededCount of them and rowCount is above 0. Otherwise the section
     * gets an empty list, so with leastNeededCount 4, three results are dropped.
     */
    private fun loadRestaurantSection(section: FoodDynamicHomeEntity) {
        if (section.api.isNullOrEmpty()) {
            view?.showRestaurants(section.serialNo, ArrayList())
            return
        }
        val params = HashMap<String, String>()
        params["lat"] = deliveryInfo.lat.toString()
        params["lon"] = deliveryInfo.lng.toString()
        params["page_size"] = section.defaultPageSize.toString() + ""
        params["page"] = "1"
        compositeDisposable.add(foodApiRepository.getRestaurantOffers(section.api!!, params, object : ResultCallback<RestaurantList> {
            override fun onSuccess(response: RestaurantList) {
                view?.let { v ->
                    if (response.results.size >= section.leastNeededCount && section.rowCount > 0) {
                        v.showRestaurants(section.serialNo, response.results)
                    } else {
                        v.showRestaurants(section.serialNo, ArrayList())
                    }
                }
            }

            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.showRestaurants(section.serialNo, ArrayList())
                }
            }
        }))
    }

    /**
     * Like loadRestaurantSection, but it also sends city_id and reads only the first
     * CollectionEntity in the response. An empty response, or a null or empty first results list,
     * gives an empty list. Otherwise the same leastNeededCount and rowCount check decides, and the
     * results are copied into a new ArrayList.
     */
    private fun loadCollectionSection(section: FoodDynamicHomeEntity) {
        if (section.api.isNullOrEmpty()) {
            view?.showRestaurants(section.serialNo, ArrayList())
            return
        }
        val params = HashMap<String, String>()
        params["lat"] = deliveryInfo.lat.toString()
        params["lon"] = deliveryInfo.lng.toString()
        params["city_id"] = cityId
        params["page_size"] = section.defaultPageSize.toString() + ""
        params["page"] = "1"
        compositeDisposable.add(foodApiRepository.getCollectionRestaurants(section.api!!, params, object : ResultCallback<ArrayList<CollectionEntity>> {
            override fun onSuccess(response: ArrayList<CollectionEntity>) {
                view?.let { v ->
                    if (response.size > 0 && response[0].results != null && !response[0].results!!.isEmpty()) {
                        if (response[0].results!!.size >= section.leastNeededCount && section.rowCount > 0) {
                            v.showRestaurants(section.serialNo, ArrayList(response[0].results!!))
                        } else {
                            v.showRestaurants(section.serialNo, ArrayList())
                        }
                    } else {
                        v.showRestaurants(section.serialNo, ArrayList())
                    }
                }
            }

            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.showRestaurants(section.serialNo, ArrayList())
                }
            }
        }))
    }

    /**
     * Reports whether showCart has built a type 11 section.
     */
    override fun isRefreshing(): Boolean {
        return pharmaSectionShown
    }

    /**
     * Reports whether showCart has built a type 9 section.
     */
    override fun isEmpty(): Boolean {
        return mainSectionShown
    }

    /**
     * Does nothing when no view is attached. It requests one page of 10 restaurants at the given
     * coordinates for this city, with tong and pharma excluded. Success goes to showPaymentOptions
     * without touching progress, while an unhandled error hides progress and shows the error
     * message.
     */
    override fun showLocation(lat: Double, lng: Double, page: Int) {
        if (view == null) return
        val options = HashMap<String, String>()
        options["lat"] = lat.toString() + ""
        options["lon"] = lng.toString() + ""
        options["page_size"] = "10"
        options["page"] = page.toString() + ""
        options["city"] = cityId
        options["exclude_tong"] = "true"
        options["exclude_pharma"] = "true"
        compositeDisposable.add(foodApiRepository.getRestaurantList(options, object : ResultCallback<RestaurantList> {
            override fun onSuccess(response: RestaurantList) {
                view?.showPaymentOptions(response)
            }

            override fun onError(error: ApiError) {
                view?.run {
                    hideProgress()
                    if (!handleError(error)) {
                        showMessage(error.message)
                    }
                }
            }
        }))
    }

    /**
     * Checks food service availability for cityId. On success, and only while a view is attached,
     * it stores availability as true and clears serviceTime in PrefsManager.
     */
    override fun onDataEmpty() {
        compositeDisposable.add(foodApiRepository.isFoodServiceAvailable(cityId, object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                view?.run {
                    PrefsManager.getInstance().setBoolean("availability", true)
                    PrefsManager.getInstance().setString("serviceTime", "")
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    if (!handleError(error)) {
                        // An empty message shows nothing. An ApiErrorBase with customCode 403
                        // opens the food service dialog instead of a message. return@run leaves
                        // only the run block, so showMessage is skipped for that case.
                        if (!error.message.isEmpty()) {
                            if (error is ApiErrorBase) {
                                if (error.customCode == 403) {
                                    AppUtils.showFoodServiceDialog(baseActivity, error.message)
                                    return@run
                                }
                            }
                            showMessage(error.message)
                        }
                    }
                }
            }
        }))
    }

    /**
     * Sends the review data's tag, review and rating as a SubmitRestaurantRating marked "PATCH".
     * The success branch forces response.data with !!, so a null data field throws inside the
     * callback.
     */
    override fun applyVoucher(reviewId: String, dataModel: RestaurantRatingReviewPanel.ReviewData) {
        val model = SubmitRestaurantRating(dataModel.tag, dataModel.review, dataModel.rating, "PATCH")
        compositeDisposable.add(foodApiRepository.applyVoucher(reviewId, model, object : ResultCallback<DataEnvelope<ReviewDraft>> {
            override fun onSuccess(response: DataEnvelope<ReviewDraft>) {
                view?.showPromo(response.data!!)
            }

            override fun onError(error: ApiError) {
                view?.run {
                    if (handleError(error)) {
                        return@run
                    }
                    // For an unhandled error, setRefreshing receives true for a ForbiddenError and
                    // false for anything else. The message is shown only in the second case.
                    val cancelled = error is ForbiddenError
                    setRefreshing(cancelled)
                    if (!cancelled) {
                        showMessage(error.message)
                    }
                }
            }
        }))
    }

    /**
     * A null or empty source gives an empty categories section without a request. On either
     * outcome setCartEnabled(false) is called before the section is filled.
     */
    override fun showItemCount(str: String?, serialNo: Int) {
        if (str.isNullOrEmpty()) {
            view?.showCategories(serialNo, ArrayList())
            return
        }
        compositeDisposable.add(foodApiRepository.getFoodCartItems(str, object : ResultCallback<ArrayList<RepeatableOrder>> {
            override fun onSuccess(response: ArrayList<RepeatableOrder>) {
                view?.run {
                    setCartEnabled(false)
                    showCategories(serialNo, response)
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    setCartEnabled(false)
                    if (!handleError(error)) {
                        showCategories(serialNo, ArrayList())
                    }
                }
            }
        }))
    }

    /**
     * Builds the same query as showLocation, then adds the filter values. Because putAll runs
     * last, a filter value with a key such as page or city replaces the fixed one. setCartEnabled
     * is set to true before the request and back to false in both callbacks.
     */
    override fun showMap(filterForm: FilterStore, lat: Double, lng: Double, page: Int) {
        if (view == null) return
        view?.setCartEnabled(true)
        val options = HashMap<String, String>()
        options["lat"] = lat.toString() + ""
        options["lon"] = lng.toString() + ""
        options["page_size"] = "10"
        options["page"] = page.toString() + ""
        options["city"] = cityId
        options["exclude_tong"] = "true"
        options["exclude_pharma"] = "true"
        options.putAll(filterForm.getFilterValues())
        compositeDisposable.add(foodApiRepository.getRestaurantList(options, object : ResultCallback<RestaurantList> {
            override fun onSuccess(response: RestaurantList) {
                view?.run {
                    setCartEnabled(false)
                    showPaymentInfo(response)
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    setCartEnabled(false)
                    if (!handleError(error)) {
                        showMessage(error.message)
                    }
                }
            }
        }))
    }

    /**
     * Sends position as a SubmitFoodmanRating marked "PATCH" for ratingId. On success the same
     * position is echoed to showPageIndex, and errors only reach handleError.
     */
    override fun showCategory(ratingId: String, position: Int) {
        val data = SubmitFoodmanRating(position, "PATCH")
        compositeDisposable.add(foodApiRepository.rateRestaurant(ratingId, data, object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                view?.showPageIndex(position)
            }

            override fun onError(error: ApiError) {
                handleError(error)
            }
        }))
    }

    /**
     * Used by showCart for type 9 sections. It requests page 1 of homeEntity.api at
     * defaultPageSize. It applies the same leastNeededCount and rowCount check as the other
     * section loaders, and calls setCartEnabled(false) in both callbacks.
     */
    override fun showRestaurantHeader(homeEntity: FoodDynamicHomeEntity) {
        if (homeEntity.api.isNullOrEmpty()) {
            view?.showNearbyRestaurants(homeEntity.serialNo, ArrayList())
            return
        }
        val api = homeEntity.api!!
        compositeDisposable.add(foodApiRepository.getRestaurantsPage(api, 1, homeEntity.defaultPageSize, object : ResultCallback<RestaurantList> {
            override fun onSuccess(response: RestaurantList) {
                view?.run {
                    setCartEnabled(false)
                    if (response.results.size >= homeEntity.leastNeededCount && homeEntity.rowCount > 0) {
                        showNearbyRestaurants(homeEntity.serialNo, response.results)
                    } else {
                        showNearbyRestaurants(homeEntity.serialNo, ArrayList())
                    }
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    setCartEnabled(false)
                    if (!handleError(error)) {
                        showNearbyRestaurants(homeEntity.serialNo, ArrayList())
                    }
                }
            }
        }))
    }

    // Fetches the active order again once the delay given by the server has passed
    private fun refresh(delay: Long) {
        // Without a view, nothing is scheduled. Otherwise progress stays visible until the delayed
        // action runs.
        val currentView = view ?: return
        currentView.showProgress()
        // The action reads view again because it may have detached during the delay. It calls
        // showDetails, which can schedule another refresh, so polling continues until the server
        // returns a delay of 0.
        postDelayedAction({
            view?.hideProgress()
            showDetails()
        }, delay)
    }

    /**
     * If response.data is null, nothing happens. A non-zero activeOrderFetchDelayMillis, for
     * example 3000, shows progress and fetches again after 3000 ms. The return leaves onSuccess
     * because run is inline. A delay of 0 loads that order with showBanner(orderId, true). An
     * unhandled error calls showLoader.
     */
    override fun showDetails() {
        compositeDisposable.add(foodApiRepository.getActiveFoodOrders(object : ResultCallback<DataEnvelope<FoodPendingTransaction>> {
            override fun onSuccess(response: DataEnvelope<FoodPendingTransaction>) {
                view?.run {
                    val rerun = response.data
                    rerun?.run {
                        if (rerun.activeOrderFetchDelayMillis != 0L) {
                            refresh(rerun.activeOrderFetchDelayMillis)
                            return
                        }
                        showBanner(rerun.orderId, true)
                    }
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    if (!handleError(error)) {
                        showLoader()
                    }
                }
            }
        }))
    }

    /**
     * The results go to showOffers, and an unhandled failure calls hideOrderLoader.
     */
    override fun showEmptyState() {
        compositeDisposable.add(foodApiRepository.getFoodBanners(object : ResultCallback<OrderHistoryBaseEntity> {
            override fun onSuccess(response: OrderHistoryBaseEntity) {
                view?.showOffers(response.results)
            }

            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.hideOrderLoader()
                }
            }
        }))
    }

    /**
     * The success branch forces response.data with !! before passing it to showCuisineFilters.
     * Errors only reach handleError.
     */
    override fun loadCuisineFilters() {
        compositeDisposable.add(foodApiRepository.getFoodPromotions(object : ResultCallback<DataEnvelope<FilterCuisineEntity>> {
            override fun onSuccess(response: DataEnvelope<FilterCuisineEntity>) {
                view?.showCuisineFilters(response.data!!)
            }

            override fun onError(error: ApiError) {
                handleError(error)
            }
        }))
    }

    /**
     * Shows progress and loads the order details, hiding progress on either outcome. showStatus
     * true goes to showOrderDetails and false to showOrderSummary, and the return leaves
     * onSuccess. An unhandled error shows its message and then showEmptyOrders.
     */
    override fun showBanner(orderId: String, showStatus: Boolean) {
        view?.showProgress()
        compositeDisposable.add(foodApiRepository.getFoodOrderDetails(orderId, object : ResultCallback<OrderDetailsEntity> {
            override fun onSuccess(response: OrderDetailsEntity) {
                view?.run {
                    hideProgress()
                    if (showStatus) {
                        showOrderDetails(response)
                        return
                    }
                    showOrderSummary(response)
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    hideProgress()
                    if (handleError(error)) {
                        return
                    }
                    showMessage(error.message)
                    showEmptyOrders()
                }
            }
        }))
    }

    override fun showReviews() {
        compositeDisposable.add(foodApiRepository.getFoodCuisines(object : ResultCallback<DataEnvelope<OrderRating>> {
            override fun onSuccess(response: DataEnvelope<OrderRating>) {
                // Unlike the other DataEnvelope handlers, this one passes data through without !!,
                // so showRestaurantStatus can receive null.
                view?.showRestaurantStatus(response.data)
            }

            override fun onError(error: ApiError) {
                handleError(error)
            }
        }))
    }

    /**
     * Fetches the home section list for cityId and turns each entry into a FoodHomeListModel
     * placeholder before its content is requested.
     */
    override fun showCart() {
        compositeDisposable.add(foodApiRepository.getRestaurantMenu(cityId, object : ResultCallback<ArrayList<FoodDynamicHomeEntity>> {
            override fun onSuccess(data: ArrayList<FoodDynamicHomeEntity>) {

                view?.run {
                    // LinkedHashMap keeps the server's order. A repeated serialNo replaces the
                    // earlier model but keeps its first position, and the async section replies
                    // target the same serialNo keys.
                    val items = LinkedHashMap<Int, FoodHomeListModel>()
                    for (entity in data) {
                        // Entries without a viewType are skipped, which is why type!! further down
                        // cannot fail.
                        if (entity.viewType == null) {
                            continue
                        }
                        val type: Int? = entity.viewType
                        // Each type picks its loader. Type 5 goes to loadCityRestaurants, 7 to
                        // loadRestaurantSection, 8 to loadCollectionSection, 9 to
                        // showRestaurantHeader, 6 to loadRestaurantList and 11 to showItemCount.
                        // Type 10 only gets the banner tiles, type 15 starts loadSectionImage, and
                        // any other type gets null data and no request. Every type except 15 and
                        // the fallback rebuilds the banner list with loadBanner.
                        if (type != null && type.toInt() == 5) {
                            val dataVertical = loadBanner(baseActivity)
                            items[entity.serialNo] = FoodHomeListModel(dataVertical, entity, type, entity.serialNo)
                            loadCityRestaurants(entity.api, entity.defaultPageSize, entity.serialNo)
                            continue
                        }
                        if (type != null && type.toInt() == 7) {
                            val dataVertical = loadBanner(baseActivity)
                            items[entity.serialNo] = FoodHomeListModel(dataVertical, entity, type, entity.serialNo)
                            loadRestaurantSection(entity)
                            continue
                        }
                        if (type != null && type.toInt() == 8) {
                            val dataVertical = loadBanner(baseActivity)
                            items[entity.serialNo] = FoodHomeListModel(dataVertical, entity, type, entity.serialNo)
                            loadCollectionSection(entity)
                            continue
                        }
                        if (type != null && type.toInt() == 9) {
                            mainSectionShown = true
                            val dataVertical = loadBanner(baseActivity)
                            items.put(entity.serialNo, FoodHomeListModel(dataVertical, entity, type, entity.serialNo))
                            showRestaurantHeader(entity)
                            continue
                        }
                        if (type != null && type.toInt() == 6) {
                            val dataVertical = loadBanner(baseActivity)
                            items[entity.serialNo] = FoodHomeListModel(dataVertical, entity, type, entity.serialNo)
                            loadRestaurantList(entity.api, entity.serialNo)
                            continue
                        }
                        if (type != null && type.toInt() == 11) {
                            pharmaSectionShown = true
                            val dataVertical = loadBanner(baseActivity)
                            items[entity.serialNo] = FoodHomeListModel(dataVertical, entity, type, entity.serialNo)
                            showItemCount(entity.api, entity.serialNo)
                            continue
                        }
                        if (type != null && type.toInt() == 10) {
                            val dataVertical = loadBanner(baseActivity)
                            items[entity.serialNo] = FoodHomeListModel(dataVertical, entity, type, entity.serialNo)
                            continue
                        }
                        if (type != null && type.toInt() == 15) {
                            // Type 15 starts with an empty string as its data. Its title arrives
                            // later through showTitle under the same serialNo.
                            items[entity.serialNo] = FoodHomeListModel("", entity, type, entity.serialNo)
                            loadSectionImage(entity, cityId)
                            continue
                        }
                        items[entity.serialNo] = FoodHomeListModel(null, entity, type!!, entity.serialNo)
                    }
                    // The map is handed over right after the loop. The section requests started
                    // inside it answer later through their own callbacks.
                    showGroupedItems(items)
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    handleError(error)
                    // A failed menu request still calls showGroupedItems, with an empty map.
                    val items = LinkedHashMap<Int, FoodHomeListModel>()
                    showGroupedItems(items)
                }
            }
        }))
    }
}
