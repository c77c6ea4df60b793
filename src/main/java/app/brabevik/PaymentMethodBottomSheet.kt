/*
 * Shows a bottom-sheet dialog that hosts a RidesPaymentMethodWidget, lets the user pick a payment
 * method, and reports the choice and other widget actions to a PaymentSelectionListener. Callers
 * pass the list and the preselected index with setPaymentMethods before the view is created,
 * because onViewCreated hands that state to the widget once. The sheet registers itself as the
 * widget's callback, so widget events arrive here and are forwarded to the listener when one is
 * set.
 */
package app.brabevik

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

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.rides.uicomponents.paymentmethod.RidesPaymentMethodWidget

import app.ui.binding.PaymentMethodsDialogBinding

class PaymentMethodBottomSheet : AppCompatDialogFragment(), RidesPaymentMethodWidget.PaymentCallback {
    private var binding: PaymentMethodsDialogBinding? = null
    private var listener: PaymentSelectionListener? = null
    /**
     * Owned list; setPaymentMethods replaces its contents rather than keeping the caller's
     * reference.
     */
    private val methods: ArrayList<PaymentMethod> = ArrayList()
    private var selectedPosition: Int = 0
    /**
     * A null list leaves methods empty. selectedPosition is stored without a range check and
     * passed unchanged to the widget.
     */
    fun setPaymentMethods(
        methods: ArrayList<PaymentMethod>?,
        selectedPosition: Int
    ) {
        this.methods.clear()
        this.methods.addAll(if (methods != null) methods else ArrayList())
        this.selectedPosition = selectedPosition
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener { dialogInterface -> expandSheet(dialogInterface) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PaymentMethodsDialogBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Adds and commits the fragment directly. An IllegalStateException from committing after state
     * is saved is logged, and the sheet is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().getErrorLogger().logException(e)
        }
    }

    private fun setupList() {
        getBinding().paymentMethodWidget.setPaymentMethods(methods, selectedPosition)
        // Registers this sheet as the widget's callback, so selection and action events come back
        // to the overrides below.
        getBinding().paymentMethodWidget.setWidgetCallback(this)
        getBinding().closeIcon.setOnClickListener { view -> onCloseClick(this, view) }
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        val bundle: Bundle = Bundle()
        // The logged event carries the chosen method's name under the key Selected Payment Method.
        bundle.putString("Selected Payment Method", paymentMethod.getName())
        IxdenixApplication.getInstance().getErrorLogger().logEvent("RV2_EstimationSelection", bundle)
        if (listener != null) listener!!.onPaymentMethodSelected(paymentMethod)
        // dismissAllowingStateLoss dismisses even when the manager's state is already saved, where
        // a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onPaymentMethodInfoRequested(paymentType: String) {
        // Nothing to do for this sheet.
    }

    /**
     * Throws outside the view's lifetime, so refresh fails when no view exists.
     */
    private fun getBinding(): PaymentMethodsDialogBinding = binding!!

    fun refresh() {
        getBinding().paymentMethodWidget.refreshMelraLio()
    }

    fun setListener(listener: PaymentSelectionListener) {
        this.listener = listener
    }

    /**
     * When a listener is set, each widget action below is forwarded to a differently named
     * listener method: connect to onDismissed, auto-pay to onShown, manage to onCancelled, learn
     * more to onOpened, pay-later subscribe to onClosed, and pay-later cancel to onReset.
     */
    override fun onConnectClicked() {
        if (listener != null) listener!!.onDismissed()
    }

    override fun onAutoPayClicked() {
        if (listener != null) listener!!.onShown()
    }

    override fun onManagePaymentMethods() {
        if (listener != null) listener!!.onCancelled()
    }

    override fun onLearnMore() {
        if (listener != null) listener!!.onOpened()
    }

    override fun onPayLaterSubscribe() {
        if (listener != null) listener!!.onClosed()
    }

    override fun onPayLaterCancel() {
        if (listener != null) listener!!.onReset()
    }

    interface PaymentSelectionListener {
        fun onDismissed()
        fun onShown()
        fun onCancelled()
        fun onOpened()
        fun onClosed()
        fun onReset()
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod?)
    }

    companion object {
        // Configures the sheet's behaviour once the dialog is shown.
        private fun expandSheet(dialogInterface: DialogInterface) {
            val bottomSheetDialog: BottomSheetDialog =
                dialogInterface as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.setPeekHeight(6000)
            bottomSheetBehavior.isHideable = false
        }

        private fun onCloseClick(sheet: PaymentMethodBottomSheet, view: View?) {
            // Skips the state-saved check, so the close icon still dismisses after the manager has
            // saved state.
            sheet.dismissAllowingStateLoss()
        }
    }
}
