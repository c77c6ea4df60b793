/*
 * Shows the rider's outstanding cancellation fees and lets them pay one fee or all of them through
 * PaymentActivity. onCreate inflates the binding before init, so init can attach the adapter to
 * the RecyclerView. init takes the presenter from Injector, attaches this activity as its view and
 * reads the booking flag. onResume asks the presenter to load fees each time the screen returns to
 * the foreground, so the list also refreshes after the payment screen closes. The presenter
 * answers through the view methods, and the adapter reports taps through onItemSelected and
 * onError. The presenter is detached in onDestroy.
 */
package com.ixdenix.user.ui.rides.cancellationfee.view

import app.ui.util.ActivityResultListener
import app.ui.util.registerActivityResult
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import cancellationfee.CancellationFeePresenter
import cancellationfee.CancellationFeeView
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeItem
import com.ixdenix.user.ui.rides.cancellationfee.model.RequestAppeal
import app.ui.binding.ActivityCancellationFeeListBinding
import food.model.Injector
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.cancellationfee.CancellationFeeAdapter
import app.order.bidding.RidesUtils.toPaymentDataList
import app.city.AppSettings
import app.util2.AppUtils.applySlideInLeftTransition

class CancellationFeeListListActivity : BaseActivity(), CancellationFeeView,
    CancellationFeeAdapter.Callback, ActivityResultListener {

    private lateinit var binding: ActivityCancellationFeeListBinding
    private var presenter: CancellationFeePresenter? = null
    private var adapter: CancellationFeeAdapter? = null
    private var dialog: AppCompatDialogFragment? = null

    /**
     * Holds its own copy of the last list passed to showFeeItems, because "Pay all" has to send
     * every fee shown.
     */
    private var cancellationFeeItems: ArrayList<CancellationFeeItem> = ArrayList()
    /**
     * Results come back to onActivityResultReceived with PAYMENT_REQUEST_CODE.
     */
    private val paymentLauncher =
        registerActivityResult(PAYMENT_REQUEST_CODE, this)
    /**
     * Starts as true and is overwritten in init from the service flags. It is read once per
     * activity instance, so a later change to the flag is only seen after the activity is
     * recreated.
     */
    private var isPaymentAvailable = true

    private fun openPayment(list: ArrayList<CancellationFeeItem>) = paymentLauncher.launch(
        PaymentActivity.createIntent(
            /* context = */ this,
            /* paymentDataList = */ toPaymentDataList(list)
        )
    )

    /**
     * Results are ignored here. onResume reloads the fees when the payment screen closes, which
     * keeps the list current.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {}

    private fun init() {
        presenter = Injector.component().cancellationFeePresenter()
        presenter?.attachView(this)

        isPaymentAvailable =
            AppSettings.getInstance(this).loadServiceFlags().bookingEnabled
        adapter = CancellationFeeAdapter(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * This adapter callback logs an event and submits an appeal for a single ride, wrapped in a
     * one-element list.
     */
    override fun onError(rideId: String) {
        tracker.logEvent("RV2_CancellationFeePageAppeal")
        presenter?.submitAppeal(RequestAppeal(arrayListOf(rideId)))
    }

    override fun showEmptyState() {
        val builder = DialogBuilder(107)
            .setShowNegativeButton(false)
            .setDismissible(true)
            .setCanceledOnTouchOutside(false)
            .setImageResource(R.drawable.ic_banner_appeal_cancellation_fee)
            .setTitle(
                getString(R.string.txt_we_ve_received_your_appeal)
            )
            .setMessage(
                getString(R.string.txt_we_have_received_your_appeal_request)
            )
            .setPositiveText(context.getString(R.string.txt_i_understand))
            .setPositiveClickListener {
                // This dismiss does not throw if the activity state is already saved. Reloading
                // afterwards refreshes the list.
                dialog?.dismissAllowingStateLoss()
                presenter?.loadCancellationFees()
            }

        // The dialog is kept in a field so the positive-button listener above can dismiss it.
        dialog = DialogManager.getInstance().createDialog(
            builder, supportFragmentManager
        )
        dialog?.show(supportFragmentManager, "AppealCancellationFeeDialog")
    }

    override fun hideLoader() {
        binding.includeShimmer.shimmerLayout.stopShimmer()
        binding.includeShimmer.shimmerLayout.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * This also hides the pay-all group. hideLoader does not bring it back; only showFeeItems
     * decides its visibility.
     */
    override fun showLoader() {
        binding.recyclerView.visibility = View.GONE
        binding.grpButton.visibility = View.GONE
        binding.includeShimmer.shimmerLayout.visibility = View.VISIBLE
        binding.includeShimmer.shimmerLayout.showShimmer(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCancellationFeeListBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        init()
        setupToolbar()
        setToolbarTitle(getString(R.string.txt_cancellation_fee))
        setupClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    override fun onResume() {
        super.onResume()
        presenter?.loadCancellationFees()
    }

    /**
     * The list is still shown when digital payment is inactive; only a message is added. For
     * example, three fees with payment available show the button, while one fee hides it in every
     * case.
     */
    override fun showFeeItems(cancellationFeeList: ArrayList<CancellationFeeItem>) {
        if (!isPaymentAvailable) showMessage(getString(R.string.txt_digital_payment_is_currently_inactive_in_your_area))
        cancellationFeeItems.clear()
        cancellationFeeItems.addAll(cancellationFeeList)
        // "Pay all" is offered only when digital payment is active and there is more than one fee
        binding.grpButton.visibility =
            if (isPaymentAvailable && cancellationFeeList.size > 1) View.VISIBLE else View.GONE
        adapter?.setItems(cancellationFeeList)
    }

    /**
     * Any load error closes the screen rather than showing an inline error.
     */
    override fun showError() {
        finish()
        applySlideInLeftTransition(this)
    }

    /**
     * openPayment takes a list, so the single tapped fee is wrapped in a one-element list.
     */
    override fun onItemSelected(cancellationFeeItem: CancellationFeeItem) {
        tracker.logEvent("RV2_CancellationFeePagePayNow")
        val list = ArrayList<CancellationFeeItem>()
        list.add(element = cancellationFeeItem)
        openPayment(list = list)
    }

    private fun setupClickListeners() {
        binding.btnPayAll.setOnClickListener {
            tracker.logEvent("RV2_CancellationFeePagePayAll")
            // The field is read at click time, so the payment screen gets the fees from the most
            // recent showFeeItems call.
            openPayment(list = cancellationFeeItems)

        }
    }

    companion object {
        private const val PAYMENT_REQUEST_CODE = 1000
    }
}
