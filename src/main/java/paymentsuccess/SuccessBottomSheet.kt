/*
 * Shows a payment-success message in a bottom sheet that opens expanded and can't be swiped away.
 * The confirm button dismisses the sheet and then calls Listener.onConfirm. An auto-pay widget
 * appears only for payment type 2 when the method has no auto-pay set and allows it. Tapping that
 * widget calls onAlternate without dismissing the sheet.
 */
package paymentsuccess

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.PaymentSuccessSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

class SuccessBottomSheet(
    private val successMessage: SpannableString,
    private val paymentType: Int?,
    private val paymentMethod: PaymentMethod?,
    private val listener: Listener
) : BottomSheetDialogFragment() {

    private var _binding: PaymentSuccessSheetBinding? = null
    /**
     * Throws outside the view lifecycle, so hideActionButton works only while the view exists.
     */
    private val binding get() = _binding!!

    interface Listener {
        fun onConfirm()
        fun onAlternate()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // The behavior is changed on show, once the design_bottom_sheet container can be found.
        dialog.setOnShowListener { di -> expandBottomSheet(dialog, di) }
        return dialog
    }

    private fun expandBottomSheet(dialog: Dialog, di: DialogInterface) {
        val bottomSheet =
            (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // A 6000 peek height makes the sheet open at its full content height instead of a partial
        // peek, and hideable false stops it from being dragged away.
        behavior.setPeekHeight(6000)
        behavior.setHideable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PaymentSuccessSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageText.setText(successMessage)
        binding.okayText.setOnClickListener { onConfirmClick(it) }
        if (paymentType == 2 && paymentMethod?.autoPay == null &&
            paymentMethod?.isAutoPayAllowed == true
        ) {
            binding.autoPayWidget.visibility = View.VISIBLE
            binding.autoPayWidget.setOnClickListener { onAlternateClick(it) }
        } else {
            binding.autoPayWidget.visibility = View.GONE
        }
    }

    private fun onConfirmClick(view: View) {
        // Dismisses even after state has been saved, then notifies the listener.
        dismissAllowingStateLoss()
        listener.onConfirm()
    }

    private fun onAlternateClick(view: View) {
        // The sheet stays open here, so the listener decides whether to call hideActionButton or
        // dismiss it.
        listener.onAlternate()
    }

    fun hideActionButton() {
        binding.autoPayWidget.visibility = View.GONE
    }
}
