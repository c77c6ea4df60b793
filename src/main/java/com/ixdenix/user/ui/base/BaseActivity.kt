/*
 * Shared base for the app's activities: the manager getters read the application singleton on each
 * access and store nothing, the progress dialog and price bottom sheet are each kept in one field
 * and reused, and in-app update results come back through an activity-result launcher rather than
 * onActivityResult. The update flow runs this way: the update controller calls
 * intentSenderCallback, which launches the IntentSender through intentSenderLauncher, and that
 * launcher passes the result code to inAppUpdateManager.onResult. The system back press, the home
 * menu item and the toolbar navigation icon all call goBack, so overriding that one method changes
 * all three.
 */
package com.ixdenix.user.ui.base

import app.address7.AddressCache
import app.address7.LocationTracker
import app.address7.PermissionHelper
import analytics.AnalyticsTracker
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.common.callback.MvpView
import app.city.AppSettings
import app.city.ServiceDataSource
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import app.deeplink2.DeeplinkHandler
import bnpl.forcepay.BnplForcePayDialog
import app.mitazo.InAppDialogController
import org.greenrobot.eventbus.EventBus
import app.stringset.StringSet
import app.ui.util.openPlatformOrFinish
import app.update.InAppUpdateController
import app.update.UpdateIntentSender
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.getLocationServiceManager

/**
 * Base [AppCompatActivity] for the Activity-based part of the app. Provides:
 *   - MvpView integration (progress, snackbar messages),
 *   - EventBus registration helpers,
 *   - accessors for the app-wide managers (permission manager, analytics, remote config,
 *     location, deep-link, in-app popups, in-app updates),
 *   - the price bottom sheet helpers,
 *   - back-press and up-navigation routed through [goBack].
 *
 * EventBus registration is guarded by `isRegistered`, so repeated calls are harmless.
 */
abstract class BaseActivity : AppCompatActivity(), MvpView {

    /**
     * Each getter below runs on every access and is never stored in a field, so callers always get
     * what IxdenixApplication.getInstance() holds at that moment.
     */
    protected val tracker: AnalyticsTracker
        get() = IxdenixApplication.getInstance().errorLogger

    protected val permissionManager: PermissionHelper
        get() = IxdenixApplication.getInstance().helperCache

    protected val appActivityTracker: StringSet
        get() = IxdenixApplication.getInstance().cartManager

    protected val appDefaults: AddressCache
        get() = AddressCache

    /**
     * Unlike the others, this one calls AppSettings.getInstance with this activity as the context.
     */
    protected val remoteConfigInstance: AppSettings
        get() = AppSettings.getInstance(this)

    protected val remoteConfigManager: ServiceDataSource
        get() = IxdenixApplication.getInstance().userSession

    protected val deepLinkManager: DeeplinkHandler
        get() = IxdenixApplication.getInstance().locationManager

    protected val mitaZoManager: InAppDialogController
        get() = IxdenixApplication.getInstance().topUpTracker

    private val inAppUpdateManager: InAppUpdateController
        get() = IxdenixApplication.getInstance().ratingManager

    protected val locationManager: LocationTracker
        get() = getLocationServiceManager()

    private var bottomSheet: BnplForcePayDialog? = null

    private var progressDialog: ProgressDialog? = null

    /**
     * registerForActivityResult has to run before the activity is started, so it is done as a
     * property initializer; the result code goes straight to inAppUpdateManager.onResult.
     */
    private val intentSenderLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result -> inAppUpdateManager.onResult(result.resultCode) }

    /**
     * Only intentSender is used; the request code, fill-in intent, flags and options are ignored,
     * because the launcher matches its own result.
     */
    val intentSenderCallback: UpdateIntentSender = object : UpdateIntentSender {
        override fun startIntentSenderForResult(
            intentSender: IntentSender,
            requestCode: Int,
            fillInIntent: Intent?,
            flagsMask: Int,
            flagsValues: Int,
            extraFlags: Int,
            options: Bundle?,
        ) {
            intentSenderLauncher.launch(
                IntentSenderRequest.Builder(intentSender).build()
            )
        }
    }

    /**
     * The dialog is created at most once and reused, so showProgress and hideProgress always work
     * on the same instance; it cannot be cancelled by back or an outside tap, so it stays until
     * hideProgress.
     */
    private fun initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply {
                setMessage(getString(R.string.progress_please_wait))
            }
            progressDialog?.setCancelable(false)
            progressDialog?.setCanceledOnTouchOutside(false)
        }
    }

    override fun hideProgress() {
        // Does nothing if showProgress was never called or the dialog is already hidden.
        if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
    }

    fun dismissBottomSheet() {
        // dismissAllowingStateLoss lets this run even after the activity has saved its state.
        if (bottomSheet != null && bottomSheet!!.isVisible) {
            bottomSheet!!.dismissAllowingStateLoss()
        }
    }

    override fun showMessage(message: String) {
        // Passes type 0 to showSnackbar.
        showSnackbar(message, 0)
    }

    override fun showSnackbar(message: String, type: Int) {
        // The snackbar is attached to the activity's root content view.
        AppUtils.showSnackbar(findViewById(android.R.id.content), message, type)
    }

    override fun getBaseActivity(): Activity {
        return this
    }

    override fun getContext(): Context {
        // Returns the application context, not the activity; use getBaseActivity where an Activity
        // is needed.
        return applicationContext
    }

    /**
     * The layout must contain a Toolbar with the id toolbar; setSupportActionBar makes it the
     * action bar that the next two lines configure.
     */
    protected open fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_rides_back)
        toolbar.setNavigationOnClickListener(View.OnClickListener { goBack() })
    }

    /** Registers this activity with the default EventBus unless it already is. */
    protected open fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /** Unregisters this activity from the default EventBus if it is registered; paired with [registerEventBus]. */
    protected open fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The layout must contain tvToolbarTitle; a null title clears the text.
     */
    open fun setToolbarTitle(title: String?) {
        findViewById<TextView>(R.id.tvToolbarTitle).text = title
    }

    /**
     * On false a snackbar has already been shown, so callers only need to stop their work.
     */
    override fun checkInternet(): Boolean {
        if (!AndroidUtils.isConnected(this)) {
            AndroidUtils.showEnableWifiSnackbar(this)
            return false
        }
        return true
    }


    override fun showProgress() {
        initProgressDialog()
        // Repeated calls do not show the dialog again while it is already visible.
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * A visible sheet is updated in place; for example, showPriceBottomSheet(10.0) and then
     * showPriceBottomSheet(12.5) calls showBalance(12.5) on the first sheet instead of adding a
     * second one.
     */
    fun showPriceBottomSheet(price: Double) {
        try {
            if (bottomSheet != null && bottomSheet!!.isVisible) {
                bottomSheet!!.showBalance(price)
                return
            }

            // A sheet that is added but not yet visible is removed before the new one replaces it.
            bottomSheet?.dismissAllowingStateLoss()
            bottomSheet = BnplForcePayDialog.newInstance(price)

            // Back and outside taps cannot close the sheet; it leaves only through
            // dismissBottomSheet or the sheet's own code.
            bottomSheet?.isCancelable = false

            // commit throws IllegalStateException if state has already been saved; the catch below
            // handles that case.
            supportFragmentManager.beginTransaction()
                .add(bottomSheet!!, "price_bottom_sheet")
                .commit()
        } catch (e: IllegalStateException) {
            // The bottom sheet cannot be shown once the fragment manager has saved its state.
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this activity's lifecycle and enabled from the start, so every back press goes
        // to goBack instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    /**
     * Returns true for every item, including items other than home, so none of them go on to
     * further default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            goBack()
        }

        return true
    }

    /**
     * By default this leaves through openPlatformOrFinish.
     */
    protected open fun goBack() {
        openPlatformOrFinish()
    }
}
