/*
 * Shows a payment entry widget on a host app's home screen: it inflates its layout, builds a
 * presenter from PayManager's component and registers a PayUserAppWidgetListener with PayManager.
 * updateUserState picks between the connect view and the existing-user view from stored ids, and
 * the action tiles open SDK screens, or the auth screen when no session is logged in. The balance
 * row runs a two-step cycle: a tap plays an animation that ends in mPresenter.goBack(), and the
 * presenter answers through the ProgressCallbacks methods, which either display the balance or
 * reset the row. Hosts call detach to unregister the listener and cancel the pending auto-hide.
 */
package com.melralio.usersdk.ui.publicapi.pathaouserappwidget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.ui.callback.NavigationCallbacks
import app.ui.callback.ProgressCallbacks
import com.facebook.shimmer.ShimmerFrameLayout
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity
import com.melralio.usersdk.ui.core.main.view.PayMainActivity
import com.melralio.usersdk.ui.makepayment.home.view.MakePaymentHomeActivity
import com.melralio.usersdk.ui.sendmoney.home.view.SendMoneyActivity
import app.extensions.PayUtils
import app.ui.util.dpToPx
import app.ui.util.getDrawableCompat
import app.extensions.hide
import androidx.core.view.isVisible
import app.extensions.onDebouncedClick
import app.extensions.show
import beldavex.BeldaVexComponent
import pay.publicapi.PayManager
import payresources.R
import java.util.concurrent.TimeUnit

class PayUserAppHomeWidget : RelativeLayout, ProgressCallbacks {

    lateinit var existingUserPay: RelativeLayout
    lateinit var connectPayRl: RelativeLayout
    private lateinit var sendTvPay: TextView
    private lateinit var payTvPay: TextView
    private lateinit var moreTvPay: TextView
    private lateinit var connectNowTv: TextView
    private lateinit var exclusiveDiscountTv: TextView
    private lateinit var viewBalanceTv: TextView
    private lateinit var sendMoneyRlPay: RelativeLayout
    private lateinit var paymentRlPay: RelativeLayout
    private lateinit var moreRlPay: RelativeLayout
    private lateinit var mPresenter: NavigationCallbacks
    private lateinit var balanceRl: RelativeLayout
    private lateinit var balanceTv: TextView
    private lateinit var icEyeLogoIv: ImageView
    private lateinit var balanceShimmerLayout: ShimmerFrameLayout
    /**
     * Both hold the latest auto-hide posting from scheduleAutoHide and stay null until the first
     * one, which makes cancelHideTimer a no-op before then.
     */
    private var handler: Handler? = null
    private var hideRunnable: Runnable? = null
    /**
     * Set true only by showError once a balance is on screen. The balance-row click handler reads
     * it to choose which animation to play.
     */
    private var balanceShown = false
    /**
     * Registered with PayManager in initPresenter and removed only in detach.
     */
    private val listener = PayUserAppWidgetListener(this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Kotlin runs this init block after either secondary constructor's super call, so both
     * constructors inflate the views and attach the presenter.
     */
    init {
        initViews(context)
    }

    /**
     * Detaches the presenter, unregisters the listener and cancels any
     * scheduled hide task.
     */
    fun detach() {
        // This calls the presenter's goHome. Because the PayManager callback is removed only here,
        // a host that never calls detach keeps this view registered.
        mPresenter.goHome()
        PayManager.getInstance().removeCallBack(listener)
        cancelHideTimer()
    }

    /**
     * Updates the UI based on the provided user ID.
     * If the user ID does not match the current stored value, clears the
     * stored session and user data.
     * - If no account is stored: shows the connect view.
     * - Otherwise: shows the existing user section.
     */
    fun updateUserState(userId: String?) {
        // A null or different user id from the host also counts as a mismatch, so session and
        // local storage are cleared before the pay id check below.
        if (PayUtils.localStorage.getUserId() != userId) {
            PayUtils.userSession
                .clear()
            PayUtils.localStorage.clear()
        }
        // An empty stored pay user id selects the connect view. Any other value shows the
        // existing-user tiles.
        if (PayUtils.localStorage.getPayUserId().isEmpty()) {
            hide(existingUserPay)
            show(connectPayRl)
        } else {
            show(existingUserPay)
            hide(connectPayRl)
        }
    }

    /**
     * The presenter is created before inflation, so mPresenter exists before any click listener
     * can use it.
     */
    private fun initViews(context: Context) {
        initPresenter()
        // Inflating with attachToRoot true puts the layout's views under this widget, which lets
        // the plain findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.pay_user_app_home_widget, this, true).let {
            existingUserPay = findViewById(R.id.existingUserPay)
            connectPayRl = findViewById(R.id.connectPayRl)
            sendMoneyRlPay = findViewById(R.id.sendMoneyRlPay)
            paymentRlPay = findViewById(R.id.paymentRlPay)
            moreRlPay = findViewById(R.id.moreRlPay)
            sendTvPay = findViewById(R.id.sendTvPay)
            payTvPay = findViewById(R.id.payTvPay)
            moreTvPay = findViewById(R.id.moreTvPay)
            exclusiveDiscountTv = findViewById(R.id.exclusiveDiscountTv)
            connectNowTv = findViewById(R.id.connectNowTv)
            viewBalanceTv = findViewById(R.id.viewBalanceTv)
            balanceTv = findViewById(R.id.balanceTv)
            balanceRl = findViewById(R.id.balanceRl)
            icEyeLogoIv = findViewById(R.id.icEyeLogoIv)
            balanceShimmerLayout = findViewById(R.id.balanceShimmerLayout)
        }
        applyTypeface()
        setClickListeners()
    }

    private fun initPresenter() {
        mPresenter = BeldaVexComponent.builder()
            .component(PayManager.getInstance().payComponent)
            .build()
            .presenter
        mPresenter.attachProgress(this)
        PayManager.getInstance()
            .addCallBack(listener)
    }

    private fun setClickListeners() {
        // This opens the auth screen directly, whether or not a session is logged in, and sends
        // the connect event first.
        onDebouncedClick(connectPayRl) {
            PayManager.getInstance()
                .dispatchPayEvent(PayManager.PayEvent.PAY_CONNECT_NOW)
            context.startActivity(Intent(context, AuthHomeActivity::class.java))
        }

        // This listener is not debounced, so the row turns itself unclickable at once. It becomes
        // clickable again in showError, in hideProgress, or when the showBalanceWithAnimation
        // animation ends.
        balanceRl.setOnClickListener {
            PayManager.getInstance()
                .dispatchPayEvent(PayManager.PayEvent.PAY_VIEW_BALANCE)
            balanceRl.isClickable = false
            // If balanceShown is true (balance on screen after showError), the flag is cleared,
            // balanceTv slides away and the 3-second auto-hide is cancelled. If it is false, the
            // shimmer animation runs and then mPresenter.goBack() is called.
            if (balanceShown) {
                balanceShown = false
                showBalanceWithAnimation()
                cancelHideTimer()
            } else {
                hideBalanceWithAnimation()
            }
        }

        onDebouncedClick(sendMoneyRlPay) {
            launchScreen(SendMoneyActivity::class.java, 1)
            PayManager.getInstance()
                .dispatchPayEvent(PayManager.PayEvent.PAY_ADD_MONEY_CLICKED)
        }

        onDebouncedClick(paymentRlPay) {
            launchScreen(MakePaymentHomeActivity::class.java, 2)
            PayManager.getInstance()
                .dispatchPayEvent(PayManager.PayEvent.PAY_MAKE_PAYMENT_CLICKED)
        }
        onDebouncedClick(moreRlPay) {
            launchScreen(PayMainActivity::class.java, -1)
            PayManager.getInstance()
                .dispatchPayEvent(PayManager.PayEvent.PAY_MORE_CLICKED)
        }
        onDebouncedClick(existingUserPay) {
            launchScreen(PayMainActivity::class.java, -1)
            PayManager.getInstance()
                .dispatchPayEvent(PayManager.PayEvent.PAY_MORE_CLICKED)
        }
    }

    /**
     * navFlag is passed on only when the user is not logged in. The callers use 1 for send money,
     * 2 for payment and -1 for both "more" entries.
     */
    private fun launchScreen(targetClass: Class<*>, navFlag: Int) {
        val intent =
            if (PayUtils.userSession.loggedIn) {
                Intent(context, targetClass)
            } else {
                Intent(context, AuthHomeActivity::class.java).apply {
                    putExtra("extra_navigation_flag", navFlag)
                }
            }
        context.startActivity(intent)
    }

    private fun applyTypeface() {
        val font = ResourcesCompat.getFont(context, R.font.primary)
        with(sendTvPay) { typeface = font }
        with(payTvPay) { typeface = font }
        with(moreTvPay) { typeface = font }
        with(connectNowTv) { typeface = font }
        with(exclusiveDiscountTv) { typeface = font }
        with(viewBalanceTv) { typeface = font }
        with(balanceTv) { typeface = font }
    }

    /**
     * Despite the name, this displays the given formatted balance. It resets the label's offset,
     * marks the balance as shown, starts the 3-second auto-hide and re-enables the row and the
     * tiles.
     */
    override fun showError(formattedBalance: String) {
        setButtonState(true)
        hide(balanceShimmerLayout)
        show(balanceTv)
        balanceTv.translationY = 0f
        hide(viewBalanceTv)
        balanceTv.text = formattedBalance
        balanceShown = true
        balanceRl.requestLayout()
        scheduleAutoHide()
        balanceRl.isClickable = true
    }

    /**
     * When balanceTv is visible, it is slid away and the row becomes clickable only when that
     * animation ends. Otherwise the row is reset at once to the "view balance" label with the eye
     * icon back at x=0.
     */
    override fun hideProgress() {
        setButtonState(true)
        balanceShown = false
        if (balanceTv.isVisible) {
            balanceRl.isClickable = false
            showBalanceWithAnimation()
        } else {
            balanceShimmerLayout.visibility = GONE
            show(viewBalanceTv)
            viewBalanceTv.translationY = 0f
            icEyeLogoIv.background =
                context.getDrawableCompat(R.drawable.ic_eye_logo)
            icEyeLogoIv.translationX = 0f
            hide(balanceTv)
            balanceRl.isClickable = true
        }
    }

    /**
     * This callback opens the auth screen instead of showing a progress indicator.
     */
    override fun showProgress() {
        context.startActivity(Intent(context, AuthHomeActivity::class.java))
    }

    /**
     * The tiles stay disabled until showError or hideProgress re-enables them. Over 300 ms the eye
     * icon moves from 0 to 71 dp, the shimmer slides up from 50 dp to 0 and the label slides down
     * from 0 to 50 dp. At the halfway point (value 25 dp) both the shimmer and the label sit at 25
     * dp.
     */
    private fun hideBalanceWithAnimation() {
        setButtonState(false)
        show(viewBalanceTv)
        show(balanceShimmerLayout)
        val animatorSet = AnimatorSet()
        icEyeLogoIv.background =
            context.getDrawableCompat(R.drawable.ic_eye_logo)
        val eyeIconAnimator = ObjectAnimator.ofFloat(
            icEyeLogoIv, "translationX",
            0f, context.dpToPx(71).toFloat()
        )
        val translationYDepth = context.dpToPx(50).toFloat()
        val balanceAnimator = ValueAnimator.ofFloat(0f, translationYDepth)
        balanceAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            balanceShimmerLayout.translationY = (translationYDepth - value)
            viewBalanceTv.translationY = value
        }
        // The presenter's goBack runs only after both animators finish.
        animatorSet.playTogether(balanceAnimator, eyeIconAnimator)
        animatorSet.duration = 300
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mPresenter.goBack()
            }
        })
        animatorSet.start()
    }

    /**
     * This is the reverse of hideBalanceWithAnimation: balanceTv moves down from 0 to 50 dp while
     * the label returns from 50 dp to 0 and the eye icon returns from 71 dp to 0. balanceTv is
     * hidden only in onAnimationEnd.
     */
    private fun showBalanceWithAnimation() {
        show(viewBalanceTv)
        val animatorSet = AnimatorSet()
        val eyeIconAnimator = ObjectAnimator.ofFloat(
            icEyeLogoIv, "translationX", context.dpToPx(71).toFloat(), 0f
        )
        val translationYDepth = context.dpToPx(50).toFloat()
        val balanceAnimator = ValueAnimator.ofFloat(0f, translationYDepth)
        balanceAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            balanceTv.translationY = value
            viewBalanceTv.translationY = (translationYDepth - value)
        }
        animatorSet.playTogether(balanceAnimator, eyeIconAnimator)
        animatorSet.duration = 300
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                hide(balanceTv)
                balanceRl.isClickable = true
            }
        })
        animatorSet.start()
    }

    /**
     * Enables/disables all top action buttons (Send, Pay, More).
     *
     * @param isEnabled true to enable all top buttons; false to disable them.
     */
    private fun setButtonState(isEnabled: Boolean) {
        sendMoneyRlPay.isEnabled = isEnabled
        paymentRlPay.isEnabled = isEnabled
        moreRlPay.isEnabled = isEnabled
    }

    /**
     * Cancels a previously scheduled balance auto-hide task.
     */
    private fun cancelHideTimer() {
        // Only the most recently stored runnable is removed from the handler that posted it.
        hideRunnable?.let { runnable ->
            handler?.removeCallbacks(runnable)
        }
    }

    /**
     * Schedules the balance hide action to occur after a fixed duration.
     *
     * After the timeout elapses, this triggers hideProgress() to return the
     * UI to the default state.
     */
    private fun scheduleAutoHide() {
        // Each call posts on a new main-looper Handler and then overwrites the stored runnable and
        // handler, so cancelHideTimer can reach only this latest posting.
        val runnable = Runnable { hideProgress() }
        val h = Handler(Looper.getMainLooper())
        h.postDelayed(runnable, TimeUnit.SECONDS.toMillis(3))
        hideRunnable = runnable
        handler = h
    }

    companion object
}
