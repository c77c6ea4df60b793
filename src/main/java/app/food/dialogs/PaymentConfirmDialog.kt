/*
 * Bottom sheet fragment that asks the user to confirm payment with a given method. onCreateDialog
 * builds the styled sheet and expands it when shown, onCreateView inflates the binding, and
 * onViewCreated fills the method's name, optional image and message. Confirm calls the listener
 * and dismisses; cancel only dismisses.
 */
package app.food.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.imageui.ImageLoader
import app.ui.binding.BottomSheetFoodConfirmOrderBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

/**
 * Arguments arrive through the constructor, so a system-recreated instance holds only the
 * defaults.
 */
class PaymentConfirmDialog(
    private val confirmMessage: String = "",
    private val paymentMethod: PaymentMethod = PaymentMethod(),
    private val listener: PaymentConfirmListener? = null
) :
    BottomSheetDialogFragment() {
    /**
     * Nulled in onDestroyView, so the fragment keeps no views past the view lifecycle and
     * bindContent does nothing without a view.
     */
    private var binding: BottomSheetFoodConfirmOrderBinding? = null

    interface PaymentConfirmListener {

        fun onConfirm()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // Expanding waits for the show event, when the sheet's container view exists.
        dialog.setOnShowListener { dialogInterface -> expandSheet(dialog, dialogInterface) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetFoodConfirmOrderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreates has lost its message, method and listener, so it closes
        // and the checkout's place-order button opens a new one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }

        bindContent()
    }

    private fun bindContent() {
        binding?.run {
            // A null or empty URL hides the image container.
            if (paymentMethod.imageUrl.isNullOrEmpty()) {
                llPaymentMethodImage.visibility = View.GONE
            } else {
                llPaymentMethodImage.visibility = View.VISIBLE
                ImageLoader.create(requireContext())
                    .loadPath(paymentMethod.imageUrl)
                    .into(ivPaymentMethod)
            }

            tvPaymentMethod.text = paymentMethod.name
            tvFoodConfirmMessage.text = confirmMessage

            btnConfirm.setOnClickListener {
                // The listener runs before dismiss; a null listener only closes the sheet.
                listener?.onConfirm()
                dismiss()
            }

            btnCancel.setOnClickListener { dismiss() }
        }
    }

    companion object {


        private fun expandSheet(dialog: Dialog, dialogInterface: DialogInterface) {
            (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?.let { bottomSheet ->
                    BottomSheetBehavior
                        .from(bottomSheet).run {
                            peekHeight = 6000 // at least the full height of the sheet
                            // With isHideable false, the sheet cannot be swiped down; it closes
                            // only through its buttons or dismiss.
                            isHideable = false
                        }
                }
        }
    }
}
