/*
 * Runs the pay-later subscription flow. An intent flag decides whether it asks the presenter for
 * the user's active packages or for the packages available to buy, and the presenter's
 * BnplSubscriptionView callbacks then decide which UI appears: a single-package purchase sheet, a
 * package list with a selection card laid out behind it, a next-package confirmation sheet, a
 * loading sheet or a success sheet. Each sheet is looked up again by its fragment-manager tag, so
 * the tag passed to show must match the one in its finder. Shared mutable state steers later
 * callbacks and the result the activity finishes with: selectedPackage, nextPackageFlow, the
 * measured card height and position, and the static SubscriptionStatusArgs.status.
 */
package com.ixdenix.user.ui.bnpl.subscription.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.ixdenix.user.entities.bnpl.ActiveSubscriptionData
import com.ixdenix.user.entities.bnpl.SubscriptionPackage
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.bnpl.subscription.view.widget.PackageSelectionWidget
import app.config.BnplSubscriptionConfig
import app.ui.binding.BnplSubscriptionBinding
import di.createCoreApiProvider
import app.bnpl2.BnplSubscriptionPresenter
import bnpl.BnplSubscriptionView
import app.subscription.sheets.ActiveSubscriptionBottomSheet
import app.subscription.sheets.AvailableSubscriptionBottomSheet
import app.subscription.sheets.ConfirmationSheet
import app.subscription.sheets.LoadingSheet
import app.subscription.sheets.SubscriptionPackageSheet
import app.subscription.sheets.SubscriptionSuccessSheet
import app.subscription.SubscriptionStatusArgs
import app.ui.util.adjustTopPaddingForFullScreenLayout
import app.ui.util.getColorCompat
import app.ui.util.makeStatusBarTransparent
import app.util2.AndroidUtils
import app.util2.AppUtils
import ixdenix.connect.hideView
import ixdenix.connect.showView
import java.util.ArrayList

class BnplSubscriptionActivity : BaseActivity(), BnplSubscriptionView {

    private lateinit var binding: BnplSubscriptionBinding
    private lateinit var presenter: BnplSubscriptionPresenter
    /**
     * Read from the intent; chooses between loading active packages and available packages.
     */
    private var shouldShowActiveSubscription: Boolean = false
    /**
     * Stays null while the user is in the single-package purchase sheet and is set once a package
     * is shown in the selection card, so error and success callbacks use it to tell the two paths
     * apart.
     */
    private var selectedPackage: SubscriptionPackage? = null
    private var isFromOrderFlow: Boolean = false
    /**
     * Measured height of the selection card container; used as the fragment container's bottom
     * padding and as the drag distance in onSlide.
     */
    private var contentHeight: Int = 0
    /**
     * Resting y of the selection card; 0 means not yet measured, which disables the drag
     * animation.
     */
    private var cardY: Float = 0f
    private var subscriptionStatus: BnplSubscriptionConfig? = null
    /**
     * False until the first measureSelectionWidget run; showSelectedPackage only shrinks the
     * padding after the layout has been measured once.
     */
    private var layoutMeasured: Boolean = false
    /**
     * Set to true only in onRenewClicked, and then never cleared. From then on tracking names, the
     * auto-renewal handler and the success status all take the next-package branch.
     */
    private var nextPackageFlow: Boolean = false
    private var languageCode: String = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BnplSubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        makeStatusBarTransparent()
        binding.container.adjustTopPaddingForFullScreenLayout()

        // The order matters: the extras must be read before loadSubscriptionData branches on them,
        // and the presenter must be attached before loadSubscriptionData calls it.
        readIntentExtras()
        initPresenter()
        loadSubscriptionData()
        setupPackageSelectionListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view that initPresenter attached.
        presenter.detachView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties everything super wrote, including saved fragment and view state, so a recreated
        // activity starts with nothing restored from this bundle.
        outState.clear()
    }

    private fun readIntentExtras() {
        shouldShowActiveSubscription =
            intent.getBooleanExtra("should_show_active_subscription", false)
        isFromOrderFlow = intent.getBooleanExtra("is_from_order_flow", false)
    }

    private fun initPresenter() {
        presenter =
            createCoreApiProvider().getNotificationApi()
        presenter.attachView(this)
    }

    private fun loadSubscriptionData() {
        // Loads the config first, because later sheets read subscriptionStatus for preselection,
        // auto-renew visibility and the success timeout.
        loadUserSubscriptionStatus()
        languageCode = AppUtils.getLanguageCode(this)
        // Resets the shared status to -1 so the skip and dismiss handlers only return a package
        // result after onPackageSubscribed sets it in this session.
        SubscriptionStatusArgs.status = -1
        if (shouldShowActiveSubscription) {
            presenter.loadActivePackages(languageCode)
        } else {
            presenter.loadAvailablePackages(languageCode, null)
        }
    }

    override fun onSubscriptionUnavailable() {
        // In the order flow the activity returns result code 3 to its caller instead of showing an
        // error.
        if (isFromOrderFlow) {
            finishWithResultCode(3)
        } else {
            showSubscriptionErrorSheet()
        }
    }

    override fun onAvailablePackagesLoaded(
        availableSubscriptionList: ArrayList<SubscriptionPackage>,
        profileValidationStatus: Int?
    ) {
        // A null validation status leads to the single-package purchase sheet built around the
        // first package. Any other value skips that sheet and shows the full list. The list is
        // assumed to hold at least one package, because index 0 is read.
        if (profileValidationStatus == null) {
            val firstPackage = availableSubscriptionList[0]
            SubscriptionPackageSheet.create(
                firstPackage,
                availableSubscriptionList.size > 1,
                object : SubscriptionPackageSheet.PurchaseCallback {
                    override fun onTermsClick() {
                        val bundle = Bundle().apply {
                            putString("Screen_Name", "SubscribeFirstScreen")
                        }
                        this@BnplSubscriptionActivity.tracker.logEvent(
                            "PLV2_NewPkgTnC",
                            bundle
                        )
                        openTermsOfService()
                    }

                    override fun onPurchaseClick() {
                        if (checkInternet()) {
                            val bundle = Bundle().apply {
                                putBoolean("Auto_Renewal_Status", firstPackage.isAutoRenewable)
                                putString("Package_Name", firstPackage.packageName)
                                putString(
                                    "Screen_Name",
                                    if (this@BnplSubscriptionActivity.isFromOrderFlow) "CheckOutScreen" else "PayLaterHome"
                                )
                            }
                            this@BnplSubscriptionActivity.tracker.logEvent(
                                "PLV2_EnjoyPayLater",
                                bundle
                            )
                            // Subscribes the first package with auto-renewal passed as true. The
                            // loading, success and failure callbacks then come back from the
                            // presenter.
                            this@BnplSubscriptionActivity.presenter
                                .subscribe(firstPackage, true)
                        } else {
                            AndroidUtils.showEnableWifiSnackbarForWindow(
                                this@BnplSubscriptionActivity,
                                this@BnplSubscriptionActivity.findPurchaseSheet()?.dialog?.window
                            )
                        }
                    }

                    override fun onViewPlanClick() {
                        // Closes the purchase sheet before the list replaces it in the layout.
                        this@BnplSubscriptionActivity.findPurchaseSheet()?.dismiss()
                        this@BnplSubscriptionActivity.tracker.logEvent("PLV2_ViewPlans")
                        showAvailablePackageList(availableSubscriptionList, profileValidationStatus)
                    }

                    override fun onDismiss() {
                        finish()
                    }
                }).show(supportFragmentManager, "tag_purchase_subscription")

            // Logs the launch event only when the caller supplied a Vertical extra through
            // createIntent.
            if (isFromOrderFlow && intent.getStringExtra("Vertical") != null) {
                val bundle = Bundle().apply {
                    putString("Vertical", intent.getStringExtra("Vertical"))
                    putString("Package_Name", firstPackage.packageName)
                }
                tracker.logEvent("PLV2_SubscriptionScreenLaunch", bundle)
            }

        } else {
            // Closes the active-subscription sheet, if one is open (for example in the renew
            // flow), so the package list is not shown under it.
            findActiveSubscriptionSheet()?.dismiss()
            showAvailablePackageList(availableSubscriptionList, profileValidationStatus)
        }
    }

    /**
     * Shows the package list in the layout's fragment container instead of as a dialog, with the
     * selection card beside it. When the config asks for it, the first package is preselected,
     * along with its auto-renew checkbox state.
     */
    fun showAvailablePackageList(
        availableSubscriptionList: ArrayList<SubscriptionPackage>,
        profileValidationStatus: Int?
    ) {
        setupBottomSheet()
        val config = subscriptionStatus
        if (config?.firstPackagePreselect == true) {
            val packageInfo = availableSubscriptionList[0]
            showSelectedPackage(packageInfo)
            binding.selectPackageWidget.setAutoRenewalChecked(subscriptionStatus?.autoRenewPreselect == true)
        }
        val fragment = AvailableSubscriptionBottomSheet.newInstance(
            availableSubscriptionList,
            subscriptionStatus?.firstPackagePreselect == true,
            profileValidationStatus,
            object : AvailableSubscriptionBottomSheet.AvailableSubscriptionCallback {
                override fun onSkip() {
                    // If a subscription already succeeded in this session, the activity finishes
                    // with RESULT_OK and a null package name. Otherwise it just finishes.
                    if (SubscriptionStatusArgs.status != -1) {
                        finishWithPackage()
                        return
                    }
                    finish()
                }

                override fun onPackageSelected(packageId: SubscriptionPackage) {
                    showSelectedPackage(packageId)
                    // Each manual selection starts with auto-renewal unchecked, unlike the
                    // config-driven preselect above.
                    binding.selectPackageWidget.setAutoRenewalChecked(false)
                }
            })
        // Uses replace, so a second call swaps out any earlier list under the same tag rather than
        // stacking another one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, fragment, "tag_available_package_list")
            .commit()
    }

    override fun showSubscriptionErrorSheet() {
        // Without an active-subscription sheet there is nowhere to show the message, so the
        // activity finishes. The next line then finds no sheet and does nothing.
        if (findActiveSubscriptionSheet() == null) {
            finish()
        }
        findActiveSubscriptionSheet()?.showMessage(getString(R.string.pay_later_subscription_error_text))
    }

    private fun setupBottomSheet() {
        binding.container.setBackgroundColor(
            getColorCompat(R.color.color_dialog_background)
        )
        binding.availablePackageListContainer.showView()
        // Turns the fragment container's bottom-sheet behavior on in collapsed state. Hiding the
        // sheet by dragging closes the whole activity.
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.fragmentContainer)
        bottomSheetBehavior.isFitToContents = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
            }

            // Moves the selected package card down while the sheet is dragged below its resting position
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (cardY != 0f) {
                    // Between offsets -0.1 and -0.4 the card moves linearly from cardY to cardY +
                    // contentHeight. For example, with contentHeight 300 and offset -0.25, (-0.1 +
                    // 0.25) * 10 * 100 = 150, so the card sits at cardY + 150. At -0.4 this gives
                    // exactly contentHeight, which matches the else branch. contentHeight / 3 is
                    // integer division.
                    if (slideOffset <= -0.1 && slideOffset >= -0.4) {
                        binding.selectPackageWidgetContainer.y =
                            (cardY + (-0.1 - slideOffset) * 10 * (contentHeight / 3)).toFloat()
                    } else if (slideOffset > -0.1) {
                        binding.selectPackageWidgetContainer.y = cardY
                    } else {
                        binding.selectPackageWidgetContainer.y = cardY + contentHeight
                    }
                }
            }
        })
    }

    private fun findActiveSubscriptionSheet() =
        supportFragmentManager.findFragmentByTag("tag_active_subscription_list") as ActiveSubscriptionBottomSheet?

    private fun findAvailablePackageSheet() =
        supportFragmentManager.findFragmentByTag("tag_available_package_list") as AvailableSubscriptionBottomSheet?

    private fun findNextPackageSheet() =
        supportFragmentManager.findFragmentByTag("tag_choose_next_package") as ConfirmationSheet?

    private fun finishWithResultCode(resultCode: Int) {
        // RESULT_OK is always the result code. The real outcome (1 cancel, 2 skip, 3 unavailable
        // in order flow) travels inside the intent built by SubscriptionStatusArgs.
        setResult(RESULT_OK, SubscriptionStatusArgs.fromResultCode(resultCode))
        finish()
    }

    /**
     * With no argument, this sends a null package name. Only the success sheet passes the package
     * it subscribed.
     */
    private fun finishWithPackage(subscriptionPackage: SubscriptionPackage? = null) {
        setResult(
            RESULT_OK,
            SubscriptionStatusArgs.fromPackageName(
                subscriptionPackage?.packageName
            )
        )
        finish()
    }

    private fun findLoadingSheet() =
        supportFragmentManager.findFragmentByTag("tag_loading_sheet") as LoadingSheet?

    override fun showSubscriptionError() {
        // With no selected package, the failure came from the purchase sheet, so the message goes
        // there. Otherwise it appears as a snackbar over the activity content.
        if (selectedPackage == null) {
            val purchaseSheet = findPurchaseSheet()
            purchaseSheet?.showMessage(getString(R.string.pay_later_subscription_error_text))
        } else {
            AndroidUtils.showSnackbarMessage(
                window.findViewById(android.R.id.content),
                getString(R.string.pay_later_subscription_error_text),
                layoutInflater
            )
        }
    }

    private fun findPurchaseSheet() =
        supportFragmentManager.findFragmentByTag("tag_purchase_subscription") as SubscriptionPackageSheet?

    private fun setupPackageSelectionListener() {
        binding.selectPackageWidget.setItemClickListener(object :
            PackageSelectionWidget.SelectionListener {
            override fun onTermsClicked() {
                val bundle = Bundle().apply {
                    putString(
                        "Screen_Name",
                        if (nextPackageFlow) "ChooseNextSubsPackage" else "ViewPlan"
                    )
                }
                this@BnplSubscriptionActivity.tracker.logEvent(
                    if (nextPackageFlow) "PLV2_NextPkgTnC" else "PLV2_NewPkgTnC",
                    bundle
                )
                openTermsOfService()
            }

            // The card's confirm action arrives with the auto-renewal checkbox state. In the
            // next-package flow it opens a confirmation sheet first. Otherwise it subscribes
            // straight away, but only when online, and does nothing offline.
            override fun onAutoRenewalChanged(isChecked: Boolean) {
                val selectedPackage = selectedPackage
                selectedPackage?.let { packageInfo ->
                    if (nextPackageFlow) {
                        this@BnplSubscriptionActivity.tracker.logEvent(
                            "PLV2_NextPkgEnjoyPL"
                        )
                        showNextPackageDialog(packageInfo, isChecked)
                    } else if (checkInternet()) {
                        val bundle = Bundle().apply {
                            putBoolean("Auto_Renewal_Status", packageInfo.isAutoRenewable)
                            putString("Package_Name", packageInfo.packageName)
                        }
                        this@BnplSubscriptionActivity.tracker.logEvent(
                            "PLV2_NewPkgEnjoyPL",
                            bundle
                        )
                        presenter.subscribe(packageInfo, isChecked)
                    }
                }
            }
        })
    }

    private fun showSelectedPackage(packageInfo: SubscriptionPackage) {
        binding.selectPackageWidgetContainer.showView()
        selectedPackage = packageInfo
        // Only checked when the new package is not auto-renewable, because only then can a visible
        // auto-renewal row disappear and the card get shorter.
        var isAutoRenewalPreviouslyVisible = false
        if (!packageInfo.isAutoRenewable) {
            isAutoRenewalPreviouslyVisible = binding.selectPackageWidget.isRlAutoRenewalVisible()
        }
        // After the first measurement, hiding the row shrinks the padding by the row's height and
        // tells the list sheet about its new height, computed as screen height minus the shorter
        // padding.
        if (layoutMeasured && isAutoRenewalPreviouslyVisible) {
            val reducedHeight = contentHeight - binding.selectPackageWidget.rlAutoRenewalHeight
            setContentPaddingBottom(reducedHeight)
            val availablePackageSheet = findAvailablePackageSheet()
            availablePackageSheet?.onContentHeightChanged(
                height = (AppUtils.getScreenHeight() - reducedHeight)
            )
        }
        // The row shows only for auto-renewable packages when shouldShowAutoRenewSection is true
        // or the config is missing. Trace: true → not → false → not → true; false → true → false;
        // null → false → true.
        binding.selectPackageWidget.setRlAutoRenewalVisible(
            (subscriptionStatus?.shouldShowAutoRenewSection?.not() ?: false)
                .not() && packageInfo.isAutoRenewable
        )
        binding.selectPackageWidget.refreshRlAutoRenewalHeight()
        // Deferred with post so the container is measured after this layout change.
        binding.selectPackageWidgetContainer.post { measureSelectionWidget(packageInfo) }
    }

    private fun measureSelectionWidget(packageInfo: SubscriptionPackage) {
        contentHeight = binding.selectPackageWidgetContainer.height
        cardY = binding.selectPackageWidgetContainer.y
        // An auto-renewable card (or the first card measured) sets the padding to the full
        // measured height. A non-renewable card after that keeps the reduced padding set in
        // showSelectedPackage.
        if (packageInfo.isAutoRenewable || !layoutMeasured) setContentPaddingBottom(contentHeight)
        layoutMeasured = true
    }

    override fun refreshActiveSubscriptionSheet() {
        findActiveSubscriptionSheet()?.showChangesSavedMessage()
    }

    override fun showActiveSubscriptions(activeSubscriptionData: ActiveSubscriptionData) {
        ActiveSubscriptionBottomSheet.newInstance(
            subscriptionStatus?.shouldShowAutoRenewSection ?: true,
            activeSubscriptionData,
            object : ActiveSubscriptionBottomSheet.ActiveSubscriptionCallback {
                override fun onDismissed() {
                    if (SubscriptionStatusArgs.status != -1) {
                        finishWithPackage()
                        return
                    }
                    finish()
                }

                override fun onAutoRenewChanged(subscriptionId: String, isChecked: Boolean) {
                    if (checkInternet()) {
                        presenter.updateAutoPay(subscriptionId, isChecked)
                    } else {
                        AndroidUtils.showEnableWifiSnackbarForWindow(
                            this@BnplSubscriptionActivity,
                            this@BnplSubscriptionActivity.findActiveSubscriptionSheet()?.dialog?.window
                        )
                    }
                }

                override fun onRenewClicked(daysLeft: Int) {
                    if (checkInternet()) {
                        // Set before loading, so the resulting list, the card's handlers and the
                        // success status all follow the next-package branch. daysLeft is handed to
                        // the presenter with the request.
                        nextPackageFlow = true
                        this@BnplSubscriptionActivity.presenter.loadAvailablePackages(
                            this@BnplSubscriptionActivity.languageCode,
                            daysLeft
                        )
                        this@BnplSubscriptionActivity.tracker.logEvent(
                            "PLV2_ChooseNextPackage"
                        )
                    } else {
                        AndroidUtils.showEnableWifiSnackbarForWindow(
                            this@BnplSubscriptionActivity,
                            this@BnplSubscriptionActivity.findActiveSubscriptionSheet()?.dialog?.window
                        )
                    }
                }
            }).show(supportFragmentManager, "tag_active_subscription_list")
    }

    private fun loadUserSubscriptionStatus() {
        subscriptionStatus =
            remoteConfigManager.getAnalytics()
    }

    private fun showNextPackageDialog(
        selectedPackage: SubscriptionPackage,
        isAutoRenewEnabled: Boolean
    ) {
        // Built once and shared by the confirm and cancel events, so both report the package and
        // the auto-renew choice made in the card.
        val bundle = Bundle().apply {
            putBoolean("Auto_Renewal_Status", isAutoRenewEnabled)
            putString("Package_Name", selectedPackage.packageName)
        }
        ConfirmationSheet.create(object : ConfirmationSheet.ConfirmationCallback {
            override fun onConfirm() {
                // The network check happens on confirm, not when the sheet opens. The offline
                // snackbar is attached to this confirmation sheet's window.
                if (checkInternet()) {
                    this@BnplSubscriptionActivity.tracker.logEvent(
                        "PLV2_NextPkgConfirm",
                        bundle
                    )
                    presenter.subscribe(selectedPackage, isAutoRenewEnabled)
                } else {
                    AndroidUtils.showEnableWifiSnackbarForWindow(
                        this@BnplSubscriptionActivity,
                        this@BnplSubscriptionActivity.findNextPackageSheet()?.dialog?.window
                    )
                }
            }

            override fun onCancel() {
                this@BnplSubscriptionActivity.tracker.logEvent("PLV2_NextPkgCancel", bundle)
            }
        }).show(supportFragmentManager, "tag_choose_next_package")
    }

    override fun dismissLoadingSheet() {
        findLoadingSheet()?.dismiss()
    }

    private fun showSubscriptionSuccess(selectedPackage: SubscriptionPackage) {
        SubscriptionSuccessSheet.create(nextPackageFlow,
            selectedPackage,
            subscriptionStatus?.autoRedirectionTimeoutInMillis
                ?: 3000L,
            object : SubscriptionSuccessSheet.SuccessCallback {
                override fun onFinished() {
                    // When the success sheet finishes, the activity closes and returns the
                    // subscribed package's name.
                    finishWithPackage(selectedPackage)
                }
            }).show(supportFragmentManager, "tag_package_subscription_successful")
    }

    override fun onPackageSubscribed(packageInfo: SubscriptionPackage) {
        // Clears whichever UI started the purchase: the purchase sheet on the single-package path,
        // or the list fragment, the card and the dimmed background on the list path. This leaves
        // only the success sheet on screen.
        if (selectedPackage == null) {
            findPurchaseSheet()?.dismiss()
        } else {
            findAvailablePackageSheet()?.let {
                supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commit()
                binding.selectPackageWidgetContainer.hideView()
                binding.container.setBackgroundColor(
                    getColorCompat(R.color.colorTransparent)
                )
            }
        }
        // A non -1 status makes the skip and dismiss handlers return a package result. The
        // next-package flow stores 5 and a new subscription stores 4.
        SubscriptionStatusArgs.status =
            if (nextPackageFlow) 5 else 4
        showSubscriptionSuccess(packageInfo)
    }

    override fun showSubscriptionFailed() {
        showSubscriptionErrorSheet()
    }

    override fun showLoadingSheet() {
        // Shown under the same tag that findLoadingSheet uses, so dismissLoadingSheet can find it.
        LoadingSheet.create()
            .show(
                supportFragmentManager,
                "tag_loading_sheet"
            )
    }

    private fun openTermsOfService() {
        AppUtils.openUriIfResolvable(
            this,
            "https://company.example/terms-of-service-pay-later/"
        )
    }

    fun finishWithSkipCode() {
        finishWithResultCode(2)
    }

    fun finishWithCancelCode() {
        finishWithResultCode(1)
    }

    private fun setContentPaddingBottom(height: Int) {
        binding.fragmentContainer.setPadding(0, 0, 0, height)
    }

    companion object {
        /**
         * The extra keys here must match readIntentExtras and the Vertical lookup in
         * onAvailablePackagesLoaded. A null verticalType leaves Vertical unset as far as that
         * check can tell, so no launch event is logged.
         */
        fun createIntent(
            activity: Activity,
            shouldShowActiveSubscription: Boolean,
            isFromOrderFlow: Boolean,
            verticalType: String? = null
        ): Intent {
            return Intent(
                activity,
                BnplSubscriptionActivity::class.java
            ).putExtra("should_show_active_subscription", shouldShowActiveSubscription)
                .putExtra("is_from_order_flow", isFromOrderFlow)
                .putExtra("Vertical", verticalType)
        }
    }
}
