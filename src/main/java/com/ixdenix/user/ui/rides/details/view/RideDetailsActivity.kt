/*
 * Shows one past ride and lets the rider rate it, report an issue, pay or appeal a cancellation
 * fee, copy its id, or book the same route again. The activity reads the ride id from its intent,
 * attaches a presenter from the injector and asks it on every resume with that id; the presenter
 * answers through the CancellationFeeView callbacks, and showAppealInfo stores the RideDetails and
 * binds each section from it. The six tappable views go through DebouncedClickListener into
 * onSingleClick, and all but the appeal tap do nothing until rideDetails is set. The rating sheet
 * is a dialog fragment found by tag, and the chosen star count survives recreation through the
 * saved state bundle.
 */
package com.ixdenix.user.ui.rides.details.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import addressselection.AddressListAdapter
import ride.model.RideRequestAddressModel
import alerts.MessageDialogFragment
import app.city.AppSettings
import app.ui.binding.RideDetailsBinding
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.ui.util.ActivityResultListener
import app.ui.util.centsToAmount
import app.ui.util.ignoreException
import app.ui.util.formatCurrencyDouble
import app.ui.util.formatPrice
import app.ui.util.openRides
import app.ui.util.registerActivityResult
import app.ui.util.setGroupClickListener
import app.imageui.ImageLoader
import food.model.Injector
import app.ui.reportissue.ReportIssueData
import app.ride.receipt.ReceiptAdapter
import dalritia.SybeVioMapper
import app.promo.model.RideDetails
import app.promo.model.RideDetailsDriver
import app.rides.payment.SybeVioDialog
import app.order.bidding.RideAnalytics
import app.order.bidding.RidesUtils
import cancellationfee2.CancellationFeePresenter
import cancellationfee2.CancellationFeeView
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.DateUtils
import app.util2.DebouncedClickListener
import app.util2.PaymentStatusStyles
import app.util2.UnavailableDialogHelper
import app.util2.loadImage
import app.util2.getIssues
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeInfo
import com.ixdenix.user.ui.rides.cancellationfee.model.RequestAppeal
import com.ixdenix.user.ui.rides.common.RideRequestInfo
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel
import com.ixdenix.user.ui.rides.driverrating.view.SybeVioActivity

/**
 * Acts as the presenter's view and as the single click target for every debounced view, so each
 * screen action is decided in onSingleClick.
 */
class RideDetailsActivity : BaseActivity(), CancellationFeeView, DebouncedClickListener.OnSingleClickListener,
    ActivityResultListener {

    /**
     * Assigned in onCreate before the toolbar, listeners or presenter are set up, so every later
     * access finds it inflated.
     */
    private lateinit var binding: RideDetailsBinding

    /**
     * A fresh instance is taken from the injector in each onCreate and detached in onDestroy.
     */
    private var presenter: CancellationFeePresenter? = null
    /**
     * Stays null until the presenter calls showAppealInfo; rating, copy, report, pay and rebook
     * actions return quietly while it is null.
     */
    private var rideDetails: RideDetails? = null
    private var rideType: Int = 0
    /**
     * Last star count picked in the rating sheet, kept across recreation under "state_rating" and
     * passed to the review prompt when the rating screen returns RESULT_OK.
     */
    private var rating: Int = 0

    /**
     * Held so the positive button handler can dismiss the same dialog it belongs to.
     */
    private var appealDialog: AppCompatDialogFragment? = null
    /**
     * Empty when the intent has no "ride_id"; it is passed to the presenter on every resume and as
     * the only entry of an appeal request.
     */
    private var rideId: String = ""
    /**
     * Only taken from the intent and only used to fill the report-issue data.
     */
    private var cityName: String = ""
    /**
     * Set in showAppealInfo from the ride, falling back to the app settings symbol when the ride
     * has none; the fare text is formatted with it.
     */
    private var currencySymbol: String = ""
    /**
     * Kept in step with the appeal status pill by bindAppealStatus; while false, taps on the
     * appeal group are ignored.
     */
    private var canAppeal: Boolean = true
    /**
     * Results from the payment screen arrive in onActivityResultReceived, which does nothing with
     * them; the screen reloads through onResume when it comes back to the front.
     */
    private val paymentLauncher = registerActivityResult(1000, this)
    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires.
     */
    private  val  ratingLauncher =registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            AppUtils.requestReviewIfEligible(this, rating)
        }
    }

    /**
     * Left empty, so the payment result has no direct effect here.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the star count saved in onSaveInstanceState; a fresh start gets 0.
        rating = savedInstanceState?.getInt("state_rating", 0) ?: 0

        binding = RideDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setToolbarTitle(getString(R.string.trip_details))

        readIntentExtras()
        initPresenter()
        setClickListeners()

        // A rating sheet left in the fragment manager after recreation is removed, because
        // showRatingSheet refuses to open a new sheet while one is found under its tag.
        findRatingSheet()
            ?.let { supportFragmentManager.beginTransaction().remove(it)
                .commit() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("state_rating", rating)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view after destruction so the presenter holds no reference to this
        // activity.
        presenter?.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including after payment, report, rating and the
        // appeal confirmation, so the details are requested again each time.
        presenter?.submitReason(rideId)
    }

    private fun readIntentExtras() {
        intent.extras?.let {
            // Missing extras leave rideId empty and cityName unchanged; a missing "type" gives 0.
            rideId = it.getString("ride_id") ?: ""
            rideType = it.getInt("type")
            if (intent.hasExtra("cityName")) cityName = it.getString("cityName") ?: ""
        }
    }

    private fun initPresenter() {
        // attachView must follow creation so that the first resume's request has a view to report
        // to.
        presenter = Injector.component().rideDetailsPresenter()
        presenter?.attachView(this)
    }

    private fun setClickListeners() {
        binding.tvRateNow.setOnClickListener(DebouncedClickListener(this))
        binding.rlTripId.setOnClickListener(DebouncedClickListener(this))
        binding.rlReportIssue.setOnClickListener(DebouncedClickListener(this))
        binding.rlRequestAgain.setOnClickListener(DebouncedClickListener(this))
        // The pay and appeal controls are view groups, so one listener is set on every member
        // through setGroupClickListener.
        binding.grpPayNow.setGroupClickListener(DebouncedClickListener(this))
        binding.grpAppeal.setGroupClickListener(DebouncedClickListener(this))
    }

    /**
     * Chooses the action by the clicked view's id; the debounced listener keeps rapid repeat taps
     * from reaching this twice.
     */
    override fun onSingleClick(view: View) {
        when (view.id) {
            binding.tvRateNow.id -> {
                showRatingSheet()
                tracker.logEvent("Rate Now Tapped")
            }

            // Copies the ride's hashed id, not rideId, and confirms with a message dialog.
            binding.rlTripId.id -> rideDetails?.hashedId?.let {
                AndroidUtils.copyToClipboard(applicationContext, it)
                showMessage(getString(R.string.copied_to_clipboard))
                tracker.logEvent("Trip Id Tapped")
            }

            binding.rlReportIssue.id -> rideDetails?.let { ride ->
                RideAnalytics.trackIssueClicked(ride.rideType, ride.hashedId)
                // A reviewRequested of exactly "1" shows the duplicate report dialog; any other
                // value, null included, asks the presenter about the ride instead.
                if (ride.reviewRequested == "1") {
                    AppUtils.showDuplicateReportDialog(this)
                } else {
                    presenter?.fetchCancellationFee(ride)
                }
            }

            binding.rlRequestAgain.id -> rebookRide()

            binding.grpPayNow.id -> {
                tracker.logEvent("RV2_TripDetailsCancellationFeePayNow")
                rideDetails?.let {
                    // The fee figures are derived from the loaded ride and handed to the payment
                    // screen through the launcher registered with request code 1000.
                    val cancellationFees = RidesUtils.cancellationFeesFromRide(it)
                    paymentLauncher.launch(PaymentActivity.createIntent(this, cancellationFees))
                }
            }

            binding.grpAppeal.id -> {
                // Returns before logging, so a blocked appeal leaves no analytics event.
                if (!canAppeal) return
                tracker.logEvent("RV2_TripDetailsCancellationFeeAppeal")
                // The request carries a one-item list with this screen's rideId; success is shown
                // by showAppealSubmitted.
                presenter?.submitAppeal(RequestAppeal(arrayListOf(rideId)))
            }
        }
    }

    private fun showRatingSheet() {
        val ride = rideDetails ?: return

        // Guards against stacking a second sheet when Rate Now is tapped while one is already
        // showing.
        if (findRatingSheet() != null) return
        val sybeVioModel: SybeVioModel = SybeVioMapper.fromRideDetails(ride)
        val sheet = SybeVioDialog()

        sheet.setListener(object : SybeVioDialog.RatingListener {

            override fun onSkipped() {
                sheet.dismiss()
            }

            // Stores the picked stars, closes the sheet and opens the full rating screen with
            // them; its result reaches ratingLauncher, which then uses the stored value.
            override fun onRatingChanged(rating: Int) {
                this@RideDetailsActivity.rating = rating
                sheet.dismiss()
                ratingLauncher.launch(SybeVioActivity.createIntent(this@RideDetailsActivity, rating, sybeVioModel))
            }



            // Follows the same duplicate check and presenter call as the report-issue row.
            override fun onSubmitRating() {
                (rideDetails ?: return).also { ride ->
                    RideAnalytics.trackIssueClicked(ride.rideType, ride.hashedId)
                    if (ride.reviewRequested == "1") AppUtils.showDuplicateReportDialog(this@RideDetailsActivity)
                    else presenter?.fetchCancellationFee(ride)
                }
            }

            override fun onDismissed2() {
            }
        })
        sheet.setSybeVio(sybeVioModel)
        // Not cancelable, so the sheet closes only through skip or a rating choice.
        sheet.isCancelable = false
        // The tag must match the one findRatingSheet looks up, or the duplicate and recreation
        // checks stop working.
        sheet.show(
            supportFragmentManager,
            "tag_rider_rating_sheet_fragment"
        )
    }


    /**
     * Every message uses the fixed "Sorry!" title and an empty tag; if showing fails, for instance
     * after the state is saved, the exception is logged instead of thrown.
     */
    override fun showMessage(message: String) {
        try {
            val dialog = MessageDialogFragment.newInstance("Sorry!", message)
            dialog.isCancelable = true
            dialog.show(supportFragmentManager, "")
        } catch (ex: Exception) {
            ex.ignoreException()
            tracker.logException(ex)
        }

    }

    /**
     * Opens the report-issue screen with two extras: the issue list chosen by the ride's status,
     * type and country under "data", and the ride's identifying data under "data2".
     */
    override fun showFee(rideDetails: RideDetails) {
        val reportIssueData = ReportIssueData().apply {
            setCityId(rideDetails.cityId)
            setCityName(cityName)
            setHashedId(rideDetails.hashedId)
            setRideId(rideDetails.rideId)
            setRideType(rideDetails.rideType.toString())
            setTitle(getString(R.string.title_report_issue))
            setDescription("")
            // The ride's creation epoch is formatted as month, day and year followed by a 12-hour
            // time with AM or PM.
            setCreatedAt(DateUtils.formatEpoch(rideDetails.createdAt, "MMM d yyyy, hh:mm a"))
        }

        val intent = Intent(this, ReportIssueActivity::class.java).apply {
            putExtra("data", getIssues(
                this@RideDetailsActivity,
                rideDetails.status,
                rideDetails.rideType,
                rideDetails.countryId
            ))
            putExtra("data2", reportIssueData)
        }
        startActivity(intent)
    }

    /**
     * The dialog cannot be cancelled or closed by touching outside, so the positive button is the
     * only way out and always triggers a reload.
     */
    override fun showAppealSubmitted() {
        val dialog = DialogBuilder(107)
            .setDialogType(1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setImage(R.drawable.ic_banner_appeal_cancellation_fee)
            .setTitle(getString(R.string.txt_we_ve_received_your_appeal))
            .setMessage(getString(R.string.txt_we_have_received_your_appeal_request))
            .setPositiveText(context.getString(R.string.txt_i_understand))
            .setPositiveClickListener(::onAppealConfirmed)
        appealDialog = DialogManager.getInstance().createDialog(dialog, supportFragmentManager)
        appealDialog?.show(supportFragmentManager, "AppealCancellationFeeDialog")
    }

    /**
     * Dismisses with state loss allowed so the tap works even if the state was already saved, then
     * asks the presenter for the ride again.
     */
    private fun onAppealConfirmed(view: View) {
        appealDialog?.dismissAllowingStateLoss()
        presenter?.submitReason(rideId)
    }

    /**
     * Swaps the loading shimmer for the body and binds every section; cancelled rides show fee and
     * who cancelled, other rides show driver, receipt and rating.
     */
    override fun showAppealInfo(rideDetails: RideDetails) {
        this.rideDetails = rideDetails
        currencySymbol = rideDetails.currencySymbol ?: AppSettings.getInstance(this).currencySymbol
        binding.layoutHistoryShimmer.shimmerLayout.visibility = View.GONE
        binding.llBody.visibility = View.VISIBLE
        binding.rlReportIssue.visibility = View.VISIBLE

        bindRideHeader(rideDetails)
        bindRouteList(rideDetails)

        bindCancellationFee(rideDetails.cancellationFeeInfo)

        // Only the exact string "CANCELED" selects the cancelled layout; any other status gets the
        // completed-ride layout.
        if (rideDetails.status == "CANCELED") {
            bindCancelledFee(rideDetails)
            bindCanceledBy(rideDetails)
        } else {
            // With no driver the rider row is hidden instead of showing stale content.
            rideDetails.driver?.let { bindCancellationInfo(it) } ?: run {
                binding.rlRider.visibility = View.GONE
            }
            bindReceipt(rideDetails)

            bindDriverRating(rideDetails)
        }
    }

    private fun bindRideHeader(ride: RideDetails) {
        binding.tvTime.text = DateUtils.formatRelativeEpoch(this, ride.createdAt)
        // Shows the hashed id behind a "# " prefix, the same value the trip id row copies.
        binding.tvTripId.text = "# ${ride.hashedId}"
        // The fare arrives in cents and is converted before being formatted with the resolved
        // currency symbol.
        binding.tvFare.text = formatCurrencyDouble(
            centsToAmount(ride.fareInCent), currencySymbol
        )
        binding.tvBusinessTag.visibility = if (ride.isBusinessEnable) View.VISIBLE else View.GONE
        // Intercity trips show a fixed title in place of the service name.
        binding.tvRideType.text =
            if (ride.isInterCityTrip) getString(R.string.title_intercity) else ride.serviceName
        loadImage(ride.serviceIcon, binding.ivRideType)
    }

    private fun bindRouteList(ride: RideDetails) {
        val points = buildRoutePoints(ride)
        val adapter = AddressListAdapter(points, true)
        binding.rvAddresses.layoutManager = LinearLayoutManager(this)
        binding.rvAddresses.adapter = adapter
        binding.rvAddresses.isNestedScrollingEnabled = false
    }

    /**
     * Builds the rows in route order: pickup with type 1, each stop with type 3, drop-off with
     * type 2; two stops give four rows. A stop whose address is null throws at the non-null
     * assertion.
     */
    private fun buildRoutePoints(ride: RideDetails): ArrayList<RideRequestAddressModel> {
        val list = ArrayList<RideRequestAddressModel>()
        list.add(RideRequestAddressModel(1, ride.pickupAddress))
        if (ride.stoppage != null && ride.stoppage!!.size > 0) {
            for (entity in ride.stoppage!!) {
                list.add(RideRequestAddressModel(3, entity.address!!))
            }
        }
        list.add(RideRequestAddressModel(2, ride.dropOffAddress))
        return list
    }

    /**
     * Without fee info the whole fee section is hidden and none of its views are touched.
     */
    private fun bindCancellationFee(info: CancellationFeeInfo?) {
        info?.let { fee ->
            bindFareStatus(fee.feeStatus, fee.currentFee)
            val reward = fee.getRewardText(context)
            binding.tvReward.apply {
                if (reward.isEmpty()) visibility = View.GONE
                else {
                    text = reward
                    visibility = View.VISIBLE
                }
            }
            // Pay Now shows only when the fee is unpaid, booking is enabled in the remote service
            // flags and the appeal status is not "ACCEPTED"; failing any one of these hides it.
            binding.grpPayNow.visibility = if (!fee.isPaid && remoteConfigInstance.loadServiceFlags().bookingEnabled && fee.appealStatus != "ACCEPTED") View.VISIBLE else View.GONE
            bindAppealStatus(fee.canRequestReview, fee.appealStatus)
            binding.cancellationFeeLayout.visibility = View.VISIBLE
        } ?: run {
            binding.cancellationFeeLayout.visibility = View.GONE
        }
    }

    /**
     * The pill's text, background and colour all come from PaymentStatusStyles for the same status
     * string; the amount is converted from cents before formatting.
     */
    private fun bindFareStatus(feeStatus: String, fee: Int) {
        binding.tvCancellationFeeStatus.apply {
            val paymentStatusStyles = PaymentStatusStyles
            text = getString(paymentStatusStyles.stringFor(feeStatus))
            background = AppCompatResources.getDrawable(
                context,
                paymentStatusStyles.drawableFor(feeStatus)
            )
            setTextColor(
                ContextCompat.getColor(
                    context,
                    paymentStatusStyles.colorFor(feeStatus)
                )
            )
        }
        binding.tvCancellationFee.text = formatPrice(centsToAmount(fee),
            context
        )
    }

    /**
     * "rider" means this user cancelled; otherwise the text is picked by RidesUtils.isActiveStatus
     * on the ride type.
     */
    private fun bindCanceledBy(ride: RideDetails) {
        binding.tvCancelledBy.visibility = View.VISIBLE
        binding.vBottomBorder.visibility = View.GONE

        if (ride.cancelledBy == "rider")
            binding.tvCancelledBy.text = getString(R.string.ride_cancelled_by_you)
        else if (RidesUtils.isActiveStatus(ride.rideType))
            binding.tvCancelledBy.text = getString(R.string.ride_cancelled_by_captain)
        else
            binding.tvCancelledBy.text = getString(R.string.ride_cancelled_by_rider)
    }

    /**
     * The status pill shows only when a review can no longer be requested and a status exists;
     * that same case sets canAppeal to false, and every other case hides the pill and allows
     * appeals again.
     */
    private fun bindAppealStatus(canRequestReview: Boolean, appealStatus: String) {
        if (!canRequestReview && appealStatus.isNotEmpty()) {
            binding.tvAppealStatus.apply {
                visibility = View.VISIBLE
                val paymentStatusStyles = PaymentStatusStyles
                text = getString(paymentStatusStyles.stringFor(appealStatus))
                background = AppCompatResources.getDrawable(
                    context,
                    paymentStatusStyles.drawableFor(appealStatus)
                )
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        paymentStatusStyles.colorFor(appealStatus)
                    )
                )
            }
            canAppeal = false
        } else {
            binding.tvAppealStatus.visibility = View.GONE
            canAppeal = true
        }
    }

    /**
     * The name is always set; the picture is loaded only for a non-empty path, which is appended
     * to a fixed host.
     */
    private fun bindCancellationInfo(driver: RideDetailsDriver) {
        binding.tvRiderName.text = driver.name
        if (!driver.profilePic.isNullOrEmpty()) {
            ImageLoader.create(this)
                .loadPath("https://cdn.example" + driver.profilePic)
                .into(binding.ivRiderPic)
        }
    }

    /**
     * Cancelled rides never show a receipt or stars. A driver with a name gets the rider row,
     * labelled cancelled without fee info or fee applied with it; a driver with an empty name
     * leaves those views unchanged; no driver hides the border and the row.
     */
    private fun bindCancelledFee(rideDetails: RideDetails) {
        binding.rlReceiptDetails.visibility = View.GONE
        binding.rblRating.visibility = View.GONE
        rideDetails.driver?.let { driver ->
            if (!driver.name.isNullOrEmpty()) {
                binding.rlRider.visibility = View.VISIBLE
                binding.tvCancelledStatus.visibility = View.VISIBLE
                binding.tvCancelledStatus.text =
                    if (rideDetails.cancellationFeeInfo == null) getString(R.string.cancelled)
                    else getString(R.string.txt_fee_applied)
                bindCancellationInfo(driver)
            }
        } ?: run {
            binding.vBorder.visibility = View.GONE
            binding.rlRider.visibility = View.GONE
        }
    }

    /**
     * Only the first receipt entry is shown; an empty or null list hides the receipt block and its
     * border.
     */
    private fun bindReceipt(ride: RideDetails) {
        ImageLoader.create(this).loadPath(ride.paymentInfo.paymentIcon).into(binding.ivPayType)
        binding.tvPromoApplied.visibility =
            if (ride.appliedCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (ride.receipt != null && ride.receipt!!.size > 0) {
            binding.rlReceiptDetails.visibility = View.VISIBLE
            binding.vBottomBorder.visibility = View.VISIBLE
            val receiptAdapter =
                ReceiptAdapter(ride.receipt!![0], false)
            binding.rvFareReceipt.layoutManager = LinearLayoutManager(this)
            binding.rvFareReceipt.isNestedScrollingEnabled = false
            binding.rvFareReceipt.adapter = receiptAdapter
        } else {
            binding.rlReceiptDetails.visibility = View.GONE
            binding.vBottomBorder.visibility = View.GONE
        }
    }

    private fun bindDriverRating(ride: RideDetails) {
        // A null or empty rating hides the stars and shows Rate Now only for paid rides, as the
        // history's rows do. A non-numeric rating makes parseInt throw NumberFormatException.
        if (ride.rating.isNullOrEmpty()) {
            binding.rblRating.visibility = View.GONE
            // An unpaid ride leaves Rate Now at whatever visibility the layout already gives it.
            if (ride.isPaid) binding.tvRateNow.visibility = View.VISIBLE
        } else {
            binding.rblRating.visibility = View.VISIBLE
            binding.tvRateNow.visibility =View.GONE
            binding.rblRating.setRate(Integer.parseInt(ride.rating))
        }
    }

    /**
     * Needs a connection before anything else. Type 1 checks the bike flag and opens code 0, type
     * 6 checks the auto flag and opens code 16, and other types passing isActiveStatus check the
     * car flag and use the mapped code; a switched-off flag shows the unavailable dialog, and
     * types matching none do nothing.
     */
    private fun rebookRide() {
        if (!checkInternet()) return

        rideDetails?.let { ride ->
            val info = buildRideRequestInfo(ride)
            val flags = remoteConfigInstance.loadServiceFlags()

            when {
                // Types 1 and 6 are tested first so they never fall through to the car branch.
                ride.rideType == 1 -> {
                    if (flags.bike) {
                        baseActivity.openRides(
                            0,
                            info = info,
                            requestAgain = true,
                            userIntendedService = 1
                        )
                        return
                    }
                    UnavailableDialogHelper.showServiceUnavailable(baseActivity)

                }

                ride.rideType == 6 -> {
                    if (flags.auto) {
                        baseActivity.openRides(
                            16,
                            info = info,
                            requestAgain = true,
                            userIntendedService = 6
                        )
                        return
                    }
                    UnavailableDialogHelper.showServiceUnavailable(baseActivity)
                }

                RidesUtils.isActiveStatus(ride.rideType) -> {
                    if (flags.car) {
                        baseActivity.openRides(
                            AppUtils.mapServiceToCode(ride.rideType),
                            info = info,
                            requestAgain = true,
                            userIntendedService = ride.rideType
                        )
                        return
                    }
                    UnavailableDialogHelper.showServiceUnavailable(baseActivity)
                }

            }

        }
    }

    /**
     * Uses the estimated pickup and drop-off coordinates and keeps stops in their original order;
     * a stop whose addressText is null throws at the non-null assertion.
     */
    private fun buildRideRequestInfo(ride: RideDetails): RideRequestInfo {
        val stoppages = ArrayList<LocationData>()
        ride.stoppage?.forEach {
            stoppages.add(toLocationData(it.addressText!!, it.shortAddress, it.latitude, it.longitude))
        }

        return RideRequestInfo(
            toLocationData(
                ride.pickupAddress,
                ride.pickupShortAddress,
                ride.estimatedPickupLatitude,
                ride.estimatedPickupLongitude
            ),
            toLocationData(
                ride.dropOffAddress,
                ride.dropOffShortAddress,
                ride.estimatedDropOffLatitude,
                ride.estimatedDropOffLongitude
            ),
            stoppages
        )
    }

    /**
     * Every location rebuilt here is marked with the "RIDE_HISTORY" source.
     */
    private fun toLocationData(
        address: String?,
        short: String?,
        lat: Double,
        lng: Double
    ) = LocationData(LatLng(lat, lng), addressName = address, shortAddress = short, addressSource = "RIDE_HISTORY")

    /**
     * Looks up by the same tag showRatingSheet uses and returns null when no sheet is attached.
     */
    private fun findRatingSheet(): SybeVioDialog? =
        supportFragmentManager.findFragmentByTag("tag_rider_rating_sheet_fragment") as SybeVioDialog?

    companion object
}
