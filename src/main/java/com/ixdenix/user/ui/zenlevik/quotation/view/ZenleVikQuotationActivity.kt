/*
 * Runs the courier quotation screen: the user picks two cities through a search screen, sets a
 * weight on a seek bar, and asks the presenter for prices. Every choice is stored in one
 * QuotationResult, which is changed in place and passed to the presenter on Next or on retry. The
 * presenter calls back through the QuotationView methods, which switch between the loading dialog,
 * the get-quotation group and the courier-method group. Once both cities are set, changing a city
 * or the weight hides the old prices and shows the get-quotation group again.
 */
package com.ixdenix.user.ui.zenlevik.quotation.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import app.courier.quotation.QuotationPresenter
import app.courier.quotation.QuotationView
import app.ui.binding.ZenleVikQuotationBinding
import app.ui.component.showServerBusyDialogWithTxtRetry
import dialog.ConfirmDialog
import dialogs.LoadingDialog
import app.ui.util.ActivityResultListener
import app.ui.util.formatIntPrice
import app.ui.util.registerActivityResult
import app.util2.createLoadingDialog
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.City
import com.ixdenix.user.entities.zenlevik.Quotation
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.zenlevik.quotation.model.QuotationResult
import com.ixdenix.user.ui.zenlevik.search.view.ZenleVikSearchActivity
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget
import di.createPaymentProvider

class ZenleVikQuotationActivity : BaseActivity(), QuotationView, View.OnClickListener,
        ActivityResultListener {

    private lateinit var binding: ZenleVikQuotationBinding
    private lateinit var presenter: QuotationPresenter
    private lateinit var loadingDialog: LoadingDialog

    /**
     * The city handler, the weight listener, the tracker bundle and both presenter calls all use
     * this one instance, so every edit reaches the next quotation request.
     */
    private val quotationResult = QuotationResult()

    // Request code 100 selects the pickup city, 200 the destination city
    private val pickupCityLauncher = registerActivityResult(100, this)
    private val destinationCityLauncher = registerActivityResult(200, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ZenleVikQuotationBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        initViews()
        initPresenter()
    }

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, ZenleVikQuotationActivity::class.java)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        with(binding) {
            // These keys must match those written in onSaveInstanceState, and a missing key reads
            // as 0.0 and 0f.
            courierWeightSeekBar.setValue(savedInstanceState.getDouble("courier_weight"))
            courierWeightSeekBar.setProgressMarkerPosition(savedInstanceState.getFloat("progress_marker_position"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The weight is read from quotationResult, while the marker position is read from the
        // widget itself.
        outState.putDouble("courier_weight", quotationResult.courierWeight)
        outState.putFloat("progress_marker_position", binding.courierWeightSeekBar.getProgressMarkerPosition())
        super.onSaveInstanceState(outState)
    }

    private fun initViews() {
        with(binding) {
            setupToolbar()
            setToolbarTitle(getString(R.string.txt_get_quotation))

            pickupCityText.setOnClickListener(this@ZenleVikQuotationActivity)
            destinationCityText.setOnClickListener(this@ZenleVikQuotationActivity)
            nextButton.setOnClickListener(this@ZenleVikQuotationActivity)

            courierWeightSeekBar.setSeekBarListener(WeightChangeListener())

            loadingDialog = createLoadingDialog(
                this@ZenleVikQuotationActivity, message = getString(R.string.txt_please_wait_a_bit)
            )
        }
    }

    private fun initPresenter() {
        presenter = createPaymentProvider().getPaymentMethodApi()
        presenter.attachView(this)
    }

    override fun showLoading() {
        // Closes the loading dialog and opens a server-busy retry prompt. Confirming sends the
        // same quotationResult again, and cancelling shows the get-quotation group again.
        loadingDialog.dismiss()
        showServerBusyDialogWithTxtRetry(this, object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {
                presenter.showQuotation(quotationResult)
            }

            override fun onCanceled() {
                with(binding) {
                    getQuotationGroup.visibility = View.VISIBLE
                }
            }

            override fun onDismiss() {
            }

            override fun onNeutral() {
            }
        })
    }

    override fun hideLoading() {
        // Shows the loading dialog and hides the get-quotation group. The group returns only
        // through the retry prompt's cancel or a later city or weight change.
        loadingDialog.show()
        with(binding) {
            getQuotationGroup.visibility = View.GONE
        }
    }

    override fun showQuotationDetails(quotation: Quotation) {
        loadingDialog.dismiss()

        with(binding) {
            selectCourierMethodGroup.visibility = View.VISIBLE
            bindQuotation(quotation)
        }
    }

    override fun onClick(v: View?) {
        // When checkInternet() returns false, every click is ignored, so no search screen opens
        // and no request is sent.
        if (!checkInternet()) return
        with(binding) {
            when (v?.id) {
                R.id.tvPickupCity -> {
                    pickupCityLauncher.launch(ZenleVikSearchActivity.createIntent(this@ZenleVikQuotationActivity))
                }
                R.id.tvDestinationCity -> {
                    destinationCityLauncher.launch(ZenleVikSearchActivity.createIntent(this@ZenleVikQuotationActivity))
                }
                R.id.btnNext -> {
                    val bundle = Bundle()
                    // An unset city is logged as a null name, and the event and request still go
                    // ahead.
                    bundle.putString("Pickup city", quotationResult.pickupCity?.name)
                    bundle.putString("Destination city", quotationResult.destinationCity?.name)
                    tracker.logEvent("C2C_GetQuotationRequest", bundle)

                    presenter.showQuotation(quotationResult)
                }
            }
        }
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results, and results with no extras, leave the current selection and views
        // unchanged.
        if (resultCode != RESULT_OK || data?.extras == null) return
        handleCitySelection(requestCode, data.extras!!)
    }

    private fun handleCitySelection(requestCode: Int, extras: Bundle): Unit = with(quotationResult) {
        // The old values are saved first so the code can tell afterwards whether this result
        // changed anything.
        val pickupCity = pickupCity
        val destinationCity = destinationCity
        when (requestCode) {
            100 -> {
                // API 33 and above use the typed getParcelable. Older versions use the deprecated
                // untyped call, and the safe cast gives null for anything that is not a City,
                // which clears that selection.
                this.pickupCity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("key_selected_city", City::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("key_selected_city") as? City
                }
            }
            else -> {
                // Any request code other than 100 is treated as the destination result.
                this.destinationCity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("key_selected_city", City::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("key_selected_city") as? City
                }
            }
        }
        // If the same cities are picked again, compared with ==, the views are not refreshed, so
        // prices already on screen stay visible.
        if (pickupCity == this.pickupCity && destinationCity == this.destinationCity) return
        // Both labels are refreshed whenever either city changes. A null city keeps its previous
        // label and colour.
        this.pickupCity?.let {
            binding.pickupCityText.text = it.name
            binding.pickupCityText.setTextColor(ContextCompat.getColor(this@ZenleVikQuotationActivity, R.color.text_color_normal))
        }
        this.destinationCity?.let {
            binding.destinationCityText.text = it.name
            binding.destinationCityText.setTextColor(ContextCompat.getColor(this@ZenleVikQuotationActivity, R.color.text_color_normal))
        }
        showResultViews()
    }

    private inner class WeightChangeListener : WeightSeekBarWidget.ValueListener {
        override fun onValueChanged(value: Double) {
            // Equal values are ignored so a repeated callback does not hide the prices. For
            // example, moving from 0.5 to 1.0 stores 1.0 and resets the views, while a second 1.0
            // does nothing.
            if (value == quotationResult.courierWeight) return
            quotationResult.courierWeight = value
            showResultViews()
        }
    }

    private fun bindQuotation(quotation: Quotation) {
        with(binding) {
            // Both flags are nullable, and only an explicit true counts as available, so null
            // shows the unavailable text just as false does.
            val isHomePickupAvailable = quotation.homePickupAvailable
            val isKioskAvailable = quotation.kioskAvailable

            homePickupPriceText.text = if (isHomePickupAvailable == true) {
                formatIntPrice(quotation.homePickupPrice!!, this@ZenleVikQuotationActivity)
            } else {
                getString(R.string.txt_unavailable)
            }
            kioskPriceText.text = if (isKioskAvailable == true) {
                formatIntPrice(quotation.kioskDropPrice, this@ZenleVikQuotationActivity)
            } else {
                getString(R.string.txt_unavailable)
            }

            // An unavailable option is dimmed to half opacity and an available one is set back to
            // full opacity, so a later quotation can undo earlier dimming.
            setPriceAlpha(if (isHomePickupAvailable == true) 1f else 0.5f)
            setSectionTwoAlpha(if (isKioskAvailable == true) 1f else 0.5f)
        }
    }

    private fun ZenleVikQuotationBinding.setPriceAlpha(alpha: Float) {
        homePickupIcon.alpha = alpha
        homePickupText.alpha = alpha
        homePickupPriceText.alpha = alpha
    }

    private fun ZenleVikQuotationBinding.setSectionTwoAlpha(alpha: Float) {
        kioskIcon.alpha = alpha
        kioskLabel.alpha = alpha
        kioskPriceText.alpha = alpha
    }

    private fun showResultViews() {
        with(binding) {
            // If either city is missing, nothing changes here. When both are set, the earlier
            // courier-method prices are hidden until a new quotation arrives.
            if (quotationResult.pickupCity != null && quotationResult.destinationCity != null) {
                getQuotationGroup.visibility = View.VISIBLE
                selectCourierMethodGroup.visibility = View.GONE
            }
        }
    }

}
