/*
 * Shows the payment methods for an amount in a bottom-sheet dialog and relays widget events and
 * the chosen method to a PaymentMethodListener. Callers set the methods and the listener before
 * showing it; onViewCreated binds them to the widget. updatePaymentMethods hides the shimmer and
 * rebinds a new list. On resume, flags in a shared string set trigger a shimmer and a wallet
 * request to the listener, which can then supply a list through updatePaymentMethods. The binding
 * exists only between onCreateView and onDestroyView, so every view access is null-safe.
 */
package parcel.payment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.stringset.StringSet
import app.ui.binding.ParcelPaymentMethodsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.parcels.component.parcelpayment.ParcelPaymentMethodWidget

class PaymentMethodDialog : AppCompatDialogFragment(), ParcelPaymentMethodWidget.PaymentMethodWidgetCallback {
    /**
     * Null before onCreateView and after onDestroyView.
     */
    private var binding: ParcelPaymentMethodsBinding? = null
    private var listener: PaymentMethodListener? = null
    /**
     * The dialog's own copy of the list, so later changes to the caller's list don't affect it.
     */
    private val paymentMethods = ArrayList<PaymentMethod>()
    private var amount: Double = 0.0
    /**
     * Used as a flag store that onResume reads and clears.
     */
    private val preferences: StringSet = IxdenixApplication.getInstance().cartManager

    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        val dialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet: FrameLayout? = dialog.findViewById(R.id.design_bottom_sheet)
        // Requires the sheet container to exist; the !! throws if the dialog lacks it.
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        // A peek height this large opens the sheet fully, and turning off hiding stops it being
        // swiped away.
        bottomSheetBehavior.peekHeight = 6000
        bottomSheetBehavior.isHideable = false
    }

    private fun bindPaymentMethods() {
        // Does nothing while binding is null; onViewCreated calls it again once the view exists.
        binding?.widgetPaymentMethod?.setPaymentMethods(paymentMethods, amount)
        binding?.widgetPaymentMethod?.setWidgetCallback(this)
        binding?.ivClose?.setOnClickListener { onCloseClicked(it) }
    }

    private fun showShimmer() {
        binding?.includeShimmer?.shimmerView?.visibility = View.VISIBLE
        binding?.includeShimmer?.shimmerView?.startShimmer()
        binding?.widgetPaymentMethod?.visibility = View.GONE
    }

    private fun hideShimmer() {
        binding?.includeShimmer?.shimmerView?.stopShimmer()
        binding?.includeShimmer?.shimmerView?.visibility = View.GONE
        binding?.widgetPaymentMethod?.visibility = View.VISIBLE
    }

    /**
     * Replaces the list rather than appending to it, and a null list becomes empty. It does not
     * rebind the widget; bindPaymentMethods does that.
     */
    fun setPaymentMethods(paymentMethods: List<PaymentMethod>?, amount: Double) {
        this.paymentMethods.clear()
        this.paymentMethods.addAll(paymentMethods ?: listOf())
        this.amount = amount
    }

    fun updatePaymentMethods(paymentMethods: List<PaymentMethod>) {
        hideShimmer()
        // Keeps the current amount and swaps only the list.
        setPaymentMethods(paymentMethods, amount)
        bindPaymentMethods()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // Configured on show, once the dialog's sheet container can be found.
        bottomSheetDialog.setOnShowListener { configureBottomSheet(it) }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = ParcelPaymentMethodsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Each flag is removed once handled, so it fires a single time. Wallet activation is
        // checked first, and either BNPL flag clears both of them.
        if (preferences.contains("requested_for_wallet_activation")) {
            preferences.remove("requested_for_wallet_activation")
            showShimmer()
            listener?.onWalletRequested()
        } else if (preferences.contains("bnpl_payment_processed") ||
            preferences.contains("bnpl_signup_success")) {
            preferences.remove("bnpl_payment_processed")
            preferences.remove("bnpl_signup_success")
            showShimmer()
            listener?.onWalletRequested()
        }
    }

    /**
     * Commits the add directly. An IllegalStateException, such as committing after state is saved,
     * is logged instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction: FragmentTransaction
        try {
            transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        listener?.onPaymentMethodSelected(paymentMethod)
        // The listener gets the choice before the dialog closes. dismissAllowingStateLoss works
        // even after state has been saved.
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked(view: View?) {
        dismissAllowingStateLoss()
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    fun clearSelection() {
        binding?.widgetPaymentMethod?.clearMelraLioState()
    }

    fun setListener(listener: PaymentMethodListener) {
        this.listener = listener
    }

    /**
     * Every call goes through the nullable listener, so events are dropped until setListener is
     * called.
     */
    interface PaymentMethodListener {
        fun onWalletRequested()
        fun onSheetHidden()
        fun onSheetShown()
        fun onSheetDismissed()
        fun onSheetCancelled()
        fun onSheetReset()
        fun onSheetClosed()
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
    }

    /**
     * Widget callbacks are forwarded one to one under different names, for example
     * onConnectClicked -> onSheetHidden.
     */
    override fun onConnectClicked() {
        listener?.onSheetHidden()
    }

    override fun onAutoPayClicked() {
        listener?.onSheetShown()
    }

    override fun onCancelled() {
        listener?.onSheetDismissed()
    }

    override fun onRetry() {
        listener?.onSheetCancelled()
    }

    override fun onDismissed() {
        listener?.onSheetReset()
    }

    override fun onCompleted() {
        listener?.onSheetClosed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindPaymentMethods()
    }
}
