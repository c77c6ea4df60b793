/*
 * Shows the details of one parcel order whose id arrives in the "data" intent extra. The activity
 * attaches itself to the presenter as its TransitInfoListener and passes the id to the presenter
 * on every resume. The showTransitStatus callback stores the order in transitInfo and fills the
 * screen; the click handlers read that field later. Cancelled orders get a request-again row,
 * while other orders get report-issue, rating and timeline rows. A rating entered in the bottom
 * sheet is sent back through the presenter's showParcelInfo.
 */
package com.ixdenix.user.ui.parcels.details.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import alerts.MessageDialogFragment
import analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity
import com.ixdenix.user.ui.parcels.home.view.GalsaTixView
import com.ixdenix.user.ui.parcels.ontransit.view.ParcelTransitActivity
import app.ui.binding.PrireToBinding
import food.model.PresenterFactory
import app.ui.util.formatPrice
import app.ui.util.changeColorSpecificText
import app.ui.util.ignoreException
import app.ui.component.PrireToMapper
import app.parcel.model.GalsaTix
import app.ui.reportissue.ReportIssueData
import app.city.AppSettings
import app.parcel.transit2.TransitInfoListener
import app.parcel.transit2.TransitInfoView
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.DateUtils
import app.util2.UnavailableDialogHelper
import app.util2.loadImageUrl
import dialogs.LoadingDialog

class PrireToActivity : BaseActivity(), TransitInfoListener,
    View.OnClickListener {
    private var binding:PrireToBinding? = null
    private var presenter: TransitInfoView? = null
    private var crashReporter: AnalyticsTracker? = null
    /**
     * Null until showTransitStatus runs; the click handlers and openTransitScreen rely on it
     * having been set.
     */
    private var transitInfo: OnTransitInfo? = null
    /**
     * Read once in onCreate; onResume dereferences it with !!, so starting the activity without
     * the "data" extra throws.
     */
    private var orderId: String? = null
    /**
     * The rating bottom sheet, if open; cleared when the rating is submitted or skipped, and in
     * onDestroy.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Binding must be inflated before setClickListeners, which reaches views through the nullable
     * binding and would silently do nothing otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrireToBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.order_details))
        setClickListeners()
        orderId = intent.getStringExtra("data")
        presenter = PresenterFactory.getInstance().getPrireToPresenter()
        presenter?.attachView(this)
        crashReporter = IxdenixApplication.getInstance().errorLogger
    }

    override fun onDestroy() {
        // Detaching before super stops presenter callbacks from reaching a destroyed activity, and
        // dismissing the sheet keeps its window from outliving the activity.
        presenter?.detachView()
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Requests the order again on every resume, so returning from the report-issue or transit
        // screen refreshes the data.
        presenter?.showMessage(orderId!!)
    }

    /**
     * Each of the four state rows is hidden when its timestamp is empty; the timeline container is
     * only ever made visible here, never hidden.
     */
    private fun bindStateTimes(onTransitInfo: OnTransitInfo) {
        setTimeRow(onTransitInfo.startedAt, binding!!.tvOnTransitTime, binding!!.rlStartedState)
        setTimeRow(onTransitInfo.acceptedAt, binding!!.tvAcceptedTime, binding!!.rlAcceptedState)
        setTimeRow(onTransitInfo.completedAt, binding!!.tvCompletedTime, binding!!.rlCompletedState)
        setTimeRow(onTransitInfo.pickedAt, binding!!.tvPickedTime, binding!!.rlPickedState)
    }

    /**
     * Null or empty input gives an empty string; otherwise the time is converted from the full
     * date-time pattern to a 12-hour clock, and every period is removed from the result.
     */
    private fun formatTime(time: String?): String {
        return if (TextUtils.isEmpty(time)) "" else DateUtils.reformatDate(
            time!!,
            "yyyy-MM-dd HH:mm:ss",
            "hh:mm a"
        ).replace("\\.".toRegex(), "")
    }

    /**
     * The string "0" is treated the same as no rating.
     */
    private fun hasRating(onTransitInfo: OnTransitInfo): Boolean {
        return !TextUtils.isEmpty(onTransitInfo.ratingToRider)
                && onTransitInfo.ratingToRider!= "0"
    }

    /**
     * Despite its name, this shows the rate-now prompt instead of the rating bar; tvRateNow only
     * gets its click listener here, so it reacts only after this has run.
     */
    private fun showRequestAgain() {
        binding?.tvRateNow?.setOnClickListener(this)
        binding?.tvRateNow?.visibility=View.VISIBLE
        binding?.rblRating?.visibility=View.GONE
    }

    private fun showCancelledLayout() {
        binding?.rlRequestAgain?.visibility=View.VISIBLE;
        binding?.rlReportIssue?.visibility=View.GONE;
    }

    private fun setClickListeners() {
        binding?.ivTripIdCopy?.setOnClickListener(this)
        binding?.rlReportIssue?.setOnClickListener(this)
        binding?.rlRequestAgain?.setOnClickListener(this)
    }

    private fun openTransitScreen() {
        startActivity(
            ParcelTransitActivity.buildDeliveryIntent(
                this,
                PrireToMapper
                    .fromTransitInfo(this, transitInfo!!)
            )
        )
        AppUtils.applySlideInRightTransition(this)
    }

    /**
     * The bottom-sheet container only exists after show, so it is looked up in the show listener;
     * the cast there requires LoadingDialog to be a BottomSheetDialog. Any exception while
     * building or showing the sheet is swallowed.
     */
    private fun showRatingDialog(transitInfo: OnTransitInfo) {
        try {
            val contentView = layoutInflater
                .inflate(R.layout.dialog_parcel_rating, binding?.root, false)
            dialog = LoadingDialog(this)
            dialog!!.setContentView(contentView)
            dialog!!.setOnShowListener { dialogInterface ->
                val sheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                sheet.setBackgroundResource(R.color.colorTransparent)
                val ratingView = sheet.findViewById<GalsaTixView>(R.id.galsaTixView)
                ratingView.setDeliveryInfo(PrireToMapper
                    .trackingInfoFromTransit(transitInfo))
                ratingView.setRatingListener(object : GalsaTixView.RatingListener {
                    override fun onRatingSubmitted(rating: Int) {
                            dialogInterface.dismiss()
                            // The selected tag becomes the comment, and the rating is keyed by the
                            // order's hashed id.
                            presenter?.showParcelInfo(GalsaTix()
                                .apply {
                                    this.comment = ratingView.selectedTag
                                    this.parcelId = transitInfo.hashedId
                                    this.rating = rating
                                })
                        dialog = null
                    }
                    override fun onRatingSkipped() {
                            dialogInterface.dismiss()
                            dialog = null
                    }

                })
                // Opened fully expanded so the whole rating view is visible without dragging.
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.isHideable = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED;
            }
            dialog!!.show()
        } catch (e: Exception) {
            e.ignoreException()
        }
    }

    private fun requestAgain() {
        // The service flag from AppSettings decides whether a new parcel request may start.
        if (AppSettings.getInstance(this).loadServiceFlags().parcel) {
            openTransitScreen()
        } else {
            UnavailableDialogHelper.showServiceUnavailable(this)
        }
    }

    /**
     * Logged on every report-issue click, including when the duplicate-report dialog is shown
     * afterwards.
     */
    private fun trackReportIssueClick(transitInfo: OnTransitInfo) {
        val bundle = Bundle()
        bundle.putString("servicetype", "Parcels")
        bundle.putString("Order ID", transitInfo.orderId)
        IxdenixApplication.getInstance().errorLogger.logEvent(
            "Issue Click", bundle
        )
    }

    private fun bindOrderInfo(transitInfo: OnTransitInfo) {
        try {
            // createdAt is parsed as a Long; a non-numeric value throws here, so the remaining
            // fields stay unset and the error is logged.
            binding?.tvTime?.text = DateUtils.formatRelativeEpoch(
                this, transitInfo.createdAt.toLong()
            )
            binding?.tvTripId?.text = transitInfo.orderId
            binding?.tvPickup?.text = transitInfo.pickupAddressText
            binding?.tvDestination?.text = transitInfo.receiverAddressText
        } catch (e: Exception) {
            e.ignoreException()
            crashReporter?.logException(e)
        }
    }

    /**
     * A rating of "4" shows four on the rating bar; a value like "4.5" makes toInt throw, and that
     * exception is handled by the catch in showTransitStatus.
     */
    private fun showRatingState(transitInfo: OnTransitInfo) {
        if (hasRating(transitInfo) && !transitInfo.ratingToRider.orEmpty().isNullOrEmpty()) {
            showProgress(transitInfo.ratingToRider.orEmpty().toInt())
        } else {
            showRequestAgain()
        }
    }

    private fun bindPaymentInfo(order: OnTransitInfo) {
        // payment mode
        loadImageUrl(order.paymentInfo.paymentIcon, binding!!.ivPayType)

        // discount title and promo code
        if (order.promoCode?.isNotEmpty() == true) {
            // Only the promo code part of the title is recoloured green.
            val discount = "${getString(R.string.discount)} (${order.promoCode})"
            binding!!.tvDiscountTitle.text = discount
            binding!!.tvDiscountTitle.changeColorSpecificText(
                order.promoCode,
                ContextCompat.getColor(this, R.color.text_color_green)
            )
        }

        // pricing info
        order.parcelBreakdown?.apply {
            // The fare and the total both show chargeAfterDiscount.
            binding!!.tvFare.text = chargeAfterDiscount?.let {
                formatPrice(
                    it.toDouble(), this@PrireToActivity, order.getCurrencySymbol(), false
                )
            }

            binding!!.tvSubTotal.text = charge?.let {
                formatPrice(
                    it, this@PrireToActivity, order.getCurrencySymbol(), false
                )
            }

            binding!!.tvDiscount.text = String.format(
                "- %s", discount?.let {
                    formatPrice(
                        it.toDouble(), this@PrireToActivity, order.getCurrencySymbol(), false
                    )
                }
            )

            binding!!.tvTotal.text = chargeAfterDiscount?.let {
                formatPrice(
                    it.toDouble(), this@PrireToActivity, order.getCurrencySymbol(), false
                )
            }

            // Compared as a number, so "0" and "0.00" both hide the discount row.
            if (discount?.toDouble() == 0.0) {
                binding!!.llDiscountListItem.visibility = View.GONE
            }
        }
    }

    private fun bindParcelInfo(transitInfo: OnTransitInfo) {
        binding!!.tvReceiverName.text = transitInfo.receiverName
        binding!!.tvReceiverAddress.text = transitInfo.receiverAddressText
        binding!!.tvReceiverNumber.text = transitInfo.receiverPhoneNumber

        // Reads the field rather than the parameter; showTransitStatus assigns the field first, so
        // both refer to the same order.
        if (this.transitInfo?.category != null) {
            loadImageUrl(this.transitInfo?.category?.icon, binding!!.ivParcelType, true)
        } else {
            binding!!.ivParcelType.visibility = View.GONE
        }
    }

    private fun bindRiderInfo(transitInfo: OnTransitInfo) {
        // A rider with no name hides the whole rider block and its border.
        if (!transitInfo.parcelRider?.name.isNullOrEmpty()) {
            loadImageUrl(transitInfo.parcelRider!!.profilePicture, binding!!.ivRiderPic)
            binding!!.tvRiderName.text = transitInfo.parcelRider!!.name
            if (transitInfo.parcelStatus=="CANCELLED") {
                binding!!.tvStatus.visibility = View.VISIBLE
            }
        } else {
            binding!!.rlRider.visibility = View.GONE
            binding!!.vBorder.visibility = View.GONE
        }
    }

    /**
     * Hides only the given row when the time is empty; otherwise it fills the row and reveals the
     * timeline.
     */
    private fun setTimeRow(time: String?, timeView: TextView, stateView: View) {
        if(!time.isNullOrEmpty()) {
            timeView.text = formatTime(time)
            stateView.visibility = View.VISIBLE
            binding!!.llTimeLine.visibility = View.VISIBLE
        } else {
            stateView.visibility = View.GONE
        }
    }

    // Interface callback overridden methods
    override fun showErrorMessage(message: String) {
        try {
            val messageDialog = MessageDialogFragment.newInstance("Sorry!", message)
            messageDialog.show(supportFragmentManager, "")
            // Set after show, on the fragment that is already displayed.
            messageDialog.isCancelable = true
        } catch (e: Exception) {
            e.ignoreException()
            crashReporter?.logException(e)
        }
    }

    /**
     * Builds the report-issue payload and opens ReportIssueActivity; a null order does nothing.
     */
    override fun showTransitDetails(transitInfo: OnTransitInfo?) {
        if (transitInfo != null) {
            val transitItem = ReportIssueData().apply {
                setHashedId(transitInfo.hashedId)
                orderId = transitInfo.orderId
                setCityId(AppSettings.getInstance(baseActivity).currentCity)
                setRideType("3")
                setCityName(AppSettings.getInstance(baseActivity).cityName)
                title = getString(R.string.title_report_issue)
                setDescription("")
                // Here createdAt is scaled by 1000 before formatting, unlike in bindOrderInfo,
                // where it is passed as-is.
                setCreatedAt(DateUtils.formatEpoch(
                    transitInfo.createdAt.toLong() * 1000, "MMM d yyyy, hh:mm a"
                ))
            }
            val intent = Intent(this@PrireToActivity, ReportIssueActivity::class.java).apply {
                // The presenter supplies the issue list for the order's country under "data", and
                // the order itself goes under "data2".
                putExtra("data", presenter!!.getTransitItems(transitInfo.countryId))
                putExtra("data2", transitItem)
            }
            startActivity(intent)
        }
    }

    override fun showTransitStatus(onTransitInfo: OnTransitInfo) {
        // Stored first so that bindParcelInfo and later clicks see this order.
        transitInfo = onTransitInfo
        binding?.includeShimmer?.shimmerLayout?.visibility = View.GONE
        binding?.llBody?.visibility = View.VISIBLE

        bindOrderInfo(onTransitInfo)
        bindParcelInfo(onTransitInfo)
        try {
            // This is a string comparison, so only null or the literal "0" hides the promo-applied
            // label.
            if (onTransitInfo.parcelBreakdown?.discount == null || onTransitInfo.parcelBreakdown?.discount == "0")
                binding!!.tvPromoApplied.visibility = View.GONE
            bindPaymentInfo(onTransitInfo)
            bindRiderInfo(onTransitInfo)
            if (onTransitInfo.parcelStatus=="CANCELLED") {
                showCancelledLayout()
            } else {
                binding!!.rlRequestAgain.visibility = View.GONE
                binding!!.rlReportIssue.visibility = View.VISIBLE
                showRatingState(onTransitInfo)
                bindStateTimes(onTransitInfo)
            }
        } catch (exception: Exception) {
            // On any failure, the body and the report-issue row are hidden and a generic message
            // is shown instead of a half-filled screen.
            exception.ignoreException()
            showMessage("Something went wrong. Please try again later.")
            binding!!.llBody.visibility = View.GONE
            binding!!.rlReportIssue.visibility = View.GONE
            crashReporter?.logException(exception)
        }
    }

    /**
     * Shows the stored rating and lets AppUtils decide, from that rating, whether to ask for an
     * app review.
     */
    override fun showProgress(rating: Int) {
        binding?.tvRateNow?.visibility=View.GONE
        binding?.rblRating?.visibility=View.VISIBLE
        binding?.rblRating?.setRate(rating)
        AppUtils.requestReviewIfEligible(this, rating)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivTripIdCopy -> {
                transitInfo?.apply {
                    // Inside apply, orderId refers to the order's own orderId and not to the
                    // activity field.
                    if (!TextUtils.isEmpty(orderId)) {
                        AndroidUtils.copyToClipboard(applicationContext, orderId)
                        showMessage(getString(R.string.copied_to_clipboard))
                    }
                }
            }
            R.id.rlReportIssue -> {
                transitInfo?.also { transitInfo ->
                    trackReportIssueClick(transitInfo)
                    // An order already under review shows the duplicate-report dialog and does not
                    // reach the presenter.
                    if (transitInfo.isReviewRequested == true) {
                        AppUtils.showDuplicateReportDialog(this)
                        return
                    }
                    presenter?.showTransitInfo(transitInfo)
                }
            }
            R.id.rlRequestAgain -> {
                requestAgain()
            }
            R.id.tvRateNow -> {
                // The !! depends on tvRateNow getting its listener only from showRequestAgain,
                // which runs after transitInfo is assigned.
                showRatingDialog(transitInfo!!)
            }
        }
    }
}
