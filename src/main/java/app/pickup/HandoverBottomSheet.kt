/*
 * Shows a modal bottom sheet where the user picks kiosk drop-off or home pickup for a Quotation.
 * The quotation and listener can arrive before or after the view exists: showQuotation stores both
 * and pushes the quotation to the widget if bound, and onViewCreated pushes any stored quotation.
 * Either choice dismisses the sheet and then calls the listener; the close icon only dismisses.
 */
package app.pickup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.CourierMethodDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.Quotation
import com.ixdenix.user.ui.zenlevik.uicomponent.CourierHandoverMethodWidget

class HandoverBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the ?. calls elsewhere do nothing
     * outside that window.
     */
    private var binding: CourierMethodDialogBinding? = null
    private var quotation: Quotation? = null
    private var listener: HandoverListener? = null

    interface HandoverListener {
        fun onKioskDropSelected()
        fun onHomePickupSelected()
    }


    private fun setupListeners() {

        // Loading is shown before any quotation is applied, since onViewCreated sets it only after
        // this call.
        binding?.widgetCourierMethod?.showLoading()


        binding?.widgetCourierMethod?.courierMethodWidgetListener = (object :
                CourierHandoverMethodWidget.Listener {
                // In both cases the sheet is dismissed before the listener is called.
                override fun onKioskClick() {
                    dismissAllowingStateLoss()
                    listener?.onKioskDropSelected()
                }

                override fun onHomeClick() {
                    dismissAllowingStateLoss()
                    listener?.onHomePickupSelected()
                }
            })


       binding?.ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The listener is replaced on each call, so only the most recent caller is notified of a
     * choice.
     */
    fun showQuotation(quotation: Quotation, listener: HandoverListener) {
        this.quotation = quotation
        this.listener = listener
        binding?.widgetCourierMethod?.setQuotation(quotation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // A 6000 px peek height makes the collapsed state as tall as the content allows,
                // and with hiding off a downward swipe cannot dismiss the sheet.
                behavior.peekHeight = 6000
                behavior.isHideable = false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CourierMethodDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not keep the destroyed view alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        // Covers showQuotation calls made before the view existed, when binding was still null.
        quotation?.let { binding?.widgetCourierMethod?.setQuotation(it) }
    }
}
