/*
 * Entry screen for parcel ordering, driven by a ParcelTransitPresenter that this activity attaches
 * to itself as the ParcelTransitView. On creation it shows shimmer placeholders until the
 * presenter calls back with hideLoading, showDetails, showTransitInfo or showTransitMessage. An
 * instant delivery tap opens the existing transit if the presenter reports one ready, and
 * otherwise opens the address picker. showTransitInfo starts PaymentActivity through
 * paymentLauncher, and the result comes back to onActivityResultReceived, which refreshes the
 * transit, sometimes only after a charge dialog. updateTransitInfo shows a rating bottom sheet
 * whose result goes back to the presenter through bindTransit, and onDestroy detaches the view and
 * dismisses that sheet.
 */
package com.ixdenix.user.ui.parcels.home.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.parcels.addresspicker.ParcelAddressPickerActivity
import com.ixdenix.user.ui.parcels.ontransit.view.ParcelTransitActivity
import com.ixdenix.user.ui.parcels.payment.model.ParcelPaymentChargeModel
import app.ui.binding.ParcelHomeBinding
import food.model.PresenterFactory
import app.util2.DebouncedClickListener
import app.util2.AppUtils
import app.ui.component.PrireToMapper
import app.parcel.transit.ParcelTransitPresenter
import app.parcel.transit.ParcelTransitView
import confirm.ConfirmDialog
import app.parcel.model.GalsaTix
import dialogs.LoadingDialog
import app.ui.util.ActivityResultListener
import app.ui.util.colorText
import app.ui.util.changeColorSpecificText
import app.ui.util.ignoreException
import app.ui.util.openParcelHome
import app.ui.util.registerActivityResult

class ParcelHomeActivity : BaseActivity(), ActivityResultListener, ParcelTransitView {
    /**
     * Registered as a property initializer, so it exists before onCreate. The request code 1000
     * must match the check in onActivityResultReceived, or payment results are ignored.
     */
    private val paymentLauncher = registerActivityResult(requestCode = 1000, listener = this)

    /**
     * Reads the "data" boolean extra, which createIntent defaults to true; an intent without the
     * extra gives false. onNewIntent never calls setIntent, so this keeps reading the original
     * launch intent.
     */
    override fun isLoading(): Boolean {
        return intent.getBooleanExtra("data", false)
    }

    private lateinit var binding: ParcelHomeBinding
    /**
     * Holds the rating sheet built in updateTransitInfo. It is nulled on submit, skip and destroy
     * so that a later call does not dismiss a sheet that is already gone.
     */
    private var ratingDialog: LoadingDialog? = null

    private var presenter: ParcelTransitPresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParcelHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()
        init()
    }

    private fun init() {
        binding.poweredByText.text = SpannableString(getString(R.string.txt_powered_by_ixdenix_courier))
            .colorText(this, getString(R.string.txt_ixdenix_courier), R.color.text_color_red)
        binding.trackOrderText.changeColorSpecificText(getString(R.string.txt_orders_without_translation), ContextCompat.getColor(this, R.color.text_color_red))
        binding.insideCityLayout.setOnClickListener(DebouncedClickListener {
            tracker.logEvent("PV2_ParcelInstantDelivery")
            proceedWithOrder()
        })
        binding.intercityLayout.setOnClickListener(DebouncedClickListener {
            tracker.logEvent("PV2_ParcelNationwideDelivery")
            openParcelHome(true)
        })
        binding.ongoingOrderShortcutLayout.setOnClickListener ( DebouncedClickListener { openOngoingOrder() })
        // The presenter is attached before showLoading, so its callbacks decide when the shimmers
        // are replaced.
        loadPresenter()
        tracker.logEvent("Parcel Home")
        showLoading()
    }

    private fun proceedWithOrder() {
        // With no presenter the tap does nothing. The `!!` relies on isTransitReady meaning
        // transit info is present, and it throws otherwise.
        presenter?.let {
            if (it.isTransitReady()) showDetails(it.getTransitInfo()!!) else openAddressPicker()
        }
    }

    /**
     * The zenleVik service flag gates both the intercity layout and its shimmer.
     */
    private fun isOrderEnabled(): Boolean = remoteConfigInstance.loadServiceFlags().zenleVik

    private fun loadPresenter() {
        presenter = PresenterFactory.getInstance().getParcelTransitPresenter()
        presenter?.attachView(this)
    }

    private fun openOngoingOrder() {
        // Clears any pending deep link before switching to PlatformActivity with key_route
        // "ongoing_order". This activity then finishes, so Back does not return here.
        if (deepLinkManager.hasPendingUri()) {
            deepLinkManager.reset()
        }
        PlatformActivity.createIntent(this).apply {
            putExtra("key_route", "ongoing_order")
            startActivity(this)
            finish()
        }
        AppUtils.applySlideInRightTransition(this)
    }

    private fun setupActionBar() {
        setupToolbar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_rides_platform)
        }
    }

    override fun updateTransitInfo(onTransitInfo: OnTransitInfo?) {
        // With no info there is nothing to rate, so the method returns without touching any sheet
        // already showing.
        if (onTransitInfo == null) return
        try {
            val contentView = layoutInflater.inflate(R.layout.dialog_parcel_rating, binding.root, false)
            // Any earlier sheet is dismissed first, so at most one rating sheet is on screen.
            ratingDialog?.dismiss()
            ratingDialog = LoadingDialog(this)
            ratingDialog?.setContentView(contentView)
            // The bottom sheet container is looked up only once the dialog is shown. The cast
            // assumes LoadingDialog is a BottomSheetDialog, and this listener runs outside the
            // surrounding try.
            ratingDialog?.setOnShowListener { dialog ->
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                bottomSheet.setBackgroundResource(R.color.colorTransparent)
                val ratingView = bottomSheet.findViewById<GalsaTixView>(R.id.galsaTixView)
                ratingView.setDeliveryInfo(PrireToMapper.trackingInfoFromTransit(onTransitInfo))
                ratingView.setRatingListener(object : GalsaTixView.RatingListener {
                    override fun onRatingSubmitted(rating: Int) {
                        dialog.dismiss()
                        // The payload takes the selected tag as its comment, the transit's
                        // hashedId as its parcel id, and the star rating.
                        val galsaTix = GalsaTix()
                        galsaTix.comment = ratingView.selectedTag
                        galsaTix.parcelId = onTransitInfo.hashedId
                        galsaTix.rating = rating
                        this@ParcelHomeActivity.presenter?.bindTransit(galsaTix)
                        ratingDialog = null
                    }

                    override fun onRatingSkipped() {
                        dialog.dismiss()
                        ratingDialog = null
                    }
                })
                // Opens fully expanded, and being hideable lets a swipe down dismiss it.
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.setHideable(true)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            ratingDialog?.show()
        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled refreshes at once. A model with paymentType "DIGITAL_PAYMENT" shows the charge
        // dialog and refreshes only when the user confirms it. Any other type, or no model at all,
        // refreshes at once.
        if (requestCode == 1000) {
            try {
                if (resultCode == Activity.RESULT_CANCELED) {
                    presenter?.refreshTransit()
                    return
                }
                val model: ParcelPaymentChargeModel? = data?.let {
                    // On API 33 and above the typed overload is used; older versions use the
                    // deprecated untyped call with a safe cast, which the @Suppress annotation
                    // covers.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableExtra("parcel_payment_model", ParcelPaymentChargeModel::class.java)
                    } else {
                        it.getParcelableExtra<Parcelable>("parcel_payment_model") as? ParcelPaymentChargeModel
                    }
                }
                model?.let { paymentModel ->
                    if (paymentModel.paymentType == "DIGITAL_PAYMENT") {
                        PaymentActivity.helper.showParcelChargeDialog(this, paymentModel, object : PaymentActivity.ContinueCallback {
                            override fun onConfirmed() {
                                presenter?.refreshTransit()
                            }
                        })
                    } else {
                        presenter?.refreshTransit()
                    }
                } ?: run {
                    presenter?.refreshTransit()
                }
            } catch (e: Exception) {
                e.ignoreException()
                IxdenixApplication.getInstance().errorLogger.logException(e)
            }
        }
    }

    /**
     * Clears the loading state and mitaZoManager state, opens the transit screen and finishes, so
     * this screen leaves the back stack.
     */
    override fun showDetails(onTransitInfo: OnTransitInfo) {
        hideLoading()
        mitaZoManager.resetState()
        startActivity(ParcelTransitActivity.buildTransitIntent(this, onTransitInfo))
        finish()
        AppUtils.applySlideInRightTransition(this)
    }

    /**
     * Unlike showDetails, this does not finish, because the payment result has to come back to
     * this activity.
     */
    override fun showTransitInfo(onTransitInfo: OnTransitInfo) {
        mitaZoManager.resetState()
        paymentLauncher.launch(PaymentActivity.helper.createParcelIntent(this, false, onTransitInfo))
    }

    /**
     * The instant layout is hidden and disabled while it shimmers. The intercity shimmer starts
     * only when the zenleVik flag is on, so the intercity layout stays as it is when the flag is
     * off.
     */
    fun showLoading() {
        binding.insideCityLayout.visibility = View.GONE
        binding.insideCityShimmer.visibility = View.VISIBLE
        binding.insideCityShimmer.startShimmer()
        binding.insideCityLayout.isEnabled = false
        if (isOrderEnabled()) {
            binding.intercityLayout.visibility = View.GONE
            binding.zenleVikShimmer.visibility = View.VISIBLE
            binding.zenleVikShimmer.startShimmer()
        }
    }

    /**
     * The testMode argument alone decides whether the ongoing-order shortcut is visible.
     */
    override fun setRefreshing(testMode: Boolean) {
        binding.ongoingOrderShortcutLayout.visibility = if (testMode) View.VISIBLE else View.GONE
    }

    override fun hideLoading() {
        binding.insideCityLayout.visibility = View.VISIBLE
        binding.insideCityShimmer.stopShimmer()
        binding.insideCityShimmer.visibility = View.GONE
        binding.insideCityLayout.isEnabled = true
        // The intercity visibility follows the flag. The shimmer is stopped either way, because
        // showLoading may never have started it.
        binding.intercityLayout.visibility = if (isOrderEnabled()) View.VISIBLE else View.GONE
        binding.zenleVikShimmer.stopShimmer()
        binding.zenleVikShimmer.visibility = View.GONE
        // The shortcut shows only when the presenter reports a transit ready; with no presenter it
        // is hidden.
        binding.ongoingOrderShortcutLayout.visibility = if (presenter?.isTransitReady() == true) View.VISIBLE else View.GONE
    }

    override fun requestAppReview(count: Int) {
        AppUtils.requestReviewIfEligible(this, count)
    }

    /**
     * Loading is cleared before leaving, so the options are already usable if the user comes back
     * from the picker.
     */
    fun openAddressPicker() {
        hideLoading()
        mitaZoManager.resetState()
        startActivity(ParcelAddressPickerActivity.createCurrentLocationIntent(this))
    }

    /**
     * A reused instance refreshes its presenter, or creates and attaches one if none exists.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        presenter?.let {
            it.refreshTransit()
        } ?: loadPresenter()
    }

    override fun onResume() {
        super.onResume()
        mitaZoManager.trackScreenState("parcel", "home")
    }

    /**
     * Resets mitaZoManager state and detaches the view before super, so no presenter callback
     * reaches a destroyed activity. The sheet is dismissed so its window does not outlive the
     * activity.
     */
    override fun onDestroy() {
        mitaZoManager.resetState()
        presenter?.detachView()
        ratingDialog?.dismiss()
        ratingDialog = null
        super.onDestroy()
    }

    override fun showTransitMessage(message: String) {
        // The dialog cannot be cancelled by the user. Positive, negative and cancel all close this
        // activity, while neutral does nothing.
        ConfirmDialog.Builder(getString(R.string.txt_service_hour_off), message)
            .positiveText(getString(R.string.ok_i_understand))
            .icon(R.drawable.ic_parcel_service_off)
            .cancelable(false)
            .setDialogListener(object : ConfirmDialog.ConfirmDialogListener {
                override fun onPositive() {
                    finish()
                }

                override fun onNegative() {
                    finish()
                }

                override fun onNeutral() {}
                override fun onCanceled() {
                    finish()
                }
            })
            .build()
            .show(supportFragmentManager, "Service Off")
    }

    companion object {
        /**
         * data defaults to true and is read back by isLoading under the same "data" key.
         */
        fun createIntent(context: Context, data: Boolean = true): Intent {
            val intent = Intent(context, ParcelHomeActivity::class.java)
            intent.putExtra("data", data)
            return intent
        }
    }
}
