/*
 * Provides a rating panel where the user picks a star rating, then toggles feedback tags and
 * submits or skips. A star change sets the title and tag question for that rating and refills the
 * tag grid: low-rating tags below 5 stars, high-rating tags at 5. It then scrolls the panel down.
 * Tag taps flip the model's selection and redraw the grid. The selected tags can be read back as
 * one comma-joined string. Submit and skip clicks go to the registered RatingListener, and nothing
 * is sent while no listener is set.
 */
package com.ixdenix.user.ui.parcels.home.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.util2.DateUtils
import app.util2.loadImageUrl
import app.ui.util.getDrawableCompat
import com.ixdenix.lib.uikit.widget.RatingBarLayout
import com.ixdenix.user.R
import app.ui.binding.GalsaTixBinding
import app.parcel.model.ParcelInfo
import app.rating.adapter.RatingTagAdapter
import dalritia.SybeVioTagModel

class GalsaTixView: ConstraintLayout,
    RatingBarLayout.OnRateChangeListener, View.OnClickListener,
    RatingTagAdapter.OnTagClickListener {
    interface RatingListener {
        fun onRatingSubmitted(rating: Int)
        fun onRatingSkipped()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private lateinit var binding: GalsaTixBinding
    /**
     * This list instance is passed to RatingTagAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private val tags = ArrayList<SybeVioTagModel>()
    /**
     * Stays 0 until the first star change, so an early submit reports 0.
     */
    private var selectedRating = 0
    /**
     * Holds placeholders until setupTexts loads the resource array.
     */
    private var ratingTitles = arrayOf("", "", "", "", "")
    private var ratingListener: RatingListener? = null
    private lateinit var tagQuestion: Array<String>

    private lateinit var tagAdapter: RatingTagAdapter
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted with a delay so scrolling runs after the refreshed tags have been laid out.
     */
    private val scrollRunnable = Runnable { scrollToBottom(this) }

    init {
        setupViews()
    }

    /**
     * inflateBinding must run first because every later step reads binding. setupRecycler creates
     * tagAdapter, which updateTags needs.
     */
    private fun setupViews() {
        inflateBinding()
        setupListeners()
        setupTexts()
        setupRecycler()
    }

    private fun setupListeners() {
        with(binding) {
            ratingPanel.rblRating.setOnRateChangeListener(this@GalsaTixView)
            submitButton.setOnClickListener(this@GalsaTixView)
            skipRatingText.setOnClickListener(this@GalsaTixView)
        }
    }

    private fun setupRecycler() {
        val layoutManager = GridLayoutManager(context, 2)
        with(binding.ratingPanel.rvRatingTags) {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            tagAdapter = RatingTagAdapter(tags, this@GalsaTixView, false)
            adapter = tagAdapter
        }
    }

    private fun setupTexts() {
        ratingTitles = context.resources.getStringArray(R.array.text_deliveryman_rating_title)
        tagQuestion = resources.getStringArray(R.array.rider_rating_tag_question)
        // Before any rating is chosen, the question shown is the array's last entry.
        binding.ratingPanel.tvTagQuestion.text =
            tagQuestion[tagQuestion.size - 1]
    }

    private fun updateTags(newTags: MutableList<SybeVioTagModel>) {
        tags.clear()
        tags.addAll(newTags)
        tagAdapter.notifyDataSetChanged()
    }

    /**
     * Returns tag texts in list order, with unselected tags skipped.
     */
    private fun getSelectedTags(): MutableList<String> {
        val selectedTags = ArrayList<String>()

        for (tag in tags) {
            if (tag.isSelected) {
                selectedTags.add(tag.tag!!)
            }
        }

        return selectedTags
    }

    /**
     * Joins the selected tags with commas and drops the trailing one. For example, selected "A"
     * and "C" build "A,C," and return "A,C". If nothing is selected, the result is an empty
     * string.
     */
    private fun getFeedBackString(): String {
        val selectedTags = getSelectedTags()
        val builder = StringBuilder()
        for (next in selectedTags) {
            builder.append(next).append(",")
        }
        return if (builder.length > 0 &&
            builder.substring(builder.length - 1) == ","
        ) {
            builder.setLength(builder.length - 1)
            builder.toString()
        } else {
            builder.toString()
        }
    }

    private fun getHighRatingTags(): ArrayList<SybeVioTagModel> {
        return ArrayList<SybeVioTagModel>().apply {
            add(createTag(context.getString(R.string.txt_professional)))
            add(createTag(context.getString(R.string.txt_good_behaviour)))
            add(createTag(context.getString(R.string.txt_cooperative_fast_delivery)))
        }
    }

    private fun getLowRatingTags(): ArrayList<SybeVioTagModel> {
        return ArrayList<SybeVioTagModel>().apply {
            add(createTag(context.getString(R.string.txt_poor_behaviour)))
            add(createTag(context.getString(R.string.txt_parcel_mishandling)))
            add(createTag(context.getString(R.string.txt_unprofessional)))
        }
    }

    private fun createTag(title: String): SybeVioTagModel {
        return SybeVioTagModel().apply {
            tag = title
        }
    }


    override fun onRateChanged(rating: Int) {
        selectedRating = rating

        with(binding) {
            submitContainer.visibility = View.VISIBLE
            ratingTitleText.visibility = View.VISIBLE
            topDivider.visibility = View.VISIBLE
            // The rating is 1-based, so rating 3 reads ratingTitles[2].
            ratingPanel.tvRatingTitle.text = ratingTitles[rating - 1]
        }

        // A rating of 1 to 4 gets the low-rating tags, and 5 gets the high ones. Both lists are
        // built from fresh models, so earlier tag choices disappear from the grid.
        val ratingTags = when {
            (rating < 5) -> getLowRatingTags()
            else -> getHighRatingTags()
        }

        with(binding) {
            ratingPanel.tvRatingTitle.visibility = View.VISIBLE
            ratingPanel.tvRatingText.visibility = View.GONE
        }

        updateTags(ratingTags)

        handler.postDelayed(scrollRunnable, 100)

        // The question follows the rating the same way, so rating 2 shows tagQuestion[1]. Outside
        // 1..size the current question is kept.
        if ((rating > 0) and (rating <= tagQuestion.size)) {
            binding.ratingPanel.tvTagQuestion.text =
                tagQuestion[rating - 1]
        }
    }

    override fun onTagClick(model: SybeVioTagModel) {
        // Flips the model held in tags, which is the same list getSelectedTags reads.
        model.isSelected = !model.isSelected
        tagAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // With no listener set, both buttons do nothing.
        val listener = ratingListener ?: return
        when (v.id) {
            // Dispatch goes by view id, and clicks from views matching neither id are ignored.
            R.id.tvFoodmanRatingSubmit -> listener.onRatingSubmitted(selectedRating)
            R.id.tvSkipRating -> listener.onRatingSkipped()
        }
    }

    fun setDeliveryInfo(parcelInfo: ParcelInfo) {
        binding.deliverymanNameText.text = parcelInfo.deliveryManName
        // parcelCreatedAt is read as epoch seconds and formatted with this pattern.
        binding.deliveryTimeText.text = DateUtils.formatEpochSeconds(
            parcelInfo.parcelCreatedAt,
            "dd MMM yyyy, hh:mm a"
        )
        // The same empty-rider drawable is passed for both image slots.
        loadImageUrl(
            parcelInfo.deliveryManProfilePicture,
            binding.ratingPanel.ivRiderPic,
            false,
            context.getDrawableCompat(R.drawable.ic_rider_photo_empty),
            context.getDrawableCompat(R.drawable.ic_rider_photo_empty)
        )
    }

    private fun inflateBinding() {
        binding = GalsaTixBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }

    // Scrolls the panel down so the freshly shown tags are visible.
    private fun scrollToBottom(pv: GalsaTixView) {
        // bottom is this scroll view's bottom edge in its parent's coordinates, used as the target
        // scroll offset.
        with(pv.binding.ratingPanelScroll) {
            smoothScrollTo(0, bottom)
        }
    }

    /**
     * Recomputed from the current tag selection on every read.
     */
    val selectedTag: String
        get() = getFeedBackString()

    /**
     * Passing null detaches the listener, which turns the submit and skip clicks into no-ops.
     */
    fun setRatingListener(listener: RatingListener?) {
        this.ratingListener = listener
    }
}
