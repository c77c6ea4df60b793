/*
 * An activity that takes an OTP for a kiosk order and submits it, and also lets the user change
 * the order's weight a limited number of times. The order details come in as a parcelable intent
 * extra, and the remaining weight-change count is read from them. Clicks go through debounced
 * listeners to onSingleClick, which either opens the weight bottom sheet or sends the OTP through
 * the presenter. The presenter answers through the RideView callbacks: showing or hiding the
 * loading dialog, a success dialog that finishes with RESULT_OK, an OTP error, a generic error, or
 * a weight result that uses up one change. In onCreate, readQuasaLia must run before
 * updateWeightLabel so the label shows the count from the extra.
 */
package com.ixdenix.user.ui.zenlevik.kiosk.otpsubmit.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.view.View
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.QuasaLia
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.components.view.OtpView
import app.zenlevik.ZenleVikWeightUpdate
import app.ui.binding.KioskOtpSubmitBinding
import di.createPaymentProvider
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import dialogs.LoadingDialog
import app.ride2.RidePresenter
import app.ride2.RideView
import app.ui.util.boldText
import app.ui.util.getColorCompat
import app.ui.util.getDrawableCompat
import app.ui.util.strikeText
import app.util2.DebouncedClickListener
import app.util2.createLoadingDialog
import welrarel.WeightBottomSheet

class KioskOtpSubmitActivity : BaseActivity(), DebouncedClickListener.OnSingleClickListener, RideView, OtpView.OtpViewListener {

    private var quasaLia: QuasaLia? = null
    private lateinit var binding: KioskOtpSubmitBinding
    private var presenter: RidePresenter? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Starts as weightUpdateCount from the extra and drops by one after each weight result in
     * showLocation. At zero or below, the change-weight click does nothing and the label switches
     * to its limit style.
     */
    private var remainingWeightChanges: Int = 0

    companion object {
        fun createIntent(context: Context, orderDetails: QuasaLia): Intent {
            return Intent(context, KioskOtpSubmitActivity::class.java).apply {
                // This key must match the one readQuasaLia reads.
                putExtra("key_courier_order_details", orderDetails)
            }
        }
    }

    /**
     * The binding is inflated before any step reads it. setupPresenter leaves the submit button
     * disabled, so it stays off until the OTP listener enables it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KioskOtpSubmitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.get_otp))
        readQuasaLia()
        setupPresenter()
        setupListeners()
        updateWeightLabel()
    }

    private fun readQuasaLia() {
        // On TIRAMISU and later the typed overload is used. Older versions cast with as?, so an
        // extra of the wrong type also gives null and takes the finish path.
        val details = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_courier_order_details", QuasaLia::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("key_courier_order_details") as? QuasaLia
        }

        // The rest of onCreate still runs after finish(). Later uses of quasaLia go through
        // let, so they do nothing while it is null.
        if (details == null) {
            finish()
            return
        }
        this.quasaLia = details
        remainingWeightChanges = details.weightUpdateCount
    }

    private fun setupPresenter() {
        presenter = createPaymentProvider().getPaymentReceiptApi()
        // Attaches this activity as the presenter's view; onDestroy detaches it.
        presenter?.attachView(this)
        loadingDialog = createLoadingDialog(this)
        binding.submitButton.isEnabled = false
    }

    private fun setupListeners() {
        binding.changeWeightText.setOnClickListener(DebouncedClickListener(this))
        binding.submitButton.setOnClickListener(DebouncedClickListener(this))
        binding.otpView.setListener(this)
    }

    /**
     * One test, remainingWeightChanges <= 0, picks the text, background, colour and alpha
     * together. With 2 left, the message is formatted with 2 on a blue background at full opacity.
     * With 0 left, the limit string is shown in red at half opacity. The count is passed as the
     * format argument in both cases.
     */
    private fun updateWeightLabel() {
        val textView = binding.changeWeightMessage
        textView.text = getString(
            if (remainingWeightChanges <= 0) R.string.txt_weight_change_limit else R.string.txt_weight_change_message,
            remainingWeightChanges
        )
        textView.background = getDrawableCompat(
            if (remainingWeightChanges <= 0) R.drawable.bg_light_red_4dp_round_with_border else R.drawable.bg_light_blue_4dp_round_with_border
        )
        textView.setTextColor(
            getColorCompat(
                if (remainingWeightChanges <= 0) R.color.courier_red else R.color.sub_text_color
            )
        )
        binding.weightUpdateLayout.alpha = if (remainingWeightChanges <= 0) .5f else 1f
    }

    private fun showUpdateWeightDialog() {
        quasaLia?.let { details ->
            WeightBottomSheet()
                .apply {
                    setData(details, object : WeightBottomSheet.WeightListener {
                        override fun onWeightSelected(newWeight: Double) {
                            // The chosen weight reaches the presenter only when checkInternet
                            // passes. It is sent with the orderId to showDistance, and the result
                            // comes back through showLocation.
                            if (this@KioskOtpSubmitActivity.checkInternet()) {
                                this@KioskOtpSubmitActivity.tracker.logEvent("C2C_UpdateWeightKiosk")
                                this@KioskOtpSubmitActivity.presenter?.showDistance(details.orderId, newWeight)
                            }
                        }
                    })
                }
                .show(supportFragmentManager, "updateWeight")
        }
    }

    /**
     * Does nothing while quasaLia is null. Otherwise it logs the consignment id, sets RESULT_OK
     * for the caller and finishes.
     */
    private fun onTrackOrderClick(activity: KioskOtpSubmitActivity, view: View) {
        activity.quasaLia?.let { details ->
            activity.tracker.apply {
                logEvent("C2C_KioskTrackOrder", Bundle().apply {
                    putString("Consignment ID", details.orderId)
                })
            }
            activity.setResult(RESULT_OK)
            activity.finish()
        }
    }

    override fun showRetry() {
        // The dialog cannot be cancelled, so its positive button, which leads to
        // onTrackOrderClick, is the only way out.
        DialogBuilder(107)
            .setStyle(1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setImage(R.drawable.ic_kiosk_handover_success)
            .setTitle(getString(R.string.handeover_success_title))
            .setMessage(getString(R.string.handeover_success_message))
            .setPositiveButtonText(getString(R.string.track_order))
            .setPositiveButtonClickListener { view -> onTrackOrderClick(this, view) }
            .let { DialogManager.getInstance().showDialog(it, supportFragmentManager) }
    }

    override fun showRoute() {
        // Neither the OTP error state nor the error text is cleared anywhere in this class.
        binding.otpView.showError()
        binding.otpSubmitError.visibility = View.VISIBLE
    }

    override fun onOtpNotEmpty() {
        binding.submitButton.isEnabled = false
    }

    override fun onOtpEmpty(code: String?) {
        binding.submitButton.isEnabled = true
    }

    override fun showErrorMessage() {
        showMessage(getString(R.string.something_went_wrong))
    }

    override fun showLocation(price: Double, courierWeight: ZenleVikWeightUpdate) {
        // The product price is updated before the dialog is shown, so later reads of
        // quasaLia see the new price.
        quasaLia!!.product.weight = price
        // Both strings carry the currency symbol, so strikeText and boldText can find them in the
        // formatted message. For example, "$ 10" is struck through and "$ 12" is made bold.
        val oldPrice = "${remoteConfigInstance.currencySymbol} ${courierWeight.oldPrice}"
        val updatedPrice = "${remoteConfigInstance.currencySymbol} ${courierWeight.updatedPrice}"
        val message = SpannableString(
            getString(
                R.string.weight_updated_success_message,
                oldPrice,
                updatedPrice
            )
        ).strikeText(oldPrice).boldText(updatedPrice)

        DialogBuilder(107)
            .setStyle(1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setImage(R.drawable.img_courier_weight_updated)
            .setTitle(getString(R.string.weight_updated_success_title))
            .setSpannableMessage(message)
            .setPositiveButtonText(getString(R.string.i_understand))
            .let { DialogManager.getInstance().showDialog(it, supportFragmentManager) }
        // With 1 change left, this brings the count to 0, so the label redraws in the limit style
        // and later change-weight clicks return early.
        remainingWeightChanges--
        updateWeightLabel()
    }

    override fun showProgress5() {
        loadingDialog?.show()
    }

    override fun hideProgress7() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view that setupPresenter attached.
        presenter?.detachView()
    }

    override fun onSingleClick(view: View?) {
        // The dispatch goes by view id. Each button is wrapped in its own DebouncedClickListener,
        // and both call back into this method.
        when (view?.id) {
            R.id.tvChangeWeight -> {
                if (remainingWeightChanges <= 0) {
                    return
                }
                showUpdateWeightDialog()
            }

            R.id.btnSubmit -> {
                if (checkInternet()) {
                    quasaLia?.let { details ->
                        presenter?.showAddressDetails(details.orderId, binding.otpView.getOtpString(), null)
                    }
                }
            }
        }
    }

}
