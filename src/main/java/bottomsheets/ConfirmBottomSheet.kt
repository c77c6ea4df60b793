/*
 * Shows a confirmation bottom sheet with a single button that closes the sheet and then notifies a
 * ConfirmListener. The dialog is built with a custom style. Once it is shown, the sheet is forced
 * expanded and made non-hideable. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package bottomsheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import app.ui.binding.BottomSheetPackagingInstructionsBinding

class ConfirmBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only while the view exists. It is cleared in onDestroyView so the fragment keeps no
     * stale views.
     */
    private var binding: BottomSheetPackagingInstructionsBinding? = null
    /**
     * Set only through setConfirmListener. If it was never set, confirming just dismisses the
     * sheet.
     */
    private var listener: ConfirmListener? = null
    private var behavior: BottomSheetBehavior<*>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetInputDialogStyle)
        // The sheet container exists only once the dialog is shown, so expansion is applied in the
        // show listener.
        dialog.setOnShowListener { setupBottomSheet(it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetPackagingInstructionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindConfirmClick()
    }

    private fun bindConfirmClick() {
        binding?.btnUnderstand?.setOnClickListener {
            handleConfirmClick(it)
        }
    }

    private fun handleConfirmClick(view: View) {
        // Dismissal is requested before the callback runs. Allowing state loss avoids an exception
        // when state has already been saved.
        dismissAllowingStateLoss()
        listener?.onConfirm()
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    fun setConfirmListener(callBack: ConfirmListener) {
        listener = callBack
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // If the Material sheet container is not found, behavior stays null and the sheet keeps
        // its default state.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            behavior = BottomSheetBehavior.from(it)
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // Expanded and non-hideable together mean a swipe down cannot hide the sheet.
            behavior?.isHideable = false
        }
    }

}
