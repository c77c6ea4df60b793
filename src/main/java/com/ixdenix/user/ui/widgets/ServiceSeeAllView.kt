/*
 * A compound view that inflates the see-all layout and slides three views supplied by the host up
 * and down. Each click on its card turns an arrow, toggles the view offsets and then notifies an
 * optional listener. The host must call bindViews before clicks have any visible effect, because
 * toggleViews does nothing while seeAllServiceView is null. The expanded and animating flags are
 * shared between onClick, toggleViews and animateTranslationY: animating makes onClick ignore
 * clicks while a slide runs.
 */
package com.ixdenix.user.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ixdenix.user.R

class ServiceSeeAllView : LinearLayout, View.OnClickListener {
    private var otherWidgetsView: View? = null
    private var otherWidgetsShadow: View? = null
    private var seeAllServiceView: View? = null
    private val slideDistance = 160.0f
    private val slideDuration: Long = 250
    private val widthDuration: Long = 200
    private val rotationAngle = 180.0f
    /**
     * Starts true to match the offsets that bindViews applies; toggleViews flips it on each call.
     */
    private var expanded = true
    private var clickListener: OnSeeAllClickListener? = null
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Set to true at the start of every slide and cleared in that slide's end callback.
     */
    private var animating = false

    interface OnSeeAllClickListener {
        fun onSeeAllClicked()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Moves each bound view up by slideDistance pixels, the expanded position, and shows the
     * shadow. One second later the see-all container grows open on the current thread's looper.
     */
    fun bindViews(otherWidgetsView: View, otherWidgetsShadow: View, seeAllServiceView: View) {
        this.otherWidgetsView = otherWidgetsView
        this.otherWidgetsShadow = otherWidgetsShadow
        this.seeAllServiceView = seeAllServiceView

        this.otherWidgetsView!!.translationY = -slideDistance
        this.otherWidgetsShadow!!.translationY = -slideDistance
        this.seeAllServiceView!!.translationY = -slideDistance
        this.otherWidgetsShadow!!.visibility = View.VISIBLE

        // reveal the see-all button after a short delay
        Handler().postDelayed({ animateWidthOpen() }, 1000)
    }

    override fun onClick(view: View) {
        val id = view.id
        // The card is the only view this instance registers itself on, so its id is the only one
        // that is acted on.
        if (id == (getCachedView(R.id.llSeeAllView) as CardView?)!!.id) {
            // Each accepted click turns the arrow by 180 degrees, so two clicks bring it back to
            // its starting angle.
            if (!animating) {
                (getCachedView(R.id.ivSeeAllArrow) as ImageView?)!!
                    .animate().
                rotationBy(rotationAngle).start()
                toggleViews()
                if (clickListener != null) {
                    clickListener!!.onSeeAllClicked()
                }
            }
        }
    }

    /**
     * Sets on click listener to this views compound.
     *
     * @param clickListener listener to be notified on click
     */
    fun setOnClickListener(clickListener: OnSeeAllClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Builds the map on first use and calls findViewById only on a miss. A null result is also
     * stored, but because null reads as a miss, the lookup is repeated on the next call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    private fun initViews() {
        inflate(context, R.layout.layout_service_see_all, this)
        // Zero width keeps the see-all container hidden until animateWidthOpen runs.
        setSeeAllViewWidth(0)
        (getCachedView(R.id.llSeeAllView) as CardView?)!!.setOnClickListener(this)
    }

    private fun setSeeAllViewWidth(width: Int) {
        val seeAllLayout = getCachedView(R.id.llServiceSeeAll) as LinearLayout?
        val layoutParams = seeAllLayout!!.layoutParams
        layoutParams.width = width
        (getCachedView(R.id.llServiceSeeAll) as LinearLayout?)!!.layoutParams = layoutParams
    }

    /**
     * Animates the width from 0 to the default_80dp dimension, truncated to whole pixels, over 200
     * ms, writing the width on every frame. When the animation ends the width switches to
     * WRAP_CONTENT, so the final size fits the content rather than staying fixed.
     */
    private fun animateWidthOpen() {
        // grow the see-all container from zero width, then let it wrap its content
        val widthAnim =
            ValueAnimator.ofInt(0, context.resources.getDimension(R.dimen.default_80dp).toInt())
        widthAnim.addUpdateListener { valueAnimator -> setSeeAllViewWidth(valueAnimator.animatedValue as Int) }
        val widthLayout = getCachedView(R.id.llServiceSeeAll) as LinearLayout?
        widthLayout!!.visibility = View.VISIBLE
        widthAnim.duration = widthDuration
        widthAnim.start()

        widthAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                setSeeAllViewWidth(LayoutParams.WRAP_CONTENT)
            }
        })
    }

    private fun toggleViews() {
        if (seeAllServiceView != null) {
            if (expanded) {
                val seeAllText = getCachedView(R.id.tvSeeAll) as TextView?
                seeAllText!!.visibility = View.GONE
                if (otherWidgetsShadow != null) {
                    otherWidgetsShadow!!.visibility = View.GONE
                }
                // Collapsing: the other widgets and the shadow return to their own position at 0.
                animateTranslationY(otherWidgetsView, 0f)
                animateTranslationY(otherWidgetsShadow, 0f)
                // The see-all view moves down by half its measured height; for example, a height
                // of 96 px gives an offset of 48.
                animateTranslationY(seeAllServiceView, (seeAllServiceView!!.height / 2).toFloat())

                expanded = false
            } else {
                val seeAllText = getCachedView(R.id.tvSeeAll) as TextView?
                seeAllText!!.visibility = View.VISIBLE
                if (otherWidgetsShadow != null) {
                    otherWidgetsShadow!!.visibility = View.VISIBLE
                }
                // Expanding: all three views go back to the -slideDistance offset that bindViews
                // set.
                animateTranslationY(
                    otherWidgetsView,
                    -slideDistance
                )
                animateTranslationY(
                    otherWidgetsShadow,
                    -slideDistance
                )
                animateTranslationY(
                    seeAllServiceView,
                    -slideDistance
                )

                expanded = true
            }
        }
    }

    private fun animateTranslationY(view: View?, endValue: Float) {
        animating = true
        // Animates from the view's current translationY to endValue, so a slide started mid-way
        // continues from where it is.
        val anim = ObjectAnimator.ofFloat(view, "translationY", endValue)
        anim.duration = slideDuration
        anim.start()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                animating = false
            }
        })
    }
}
