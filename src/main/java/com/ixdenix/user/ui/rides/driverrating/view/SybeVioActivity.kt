/*
 * Shows a post-ride rating screen for the ride passed in the launching intent. Its flow starts
 * with the stars and model read from the intent, then fills the trip summary and shows a tag grid
 * for the current star count, plus a list of follow-up feedback questions. The presenter supplies
 * the tag lists and questions through showTagRatings. It receives the final rating as a JSON
 * object built from the ride id, the stars, the selected tag ids and the answered questions. When
 * more than one question exists, the first submit press only reveals the question panel and the
 * second sends. showEmptyState logs analytics and closes the screen with RESULT_OK.
 */
package com.ixdenix.user.ui.rides.driverrating.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel
import app.ui.binding.SybeVioBinding
import food.model.appComponent
import alerts.MessageDialogFragment
import app.promo.model.SybeVioFeedback
import app.ui.reportissue.ReportIssueData
import app.util2.DateUtils.formatEpoch
import app.util2.DateUtils.formatEpochTimestamp
import app.util2.AppUtils.getDefaultAvatarRes
import app.util2.loadImageUrl
import app.util2.getIssues
import app.rating.adapter.RatingFeedbackAdapter
import app.rating.adapter.RatingTagAdapter
import app.ride3.RidesRating
import dalritia.SybeVioTagModel
import app.sybevio.SybeVioPresenter
import app.sybevio.SybeVioView
import app.order.bidding.RideAnalytics
import app.imageui.ImageLoader
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.ui.util.ignoreException

class SybeVioActivity : BaseActivity(), SybeVioView, View.OnClickListener, RatingTagAdapter.OnTagClickListener {

    // -------------------------------------------------------------------------
    // Properties
    // -------------------------------------------------------------------------

    private lateinit var binding: SybeVioBinding

    /**
     * Current star count, seeded from the intent and replaced on each rating bar change; rating -
     * 1 indexes ratingTitles and tagQuestions, and rating itself keys ratingTagMap.
     */
    private var rating: Int = 0
    /**
     * Null when the extra is missing or is not a SybeVioModel; ride info then stays unbound, and
     * every click handler does nothing.
     */
    private var model: SybeVioModel? = null
    /**
     * Title for the starting rating, reported as "Reason/Comments" on submit; later star changes
     * do not update it.
     */
    private var reasonText: String? = null
    /**
     * Read only through isHelmetChecked, which turns null into false.
     */
    private var helmetChecked: Boolean? = null

    private lateinit var presenter: SybeVioPresenter
    private lateinit var ixdenixTracker: AnalyticsTracker
    private lateinit var tagAdapter: RatingTagAdapter

    private lateinit var ratingTitles: Array<String>
    private lateinit var tagQuestions: Array<String>

    /**
     * Backing list handed to every RatingTagAdapter; refreshTags refills this same instance
     * instead of replacing it.
     */
    private lateinit var tagList: ArrayList<SybeVioTagModel>
    /**
     * Tag lists per star count from the presenter; a star count with no entry leaves the grid
     * empty.
     */
    private val ratingTagMap = HashMap<Int, ArrayList<SybeVioTagModel>>()
    /**
     * Follow-up questions shown in feedbackList; a size above one makes submission a two-step
     * flow.
     */
    private val feedbacks = ArrayList<SybeVioFeedback>()

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SybeVioBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        readIntentExtras()
        // Needs rating from readIntentExtras: a starting rating of 3 picks ratingTitles[2] as
        // reasonText.
        initPresenter()
        bindRideInfo()
        showRatingTitles()
        // Creates tagAdapter over the still-empty tagList so onTagClick has an adapter to refresh.
        setupTagGrid()
        // Bound last, so rating bar changes can only reach refreshTags once the grid exists.
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view reference taken by attachView in initPresenter.
        presenter.detachView()
    }

    @Suppress("DEPRECATION")
    private fun readIntentExtras() {
        // rating stays 0 when the intent has no extras.
        intent.extras?.let { rating = it.getInt(ratingKey) }
        // API 33 and up use the typed lookup; older versions cast the untyped result with as?, so
        // a different Parcelable gives null instead of an exception.
        model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(ratingModelKey, SybeVioModel::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(ratingModelKey) as? SybeVioModel
        }
    }

    private fun initPresenter() {
        // Attached right away so the presenter can call back into this view.
        presenter = appComponent().presenter().also { it.attachView(this) }
        ixdenixTracker = IxdenixApplication.getInstance().errorLogger
        ratingTitles = loadRatingTitles()
        tagQuestions = loadTagQuestions()
        reasonText = ratingTitles[rating - 1]
        tagList = ArrayList()
        // Ride data is only requested when a model was passed.
        model?.let { presenter.showRatingResult(it) }
    }

    private fun bindListeners() {
        binding.skipText.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.ratingView.rblRating.setOnRateChangeListener { ratingValue ->
            rating = ratingValue
            // Keeps rating - 1 inside the arrays: 4 shows ratingTitles[3] and tagQuestions[3] and
            // loads ratingTagMap[4], while 0 updates rating without touching the texts or tags.
            if (rating in 1..ratingTitles.size) {
                binding.ratingView.tvRatingTitle.text = ratingTitles[rating - 1]
                binding.ratingView.tvTagQuestion.text = tagQuestions[rating - 1]
                refreshTags()
            }
        }
        binding.reportIssueText.setOnClickListener(this)
    }

    private fun bindRideInfo() {
        model?.let { safeModel ->
            binding.ratingView.run {
                // With a model, the title and tag question show and the plain rating text hides;
                // without one the layout defaults remain.
                tvRatingTitle.visibility = View.VISIBLE
                tvTagQuestion.visibility = View.VISIBLE
                tvRatingText.visibility = View.GONE
            }
            // The payable fare is converted from cents to an amount, then formatted for display.
            binding.tripInfoView.fareView.setFare(
                formatPrice(centsToAmount(safeModel.payableFareInCent), this)
            )
            binding.tripInfoView.riderNameText.text = safeModel.riderName
            // The avatar path is appended to a fixed base; the default avatar serves both as
            // placeholder and on load error.
            ImageLoader.create(this)
                .loadPath("https://cdn.example" + safeModel.vellaNorPic)
                .errorId(getDefaultAvatarRes())
                .placeholderId(getDefaultAvatarRes())
                .into(binding.ratingView.ivRiderPic)
            binding.tripInfoView.rideTimeText.text = formatEpochTimestamp(safeModel.createdAt)
            binding.tripInfoView.rideTypeText.text = safeModel.serviceTag
            loadImageUrl(safeModel.serviceTagIcon, binding.tripInfoView.rideTypeIcon)
        }
    }

    // -------------------------------------------------------------------------
    // Tag Grid
    // -------------------------------------------------------------------------

    private fun setupTagGrid() {
        // Five stars use a three-column grid and set the adapter's five-star flag; any other value
        // uses two columns, rebuilt on each refresh so it follows the rating.
        val columnCount = if (rating == 5) 3 else 2
        binding.ratingView.rvRatingTags.layoutManager = GridLayoutManager(this, columnCount)
        binding.ratingView.rvRatingTags.setHasFixedSize(true)
        binding.ratingView.rvRatingTags.isNestedScrollingEnabled = false
        tagAdapter = RatingTagAdapter(tagList, this, rating == 5)
        binding.ratingView.rvRatingTags.adapter = tagAdapter
    }

    private fun refreshTags() {
        // Tag objects come straight from ratingTagMap, so isSelected toggles persist there;
        // returning to an earlier star count shows its old selections, but only the current
        // rating's tags are submitted.
        tagList.clear()
        ratingTagMap[rating]?.let { tagList.addAll(it) }
        setupTagGrid()
        tagAdapter.notifyDataSetChanged()
    }

    private fun showRatingTitles() {
        // Listeners are not bound yet, so this setRate does not trigger refreshTags.
        binding.ratingView.rblRating.setRate(rating)
        // Texts are set only for ratings 1 to 5.
        if (rating in 1..5 && ratingTitles.size <= 5) {
            binding.ratingView.tvRatingTitle.text = ratingTitles[rating - 1]
            binding.ratingView.tvTagQuestion.text = tagQuestions[rating - 1]
        }
    }

    /**
     * The parameter shadows the model field, so the ride is reached through this.model; the toggle
     * flips the shared tag object and redraws the grid.
     */
    override fun onTagClick(model: SybeVioTagModel) {
        val bundle = Bundle()
        this.model?.let { bundle.putInt("Vehicle Type", it.rideType) }
        tracker.logEvent("RV3_BadgeTap", bundle)
        model.isSelected = !model.isSelected
        tagAdapter.notifyDataSetChanged()
    }

    /**
     * Collects ids of selected tags in list order, skipping tags whose tagId is null.
     */
    private fun getSelectedTagIds(): ArrayList<Int> =
        ArrayList<Int>().also { ids ->
            tagList.forEach { if (it.isSelected) it.tagId?.let(ids::add) }
        }

    /**
     * Selected ids 4, 7 and 9 give "4,7,9"; with none selected the result is an empty string.
     */
    private fun joinSelectedTags(): String {
        val sb = StringBuilder()
        getSelectedTagIds().forEach { sb.append(it).append(",") }
        // Drops the trailing comma left by the loop.
        if (sb.isNotEmpty() && sb.substring(sb.length - 1) == ",") sb.setLength(sb.length - 1)
        return sb.toString()
    }

    // -------------------------------------------------------------------------
    // Feedback Flow
    // -------------------------------------------------------------------------

    override fun showTagRatings(
        ratingTagMap: HashMap<Int, ArrayList<SybeVioTagModel>>,
        feedbacks: ArrayList<SybeVioFeedback>
    ) {
        // Appends to feedbacks and merges into ratingTagMap, replacing lists for star counts
        // already present, then redraws the grid and question list.
        this.feedbacks.addAll(feedbacks)
        this.ratingTagMap.putAll(ratingTagMap)
        refreshTags()
        setupFeedbacks()
    }

    override fun goBack() {
        // Acts only on the question step after the first Next press, and not while loading; it
        // restores the rating panel and reloads the questions from presenter.ratingOptions.
        if (model != null && isStepComplete) {
            showNextButton()
            feedbacks.clear()
            feedbacks.addAll(presenter.ratingOptions)
            setupFeedbacks()
        }
    }

    /**
     * True once more than one question exists, the rating panel is hidden and no loading overlay
     * shows.
     */
    private val isStepComplete: Boolean
        get() = feedbacks.size > 1 &&
                binding.ratingLayout.visibility == View.GONE &&
                binding.overlayView.visibility == View.GONE

    private fun setupFeedbacks() {
        with(binding.feedbackList) {
            // Builds a fresh adapter over feedbacks on every call.
            layoutManager = LinearLayoutManager(this@SybeVioActivity)
            adapter = RatingFeedbackAdapter(feedbacks, model?.rideType)
        }
        // More than one question hides the question panel, labels the button Next and stretches
        // the layouts to full height; one or none shows the panel with a Submit label.
        if (feedbacks.size > 1) {
            binding.questionLayout.visibility = View.GONE
            binding.submitButton.text = getString(R.string.text_next)
            binding.ratingLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.ratingCardLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.questionLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Heights were changed on layoutParams directly, so a new layout pass is requested.
            binding.ratingLayout.requestLayout()
        } else {
            binding.questionLayout.visibility = View.VISIBLE
            binding.submitButton.text = getString(R.string.submit)
        }
    }

    private fun showNextButton() {
        binding.ratingLayout.visibility = View.VISIBLE
        binding.questionLayout.visibility = View.GONE
        binding.submitButton.text = getString(R.string.text_next)
    }

    private fun showSubmittedState() {
        binding.questionLayout.visibility = View.VISIBLE
        binding.ratingLayout.visibility = View.GONE
        binding.submitButton.text = getString(R.string.submit)
    }

    // -------------------------------------------------------------------------
    // Submission & Analytics
    // -------------------------------------------------------------------------

    private fun skipReview(model: SybeVioModel) {
        // Logged before either branch.
        ixdenixTracker.logEvent("skip review questions")
        // With the rating panel visible the screen closes with RESULT_OK and sends nothing;
        // otherwise the normal submit path runs.
        if (binding.ratingLayout.visibility == View.VISIBLE) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            submitRating(model)
        }
    }

    private fun submitRating(model: SybeVioModel) {
        // With three questions, the first press logs RV3_RatingNext and reveals the question
        // panel, and the second press sends; with one question the first press sends.
        if (feedbacks.size > 1 && binding.questionLayout.visibility == View.GONE) {
            val bundle = Bundle().apply {
                this@SybeVioActivity.model?.rideType?.let {
                    putInt("Vehicle Type", it)
                }
            }
            tracker.logEvent("RV3_RatingNext", bundle)
            showSubmittedState()
        } else {
            presenter.submitRating(model.rideId, buildRatingJson(model))
        }
    }

    private fun buildRatingJson(model: SybeVioModel): JsonObject {
        // Stars are sent as text, so rating 4 becomes "4"; tag ids use the comma-joined form.
        val ride = RidesRating().apply {
            setRideId(model.rideId)
            setRating(this@SybeVioActivity.rating.toString())
            setFeedbackTagSummaryIds(joinSelectedTags())
        }
        // Gson serializes the RidesRating into a tree, which is cast to JsonObject so answers can
        // be added.
        val json = Gson().toJsonTree(ride) as JsonObject
        // Adds one property per answered question, keyed by feedback.key. Unanswered questions are
        // left out. Gson's addProperty replaces a member with the same name, so a key equal to a
        // RidesRating field overrides it.
        feedbacks.forEach { feedback ->
            feedback.selection?.let { json.addProperty(feedback.key, it) }
        }
        return json
    }

    private fun trackRatingSubmitted() {
        // Logs nothing when there is no model.
        model?.let { safeModel ->
            val bundle = Bundle().apply {
                putServiceType(this)
                putString("Rating", rating.toString())
                putDouble("Actual Price", centsToAmount(safeModel.actualFareInCent))
                putDouble("Discounted Price", centsToAmount(safeModel.payableFareInCent))
                putDouble("Estimated Price", centsToAmount(safeModel.actualFareInCent))
                putDouble("Discount", centsToAmount(safeModel.discountInCent))
                putString("Vehicle Type", safeModel.vehicleType)
                putString("Pickup Address", safeModel.pickupAddress)
                putString("Drop Address", safeModel.dropOffAddress)
                putDouble("Origin Latitude", safeModel.estimatedPickupLatitude)
                putDouble("Origin Longitude", safeModel.estimatedPickupLongitude)
                putDouble("Destination Latitude", safeModel.estimatedDropOffLatitude)
                putDouble("Destination Longitude", safeModel.estimatedDropOffLongitude)
                putString("Ride Id", safeModel.hashId)
                putString("Reason/Comments", reasonText)
                putString("Halmet", if (isHelmetChecked()) "Yes" else "No")
                putString("Driver Rating Tag", joinSelectedTags())
                // Any payment method other than the two named codes, including null, is reported
                // as Cash.
                putString(
                    "Payment Type",
                    when (safeModel.paymentMethod) {
                        "DIGITAL_PAYMENT" -> "Digital Payment"
                        "PAY_LATER" -> "Pay Later"
                        else -> "Cash"
                    }
                )
            }
            ixdenixTracker.logEvent("Service Rating New", bundle)
        }
    }

    private fun putServiceType(bundle: Bundle) {
        // Ride types 1, 2, 5, 7, 8 and 9 map to a label; any other value, or a missing model,
        // leaves "Service Type" out of the bundle.
        when (model?.rideType) {
            1 -> bundle.putString("Service Type", "Bike")
            2 -> bundle.putString("Service Type", "Car")
            5 -> bundle.putString("Service Type", "Lite")
            7 -> bundle.putString("Service Type", "Prime")
            8 -> bundle.putString("Service Type", "Max")
            9 -> bundle.putString("Service Type", "Coach")
        }
    }

    // -------------------------------------------------------------------------
    // Navigation
    // -------------------------------------------------------------------------

    override fun showEmptyState() {
        // Adds "ride_history_list" to appActivityTracker and logs the rating event before
        // finishing with RESULT_OK.
        appActivityTracker.add("ride_history_list")
        trackRatingSubmitted()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Builds the report-issue payload from the ride and opens ReportIssueActivity; the issue list
     * goes under "data" and the ride details under "data2".
     */
    override fun showSybeVio(sybeVioModel: SybeVioModel) {
        val data = ReportIssueData()
        data.setCityId(sybeVioModel.cityId)
        data.setDescription("")
        data.setHashedId(sybeVioModel.hashId)
        data.setRideId(sybeVioModel.rideId)
        data.setRideType(sybeVioModel.rideType.toString())
        data.setTitle(getString(R.string.title_report_issue))
        data.setDescription("")
        // The creation time is formatted as short month, day, year and 12-hour time with AM/PM.
        data.setCreatedAt(formatEpoch(sybeVioModel.createdAt, "MMM d yyyy, hh:mm a"))
        val intent = Intent(this, ReportIssueActivity::class.java)
        intent.putExtra(
            "data",
            getIssues(this, sybeVioModel.status, sybeVioModel.rideType, sybeVioModel.countryId)
        )
        intent.putExtra("data2", data)
        startActivity(intent)
    }

    // -------------------------------------------------------------------------
    // Loading State
    // -------------------------------------------------------------------------

    override fun showLoading() {
        binding.loadingProgress.visibility = View.VISIBLE
        // The visible overlay also makes isStepComplete false, so goBack does nothing during a
        // request.
        binding.overlayView.visibility = View.VISIBLE
        binding.skipText.isEnabled = false
    }

    override fun hideLoading() {
        binding.loadingProgress.visibility = View.GONE
        binding.overlayView.visibility = View.GONE
        binding.skipText.isEnabled = true
    }

    override fun showError(message: String) {
        // Any exception while showing the dialog is ignored and logged, so the screen does not
        // crash.
        try {
            val dialog = MessageDialogFragment.newInstance("Sorry!", message)
            dialog.isCancelable = true
            dialog.show(supportFragmentManager, "")
        } catch (e: Exception) {
            e.ignoreException()
            tracker.logException(e)
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private fun loadRatingTitles(): Array<String> =
        resources.getStringArray(R.array.rider_rating_title_text)

    private fun loadTagQuestions(): Array<String> =
        resources.getStringArray(R.array.rides_rating_tag_question)

    private fun isHelmetChecked(): Boolean = helmetChecked ?: false

    // -------------------------------------------------------------------------
    // View Click
    // -------------------------------------------------------------------------

    override fun onClick(view: View) {
        // Each of the three handled clicks needs a model and is ignored without one.
        when (view.id) {
            R.id.tvReportIssue -> model?.let {
                RideAnalytics.trackIssueClicked(it.rideType, it.hashId)
                presenter.showRatingDetails(it)
            }
            R.id.btnSubmit -> model?.let { submitRating(it) }
            R.id.tvSkip -> model?.let { skipReview(it) }
        }
    }

    // -------------------------------------------------------------------------
    // Companion
    // -------------------------------------------------------------------------

    companion object {
        /**
         * Keys shared by createIntent, which writes both extras, and readIntentExtras, which reads
         * them back.
         */
        private val ratingKey = "sybeVio"
        private val ratingModelKey = "sybeVioModel"

        val extraRating: String get() = ratingKey
        val extraRatingModel: String get() = ratingModelKey

        fun createIntent(
            activity: Activity,
            rating: Int,
            sybeVioModel: SybeVioModel
        ): Intent = Intent(activity, SybeVioActivity::class.java).apply {
            putExtra(extraRating, rating)
            putExtra(extraRatingModel, sybeVioModel)
        }
    }
}
