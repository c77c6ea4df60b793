/*
 * Shows a four-page onboarding slider with a dots indicator, arrow buttons and a Get Started
 * button. Pages advance on their own every five seconds while the screen is resumed. A Timer
 * thread posts the page step to the main thread, and the pager callback keeps currentPosition and
 * the arrow states in step with the shown page. Get Started logs a tracking event and calls the
 * presenter. The showRetry callback then opens login, profile registration, permission request or
 * the platform screen, depending on the stored user state.
 */
package com.ixdenix.user.ui.core.onboarding.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.city.AppSettings
import app.courier.confirm.CourierConfirmStatusView
import app.courier.confirm.CourierConfirmView
import app.slide.SlideAdapter
import app.ui.binding.OnboardingBinding
import app.ui.util.openLogin
import app.ui.util.openPlatformAndFinish
import app.ui.util.openProfileRegistration
import app.ui.util.openRequestPermission
import app.util2.AppUtils
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.model.PassData
import di.createApplicationComponent
import tracking.OnboardingTracker
import java.util.Timer
import java.util.TimerTask

class OnboardingActivity : BaseActivity(), CourierConfirmStatusView, View.OnClickListener {

    /**
     * Assigned in init and attached to this activity as its view; onDestroy detaches it.
     */
    private lateinit var presenter: CourierConfirmView
    private lateinit var binding: OnboardingBinding
    private var autoScrollHandler: Handler? = null
    private var slideRunnable: Runnable? = null
    /**
     * Index of the page shown; the auto-scroll step reads it and onPageSelected updates it, so a
     * manual swipe moves the auto-scroll on from the new page.
     */
    private var currentPosition = 0
    private var autoScrollTimer: Timer? = null

    private fun init() {   //called in onCreate
        presenter = createApplicationComponent().getLinkApi()
        presenter.attachView(this)
        val resId = arrayListOf(
            R.layout.onboard_step1,
            R.layout.onboard_step2,
            R.layout.onboard_step3,
            R.layout.onboard_step4
        )
        val slideAdapter = SlideAdapter(this, resId)
        binding.viewPager.adapter = slideAdapter
        binding.dotsIndicator.attachTo(binding.viewPager)
        autoScrollHandler = Handler(mainLooper)
        // Stops at the last index (3 for four layouts): from page 1 it goes to 2, then 3, and
        // later ticks do nothing.
        slideRunnable = Runnable {
            if (currentPosition < resId.size - 1) {
                currentPosition++
                binding.viewPager.setCurrentItem(currentPosition, true)
            }
        }
        binding.btnGetStarted.text = getString(R.string.txt_get_started)
        handleIntentExtras()
    }

    /**
     * A new Timer is built on each resume because onPause cancels the old one, and a cancelled
     * Timer cannot schedule again. The first tick comes after 5 s, then one every 5 s.
     */
    private fun startAutoScroll() {
        autoScrollTimer = Timer()
        autoScrollTimer?.schedule(object : TimerTask() {
            override fun run() {
                // run executes on the Timer thread, so the page change is posted to the
                // main-looper handler; if slideRunnable is null the tick does nothing.
                autoScrollHandler?.post(slideRunnable ?: return)
            }
        }, 5_000, 5_000)
    }

    private fun trackOnboardingAction() {
        // Which tracking event is sent depends only on the button's current label.
        if (binding.btnGetStarted.text.toString() == getString(R.string.txt_get_started)) {
            OnboardingTracker.trackGetStartedClick()
        } else {
            OnboardingTracker.trackButtonClick()
        }
    }

    private fun handleIntentExtras() {
        // API 33 and up use the typed lookup; older versions use the untyped call with a safe
        // cast, which yields null if the extra is missing or is not a PassData.
        val passData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("passData", PassData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("passData") as? PassData
        }

        // Launched after a logout: show the logout confirmation
        passData?.let {
            // The snackbar appears only when the passed data equals this class's simple name; any
            // other value is ignored.
            if (TextUtils.equals(it.data, OnboardingActivity::class.java.simpleName)) {
                AppUtils.showSnackbar(
                    findViewById(android.R.id.content),
                    getString(R.string.logout_successfull), 1
                )
            }
        }
    }

    /**
     * Marks the landing as seen, then sends an unverified user to login, an incomplete profile to
     * registration, a user with the required permissions to the platform screen (closing this
     * one), and anyone else to the permission request.
     */
    override fun showRetry() {
        val settings = AppSettings.getInstance(this@OnboardingActivity)
        settings.setHaveSeenLanding(true)
        if (!settings.isMobileNumberVerified(this@OnboardingActivity)) {
            this@OnboardingActivity.openLogin()
        } else {
            val authData = settings.loadAuthData(this@OnboardingActivity)
            if (!authData.isComplete()) {
                this@OnboardingActivity.openProfileRegistration(true)
            } else if (IxdenixApplication.getInstance().helperCache.hasRequiredPermissions(this@OnboardingActivity)) {
                this@OnboardingActivity.openPlatformAndFinish()
            } else { // verified user
                this@OnboardingActivity.openRequestPermission(true)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnGetStarted -> {
                trackOnboardingAction()
                presenter.showConfirmation()
            }

            R.id.ivLeft -> {
                // The arrows are disabled at the first and last pages (see onPageSelected), so
                // these steps are not taken past either end by a click.
                binding.viewPager.currentItem -= 1
            }

            R.id.ivRight -> {
                binding.viewPager.currentItem += 1
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be inflated before init, which reads binding fields.
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        bindClickListeners()
        setupPageListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    override fun onPause() {
        // Cancelling here stops background ticks while the activity is not visible.
        autoScrollTimer?.cancel()
        super.onPause()
    }

    private fun bindClickListeners() {
        with(binding) {
            ivLeft.setOnClickListener(this@OnboardingActivity)
            ivRight.setOnClickListener(this@OnboardingActivity)
            btnGetStarted.setOnClickListener(this@OnboardingActivity)
        }
    }

    private fun setupPageListener() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                if (position == 0) {
                    updateArrow(binding.ivLeft, R.drawable.ic_left_arrow_grey, false)
                    updateArrow(binding.ivRight, R.drawable.ic_right_arrow_dark, true)
                } else {
                    updateArrow(binding.ivLeft, R.drawable.ic_left_arrow_dark, true)
                    // 3 is the index of the fourth and last layout given to the adapter; this
                    // check must change if pages are added or removed.
                    if (position == 3) {
                        updateArrow(binding.ivRight, R.drawable.ic_right_arrow_grey, false)
                    } else {
                        updateArrow(binding.ivRight, R.drawable.ic_right_arrow_dark, true)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Disabling the view also stops it receiving clicks, which keeps the arrows inside the page
     * range.
     */
    private fun updateArrow(view: ImageView, imageResource: Int, isEnabled: Boolean) {
        view.setImageResource(imageResource)
        view.isEnabled = isEnabled
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }
    }
}
