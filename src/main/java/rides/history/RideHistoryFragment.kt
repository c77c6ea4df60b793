/*
 * Shows a paged list of the user's past rides for one service type, with pull-to-refresh,
 * scroll-to-load-more, an optional cancelled-rides header and per-ride actions. reloadRides resets
 * the page and the list, then calls the presenter's submitRating with the mapped ride code, page
 * number and cancelled flag; whatever list arrives in showOrders is appended to items, which
 * HistoryAdapter shares by reference and is notified about after each change. Row taps are
 * throttled for two seconds through isLoading. The rating sheet's listener stores a value in
 * pendingRideId and launches an activity through resultLauncher, and an OK result passes that
 * value to requestReviewIfEligible.
 */
package rides.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.callback.BaseFragment
import app.history.HistoryAdapter
import app.order.bidding.RideAnalytics
import app.order.bidding.RidesUtils
import app.order.rating.OrderRatingPresenter
import app.order.rating.OrderRatingView
import app.promo.model.RideHistoryEntity
import app.rides.payment.SybeVioDialog
import app.ui.binding.FragmentOrderHistoryBinding
import app.ui.ongoing.HistoryListItem
import app.ui.reportissue.ReportIssueData
import app.ui.util.ignoreException
import app.ui.util.openRides
import app.util2.DateUtils
import app.util2.UnavailableDialogHelper
import app.util2.findServiceByType
import app.util2.AppUtils.getServiceName
import app.util2.getIssues
// mapServiceToCode turns a history service (0, 5, 16) into the API's ride type (1, 2, 6);
// mapCodeToService turns a ride type back into a service.
import app.util2.AppUtils.mapServiceToCode
import app.util2.AppUtils.mapCodeToService
import app.util2.postDelayedAction
import app.util2.AppUtils.requestReviewIfEligible
import constants.CancelledHeaderItem
import constants.ConstantTwoHundred
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity
import com.ixdenix.user.ui.rides.common.RideRequestInfo
import com.ixdenix.user.ui.rides.details.view.RideDetailsActivity
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel
import com.ixdenix.user.ui.rides.driverrating.view.SybeVioActivity
import food.model.appComponent
import dalritia.SybeVioMapper
import dialog.ConfirmDialog

/**
 * Serves as the presenter's view, the adapter's item listener, the swipe-refresh listener and the
 * click handler for the retry and request-new buttons.
 */
class RideHistoryFragment :
    BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    OrderRatingView,
    HistoryAdapter.ItemListener,
    View.OnClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every view access goes through a safe
     * call or an early return.
     */
    private var binding: FragmentOrderHistoryBinding? = null
    /**
     * Written by RatingSheetListener.onRatingChanged with the chosen rating and read by
     * onRideResult when the launched activity returns.
     */
    private var pendingRideId = 0
    /**
     * Read from the arguments, mapped with mapServiceToCode for every request, copied into each
     * loaded ride's position, and the value 16 selects the auto strings.
     */
    private var serviceType = 0
    /**
     * Zero-based page index: reset to 0 by reloadRides, incremented by the scroll listener and
     * rolled back if the device is offline.
     */
    private var page = 0
    /**
     * Sent with every request and used to pick the empty-state strings; toggled by
     * onSelectionChanged and reset to false in initPresenter.
     */
    private var showingCancelled = false
    /**
     * Tap throttle: set by releaseLoadingLater, cleared 2000 ms later, and checked by onClick and
     * shouldIgnoreClick.
     */
    private var isLoading = false
    private var showCancelSwitch = false
    private var adapter: HistoryAdapter? = null
    private var presenter: OrderRatingPresenter? = null
    /**
     * Cleared by the scroll listener before each page request so only one request goes out;
     * showOrders sets it again to whether the returned page was non-empty.
     */
    private var hasMore = true
    /**
     * The same instance is read by the scroll listener for childCount, itemCount and the first
     * visible position.
     */
    private val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    /**
     * Holds an optional header at index 0, ride entities, and at most one ConstantTwoHundred end
     * marker; the adapter reads this same list, so each mutation here is followed by a notify
     * call.
     */
    private val items = ArrayList<HistoryListItem>()
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onRideResult(this, result) }

    companion object {
        /**
         * Only RESULT_OK asks for a review, passing the value stored in pendingRideId.
         */
        private fun onRideResult(fragment: RideHistoryFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                requestReviewIfEligible(fragment.baseActivity, fragment.pendingRideId)
            }
        }

        /**
         * The bundle keys must match the ones readArguments reads back.
         */
        fun newInstance(
            serviceType: Int,
            showCancelSwitch: Boolean
        ): RideHistoryFragment {
            val fragment = RideHistoryFragment()
            val bundle = Bundle()
            bundle.putInt("historyServiceType", serviceType)
            bundle.putBoolean("shouldShowCancelSwitch", showCancelSwitch)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * requireArguments throws if no bundle was set, so the fragment has to be built through
     * newInstance or given an equivalent bundle.
     */
    private fun readArguments() {
        serviceType = requireArguments().getInt("historyServiceType")
        showCancelSwitch = requireArguments().getBoolean("shouldShowCancelSwitch")
    }

    /**
     * Changes the refresh spinner only when its state differs from the requested one.
     */
    override fun showProgress(show: Boolean) {
        binding?.let { v ->
            if (show && !v.srHistory.isRefreshing) {
                v.srHistory.isRefreshing = true
            } else if (!show && v.srHistory.isRefreshing) {
                v.srHistory.isRefreshing = false
            }
        }
    }

    /**
     * Shows or hides the shimmer placeholder container; nothing happens once the view is gone.
     */
    override fun setButtonEnabled(visible: Boolean) {
        binding?.layoutHistoryShimmer?.shimmerContainer?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The checks run in order: isCancelledStatus on serviceType first, then 16 with the localized
     * service name filled in, and the bike label for anything else.
     */
    private fun getRequestButtonText(): String =
        when {
            RidesUtils.isCancelledStatus(serviceType) -> getString(R.string.request_a_car)
            serviceType == 16 ->
                getString(R.string.request_a_auto, getServiceName())
            else -> getString(R.string.request_a_bike)
        }

    /**
     * Looks up the current city's service of type "auto" in remote config and uses its localized
     * short name, falling back to a country-specific string where countryId "2" selects the tuktuk
     * one.
     */
    private fun getServiceName(): String {
        val city = remoteConfigManager.getCity(activityHelper.currentCity.toInt())
        val service = findServiceByType(city, "auto")
        return service?.shortName?.localize(context)
            ?: requireContext().getString(
                if (activityHelper.countryId == "2") R.string.txt_tuktuk_short else R.string.txt_cng_short
            )
    }

    /**
     * A request-new tap during the throttle window is dropped; otherwise it opens a request with
     * no prefilled route for the mapped service code and starts the throttle.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == binding?.tvRequestNew?.id) {
            if (isLoading) return
            startRideRequest(null, false, mapServiceToCode(serviceType))
            releaseLoadingLater()
        } else if (id == binding?.layoutErrorState?.btnRetry?.id) {
            reloadRides()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOrderHistoryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The layoutManager field outlives the view, and a LayoutManager can be attached to only one
     * RecyclerView, so it is detached here before a recreated view attaches it again.
     */
    override fun onDestroyView() {
        presenter?.detachView()
        binding?.rvHistory?.layoutManager = null
        binding = null
        super.onDestroyView()
    }

    /**
     * onViewCreated consumes the same key right after its own first load, which runs before this
     * first onResume check.
     */
    override fun onResume() {
        super.onResume()
        if (consumeActivityFlag("ride_history_list")) {
            reloadRides()
        }
    }

    /**
     * Arguments must be read before initPresenter, which uses showCancelSwitch for the header, and
     * before reloadRides, which uses serviceType.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        bindClickListeners()
        initPresenter()
        reloadRides()
        trackHistoryViewed()
        consumeActivityFlag("ride_history_list")
        // Drops any rating sheet still held by the child fragment manager under its tag, so
        // showRatingSheet will add a fresh one with its listener set.
        findRatingSheet()?.let { sheet ->
            childFragmentManager.beginTransaction()
                .remove(sheet)
                .commit()
        }
    }

    private fun bindClickListeners() {
        binding?.layoutErrorState?.btnRetry?.setOnClickListener(this)
        binding?.tvRequestNew?.setOnClickListener(this)
    }

    /**
     * setupRecyclerView has to run here, before reloadRides, so the adapter exists when results
     * arrive.
     */
    private fun initPresenter() {
        presenter = appComponent().orderRatingPresenter()
        presenter?.attachView(this)
        showingCancelled = false
        setupRecyclerView()
        addScrollListener()
    }

    private fun setupRecyclerView() {
        binding?.let { v ->
            v.srHistory.setColorSchemeResources(
                R.color.colorRed,
                R.color.colorGreen,
                R.color.colorBlue
            )
            v.srHistory.setOnRefreshListener(this)
            v.rvHistory.layoutManager = layoutManager
            addCancelledHeader()
            adapter = HistoryAdapter(context, items, this).also {
                v.rvHistory.adapter = it
            }
        }
    }

    /**
     * Added only to an empty list, which keeps the header at index 0 where clearRides expects it.
     */
    private fun addCancelledHeader() {
        if (showCancelSwitch && items.size == 0) {
            items.add(CancelledHeaderItem(getString(R.string.show_cancelled_rides_history)))
        }
    }

    override fun onRefresh() = reloadRides()

    /**
     * Without a view nothing happens; offline only stops the spinner and keeps the current list;
     * online restarts at page 0 with the list cleared down to the header and the empty and error
     * views hidden.
     */
    private fun reloadRides() {
        val v = binding ?: return
        if (checkInternet()) {
            page = 0
            clearRides()
            v.rlNoRide.visibility = View.GONE
            v.layoutErrorState.errorContainer.visibility = View.GONE
            presenter?.submitRating(
                mapServiceToCode(serviceType),
                page,
                showingCancelled
            )
        } else {
            v.srHistory.isRefreshing = false
        }
    }

    /**
     * The one-argument getServiceName call resolves to the imported AppUtils function, not the
     * private no-argument one.
     */
    private fun trackHistoryViewed() {
        val bundle = Bundle()
        bundle.putString("Current Vertical", getServiceName(serviceType))
        tracker.logEvent("History Viewed", bundle)
    }

    /**
     * For example, [header, r1, r2] removes indices 1 and 2 with notifyItemRangeRemoved(1, 2); a
     * list without a leading header is cleared with a full refresh, and a header-only list is left
     * unchanged.
     */
    private fun clearRides() {
        // A leading header item (view type 100) survives the reset
        if (items.size <= 0 || items[0].getViewType() != 100) {
            items.clear()
            adapter?.notifyDataSetChanged()
        } else if (items.size > 1) {
            val oldSize = items.size
            items.subList(1, oldSize).clear()
            adapter?.notifyItemRangeRemoved(1, oldSize - 1)
        }
    }

    /**
     * Ignored for NO_POSITION or during the throttle; rebooking needs a connection, but the
     * throttle starts either way.
     */
    override fun onItemSelected(position: Int) {
        if (shouldIgnoreClick(position)) return
        if (checkInternet()) rebookRide(position)
        releaseLoadingLater()
    }

    /**
     * The position must point at a ride row, not the header or the end marker, because of the
     * cast.
     */
    override fun onItemRemoved(position: Int) {
        if (shouldIgnoreClick(position)) return
        showRatingSheet(items[position] as RideHistoryEntity)
        releaseLoadingLater()
    }

    /**
     * Rebuilds pickup, drop-off and stops from the ride's estimated coordinates, turns a null stop
     * address into "", and passes the ride's own rideType without mapping it.
     */
    private fun rebookRide(position: Int) {
        val ride = items[position] as RideHistoryEntity
        val stopPoints = ArrayList<LocationData>()
        ride.stoppage?.forEach { stopPoint ->
            stopPoints.add(
                createLocation(
                    stopPoint.addressText ?: "",
                    stopPoint.shortAddress,
                    stopPoint.latitude,
                    stopPoint.longitude
                )
            )
        }
        startRideRequest(
            RideRequestInfo(
                createLocation(
                    ride.pickupAddress,
                    ride.pickupShortAddress,
                    ride.estimatedPickupLatitude,
                    ride.estimatedPickupLongitude
                ),
                createLocation(
                    ride.dropOffAddress,
                    ride.dropOffShortAddress,
                    ride.estimatedDropOffLatitude,
                    ride.estimatedDropOffLongitude
                ),
                stopPoints
            ),
            true,
            ride.rideType
        )
    }

    /**
     * Every location built here is tagged with the "RIDE_HISTORY" address source.
     */
    private fun createLocation(
        text: String,
        shortText: String?,
        latitude: Double,
        longitude: Double
    ) = LocationData(
        LatLng(latitude, longitude),
        addressName = text,
        shortAddress = shortText,
        addressSource = "RIDE_HISTORY"
    )

    /**
     * Opens the ride details screen with the mapped service code, the ride id and the city name,
     * but only when online; the throttle starts in both cases.
     */
    override fun onItemReordered(position: Int) {
        if (shouldIgnoreClick(position)) return
        val ride = items[position] as RideHistoryEntity
        if (checkInternet()) {
            baseActivity.startActivity(
                Intent(baseActivity, RideDetailsActivity::class.java).apply {
                    putExtra("type", mapServiceToCode(serviceType))
                    putExtra("ride_id", ride.rideId)
                    putExtra("cityName", ride.city?.name)
                }
            )
        }
        releaseLoadingLater()
    }

    /**
     * Dispatches on the API code: 1 checks the bike flag, 6 checks the auto flag, and other codes
     * that pass isActiveStatus check the car flag; any other code does nothing. For example,
     * service 16 maps to code 6, so the auto flag decides.
     */
    private fun startRideRequest(info: RideRequestInfo? = null, isRebook: Boolean = false, rideType: Int) {
        val perms = activityHelper.loadServiceFlags()
        if (rideType == 1) {
            if (perms.bike) {
                baseActivity.openRides(
                    mapCodeToService(rideType),
                    info = info,
                    requestAgain = isRebook,
                    userIntendedService = rideType
                )
            } else {
                UnavailableDialogHelper.showServiceUnavailable(baseActivity)
            }
        } else if (rideType == 6) {
            if (perms.auto) {
                baseActivity.openRides(
                    mapCodeToService(rideType),
                    info = info,
                    requestAgain = isRebook,
                    userIntendedService = rideType
                )
            } else {
                UnavailableDialogHelper.showServiceUnavailable(baseActivity)
            }
        } else if (RidesUtils.isActiveStatus(rideType)) {
            if (perms.car) {
                baseActivity.openRides(
                    mapCodeToService(rideType),
                    info = info,
                    requestAgain = isRebook,
                    userIntendedService = rideType
                )
            } else {
                UnavailableDialogHelper.showServiceUnavailable(baseActivity)
            }
        }
    }

    /**
     * The analytics event is logged only when switching on; either way the list reloads from page
     * 0 with the new flag.
     */
    override fun onSelectionChanged(isChecked: Boolean) {
        if (isChecked) {
            tracker.logEvent("RV2_CancelledRidesPage")
        }
        showingCancelled = isChecked
        reloadRides()
    }

    /**
     * Opens only if no sheet with the tag exists, and it cannot be cancelled, so only the listener
     * callbacks close it.
     */
    private fun showRatingSheet(ride: RideHistoryEntity) {
        val model = SybeVioMapper.fromRideHistory(ride)
        if (findRatingSheet() == null) {
            val dialog = SybeVioDialog()
            dialog.setListener(RatingSheetListener(dialog, this, model, ride))
            dialog.setSybeVio(model)
            dialog.isCancelable = false
            dialog.show(childFragmentManager, "tag_rider_rating_sheet_fragment")
        }
    }

    private fun findRatingSheet(): SybeVioDialog? =
        childFragmentManager.findFragmentByTag("tag_rider_rating_sheet_fragment") as SybeVioDialog?

    override fun showOrders(historyEntities: ArrayList<RideHistoryEntity>) {
        // An empty page ends paging. Each ride's position is set to serviceType, and the new rows
        // are appended after prevSize.
        hasMore = historyEntities.size > 0
        val prevSize = items.size
        historyEntities.forEach { ride ->
            ride.position = serviceType
        }
        items.addAll(historyEntities)
        adapter?.notifyItemRangeInserted(prevSize, historyEntities.size)
        // Only an empty first page shows the empty state; an empty later page just ends the list.
        if (historyEntities.size == 0 && page == 0) {
            showEmptyState()
        } else {
            binding?.rlNoRide?.visibility = View.GONE
            // Adds the end marker at most once. For example, an empty page 3 appends it, and the
            // last-item check stops a repeat if another empty page arrives.
            if (!hasMore && items[items.size - 1] !is ConstantTwoHundred) {
                val endPos = items.size
                items.add(ConstantTwoHundred())
                adapter?.notifyItemRangeInserted(endPos, 1)
            }
        }
    }

    /**
     * Shows the error container; its retry button calls reloadRides, which hides it again.
     */
    override fun showEmptyOrders() {
        binding?.layoutErrorState?.errorContainer?.visibility = View.VISIBLE
    }

    /**
     * The image is always the bike drawable, while the texts follow serviceType and
     * showingCancelled.
     */
    private fun showEmptyState() {
        val v = binding ?: return
        v.rlNoRide.visibility = View.VISIBLE
        v.ivNotFoundImage.setBackgroundResource(R.drawable.ic_empty_history_bike)
        v.tvMessageHeader.text = getEmptyTitle()
        v.tvMessageBody.text = getEmptyMessage()
        v.tvRequestNew.text = getRequestButtonText()
    }

    /**
     * Uses the same three-way split as the button text, each branch picking the cancelled or
     * normal string, and the auto strings take the service name as a format argument.
     */
    private fun getEmptyMessage(): String =
        if (RidesUtils.isCancelledStatus(serviceType)) {
            getString(
                if (showingCancelled) {
                    R.string.txt_no_cancelled_car_msg
                } else {
                    R.string.txt_no_car_msg
                }
            )
        } else if (serviceType == 16) {
            getString(
                if (showingCancelled) {
                    R.string.txt_no_cancelled_auto_msg
                } else {
                    R.string.txt_no_auto_msg
                },
                getServiceName()
            )
        } else {
            getString(
                if (showingCancelled) {
                    R.string.txt_no_cancelled_bike_msg
                } else {
                    R.string.txt_no_bike_msg
                }
            )
        }

    /**
     * Mirrors getEmptyMessage with the title strings.
     */
    private fun getEmptyTitle(): String =
        if (RidesUtils.isCancelledStatus(serviceType)) {
            getString(
                if (showingCancelled) {
                    R.string.txt_no_cancelled_car_title
                } else {
                    R.string.txt_no_car_title
                }
            )
        } else if (serviceType == 16) {
            getString(
                if (showingCancelled) {
                    R.string.txt_no_cancelled_auto_title
                } else {
                    R.string.txt_no_auto_title
                },
                getServiceName()
            )
        } else {
            getString(
                if (showingCancelled) {
                    R.string.txt_no_cancelled_bike_title
                } else {
                    R.string.txt_no_bike_title
                }
            )
        }

    /**
     * Any exception from showing the dialog, such as showing after the state was saved, is
     * swallowed and sent to the tracker.
     */
    override fun showRatingMessage(message: String) {
        try {
            val dialog = ConfirmDialog.Builder("Sorry!", message).build()
            dialog.isCancelable = true
            dialog.show(childFragmentManager, "")
        } catch (e: Exception) {
            e.ignoreException()
            tracker.logException(e)
        }
    }

    /**
     * Builds the report-issue payload from the ride, with an empty description and createdAt
     * formatted as "MMM d yyyy, hh:mm a", and passes the issue list built from status, ride type
     * and country.
     */
    override fun showOrder(ridesHistory: RideHistoryEntity) {
        val reportIssueData = ReportIssueData()
        reportIssueData.setCityId(ridesHistory.cityId)
        reportIssueData.setCityName(ridesHistory.city?.name ?: "")
        reportIssueData.setHashedId(ridesHistory.hashedId)
        reportIssueData.setRideId(ridesHistory.rideId)
        reportIssueData.setRideType(ridesHistory.rideType.toString())
        reportIssueData.setTitle(getString(R.string.title_report_issue))
        reportIssueData.setDescription("")
        reportIssueData.setCreatedAt(
            DateUtils.formatEpoch(ridesHistory.createdAt, "MMM d yyyy, hh:mm a")
        )
        startActivity(
            Intent(requireContext(), ReportIssueActivity::class.java).apply {
                putExtra("data", getIssues(requireContext(), ridesHistory.status, ridesHistory.rideType, ridesHistory.countryId))
                putExtra("data2", reportIssueData)
            }
        )
    }

    /**
     * Reacts only to downward scrolls. For example, 6 visible rows from position 14 out of 20
     * gives 20 >= 20 and requests the next page; hasMore is cleared first so later callbacks send
     * nothing until showOrders runs again.
     */
    private fun addScrollListener() {
        binding?.let { v ->
            v.rvHistory?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0) {
                        val visibleItemCount = layoutManager.childCount
                        val totalItemCount = layoutManager.itemCount
                        val firstVisibleItemPosition =
                            layoutManager.findFirstVisibleItemPosition()
                        if (hasMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            hasMore = false
                            page++
                            if (checkInternet()) {
                                presenter?.submitRating(
                                    mapServiceToCode(serviceType),
                                    page,
                                    showingCancelled
                                )
                            } else {
                                // The page and hasMore are restored when offline, so the next
                                // scroll tries the same page again.
                                page--
                                hasMore = true
                                binding?.srHistory?.let { swipeRefreshLayout ->
                                    swipeRefreshLayout.isRefreshing = false
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Only the first call in a window schedules the reset, so later calls do not extend the 2000
     * ms.
     */
    private fun releaseLoadingLater() {
        if (!isLoading) {
            isLoading = true
            postDelayedAction({ isLoading = false }, 2000L)
        }
    }

    /**
     * -1 is RecyclerView.NO_POSITION, which the adapter reports for a row no longer bound.
     */
    private fun shouldIgnoreClick(position: Int) = position == -1 || isLoading

    /**
     * Holds the sheet, the owning fragment, the mapped sheet model and the source ride so that
     * each callback can act on them.
     */
    class RatingSheetListener : SybeVioDialog.RatingListener {
        lateinit var dialog: SybeVioDialog
        lateinit var fragment: RideHistoryFragment
        lateinit var model: SybeVioModel
        lateinit var ride: RideHistoryEntity

        constructor(
            dialog2: SybeVioDialog,
            fragment2: RideHistoryFragment,
            model2: SybeVioModel,
            ride2: RideHistoryEntity
        ) {
            this.dialog = dialog2
            this.fragment = fragment2
            this.model = model2
            this.ride = ride2
        }

        override fun onDismissed2() = Unit

        /**
         * Stores the rating in pendingRideId before launching, because onRideResult reads it when
         * the launched activity returns OK.
         */
        override fun onRatingChanged(rating: Int) {
            fragment.pendingRideId = rating
            dialog.dismiss()
            fragment.resultLauncher.launch(
                SybeVioActivity.createIntent(fragment.baseActivity, rating, model)
            )
        }

        /**
         * Logs the issue click and hands the ride to the presenter's onOrderSelected; the sheet is
         * not dismissed here.
         */
        override fun onSubmitRating() {
            RideAnalytics.trackIssueClicked(ride.rideType, ride.hashedId)
            fragment.presenter?.onOrderSelected(ride)
        }

        override fun onSkipped() = dialog.dismiss()
    }
}
