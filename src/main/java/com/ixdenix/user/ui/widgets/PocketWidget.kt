/*
 * Renders a points card with a badge, a progress ring, the level name, the balance and an optional
 * see-all link, plus a loading placeholder. bindPocketInfo fills the views from a PocketInfo and
 * parses its color strings. It also resizes the badge by whether progress is present and tints the
 * labels and the scan button with the text color. It keeps the see-all deeplink in a field that
 * onSingleClick reads later, so clicks follow the most recent bind. showShimmer and hideShimmer
 * swap the placeholder and the content, and the three clickable areas reach the listener through
 * onSingleClick.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.shimmer.ShimmerFrameLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.ixdenix.user.R
import com.ixdenix.user.ViewIds
import com.ixdenix.user.g.m0.PocketInfo
import com.ixdenix.user.g.m0.PocketSeeAllInfo
import com.ixdenix.user.k.ImageLoader
import com.ixdenix.user.k.f.BadgeSvgLoader
import com.ixdenix.user.utils.DimensionUtils
import com.ixdenix.user.utils.SingleClickListener

class PocketWidget : LinearLayout, SingleClickListener.SingleClickCallback {

    private var listener: PocketWidgetListener? = null
    /**
     * Set or cleared by each bindPocketInfo call. A null or empty value makes the see-all area act
     * like the header.
     */
    private var seeAllDeeplink: String? = null

    interface PocketWidgetListener {

        fun onHeaderClick()
        fun onSeeAllClick(deeplink: String)
        fun onScanClick()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * If any lookup, or the background cast in setScanBtnColor, throws, the remaining recolors are
     * skipped and the exception is dropped.
     */
    private fun applyTextColor(color: Int) {
        try {
            findViewById<TextView>(ViewIds.tvSeeAll).setTextColor(color)
            findViewById<TextView>(ViewIds.tvPointsLabel).setTextColor(color)
            findViewById<TextView>(ViewIds.tvCurrentLevel).setTextColor(color)
            findViewById<ImageView>(ViewIds.ivSeeAllArrow)
                    .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            findViewById<ImageView>(ViewIds.ivScan)
                    .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            this.setScanBtnColor(color)
        } catch (exception: Exception) {
        }
    }

    private fun initView() {
        inflate(context, R.layout.widget_pocket, this)
        findViewById<RelativeLayout>(ViewIds.llPocketContentHeader).setOnClickListener(SingleClickListener(this))
        findViewById<LinearLayout>(ViewIds.llScan).setOnClickListener(SingleClickListener(this))
        findViewById<RelativeLayout>(ViewIds.rlSeeAll).setOnClickListener(SingleClickListener(this))
    }

    /**
     * True picks the large height and width dimensions. bindPocketInfo passes true when progress
     * is null, so the badge grows when the ring is hidden, and requestLayout applies the new
     * params.
     */
    private fun updateLogoSize(useLargeLogo: Boolean) {
        findViewById<ImageView>(ViewIds.ivCurrentBadge).layoutParams.height = context.resources.getDimension(
                if (useLargeLogo) R.dimen.pocket_widget_logo_height_large else R.dimen.pocket_widget_logo_height_small
        ).toInt()
        findViewById<ImageView>(ViewIds.ivCurrentBadge).layoutParams.width = context.resources.getDimension(
                if (useLargeLogo) R.dimen.pocket_widget_logo_width_large else R.dimen.pocket_widget_logo_width_small
        ).toInt()
        findViewById<ImageView>(ViewIds.ivCurrentBadge).requestLayout()
    }

    private fun setScanBtnColor(color: Int) {
        val llScan: LinearLayout = findViewById(ViewIds.llScan)
        // Expects the scan button background to be a GradientDrawable; otherwise the cast throws,
        // which applyTextColor catches. Only the 1dp stroke color changes, not the fill.
        val drawable = llScan.background as GradientDrawable
        val strokeWidth = DimensionUtils.dpToPx(1f, context)
        drawable.setStroke(strokeWidth, color)
    }

    /**
     * Shows the placeholder and hides and disables the content; hideShimmer reverses both.
     */
    fun showShimmer() {
        val shimmer: ShimmerFrameLayout = findViewById(ViewIds.sfPocketShimmer)
        shimmer.e(true)
        shimmer.visibility = View.VISIBLE

        val content: RelativeLayout = findViewById(ViewIds.llPocketContent)
        content.visibility = View.GONE
        content.isEnabled = false
    }

    fun hideShimmer() {
        val shimmer: ShimmerFrameLayout = findViewById(ViewIds.sfPocketShimmer)
        shimmer.a()
        shimmer.visibility = View.GONE

        val content: RelativeLayout = findViewById(ViewIds.llPocketContent)
        content.visibility = View.VISIBLE
        content.isEnabled = true
    }

    fun bindPocketInfo(pocketInfo: PocketInfo) {
        // Parsed first, so an unparsable textColor makes Color.parseColor throw before any view
        // changes. cardColor is parsed later, after several views have already been updated.
        val textColor = Color.parseColor(pocketInfo.textColor)

        val imageLink = pocketInfo.badgeImage
        if (null != imageLink) {
            // Appends the extension unless the link already ends in svg: "gold" becomes
            // "gold.svg", while "gold.svg" stays as it is.
            val svgName =
                    if (imageLink.endsWith("svg")) imageLink else imageLink + ".svg"
            val logo: ImageView = findViewById(ViewIds.ivCurrentBadge)
            BadgeSvgLoader.loadSvg(context, logo, svgName)
        }

        val progress = pocketInfo.progress
        // The bar is shown with a progress value and hidden with a null progress.
        val pocketProgressBar: CircularProgressBar = findViewById(ViewIds.circularProgressBar)
        if (null != progress) {
            pocketProgressBar.visibility = View.VISIBLE
            pocketProgressBar.progress = progress.toFloat()
        } else {
            pocketProgressBar.visibility = View.GONE
        }

        val seeAllInfo: PocketSeeAllInfo? = pocketInfo.seeAll
        val seeAllTitle: TextView = findViewById(ViewIds.tvSeeAll)
        // When seeAll is missing, only the title is hidden, and the subtitle keeps whatever text
        // it had before.
        if (null != seeAllInfo) {
            seeAllTitle.visibility = View.VISIBLE
            seeAllTitle.text = seeAllInfo.title
            val seeAllSubtitle: TextView = findViewById(ViewIds.tvExcitingDeals)
            seeAllSubtitle.text = seeAllInfo.subtitle

            seeAllDeeplink = seeAllInfo.deeplink
        } else {
            // With no seeAll info, the deeplink is cleared, so a click falls back to the header
            // action.
            seeAllTitle.visibility = View.GONE
            seeAllDeeplink = null
        }

        val tvTitle: TextView = findViewById(ViewIds.tvCurrentLevel)
        tvTitle.text = pocketInfo.levelName

        val tvBalance: TextView = findViewById(ViewIds.tvPoint)
        // A null points value shows "0". The label below always gets the fixed text Points.
        tvBalance.text = pocketInfo.points ?: "0"

        val tvSubTitle: TextView = findViewById(ViewIds.tvNextLevelPoint)
        tvSubTitle.text = "Points"

        val cardView: CardView = findViewById(ViewIds.cardPocket)
        cardView.setCardBackgroundColor(Color.parseColor(pocketInfo.cardColor))
        updateLogoSize(pocketInfo.progress == null)
        applyTextColor(textColor)

        val ivBackground: ImageView = findViewById(ViewIds.ivPocketBackground)
        // The background image load runs last, after the texts and colors are applied.
        ImageLoader.with(context).load(pocketInfo.backgroundImage).into(ivBackground)
    }

    fun setOnPocketWidgetClickListener(listener: PocketWidgetListener) {
        this.listener = listener
    }

    /**
     * Matches on the clicked view's id. A see-all click with a null or empty deeplink calls
     * onHeaderClick instead, and with no listener set any click does nothing.
     */
    override fun onSingleClick(view: View) {
        when (view.id) {
            R.id.llPocketContentHeader -> listener?.onHeaderClick()
            R.id.llScan -> listener?.onScanClick()
            R.id.rlSeeAll -> if (seeAllDeeplink.isNullOrEmpty()) {
                listener?.onHeaderClick()
            } else {
                listener?.onSeeAllClick(seeAllDeeplink!!)
            }
        }
    }
}
