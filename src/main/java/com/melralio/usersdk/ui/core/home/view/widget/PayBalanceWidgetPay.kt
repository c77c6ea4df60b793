/*
 * Masks and reveals a balance with short slide animations. A click calls toggleBalance: with no
 * balance showing it slides in a shimmer placeholder and then calls the listener's
 * onBalanceMasked. showBalance puts the text in place and schedules a hide three seconds later.
 * hideTask and handler hold that pending hide so a click or a new showBalance can cancel it.
 * Clicks are disabled while an animation runs.
 */
package com.melralio.usersdk.ui.core.home.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.util.dpToPx
import app.extensions.getDrawableCompat
import app.extensions.hide
import androidx.core.view.isVisible
import app.extensions.show
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.concurrent.TimeUnit
import pay.publicapi.PayManager

internal class PayBalanceWidgetPay : RelativeLayout {

    private lateinit var viewBalanceTv: TextView
    private lateinit var balanceTv: TextView
    private lateinit var balanceRl: RelativeLayout
    private lateinit var balanceShimmerLayout: ShimmerFrameLayout
    private lateinit var icEyeLogoIv: ImageView

    /**
     * True from showBalance until a hide starts, and decides which way toggleBalance animates.
     */
    private var hidePending = false
    private var hideTask: Runnable? = null
    private var handler: Handler? = null
    private var listener: PayBalanceWidgetListener? = null


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }


    private fun initViews(context: Context) {
        // Inflated with attachToRoot true, so the plain findViewById calls below find the same
        // children.
        val view = LayoutInflater.from(context).inflate(LayoutRes.payBalanceWidget, this, true)
        viewBalanceTv = view.findViewById(IdRes.viewBalanceTv)
        balanceTv = findViewById(IdRes.balanceTv)
        balanceRl = findViewById(IdRes.balanceRl)
        icEyeLogoIv = findViewById(IdRes.icEyeLogoIv)
        balanceShimmerLayout = findViewById(IdRes.balanceShimmerLayout)
        bindClickListener()
    }

    fun showBalance(formattedBalance: String) {
        balanceShimmerLayout.hide()
        balanceTv.show()
        // Clears the 50dp offset that animateBalanceHide leaves on the text.
        balanceTv.translationY = 0.0F
        viewBalanceTv.hide()
        balanceTv.text = formattedBalance
        hidePending = true
        balanceRl.requestLayout()
        scheduleHide()
        // Clicks come back here after toggleBalance disabled them. The eye icon stays at the 101dp
        // the shimmer animation moved it to, which is where animateBalanceHide starts it.
        balanceRl.isClickable = true
    }

    fun cancelScheduledHide() {
        // Does nothing before the first scheduleHide.
        if (hideTask != null && handler != null) {
            handler!!.removeCallbacks(hideTask!!)
        }
    }

    fun hideBalance() {
        hidePending = false
        // With the text visible, the hide is animated and clicks wait for its end. Otherwise the
        // masked state is restored at once, with the eye icon back at offset 0.
        if (balanceTv.isVisible) {
            balanceRl.isClickable = false
            animateBalanceHide()
        } else {
            balanceShimmerLayout.visibility = View.GONE
            viewBalanceTv.show()
            viewBalanceTv.translationY = 0.0F
            icEyeLogoIv.background = context.getDrawableCompat(DrawableRes.icEyeLogoBackground)
            icEyeLogoIv.translationX = 0.0F
            balanceTv.hide()
            balanceRl.isClickable = true
        }
    }

    fun toggleBalance() {
        PayManager.getInstance().dispatchPayEvent(PayManager.PayEvent.PAY_VIEW_BALANCE)
        balanceRl.isClickable = false
        // A shown balance is hidden now, and the timer is cancelled so hideBalance does not run
        // again.
        if (hidePending) {
            hidePending = false
            animateBalanceHide()
            cancelScheduledHide()
        } else {
            animateShowShimmer()
        }
    }

    private fun scheduleHide() {
        // Drops any earlier timer so only the latest showBalance counts down 3000 ms.
        cancelScheduledHide()
        val task = Runnable { hideBalance() }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(task, TimeUnit.SECONDS.toMillis(3))
        hideTask = task
        this.handler = handler
    }

    private fun bindClickListener() {
        balanceRl.setOnClickListener { toggleBalance() }
    }


    private fun animateShowShimmer() {
        viewBalanceTv.show()
        balanceShimmerLayout.show()
        val animatorSet = AnimatorSet()
        icEyeLogoIv.background = context.getDrawableCompat(DrawableRes.icEyeLogoBackground)
        // Over 300 ms the eye icon slides 101dp right while progress runs from 0 to 50dp. The
        // shimmer rises from 50dp to 0 and viewBalanceTv drops from 0 to 50dp, e.g. both sit at
        // 25dp halfway.
        val tvSwitchAni =
            ObjectAnimator.ofFloat(icEyeLogoIv, "translationX", 0F, context.dpToPx(101).toFloat())
        val contentEndY = context.dpToPx(50).toFloat()
        val textAnim = ValueAnimator.ofFloat(0F, contentEndY)
        textAnim.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            balanceShimmerLayout.translationY = (contentEndY - progress)
            viewBalanceTv.translationY = progress
        }
        animatorSet.playTogether(textAnim, tvSwitchAni)
        animatorSet.duration = 300
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // Clicks stay disabled after this until showBalance or hideBalance enables them.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                listener?.onBalanceMasked()
            }
        })
        animatorSet.start()

    }


    private fun animateBalanceHide() {
        viewBalanceTv.show()
        val animatorSet = AnimatorSet()
        icEyeLogoIv.background = context.getDrawableCompat(DrawableRes.icEyeLogoBackground)
        //Toggle icon
        val tvSwitchOposite =
            ObjectAnimator.ofFloat(icEyeLogoIv, "translationX", context.dpToPx(101).toFloat(), 0F)
        // Animate text sliding vertically
        val contentEndY = context.dpToPx(50).toFloat()
        // Reverses animateShowShimmer: balanceTv slides down from 0 to 50dp, viewBalanceTv returns
        // from 50dp to 0 and the eye icon moves from 101dp back to 0.
        val textOposite = ValueAnimator.ofFloat(0F, contentEndY)
        textOposite.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            balanceTv.translationY = (progress)
            viewBalanceTv.translationY = (contentEndY - progress)
        }
        animatorSet.playTogether(textOposite, tvSwitchOposite)
        animatorSet.duration = 300
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // With the text hidden, a later hideBalance takes its non-animated branch.
                balanceTv.hide()
                balanceRl.isClickable = true
            }
        })
        animatorSet.start()

    }

    fun setPayBalanceWidgetListener(listener: PayBalanceWidgetListener) {
        this.listener = listener
    }

    internal interface PayBalanceWidgetListener {
        fun onBalanceMasked()
    }
}
