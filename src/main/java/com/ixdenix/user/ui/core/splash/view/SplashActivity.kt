/*
 * Decides where the app goes at startup, showing a splash animation while it waits for a
 * location-based address. onCreate sets up the presenter and binding, then waits for the first
 * layout before calling checkPrerequisites, which checks the network, any deeplink, whether
 * location is required, and location permission and settings. On the location path,
 * startSplashSequence starts location updates, calls the presenter and arms a 10-second timeout.
 * When a step reaches setRadius, handleStep either navigates at once or parks it in pendingStep
 * until onLocationSelected or the timeout releases it. The flags addressReceived, forceNext and
 * timedOut, together with pendingStep, decide whether the closing animation runs before
 * navigation.
 */
package com.ixdenix.user.ui.core.splash.view

import app.address6.AddressName
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import animation.AnimationController
import animation.PricingSettings
import com.ixdenix.sdk.wrapper.common.ResolvableApiException
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.ui.base.BaseActivity
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.isLocationEnabled
import app.util2.logPushClicked
import app.util2.postDelayedAction
import app.util2.setLanguageByIndex
import app.ui.binding.ActivitySplashBinding
import app.deeplink2.DeeplinkHandler
import di.createApplicationComponent
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import location.LocationManager2
import java.util.concurrent.TimeUnit
import app.address7.LocationTracker
import map.MapPresenter
import map.MapView
import app.ui.util.ignoreException
import app.ui.util.openLanguageSelection
import app.ui.util.openOnboarding
import app.ui.util.openPlatformAndFinish
import app.ui.util.openProfileRegistration
import app.ui.util.openRequestPermission
import app.ui.util.openTermsConditions
import app.ui.util.setupActivity

class SplashActivity : BaseActivity(), MapView, LocationTracker.LocationListener {

    private lateinit var binding: ActivitySplashBinding
    private var presenter: MapPresenter? = null
    private lateinit var animationController: AnimationController

    /**
     * Only onLocationSelected sets addressReceived. fallBack and the non-location branch of
     * checkPrerequisites set forceNext. Only markTimedOut sets timedOut. None of them is ever
     * reset.
     */
    private var addressReceived = false
    private var forceNext = false
    private var timedOut = false

    private var locationHelper: PricingSettings? = null
    /**
     * A value of -1 means no step is waiting. handleStep stores a step here when it is not ready,
     * and finishAnimationThen clears it.
     */
    private var pendingStep = -1
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Registered as a property initializer so it exists before the activity starts, which
     * registerForActivityResult requires. Its result goes to onResolutionResult.
     */
    private val resolutionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result -> onResolutionResult(result) }

    /**
     * Passed to checkSettings. A resolvable failure launches the system resolution dialog, while
     * onResolved skips location and navigates through fallBack.
     */
    private val resolutionListener = object : PricingSettings.ResolutionListener {
        override fun onResolutionRequired(e: ResolvableApiException) {
            val request = IntentSenderRequest.Builder(e.resolution).build()
            resolutionLauncher.launch(request)
        }

        override fun onResolved() {
            fallBack()
        }
    }

    /**
     * Applies the remote-config language before opening any screen. TOS_STEP picks terms, then the
     * permission request, then the platform, in that order of precedence. A step not listed in
     * NavUtils does nothing.
     */
    private fun navigateByStep(step: Int) {
        setLanguageByIndex(this, remoteConfigInstance.languageId)
        when (step) {
            NavUtils.TOS_STEP -> {
                if (PrefsManager.getInstance().shouldShowTos(this)) {
                    openTermsConditions()
                } else if (!permissionManager.hasLocation(this)) {
                    openRequestPermission(true)
                } else {
                    openPlatformAndFinish()
                }
            }
            NavUtils.ONBOARD_STEP -> openOnboarding()
            NavUtils.LANG_STEP -> openLanguageSelection()
            NavUtils.PROFILE_STEP -> openProfileRegistration(true)
        }
    }

    /**
     * If a step is already parked, it finishes now. Otherwise, a later handleStep sees timedOut
     * and navigates without the closing animation.
     */
    private fun markTimedOut() {
        timedOut = true
        if (pendingStep != -1) {
            finishAnimationThen(pendingStep)
        }
    }

    private fun fallBack() {
        forceNext = true
        navigateAfterAnimation()
    }

    /**
     * With forceNext set, all location work is skipped. Otherwise, the status shows at 100 ms and
     * the presenter search fires at 900 ms. A null access token becomes an empty string, and the
     * timeout fires after 10 s (10000 ms).
     */
    private fun startSplashSequence() {
        if (forceNext) {
            postDelayedAction({ navigateAfterAnimation() }, 100L)
        } else {
            val userToken = remoteConfigInstance.loadAuthData(this).accessToken ?: ""
            postDelayedAction({ animationController.showStatus(userToken) }, 100L)
            postDelayedAction({ presenter?.onSearchClick() }, 900L)
            locationHelper?.startLocationUpdates()
            handler.postDelayed(timeoutRunnable, TimeUnit.SECONDS.toMillis(10))
        }
    }

    /**
     * Removing the timeout and clearing pendingStep stops a late timeout or address from starting
     * a second navigation. The message prefers the short address, then the full one, and is null
     * when LocationManager2.current() returns null.
     */
    private fun finishAnimationThen(step: Int) {
        handler.removeCallbacks(timeoutRunnable)
        pendingStep = -1
        val helper = LocationManager2.current()
        val msg = helper?.getShortAddress() ?: helper?.getAddress()
        animationController.animateTo(msg, object : AnimationController.Callback {
            override fun onComplete() {
                navigateByStep(step)
            }
        })
    }

    /**
     * With no connection, only the dialog in hideLoading is shown. The location path runs only
     * when there is no deeplink and remote config requires location. Permission granted with
     * location enabled starts the sequence, permission granted with location disabled checks
     * settings, and a missing permission is requested.
     */
    private fun checkPrerequisites() {
        if (!AndroidUtils.isConnected(this)) {
            hideLoading()
            return
        }
        if (!deepLinkManager.hasDeeplink(this) && remoteConfigInstance.isLocationRequired(this)) {
            locationHelper = PricingSettings(this)

            if (permissionManager.hasLocation(this)) {
                if (hasLocationPermission()) {
                    startSplashSequence()
                } else {
                    locationHelper?.checkSettings(resolutionListener)
                }
            } else {
                locationHelper?.requestPermission()
            }
        } else {
            forceNext = true
            navigateAfterAnimation()
        }
    }

    /**
     * Plays the exit animation and only calls the presenter search once it completes.
     */
    private fun navigateAfterAnimation() {
        animationController.animateOut(object : AnimationController.Callback {
            override fun onComplete() {
                presenter?.onSearchClick()
            }
        })
    }

    /**
     * Property initializers run during construction, before any method here can use this runnable,
     * even though it is declared after them.
     */
    private val timeoutRunnable = Runnable { markTimedOut() }

    /**
     * Example: step 2 arrives at 3 s with no address, so pendingStep becomes 2. An address at 4 s
     * then makes onLocationSelected call finishAnimationThen(2). If the timeout fires first,
     * finishAnimationThen(2) runs from markTimedOut. A step arriving after the timeout with no
     * address navigates directly.
     */
    private fun handleStep(step: Int) {
        val ready = forceNext || (addressReceived || timedOut)
        if (ready) {
            // The closing animation only runs when an address arrived in time.
            if (forceNext || !addressReceived) navigateByStep(step) else finishAnimationThen(step)
        } else {
            pendingStep = step
        }
    }

    private fun setupPresenter() {
        animationController = AnimationController(binding)
        presenter = createApplicationComponent().getPromotionApi()
        presenter?.attachView(this)
        tracker.logEvent("FV2_AppOpen")
    }

    /**
     * When a deeplink is present, it is handled first, and the step is processed only in the
     * deeplink completion callback.
     */
    override fun setRadius(success: Int) {
        if (deepLinkManager.hasDeeplink(this)) {
            requestPermissionThenStep(success)
        } else {
            handleStep(success)
        }
    }

    /**
     * The address text falls back to an empty string when address is null. The pending check lets
     * an address that arrives after the step release it.
     */
    override fun onLocationSelected(address: AddressName?, latLng: LatLng?) {
        addressReceived = true
        val helper = LocationManager2.create(latLng, System.currentTimeMillis(), address?.address ?: "")
        helper.setShortAddress(address?.shortAddress?.localize(this))
        helper.setPlaceId(address?.placeId)
        if (pendingStep != -1) {
            finishAnimationThen(pendingStep)
        }
    }

    private fun navigateToDropPin() {
        presenter?.onDropPinClick()
    }

    /**
     * Shows a dialog that cannot be cancelled and whose action leads to the drop-pin flow. Any
     * exception while showing it is printed and swallowed.
     */
    override fun hideLoading() {
        try {
            val builder = DialogBuilder(100)
                .setAction { navigateToDropPin() }
                .setCancelable(false)
            DialogManager.getInstance().showDialog(builder, supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActivity()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupPresenter()
        // checkPrerequisites waits until the animation view has been laid out. The listener
        // removes itself so the check runs only on the first layout pass.
        with(binding.animationView) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    checkPrerequisites()
                }
            })
        }
        // getStringExtra returns null when the extra is absent, and that null is passed on as is.
        logPushClicked(intent.getStringExtra("key_dakpeon_tracking_id"))
    }

    override fun onDestroy() {
        // Stops the timeout from calling markTimedOut after the activity is destroyed.
        handler.removeCallbacks(timeoutRunnable)
        presenter?.detachView()
        presenter = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later calls to getIntent return the new one.
        setIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // An empty grantResults, which Android delivers when the request is interrupted, is
            // treated like a denial and leads to fallBack.
            if (grantResults.isNotEmpty() && permissionManager.hasLocation(this)) {
                if (hasLocationPermission()) {
                    startSplashSequence()
                } else {
                    locationHelper?.checkSettings(resolutionListener)
                }
            } else {
                fallBack()
            }
        } catch (e: Exception) {
            e.ignoreException()
            tracker.logException(e)
            fallBack()
        }
    }

    override fun onLocationChanged(location: Location) {
        // Unsubscribing on the first fix forwards only one location to the presenter.
        locationManager.unsubscribe(this)
        presenter?.onLocationPicked(LatLng(location.latitude, location.longitude))
    }

    override fun showEmptyView() {
        // Re-runs the whole prerequisite check from the start.
        checkPrerequisites()
    }

    private fun onResolutionResult(result: ActivityResult) {
        // Only an explicit cancel falls back. Any other result code starts the splash sequence.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            fallBack()
        } else {
            startSplashSequence()
        }
    }

    private fun requestPermissionThenStep(step: Int) {
        deepLinkManager.handleIntent(this, object : DeeplinkHandler.DeeplinkCallback {
            override fun onComplete() {
                AppUtils.logDeeplink(deepLinkManager.deeplinkUri)
                handleStep(step)
            }
        })
    }

    /**
     * Delegates to isLocationEnabled. Callers use it as the second check, after
     * permissionManager.hasLocation.
     */
    private fun hasLocationPermission(): Boolean = isLocationEnabled(this)

    /**
     * Step codes that navigateByStep matches on.
     */
    private object NavUtils {
        const val ONBOARD_STEP = 1
        const val LANG_STEP = 2
        const val PROFILE_STEP = 3
        const val TOS_STEP = 0
    }

    companion object Launcher {
        /**
         * Builds a plain explicit intent with no extras for this activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }
}
