/*
 * Hosts the rides flow as three fragment pages in a pager that only code can switch: page 0 holds
 * a RidesHomeFragment, page 1 a RideStopsFragment and page 2 a RidesAddressFragment, each found by
 * its pager tag. Navigation methods called from those pages move between pages and adjust the
 * shared RideSession and RideLocations state, while goBack unwinds the flow per page. serviceType
 * holds a saved RideSession.rideCount: showPageOne(true) stores it, and leaving page 1 or
 * restoring a step writes it back. shouldRestoreStep decides whether back on page 0 returns to the
 * ride page.
 */
package com.ixdenix.user.ui.rides.home.view

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.ui.base.LocationBaseActivity
import app.rides.address.RidesAddressFragment
import app.rides.address.RidesHomeFragment
import app.rides.address.RideStopsFragment
import app.ui.binding.ActivityRidesBinding
import ride.adapters.HomePagerAdapter
import ride.model.RideLocations
import ride.model.RideSession
import app.util2.AppUtils
import app.tooltip.ui.Tooltip

class RidesActivity : LocationBaseActivity() {

    private lateinit var binding: ActivityRidesBinding
    private var serviceType = 0

    // Set when the first page is opened from a later step, so back returns to the ride page.
    private var shouldRestoreStep = false
    /**
     * Null until setActiveRideInfo is called; it is only held here for pages to read back through
     * getActiveRideInfo.
     */
    private var activeRideInfo: ActiveRideInfo? = null

    /**
     * Window flags are applied before super.onCreate and before the content view is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupFullscreenWindow()
        super.onCreate(savedInstanceState)
        binding = ActivityRidesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupPager(savedInstanceState)
    }

    /**
     * Clears the top-up tracker kept on the application object before the activity is torn down.
     */
    override fun onDestroy() {
        IxdenixApplication.getInstance().topUpTracker.resetState()
        super.onDestroy()
    }

    /**
     * With saveRideStep true, stores the current RideSession.rideCount in serviceType so that
     * leaving page 1 can put it back. With false, the earlier saved value is kept, which is what
     * goBack does from page 2. The page switch is posted to the main looper, so it runs after the
     * current main-thread work rather than inside this call.
     */
    fun showPageOne(saveRideStep: Boolean) {
        if (saveRideStep) {
            serviceType = RideSession.rideCount
        }
        AppUtils.hideKeyboard(this)
        Handler(Looper.getMainLooper()).post { binding.pager.currentItem = 1 }
    }

    /**
     * These lookups return null when the page fragment does not exist, because the cast is to a
     * nullable type. A fragment of another type under the tag would throw instead.
     */
    private fun getEstimateFragment(): RideStopsFragment? {
        return supportFragmentManager.findFragmentByTag("f1") as RideStopsFragment?
    }

    private fun getTrackingFragment(): RidesAddressFragment? {
        return supportFragmentManager.findFragmentByTag("f2") as RidesAddressFragment?
    }

    private fun getRequestFragment(): RidesHomeFragment? {
        return supportFragmentManager.findFragmentByTag("f0") as RidesHomeFragment?
    }

    fun setActiveRideInfo(activeRideInfo: ActiveRideInfo) {
        this.activeRideInfo = activeRideInfo
    }

    fun getActiveRideInfo() = activeRideInfo

    fun getCurrentPage(): Int = binding.pager.currentItem

    /**
     * Moves to page 2. With ongoingRide false it also clears that page's address and scrolls its
     * list to the top; goBack's restore path passes true to keep both.
     */
    fun showRidePage(ongoingRide: Boolean = false) {
        AppUtils.hideKeyboard(this)
        binding.pager.currentItem = 2
        if (ongoingRide.not()) {
            getTrackingFragment()?.resetAddress()
            getTrackingFragment()?.scrollListTo(0)
        }
    }

    /**
     * Lets content lay out behind the status bar, which is made transparent with dark icons. The
     * translucent-status flag is cleared first because the window ignores statusBarColor while it
     * is set. The light-status flag is OR'ed onto the current flags so the layout flags stay set.
     */
    private fun setupFullscreenWindow() {
        val decorView = window.decorView

        val option = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        decorView.systemUiVisibility = option
        clearTranslucentStatus()

        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun clearTranslucentStatus() {
        val attributes = window.attributes
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        window.attributes = attributes
    }

    /**
     * After recreation, removes the restored page fragments so the adapter builds fresh ones.
     * isSaveEnabled false keeps the pager from saving its state, so it opens on page 0 every time.
     * Swiping is disabled. offscreenPageLimit 2 keeps the pages around the current one alive, so
     * with three pages the tag lookups can find any of them from any page.
     */
    private fun setupPager(savedState: Bundle?) {
        if (savedState != null) {
            val fragments = supportFragmentManager.fragments
            fragments.forEach { fragment ->
                if (fragment is RidesHomeFragment || fragment is RideStopsFragment || fragment is RidesAddressFragment) {
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                }
            }
        }

        binding.pager.apply {
            isUserInputEnabled = false
            isSaveEnabled = false
            offscreenPageLimit = 2
            adapter = HomePagerAdapter(this@RidesActivity)
            currentItem = 0
        }
    }

    private fun resetToFirstPage() {
        AppUtils.hideKeyboard(this)
        binding.pager.currentItem = 0
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The wallet's cash-in for the receipt's digital payment answers here: the page hands it on.
        if (requestCode == 121) getRequestFragment()?.onCashInResult(resultCode, data)
    }

    /**
     * Location updates reach the home page only while it is shown; on any other page they are
     * dropped here.
     */
    override fun onLocationReceived(location: Location) {
        if (binding.pager.currentItem == 0) {
            getRequestFragment()?.onLocationReceived(location)
        }
    }

    /**
     * Maps ride counts 5, 6 and 7 to 2, 3 and 4 in RideSession; any other value leaves
     * RideSession.rideCount unchanged.
     */
    private fun applyRideState(rideCount: Int) {
        when (rideCount) {
            5 -> RideSession.rideCount = 2
            6 -> RideSession.rideCount = 3
            7 -> RideSession.rideCount = 4
        }
    }

    /**
     * Sets the flag so that back on page 0 returns to the ride page, then shows page 0 and starts
     * the pickup ETA flow there.
     */
    fun startRideRequest() {
        shouldRestoreStep = true
        resetToFirstPage()
        getRequestFragment()?.showPickupEtaFlow()
    }

    fun restoreRideStep() {
        getRequestFragment()?.setRideStep(serviceType)
        shouldRestoreStep = false
    }

    /**
     * The stops dialog is dismissed only when on page 1, and the page is left as is when already
     * on page 0. Clearing the flag means back no longer returns to the ride page.
     */
    fun cancelRideRequest() {
        shouldRestoreStep = false
        if (binding.pager.currentItem == 1) {
            getEstimateFragment()?.dismissStopsDialog()
        }
        if (binding.pager.currentItem != 0) {
            resetToFirstPage()
        }
    }

    fun openRideRequest() {
        shouldRestoreStep = false
        resetToFirstPage()
        getRequestFragment()?.refreshRideRequest()
    }

    /**
     * On page 0 with a restore pending, it saves the pending location, hands serviceType back to
     * the home page and shows page 2 with its address kept. Otherwise the home page gets the first
     * chance, and only a false from onBackFlow falls through to the base behaviour; a missing page
     * does nothing. Page 2 returns to page 1. Page 1 discards incomplete stoppages, clears the
     * active-ride flag, commits pending stops, restores rideCount from serviceType and shows page
     * 0.
     */
    public override fun goBack() {
        when (binding.pager.currentItem) {
            0 -> {
                if (shouldRestoreStep) {
                    shouldRestoreStep = false
                    // rideCount is read before setRideStep runs, and applyRideState runs after it.
                    // The mapping therefore uses the earlier value, and its result is what
                    // remains: for example, 6 before the call leaves rideCount at 3.
                    val previousRideCount = RideSession.rideCount
                    RideLocations.savePendingLocation()
                    getRequestFragment()?.setRideStep(serviceType)
                    applyRideState(previousRideCount)
                    showRidePage(true)
                    return
                }

                if (getRequestFragment()?.onBackFlow() == false) {
                    super.goBack()
                }
            }
            2 -> showPageOne(false)
            else -> {
                // Drops the stoppages that were not completed.
                val iterator = RideLocations.stoppages.iterator()
                // Removing through the iterator keeps the walk valid; for standard Java
                // collections, removing directly from the collection inside this loop would throw
                // ConcurrentModificationException.
                while (iterator.hasNext()) {
                    if (!iterator.next().isComplete()) {
                        iterator.remove()
                    }
                }
                RideSession.isActiveRide = false
                getEstimateFragment()?.commitPendingStops()
                // Puts back the value saved by the last showPageOne(true). If page 1 was opened
                // with false, the older saved value is used, or 0 if nothing was ever saved.
                RideSession.rideCount = serviceType
                resetToFirstPage()
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, RidesActivity::class.java)
        }

        /**
         * Builds a modal tooltip above the anchor, with a red background, that closes on any
         * touch. The layout must contain an ImageView with id ivClose, or the cast throws; tapping
         * it dismisses the tooltip only while it is showing.
         */
        fun createStoppageTooltip(context: Context, anchorView: View): Tooltip {
            return Tooltip.TooltipBuilder(context)
                .anchorView(anchorView)
                .gravity(Gravity.TOP)
                .backgroundColor(ContextCompat.getColor(context, R.color.text_color_red))
                .contentView(R.layout.tooltip_multi_stoppage)
                .dismissOnInsideTouch(true)
                .dismissOnOutsideTouch(true)
                .modal(true)
                .arrowWidth(32f)
                .arrowHeight(20f)
                .build().also { tooltip ->
                    (tooltip.findViewById(R.id.ivClose) as ImageView).setOnClickListener {
                        if (tooltip.isShowing) {
                            tooltip.dismiss()
                        }
                    }
                }
        }
    }
}
